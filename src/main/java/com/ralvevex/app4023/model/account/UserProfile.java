/*
 * A Java-serializable profile read by Gson, holding an id, an image, names, a feed list and an
 * optional chat conversation. fullName joins the names through NameUtils as User does, and
 * User.fromUserProfile copies the id, image and names from here.
 */
package com.ralvevex.app4023.model.account;

import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1943870840634544236L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    @SerializedName("chat")
    private ChatConversation mConversation;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public String lastName() {
        return mLastName;
    }

    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    public ChatConversation conversation() {
        return mConversation;
    }

    /**
     * True when the JSON carried a chat object; an absent key leaves the field null.
     */
    public boolean hasConversation() {
        return mConversation != null;
    }

    @Override
    public String toString() {
        // Calls fullName and conversation, so the output shows the joined name and the
        // conversation's own text, or null.
        return UserProfile.class.getSimpleName() + ", id<" + mId + ">, name<" + fullName() + ">, conversation<" + conversation() + ">";
    }
}
