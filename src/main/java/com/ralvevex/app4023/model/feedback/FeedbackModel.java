/*
 * Serializable feedback form read by Gson. It holds an id, a name, an application id, an active
 * flag, three question lists split by kind, and two int codes whose known values are listed in the
 * nested Type and TypeOfShow interfaces. It has no setters, so nothing changes after
 * deserialization.
 */
package com.ralvevex.app4023.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackModel implements Serializable{

    @SerializedName("feedbackId")
    private int feedbackId;
    /**
     * The null initializers match the Java defaults. Any question list missing from the JSON stays
     * null, so callers have to check for null before iterating.
     */
    @SerializedName("simpleQuestions")
    private List<SimpleQuestion> simpleQuestions = null;
    @SerializedName("radioQuestions")
    private List<RadioQuestion> radioQuestions = null;
    @SerializedName("emojiQuestions")
    private List<EmojiQuestion> emojiQuestions = null;
    @SerializedName("name")
    private String name;
    /**
     * Expected to hold Type.BOOKING (0) or Type.PURCHASE (1); nothing in this class rejects other
     * values.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("typeOfShow")
    private int typeOfShow;
    @SerializedName("isActive")
    private boolean isActive;
    @SerializedName("applicationId")
    private int applicationId;

    /**
     * Fields in an interface are implicitly public static final, so these constants read as
     * FeedbackModel.Type.BOOKING and FeedbackModel.Type.PURCHASE.
     */
    public interface Type {

        int BOOKING = 0;
        int PURCHASE = 1;
    }

    /**
     * BEFORE (0) and AFTER (1) are the values listed for typeOfShow.
     */
    public interface TypeOfShow{

        int BEFORE = 0;
        int AFTER = 1;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public List<SimpleQuestion> getSimpleQuestions() {
        return simpleQuestions;
    }

    public List<RadioQuestion> getRadioQuestions() {
        return radioQuestions;
    }

    public List<EmojiQuestion> getEmojiQuestions() {
        return emojiQuestions;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTypeOfShow() {
        return typeOfShow;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getApplicationId() {
        return applicationId;
    }
}
