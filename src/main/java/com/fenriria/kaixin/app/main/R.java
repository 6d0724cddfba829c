package com.fenriria.kaixin.app.main;

public final class R {
  public static final class drawable {
    public static int account_item_select_share = 2131165307;

    public static int amount_grade_defalut_bg_share = 2131165308;

    public static int app_update_dialog_top = 2131165309;

    public static int btn_wallet_withdraw = 2131165408;

    public static int cash_account_choose_item_share = 2131165409;

    public static int commission_account_choose_item_share = 2131165410;

    public static int commission_amount_grade_bg_share = 2131165411;

    public static int default_user_level = 2131165414;

    public static int img_join_customer_chart = 2131165597;

    public static int img_wallet_report_top = 2131165599;

    public static int mon_income_amount_progressbar = 2131166085;

    public static int mon_new_number_progressbar = 2131166086;

    public static int shape_app_version = 2131166205;

    public static int shape_bottom_sheet_dialog = 2131166206;

    public static int shape_manage = 2131166209;

    public static int shape_me_to_bg = 2131166210;

    public static int shape_share_dialog = 2131166213;

    public static int shape_team_data_bottom = 2131166217;

    public static int shape_team_data_top = 2131166218;

    public static int shape_team_share_rule = 2131166219;

    public static int share_rule_top_bg = 2131166220;

    public static int share_team_data_info_btn = 2131166221;

    public static int statistics_share_1 = 2131166247;

    public static int statistics_share_2 = 2131166248;

    public static int wallet_time_tab_indicator = 2131166535;

    public static int wallet_withdraw_tab_bg = 2131166536;
  }

  public static final class id {
    public static int account_layout = 2131230782;

    public static int ad_bottom_layout = 2131230807;

    public static int ad_layout = 2131230808;

    public static int ad_top_layout = 2131230812;

    public static int anim_view = 2131230820;

    public static int app_features_icon = 2131230827;

    public static int app_features_name = 2131230828;

    public static int banner_view = 2131230846;

    public static int btn_back = 2131230865;

    public static int btn_buy = 2131230866;

    public static int btn_cancel = 2131230867;

    public static int btn_cancel_update = 2131230868;

    public static int btn_cash = 2131230869;

    public static int btn_collection = 2131230873;

    public static int btn_commission = 2131230874;

    public static int btn_copy_link = 2131230876;

    public static int btn_manage = 2131230880;

    public static int btn_save_img = 2131230884;

    public static int btn_select_account = 2131230886;

    public static int btn_share = 2131230887;

    public static int btn_share_wx = 2131230888;

    public static int btn_share_wx_moments = 2131230889;

    public static int btn_submit = 2131230890;

    public static int btn_team_info = 2131230891;

    public static int btn_update = 2131230893;

    public static int btn_wallet_report = 2131230894;

    public static int btn_withdraw_record = 2131230896;

    public static int code_view = 2131230927;

    public static int img_account_icon = 2131231319;

    public static int img_avatar = 2131231321;

    public static int img_bg = 2131231322;

    public static int img_code_view = 2131231323;

    public static int img_goods = 2131231325;

    public static int img_platform_logo = 2131231327;

    public static int img_proxy_level = 2131231328;

    public static int img_select = 2131231330;

    public static int img_share_poster = 2131231331;

    public static int img_top = 2131231332;

    public static int indicator_view = 2131231339;

    public static int label_share_count = 2131232480;

    public static int label_team_total_count = 2131232481;

    public static int label_today_count = 2131232482;

    public static int label_total_amount = 2131232483;

    public static int label_yesterday_count = 2131232484;

    public static int layout_share = 2131232492;

    public static int layout_top = 2131232493;

    public static int layout_update_password = 2131232494;

    public static int ll_commission = 2131232509;

    public static int ll_login = 2131232514;

    public static int ll_progress = 2131232516;

    public static int ll_user_info = 2131232522;

    public static int lockAmount = 2131232531;

