/*
 * Holds two independent flags, one saying whether booking feedback exists and one saying whether
 * purchase feedback exists. Both are set together by the constructor and can then be read or
 * changed one at a time.
 */
package com.ralvevex.app4023.model.settings;

public class ShowFeedbackPosition {

        private boolean isBookingFeedbackExist;
        private boolean isPurchaseFeedbackExist;

        /**
         * There is no no-argument constructor, so a caller must decide both flags when the object
         * is created.
         */
        public ShowFeedbackPosition(boolean isBookingFeedbackExist, boolean isPurchaseFeedbackExist) {
            this.isBookingFeedbackExist = isBookingFeedbackExist;
            this.isPurchaseFeedbackExist = isPurchaseFeedbackExist;
        }

        public boolean isBookingFeedbackExist() {
            return isBookingFeedbackExist;
        }

        public void setBookingFeedbackExist(boolean bookingFeedbackExist) {
            isBookingFeedbackExist = bookingFeedbackExist;
        }

        public boolean isPurchaseFeedbackExist() {
            return isPurchaseFeedbackExist;
        }

        public void setPurchaseFeedbackExist(boolean purchaseFeedbackExist) {
            isPurchaseFeedbackExist = purchaseFeedbackExist;
        }
    }
