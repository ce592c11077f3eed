/*
 * Enumerates three about-us variants: ABOUT_US, ABOUT_BUSINESS and ABOUT_US_NOTIFICATION.
 */
package com.ralvevex.app4023.fragment.about.aboutus;

public enum AboutUsType {
    ABOUT_US, ABOUT_BUSINESS, ABOUT_US_NOTIFICATION
}
