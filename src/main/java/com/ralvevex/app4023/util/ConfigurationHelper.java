/*
 * Runs one of two callbacks depending on a boolean; the one-callback form does nothing when the
 * value is false.
 */
package com.ralvevex.app4023.util;

public class ConfigurationHelper {

    public static void checkConfiguration(boolean checkedValue, OnCheckConfigurationPerformer performerTrue) {
        if (checkedValue) {
            performerTrue.perform();
        }
    }

    public static void checkConfiguration(boolean checkedValue, OnCheckConfigurationPerformer performerTrue,
                                          OnCheckConfigurationPerformer performerFalse) {
        if (checkedValue) {
            performerTrue.perform();
        } else {
            performerFalse.perform();
        }
    }

    /**
     * Callback with no arguments and no result, run at most once per checkConfiguration call.
     */
    public interface OnCheckConfigurationPerformer {
        void perform();
    }

}
