package com.talvonex.holdinglibrary;

public final class R {

    public static final class attr {
        public static final int hbl_animate_holding_view = 2130772337;
        public static final int hbl_cancel_color = 2130772333;
        public static final int hbl_cancel_icon = 2130772328;
        public static final int hbl_cancel_offset = 2130772336;
        public static final int hbl_color = 2130772332;
        public static final int hbl_direction = 2130772338;
        public static final int hbl_enabled = 2130772325;
        public static final int hbl_holding_view = 2130772331;
        public static final int hbl_icon = 2130772327;
        public static final int hbl_offset_x = 2130772329;
        public static final int hbl_offset_y = 2130772330;
        public static final int hbl_radius = 2130772326;
        public static final int hbl_second_alpha = 2130772335;
        public static final int hbl_second_radius = 2130772334;
    }

    public static final class id {
        public static final int end = 2131755100;
        public static final int start = 2131755105;
    }

    public static final class styleable {
        public static final int HoldingButtonLayout_hbl_animate_holding_view = 12;
        public static final int HoldingButtonLayout_hbl_cancel_color = 8;
        public static final int HoldingButtonLayout_hbl_cancel_icon = 3;
        public static final int HoldingButtonLayout_hbl_cancel_offset = 11;
        public static final int HoldingButtonLayout_hbl_color = 7;
        public static final int HoldingButtonLayout_hbl_direction = 13;
        public static final int HoldingButtonLayout_hbl_enabled = 0;
        public static final int HoldingButtonLayout_hbl_holding_view = 6;
        public static final int HoldingButtonLayout_hbl_icon = 2;
        public static final int HoldingButtonLayout_hbl_offset_x = 4;
        public static final int HoldingButtonLayout_hbl_offset_y = 5;
        public static final int HoldingButtonLayout_hbl_radius = 1;
        public static final int HoldingButtonLayout_hbl_second_alpha = 10;
        public static final int HoldingButtonLayout_hbl_second_radius = 9;
        public static final int[] HoldingButtonLayout = {R.attr.hbl_enabled, R.attr.hbl_radius, R.attr.hbl_icon, R.attr.hbl_cancel_icon, R.attr.hbl_offset_x, R.attr.hbl_offset_y, R.attr.hbl_holding_view, R.attr.hbl_color, R.attr.hbl_cancel_color, R.attr.hbl_second_radius, R.attr.hbl_second_alpha, R.attr.hbl_cancel_offset, R.attr.hbl_animate_holding_view, R.attr.hbl_direction};
    }
}
