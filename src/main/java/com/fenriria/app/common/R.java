package com.fenriria.app.common;

public final class R {
    public static final class attr {
        public static int rv_backgroundColor = 2130904432;
        public static int rv_backgroundPressColor = 2130904433;
        public static int rv_cornerRadius = 2130904434;
        public static int rv_cornerRadius_BL = 2130904435;
        public static int rv_cornerRadius_BR = 2130904436;
        public static int rv_cornerRadius_TL = 2130904437;
        public static int rv_cornerRadius_TR = 2130904438;
        public static int rv_isRadiusHalfHeight = 2130904439;
        public static int rv_isRippleEnable = 2130904440;
        public static int rv_isWidthHeightEqual = 2130904441;
        public static int rv_strokeColor = 2130904442;
        public static int rv_strokePressColor = 2130904443;
        public static int rv_strokeWidth = 2130904444;
        public static int rv_textPressColor = 2130904445;
    }

    public static final class id {
        public static int lv_circularRing = 2131232534;
        public static int tx_message = 2131233639;
    }

    public static final class layout {
        public static int dialgo_loading = 2131427399;
    }

    public static final class string {
        public static int app_id = 2131820577;
        public static int app_name = 2131820578;
        public static int back = 2131820583;
        public static int base_api_url = 2131820585;
        public static int base_h5_url = 2131820586;
        public static int cancel = 2131820611;
        public static int close = 2131820616;
        public static int date_day = 2131820622;
        public static int date_day_short = 2131820623;
        public static int date_hour = 2131820624;
        public static int date_hour_short = 2131820625;
        public static int date_minute = 2131820626;
        public static int date_minute_short = 2131820627;
        public static int date_month = 2131820628;
        public static int date_month_short = 2131820629;
        public static int date_second = 2131820630;
        public static int date_second_short = 2131820631;
        public static int date_tommorow = 2131820632;
        public static int date_year = 2131820633;
        public static int date_year_short = 2131820634;
        public static int date_yesterday = 2131820635;
        public static int end_date = 2131820818;
        public static int network_error_no_net = 2131821046;
        public static int network_error_server_error = 2131821047;
        public static int no_data = 2131821048;
        public static int open_file_tips = 2131821052;
        public static int permission_content = 2131821059;
        public static int pull_down_refresh = 2131821140;
        public static int pull_loose_load_more = 2131821141;
        public static int pull_loose_refreshing = 2131821142;
        public static int pull_up_loading = 2131821143;
        public static int record_null = 2131821144;
        public static int record_occupied = 2131821145;
        public static int refresh_try_again = 2131821146;
        public static int request_time_out = 2131821148;
        public static int reset = 2131821149;
        public static int setting = 2131821157;
        public static int start_date = 2131821188;
        public static int text_loading = 2131821191;
        public static int to = 2131821192;
    }

