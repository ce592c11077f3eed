/*
 * Common contract for question views that report the user's answer as a string.
 */
package com.ralvevex.app4023.view.questions;

public interface BaseQuestionView {

    String getAnswer();
}