    public static int monIncomeAmount = 2131232573;

    public static int monIncomeAmountBar = 2131232574;

    public static int monNewNumber = 2131232575;

    public static int monNewNumberBar = 2131232576;

    public static int monNewQuota = 2131232577;

    public static int more_recycler_view = 2131232585;

    public static int notice_layout = 2131232630;

    public static int progress_bar = 2131232686;

    public static int proxyLevel = 2131232690;

    public static int recyclerView = 2131232715;

    public static int recycler_view = 2131232717;

    public static int refresh_layout = 2131232721;

    public static int report_tab = 2131232723;

    public static int share_button_layout = 2131232777;

    public static int start_bar_view = 2131232895;

    public static int statistics_layout = 2131232901;

    public static int sw_news_message = 2131232910;

    public static int sw_notice = 2131232911;

    public static int sw_recommend_ad = 2131232912;

    public static int tb_add_account = 2131232930;

    public static int tb_add_account_with_empty = 2131232931;

    public static int tb_alpay = 2131232932;

    public static int tb_back = 2131232933;

    public static int tb_bank = 2131232934;

    public static int tb_cancel = 2131232935;

    public static int tb_clear_cache = 2131232936;

    public static int tb_del_account = 2131232938;

    public static int tb_edit_avatar = 2131232939;

    public static int tb_logout = 2131232940;

    public static int tb_save = 2131232942;

    public static int tb_send_sms_code = 2131232943;

    public static int tb_setting = 2131232944;

    public static int tb_setting_password = 2131232945;

    public static int tb_setting_pay_password = 2131232946;

    public static int tb_submit = 2131232947;

    public static int toolbar = 2131233035;

    public static int top_layout = 2131233039;

    public static int tv_avatar_img = 2131233570;

    public static int tv_back = 2131233571;

    public static int tv_browser_update = 2131233572;

    public static int tv_cancel = 2131233573;

    public static int tv_close_right = 2131233576;

    public static int tv_conf_pwd_edit = 2131233577;

    public static int tv_confirm = 2131233578;

    public static int tv_confirm_password_edit = 2131233579;

    public static int tv_download_percent = 2131233587;

    public static int tv_empty = 2131233589;

    public static int tv_message = 2131233593;

    public static int tv_new_pwd_edit = 2131233594;

    public static int tv_nick_name_eidt = 2131233595;

    public static int tv_old_pwd_edit = 2131233596;

    public static int tv_password_edit = 2131233597;

    public static int tv_phone_edit = 2131233600;

    public static int tv_proxy_level = 2131233602;

    public static int tv_sms_code_edit = 2131233604;

    public static int tv_title = 2131233605;

    public static int tv_version = 2131233607;

    public static int tx_account = 2131233608;

    public static int tx_ad_amount = 2131233609;

    public static int tx_amount = 2131233610;

    public static int tx_amount_tips = 2131233611;

    public static int tx_amount_unit = 2131233612;

    public static int tx_app_version = 2131233614;

    public static int tx_big_amount = 2131233615;

    public static int tx_case_total = 2131233616;

    public static int tx_cash_month = 2131233617;

    public static int tx_cash_total = 2131233618;

    public static int tx_cash_yesterday = 2131233619;

    public static int tx_commission = 2131233620;

    public static int tx_commission_month = 2131233621;

    public static int tx_commission_toal = 2131233622;

    public static int tx_commission_total = 2131233623;

    public static int tx_commission_yesterday = 2131233624;

    public static int tx_content = 2131233625;

    public static int tx_goods_name = 2131233628;

    public static int tx_id = 2131233631;

    public static int tx_logout = 2131233637;

    public static int tx_me_wallet = 2131233638;

    public static int tx_nick_name = 2131233641;

    public static int tx_notice = 2131233642;

    public static int tx_phone = 2131233643;

    public static int tx_price = 2131233644;

    public static int tx_remark = 2131233647;

    public static int tx_reward = 2131233648;

    public static int tx_reward_amount = 2131233649;

