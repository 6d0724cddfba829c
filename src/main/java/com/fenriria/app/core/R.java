package com.fenriria.app.core;

public final class R {
  public static final class drawable {
    public static int customer_dialog_bg = 2131165412;

    public static int customer_save_btn_share = 2131165413;
  }

  public static final class id {
    public static int img_avatar = 2131231321;

    public static int btn_withdraw = 2131230895;

    public static int tv_customer_code = 2131233583;

    public static int tb_save = 2131232942;

    public static int tx_hb_amount = 2131233629;

    public static int tb_close = 2131232937;

    public static int tx_jf_amount = 2131233636;
  }

  public static final class layout {
    public static int dailog_customer = 2131427383;

    public static int layout_user_head = 2131427794;
  }

  public static final class mipmap {
    public static int icon_hb = 2131623972;

    public static int icon_jf = 2131623975;
  }

  public static final class style {
    public static int CustomerDialogStyle = 2131886381;
  }
}
