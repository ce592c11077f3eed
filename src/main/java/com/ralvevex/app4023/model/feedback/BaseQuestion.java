/*
 * Empty serializable supertype shared by SimpleQuestion, RadioQuestion and EmojiQuestion, so all
 * three can be handled through one type.
 */
package com.ralvevex.app4023.model.feedback;

import java.io.Serializable;

public class BaseQuestion implements Serializable{
}
