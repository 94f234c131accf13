package com.belbevan.letsgetcookit;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 2131099713;

    public static int ic_launcher_foreground = 2131099714;

    public static int window_background = 2131099753;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 2131230839;

    public static int ic_launcher_foreground = 2131230840;

    public static int ic_launcher_monochrome = 2131230841;

    public static int ic_stat_timer = 2131230842;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_round = 2131558401;
  }

  public static final class plurals {
    private plurals() {}

    public static int more_timers = 2131623936;

    public static int timers_paused = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689504;

    public static int channel_done = 2131689512;

    public static int channel_done_description = 2131689513;

    public static int channel_running = 2131689514;

    public static int channel_running_description = 2131689515;

    public static int share_read_recipe = 2131689630;

    public static int share_save_recipe = 2131689631;

    public static int timer_add_minute = 2131689640;

    public static int timer_done_title = 2131689641;

    public static int timer_stop = 2131689642;

    public static int timers = 2131689643;
  }

  public static final class style {
    private style() {}

    public static int Theme_CookIt = 2131755278;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    public static int locales_config = 2131886082;

    public static int network_security_config = 2131886083;

    public static int photo_paths = 2131886084;
  }
}
