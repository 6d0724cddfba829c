package com.fenriria.kaixin.app.login;

public final class R {
  public static final class id {
    public static int btn_login=2131230878;

    public static int btn_login_mode=2131230879;

    public static int cb_protocol=2131230908;

    public static int ed_phone_input=2131231234;

    public static int ed_pwd_input=2131231235;

    public static int img_app=2131231320;

    public static int img_bg=2131231322;

    public static int img_pwd_app=2131231329;

    public static int ll_content=2131232511;

    public static int ll_protocol=2131232517;

    public static int password_login_layout=2131232668;

    public static int phone_input=2131232675;

    public static int pwd_include=2131232708;

    public static int pwd_input=2131232709;

    public static int tb_back=2131232933;

    public static int tb_cancel=2131232935;

    public static int tb_ok=2131232941;

    public static int tb_send_sms_code=2131232943;

    public static int tb_submit=2131232947;

    public static int toolbar=2131233035;

    public static int tv_change_url=2131233574;

    public static int tv_change_web_url=2131233575;

    public static int tv_phone_edit=2131233600;

    public static int tv_sms_code_edit=2131233604;

    public static int tx_app_desc=2131233613;

    public static int tx_content=2131233625;

    public static int tx_protocol=2131233645;

    public static int wx_include=2131233721;

    public static int wx_login_layout=2131233722;
  }

  public static final class layout {
    public static  int activity_bind_phone=2131427356;

    public static  int activity_login=2131427362;

    public static  int dialog_user_protocol=2131427410;

    public static  int layout_password_login=2131427790;

    public static  int layout_wx_login=2131427795;
  }
  public static final class mipmap {
    public static int icon_white_wechat_login=2131624013;

    public static int img_app_name_left=2131624016;

    public static int img_app_name_right=2131624017;

    public static int login_bg=2131624027;
  }
}
