package com.fenriria.app.ad;

public final class R
{
  public static final class drawable
  {
    public static int bg_red_packet = 2131165395;
    public static int bg_sign_content = 2131165396;
    public static int btn_sign_ok = 2131165407;
    public static int img_sing_title = 2131165598;
    public static int integral_tx_bg = 2131165601;
    public static int receive_red_packets_share = 2131166201;
    public static int reward_btn = 2131166202;
    public static int reward_dialog_bg = 2131166203;
    public static int shape_rewad_count = 2131166212;
    public static int shape_short_movie_episode = 2131166214;
    public static int shape_short_movie_episode_paying = 2131166215;
    public static int shape_short_movie_search = 2131166216;
    public static int short_movie_detail_top_bg = 2131166224;
    public static int tab_short_movie_background = 2131166249;
    public static int tab_short_movie_background_selected = 2131166250;
    public static int tab_short_movie_background_unselected = 2131166251;
    public static int un_lock_shore_movie_count_shape = 2131166534;
  }
  
  public static final class id
  {
    public static int ad_bottom_layout = 2131230807;
    public static int ad_layout = 2131230808;
    public static int ad_layout_bottom = 2131230809;
    public static int ad_layout_top = 2131230810;
    public static int ad_layout_two = 2131230811;
    public static int app_bar_layout = 2131230826;
    public static int btn_back = 2131230865;
    public static int btn_cancel = 2131230867;
    public static int btn_clear_search = 2131230870;
    public static int btn_clear_search_history = 2131230871;
    public static int btn_close = 2131230872;
    public static int btn_history = 2131230877;
    public static int btn_ok = 2131230881;
    public static int btn_play = 2131230882;
    public static int btn_red_packets = 2131230883;
    public static int btn_search = 2131230885;
    public static int btn_un_lock = 2131230892;
    public static int commend_recycler_view = 2131230931;
    public static int edit_search = 2131231238;
    public static int glod_anim = 2131231282;
    public static int img_cover = 2131231324;
    public static int img_paying = 2131231326;
    public static int layout_content = 2131232489;
    public static int lc_content = 2131232495;
    public static int ll_container = 2131232510;
    public static int ll_integral = 2131232513;
    public static int ll_red_packet = 2131232518;
    public static int ll_search_history = 2131232519;
    public static int ll_search_state_layout = 2131232520;
    public static int ll_state_layout = 2131232521;
    public static int open_btn = 2131232642;
    public static int progress_view = 2131232689;
    public static int recycler_view = 2131232717;
    public static int red_packets_animation_view = 2131232718;
    public static int red_packets_image_view = 2131232719;
    public static int red_packets_text_view = 2131232720;
    public static int refresh_layout = 2131232721;
    public static int search_history_recycler_view = 2131232763;
    public static int search_recycler_view = 2131232766;
    public static int short_tab_movie = 2131232780;
    public static int short_tab_video = 2131232781;
    public static int smart_refresh = 2131232858;
    public static int swipe_refresh_layout = 2131232913;
    public static int tab_layout = 2131232916;
    public static int toolbar = 2131233035;
    public static int top_layout = 2131233039;
    public static int tx_amount = 2131233610;
    public static int tx_count = 2131233626;
    public static int tx_desc = 2131233627;
    public static int tx_index = 2131233632;
    public static int tx_info = 2131233633;
    public static int tx_info_tips = 2131233634;
    public static int tx_integral = 2131233635;
    public static int tx_name = 2131233640;
    public static int tx_red_packet = 2131233646;
    public static int tx_reward_count = 2131233650;
    public static int tx_reward_count_desc = 2131233651;
    public static int tx_reward_desc = 2131233652;
    public static int tx_time = 2131233661;
    public static int tx_title = 2131233662;
    public static int tx_total = 2131233664;
    public static int tx_un_lock_count = 2131233667;
    public static int tx_un_lock_desc = 2131233668;
    public static int tx_value = 2131233669;
    public static int video_container = 2131233685;
    public static int view_pager = 2131233695;
  }
  
  public static final class layout
  {
    public static int activity_csj_short_movie_detail = 2131427358;
    public static int activity_short_movie_pay_history = 2131427370;
    public static int activity_short_movie_play = 2131427371;
    public static int activity_short_movie_search = 2131427372;
    public static int activity_short_video = 2131427373;
    public static int dialog_reward = 2131427405;
    public static int dialog_sing = 2131427408;
    public static int dialog_un_lock_shore_movie = 2131427409;
    public static int fragment_short_movie = 2131427476;
    public static int fragment_short_movie_main = 2131427477;
    public static int fragment_short_video = 2131427478;
    public static int item_banner_ad = 2131427483;
    public static int item_short_movie = 2131427489;
    public static int item_short_movie_episode = 2131427490;
    public static int item_short_movie_pay_history = 2131427491;
    public static int item_short_movie_search = 2131427492;
    public static int item_short_movie_search_history = 2131427493;
    public static int layout_short_movie_search_history = 2131427793;
  }
  
  public static final class mipmap
  {
    public static int ad_shore_tab_indicator = 2131623936;
    public static int ad_short_top_bg = 2131623937;
    public static int btn_un_lock = 2131623945;
    public static int icon_red_packets = 2131623988;
    public static int icon_short_movie_collect = 2131623993;
    public static int icon_white_playing = 2131624011;
    public static int img_red_packet = 2131624020;
    public static int red_packet_tx_bg = 2131624031;
    public static int un_lock_movie_dialog_bg = 2131624045;
  }
  
  public static final class raw
  {
    public static int keep = 2131755009;
    public static int sig_keep = 2131755027;
    public static int tobid_keep = 2131755028;
    public static int zeus_keep_res_live = 2131755031;
  }
  
  public static final class style
  {
    public static int ShortTabLayoutSelectTextStyle = 2131886563;
    public static int ShortTabLayoutUnSelectTextStyle = 2131886564;
  }
  
  public static final class xml
  {
    public static int bd_file_paths = 2132017153;
    public static int file_paths = 2132017155;
    public static int gdt_file_path = 2132017156;
    public static int klevin_provider_paths = 2132017157;
    public static int mb_provider_paths = 2132017160;
    public static int network_security_config = 2132017161;
    public static int pangle_file_paths = 2132017162;
  }
}
