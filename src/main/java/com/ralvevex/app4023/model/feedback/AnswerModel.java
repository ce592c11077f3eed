/*
 * Wraps a list of QuestionAnswerBody entries under the JSON key "data", so a batch of answers is
 * sent as one object.
 */
package com.ralvevex.app4023.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerModel {

    @SerializedName("data")
    List<QuestionAnswerBody> mQuestionAnswerBodies;

    public void setQuestionAnswerBodies(List<QuestionAnswerBody> questionAnswerBodies) {
        mQuestionAnswerBodies = questionAnswerBodies;
    }
}
