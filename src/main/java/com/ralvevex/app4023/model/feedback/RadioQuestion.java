/*
 * Single-choice feedback question read by Gson, with its id, its text and the RadioButtonModel
 * options that each hold their own selection state. It has no setters.
 */
package com.ralvevex.app4023.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RadioQuestion extends BaseQuestion implements Serializable{

    @SerializedName("radioQuestionId")
    private int radioQuestionId;
    @SerializedName("text")
    private String text;
    /**
     * Stays null when "radioButtons" is missing from the JSON.
     */
    @SerializedName("radioButtons")
    private List<RadioButtonModel> radioButtons = null;

    public int getRadioQuestionId() {
        return radioQuestionId;
    }

    public List<RadioButtonModel> getRadioButtons() {
        return radioButtons;
    }

    public String getText() {
        return text;
    }

}
