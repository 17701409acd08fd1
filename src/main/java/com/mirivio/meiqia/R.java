package com.mirivio.meiqia;

public final class R {
  private R() {}

  public static final class color {
    private color() {}
    public static int mq_activity_bg = 0x7f060382;
    public static int mq_activity_title_textColor = 0x7f060384;
    public static int mq_chat_left_bubble = 0x7f06038c;
    public static int mq_chat_right_bubble = 0x7f060390;
    public static int mq_chat_right_bubble_final = 0x7f060391;
    public static int mq_chat_right_textColor = 0x7f060393;
    public static int mq_colorPrimary = 0x7f06039a;
    public static int mq_colorPrimaryDark = 0x7f06039b;
    public static int mq_indicator_selected = 0x7f0603ad;
    public static int mq_loading_progress_centerColor = 0x7f0603b1;
    public static int mq_loading_progress_endColor = 0x7f0603b2;
  }
  
  public static final class style {
    private style() {}
    public static int GuideMeiqiaTheme = 0x7f14015e;
  }
}
