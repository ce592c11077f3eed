/*
 * Feedback question holding only an id and text read by Gson. Unlike RadioQuestion and
 * EmojiQuestion, it has no list of choices.
 */
package com.ralvevex.app4023.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleQuestion extends BaseQuestion implements Serializable{

    @SerializedName("simpleQuestionId")
    private int simpleQuestionId;
    @SerializedName("text")
    private String text;

    public int getSimpleQuestionId() {
        return simpleQuestionId;
    }

    public String getText() {
        return text;
    }
}