    public static final class styleable {
        public static int RoundEditView_rv_backgroundColor = 0;
        public static int RoundEditView_rv_backgroundPressColor = 1;
        public static int RoundEditView_rv_cornerRadius = 2;
        public static int RoundEditView_rv_cornerRadius_BL = 3;
        public static int RoundEditView_rv_cornerRadius_BR = 4;
        public static int RoundEditView_rv_cornerRadius_TL = 5;
        public static int RoundEditView_rv_cornerRadius_TR = 6;
        public static int RoundEditView_rv_isRadiusHalfHeight = 7;
        public static int RoundEditView_rv_isRippleEnable = 8;
        public static int RoundEditView_rv_isWidthHeightEqual = 9;
        public static int RoundEditView_rv_strokeColor = 10;
        public static int RoundEditView_rv_strokePressColor = 11;
        public static int RoundEditView_rv_strokeWidth = 12;
        public static int RoundEditView_rv_textPressColor = 13;
        public static int RoundFrameLayout_rv_backgroundColor = 0;
        public static int RoundFrameLayout_rv_backgroundPressColor = 1;
        public static int RoundFrameLayout_rv_cornerRadius = 2;
        public static int RoundFrameLayout_rv_cornerRadius_BL = 3;
        public static int RoundFrameLayout_rv_cornerRadius_BR = 4;
        public static int RoundFrameLayout_rv_cornerRadius_TL = 5;
        public static int RoundFrameLayout_rv_cornerRadius_TR = 6;
        public static int RoundFrameLayout_rv_isRadiusHalfHeight = 7;
        public static int RoundFrameLayout_rv_isRippleEnable = 8;
        public static int RoundFrameLayout_rv_isWidthHeightEqual = 9;
        public static int RoundFrameLayout_rv_strokeColor = 10;
        public static int RoundFrameLayout_rv_strokePressColor = 11;
        public static int RoundFrameLayout_rv_strokeWidth = 12;
        public static int RoundLinearLayout_rv_backgroundColor = 0;
        public static int RoundLinearLayout_rv_backgroundPressColor = 1;
        public static int RoundLinearLayout_rv_cornerRadius = 2;
        public static int RoundLinearLayout_rv_cornerRadius_BL = 3;
        public static int RoundLinearLayout_rv_cornerRadius_BR = 4;
        public static int RoundLinearLayout_rv_cornerRadius_TL = 5;
        public static int RoundLinearLayout_rv_cornerRadius_TR = 6;
        public static int RoundLinearLayout_rv_isRadiusHalfHeight = 7;
        public static int RoundLinearLayout_rv_isRippleEnable = 8;
        public static int RoundLinearLayout_rv_isWidthHeightEqual = 9;
        public static int RoundLinearLayout_rv_strokeColor = 10;
        public static int RoundLinearLayout_rv_strokePressColor = 11;
        public static int RoundLinearLayout_rv_strokeWidth = 12;
        public static int RoundRelativeLayout_rv_backgroundColor = 0;
        public static int RoundRelativeLayout_rv_backgroundPressColor = 1;
        public static int RoundRelativeLayout_rv_cornerRadius = 2;
        public static int RoundRelativeLayout_rv_cornerRadius_BL = 3;
        public static int RoundRelativeLayout_rv_cornerRadius_BR = 4;
        public static int RoundRelativeLayout_rv_cornerRadius_TL = 5;
        public static int RoundRelativeLayout_rv_cornerRadius_TR = 6;
        public static int RoundRelativeLayout_rv_isRadiusHalfHeight = 7;
        public static int RoundRelativeLayout_rv_isRippleEnable = 8;
        public static int RoundRelativeLayout_rv_isWidthHeightEqual = 9;
        public static int RoundRelativeLayout_rv_strokeColor = 10;
        public static int RoundRelativeLayout_rv_strokePressColor = 11;
        public static int RoundRelativeLayout_rv_strokeWidth = 12;
        public static int RoundTextView_rv_backgroundColor = 0;
        public static int RoundTextView_rv_backgroundPressColor = 1;
        public static int RoundTextView_rv_cornerRadius = 2;
        public static int RoundTextView_rv_cornerRadius_BL = 3;
        public static int RoundTextView_rv_cornerRadius_BR = 4;
        public static int RoundTextView_rv_cornerRadius_TL = 5;
        public static int RoundTextView_rv_cornerRadius_TR = 6;
        public static int RoundTextView_rv_isRadiusHalfHeight = 7;
        public static int RoundTextView_rv_isRippleEnable = 8;
        public static int RoundTextView_rv_isWidthHeightEqual = 9;
        public static int RoundTextView_rv_strokeColor = 10;
        public static int RoundTextView_rv_strokePressColor = 11;
        public static int RoundTextView_rv_strokeWidth = 12;
        public static int RoundTextView_rv_textPressColor = 13;
        public static int[] RoundEditView = new int[]{
                attr.rv_backgroundColor,
                attr.rv_backgroundPressColor,
                attr.rv_cornerRadius,
                attr.rv_cornerRadius_BL,
                attr.rv_cornerRadius_BR,
                attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR,
                attr.rv_isRadiusHalfHeight,
                attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual,
                attr.rv_strokeColor,
                attr.rv_strokePressColor,
                attr.rv_strokeWidth,
                attr.rv_textPressColor
        };
        public static int[] RoundFrameLayout = new int[]{
                attr.rv_backgroundColor,
                attr.rv_backgroundPressColor,
                attr.rv_cornerRadius,
                attr.rv_cornerRadius_BL,
                attr.rv_cornerRadius_BR,
                attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR,
                attr.rv_isRadiusHalfHeight,
                attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual,
                attr.rv_strokeColor,
                attr.rv_strokePressColor,
                attr.rv_strokeWidth
        };
        public static int[] RoundLinearLayout = new int[]{
                attr.rv_backgroundColor,
                attr.rv_backgroundPressColor,
                attr.rv_cornerRadius,
                attr.rv_cornerRadius_BL,
                attr.rv_cornerRadius_BR,
                attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR,
                attr.rv_isRadiusHalfHeight,
                attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual,
                attr.rv_strokeColor,
                attr.rv_strokePressColor,
                attr.rv_strokeWidth
        };
        public static int[] RoundRelativeLayout = new int[]{
                attr.rv_backgroundColor,
                attr.rv_backgroundPressColor,
                attr.rv_cornerRadius,
                attr.rv_cornerRadius_BL,
                attr.rv_cornerRadius_BR,
                attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR,
                attr.rv_isRadiusHalfHeight,
                attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual,
                attr.rv_strokeColor,
                attr.rv_strokePressColor,
                attr.rv_strokeWidth
        };
        public static int[] RoundTextView = new int[]{
                attr.rv_backgroundColor,
                attr.rv_backgroundPressColor,
                attr.rv_cornerRadius,
                attr.rv_cornerRadius_BL,
                attr.rv_cornerRadius_BR,
                attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR,
                attr.rv_isRadiusHalfHeight,
                attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual,
                attr.rv_strokeColor,
                attr.rv_strokePressColor,
                attr.rv_strokeWidth,
                attr.rv_textPressColor
        };
    }
}
