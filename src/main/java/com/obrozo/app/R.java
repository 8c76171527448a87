package com.obrozo.app;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_arrow_down = 0x7f010000;
    public static final int ic_arrow_left = 0x7f010001;
    public static final int ic_arrow_right = 0x7f010002;
    public static final int ic_arrow_up = 0x7f010003;
    public static final int ic_launcher = 0x7f010004;
    public static final int ic_minus = 0x7f010005;
    public static final int ic_plus = 0x7f010006;
    public static final int icon = 0x7f010007;
    public static final int thumbnail = 0x7f010008;

    private drawable() {}
  }

  public static final class integer {
    public static final int com_startapp_sdk_aar = 0x7f020000;

    private integer() {}
  }

  public static final class string {
    public static final int app_author = 0x7f030000;
    public static final int app_description = 0x7f030001;
    public static final int app_name = 0x7f030002;
    public static final int step1_button_select_text = 0x7f030003;
    public static final int step1_button_select_text_selected = 0x7f030004;
    public static final int step1_select = 0x7f030005;
    public static final int step2_adjust = 0x7f030006;
    public static final int step2_button_change_orientation_text = 0x7f030007;
    public static final int step3_set = 0x7f030008;

    private string() {}
  }

  public static final class style {
    public static final int AppBaseTheme = 0x7f040000;
    public static final int AppTheme = 0x7f040001;

    private style() {}
  }

  public static final class xml {
    public static final int wallpaper = 0x7f050000;

    private xml() {}
  }
}
