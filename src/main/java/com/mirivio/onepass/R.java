package com.mirivio.onepass;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
    public static int guide_onepass_in = 0x7f010024;
    public static int guide_onepass_out = 0x7f010025;
  }
  
  public static final class drawable {
    private drawable() {}
    public static int close = 0x7f080145;
    public static int dialog_page_background = 0x7f080152;
    public static int go_back = 0x7f0801a6;
    public static int login_btn_high = 0x7f0801c3;
    public static int login_dialog_b = 0x7f0801c4;
    public static int login_dialog_sure = 0x7f0801c5;
    public static int login_header = 0x7f0801c6;
    public static int logo_chosen = 0x7f0801c7;
    public static int logo_normal = 0x7f0801c8;
    public static int onepass_number_background = 0x7f080346;
    public static int onepass_other_button = 0x7f080347;
  }
  
  public static final class id {
    private id() {}
    public static int guide_onepass_back = 0x7f0a0190;
    public static int guide_onepass_number_background = 0x7f0a0191;
    public static int guide_onepass_other_login = 0x7f0a0192;
    public static int guide_onepass_overlay = 0x7f0a0193;
  }
  
  public static final class layout {
    private layout() {}
    public static int guide_onepass_legacy_overlay = 0x7f0d0045;
  }
}