    public static int tx_share_amount = 2131233653;

    public static int tx_share_by = 2131233654;

    public static int tx_share_code = 2131233655;

    public static int tx_share_rule = 2131233656;

    public static int tx_share_slogan = 2131233657;

    public static int tx_share_tips = 2131233658;

    public static int tx_shop_amount = 2131233659;

    public static int tx_taotal_team_amount = 2131233660;

    public static int tx_today_count = 2131233663;

    public static int tx_total_count = 2131233665;

    public static int tx_total_team_count = 2131233666;

    public static int tx_yesterday_count = 2131233670;

    public static int user_info_layout = 2131233681;

    public static int user_wallet_layout = 2131233682;

    public static int view_proxy_level = 2131233696;

    public static int web_view = 2131233708;
  }

  public static final class layout {
    public static int activity_edit_nick_name = 2131427359;

    public static int activity_edit_password = 2131427360;

    public static int activity_main = 2131427363;

    public static int activity_main_h5 = 2131427364;

    public static int activity_me_team = 2131427365;

    public static int activity_reset_password = 2131427366;

    public static int activity_setting = 2131427368;

    public static int activity_setting_password = 2131427369;

    public static int activity_user_info = 2131427376;

    public static int activity_wallet_report = 2131427377;

    public static int activity_wallet_withdraw = 2131427378;

    public static int dialog_app_update = 2131427400;

    public static int dialog_choose_account = 2131427401;

    public static int dialog_choose_account_type = 2131427402;

    public static int dialog_commons_shop_info = 2131427403;

    public static int dialog_share = 2131427406;

    public static int dialog_share_rule = 2131427407;

    public static int fragment_me = 2131427475;

    public static int item_app_features = 2131427482;

    public static int item_choose_account = 2131427484;

    public static int item_withdraw_amount_grade = 2131427494;

    public static int layout_permission_confirm = 2131427791;

    public static int layout_share_poster = 2131427792;

    public static int tab_red_packet_item = 2131427927;
  }

  public static final class mipmap {
    public static int bg_team = 2131623938;

    public static int bg_user_leve_1 = 2131623939;

    public static int bg_user_leve_2 = 2131623940;

    public static int bg_user_leve_3 = 2131623941;

    public static int bg_user_leve_4 = 2131623942;

    public static int bg_user_leve_5 = 2131623943;

    public static int bg_user_leve_6 = 2131623944;

    public static int icon_account = 2131623950;

    public static int icon_alpay_account = 2131623951;

    public static int icon_cash_account_select = 2131623956;

    public static int icon_commission_select = 2131623966;

    public static int icon_favorites = 2131623969;

    public static int icon_help = 2131623973;

    public static int icon_me_data_report = 2131623976;

    public static int icon_me_share = 2131623977;

    public static int icon_me_team = 2131623978;

    public static int icon_order = 2131623980;

    public static int icon_other_order = 2131623981;

    public static int icon_protocol = 2131623983;

    public static int icon_proxy_level_1 = 2131623984;

    public static int icon_stts = 2131623995;

    public static int icon_team_copy = 2131623997;

    public static int icon_user_level_more_1 = 2131623998;

    public static int icon_user_level_more_2 = 2131623999;

    public static int icon_user_level_more_3 = 2131624000;

    public static int icon_user_level_more_4 = 2131624001;

    public static int icon_user_level_more_5 = 2131624002;

    public static int icon_user_level_more_6 = 2131624003;

    public static int icon_user_protocol = 2131624004;

    public static int icon_wallet_report_commission = 2131624006;

    public static int icon_wallet_report_red_packet = 2131624007;

    public static int img_share_poster_1 = 2131624021;

    public static int team_share_btn = 2131624044;

    public static int user_more_data_bg = 2131624050;

    public static int wallet_withdraw_bg = 2131624051;

    public static int withdraw_item_reward_corner_mark = 2131624052;
  }

  public static final class xml {
    public static int file_paths = 2132017155;
  }
}
