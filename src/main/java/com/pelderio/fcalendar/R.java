package com.pelderio.fcalendar;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int alpha = 0x7f040032;

    public static final int buttonLeft_drawable = 0x7f04009c;

    public static final int buttonRight_drawable = 0x7f04009e;

    public static final int defaultSelectedItem = 0x7f040158;

    public static final int firstDayOfWeek = 0x7f0401b3;

    public static final int font = 0x7f0401c8;

    public static final int fontProviderAuthority = 0x7f0401ca;

    public static final int fontProviderCerts = 0x7f0401cb;

    public static final int fontProviderFallbackQuery = 0x7f0401cc;

    public static final int fontProviderFetchStrategy = 0x7f0401cd;

    public static final int fontProviderFetchTimeout = 0x7f0401ce;

    public static final int fontProviderPackage = 0x7f0401cf;

    public static final int fontProviderQuery = 0x7f0401d0;

    public static final int fontProviderSystemFontFamily = 0x7f0401d1;

    public static final int fontStyle = 0x7f0401d2;

    public static final int fontVariationSettings = 0x7f0401d3;

    public static final int fontWeight = 0x7f0401d4;

    public static final int lStar = 0x7f040232;

    public static final int nestedScrollViewStyle = 0x7f040300;

    public static final int primaryColor = 0x7f04033a;

    public static final int queryPatterns = 0x7f040342;

    public static final int selectedItem_background = 0x7f04036f;

    public static final int selectedItem_textColor = 0x7f040370;

    public static final int shortcutMatchRequired = 0x7f04038d;

    public static final int showWeek = 0x7f04039a;

    public static final int state = 0x7f0403c2;

    public static final int style = 0x7f0403d0;

    public static final int textColor = 0x7f04041d;

    public static final int todayItem_background = 0x7f04045b;

    public static final int todayItem_textColor = 0x7f04045c;

    public static final int ttcIndex = 0x7f04047e;
  }

  public static final class color {
    private color() {}

    public static final int account_list_item_bg_dark = 0x7f06001d;

    public static final int androidx_core_ripple_material_light = 0x7f060021;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f060022;

    public static final int call_notification_answer_color = 0x7f060057;

    public static final int call_notification_decline_color = 0x7f060058;

    public static final int icon_red = 0x7f0600dc;

    public static final int moderate_grey = 0x7f060109;

    public static final int notification_action_color_filter = 0x7f06013e;

    public static final int notification_icon_bg_color = 0x7f06013f;

    public static final int primary_blue = 0x7f060156;

    public static final int primary_green = 0x7f060159;

    public static final int primary_orange = 0x7f06015c;

    public static final int primary_pink = 0x7f06015d;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f07007f;

    public static final int compat_button_inset_vertical_material = 0x7f070080;

    public static final int compat_button_padding_horizontal_material = 0x7f070081;

    public static final int compat_button_padding_vertical_material = 0x7f070082;

    public static final int compat_control_corner_material = 0x7f070083;

    public static final int compat_notification_large_icon_max_height = 0x7f070084;

    public static final int compat_notification_large_icon_max_width = 0x7f070085;

    public static final int day_circle_height = 0x7f0700c6;

    public static final int day_circle_radius = 0x7f0700c7;

    public static final int day_circle_stroke_width = 0x7f0700c8;

    public static final int day_circle_width = 0x7f0700c9;

    public static final int notification_action_icon_size = 0x7f070293;

    public static final int notification_action_text_size = 0x7f070294;

    public static final int notification_big_circle_margin = 0x7f070295;

    public static final int notification_content_margin_start = 0x7f070296;

    public static final int notification_large_icon_height = 0x7f070297;

    public static final int notification_large_icon_width = 0x7f070298;

    public static final int notification_main_column_padding_top = 0x7f070299;

    public static final int notification_media_narrow_margin = 0x7f07029a;

    public static final int notification_right_icon_size = 0x7f07029b;

    public static final int notification_right_side_padding_top = 0x7f07029c;

    public static final int notification_small_icon_background_padding = 0x7f07029d;

    public static final int notification_small_icon_size_as_large = 0x7f07029e;

    public static final int notification_subtext_size = 0x7f07029f;

    public static final int notification_top_pad = 0x7f0702a0;

    public static final int notification_top_pad_large_text = 0x7f0702a1;

    public static final int title_bar_button_height = 0x7f0702b7;

    public static final int title_bar_button_width = 0x7f0702b8;
  }

  public static final class drawable {
    private drawable() {}

    public static final int circle_black_solid_background = 0x7f0800be;

    public static final int circle_black_stroke_background = 0x7f0800bf;

    public static final int circle_white_solid_background = 0x7f0800c0;

    public static final int circle_white_stroke_background = 0x7f0800c1;

    public static final int current_day_indicator = 0x7f0800e0;

    public static final int current_day_unselected = 0x7f0800e1;

    public static final int day_active = 0x7f0800e7;

    public static final int day_inactive = 0x7f0800e8;

    public static final int ic_call_answer = 0x7f080185;

    public static final int ic_call_answer_low = 0x7f080186;

    public static final int ic_call_answer_video = 0x7f080187;

    public static final int ic_call_answer_video_low = 0x7f080188;

    public static final int ic_call_decline = 0x7f080189;

    public static final int ic_call_decline_low = 0x7f08018a;

    public static final int ic_navigate_before_black = 0x7f0801d4;

    public static final int ic_navigate_before_white = 0x7f0801d5;

    public static final int ic_navigate_next_black = 0x7f0801d6;

    public static final int ic_navigate_next_white = 0x7f0801d7;

    public static final int icon_flash_white = 0x7f080221;

    public static final int notification_action_background = 0x7f0802a0;

    public static final int notification_bg = 0x7f0802a1;

    public static final int notification_bg_low = 0x7f0802a2;

    public static final int notification_bg_low_normal = 0x7f0802a3;

    public static final int notification_bg_low_pressed = 0x7f0802a4;

    public static final int notification_bg_normal = 0x7f0802a5;

    public static final int notification_bg_normal_pressed = 0x7f0802a6;

    public static final int notification_icon_background = 0x7f0802a7;

    public static final int notification_oversize_large_icon_bg = 0x7f0802a8;

    public static final int notification_template_icon_bg = 0x7f0802a9;

    public static final int notification_template_icon_low_bg = 0x7f0802aa;

    public static final int notification_tile_bg = 0x7f0802ab;

    public static final int notify_panel_notification_icon_bg = 0x7f0802ac;

    public static final int saved_events_selector = 0x7f0802d5;

    public static final int unsaved = 0x7f08030e;
  }

  public static final class id {
    private id() {}

    public static final int accessibility_action_clickable_span = 0x7f0a0097;

    public static final int accessibility_custom_action_0 = 0x7f0a0098;

    public static final int accessibility_custom_action_1 = 0x7f0a0099;

    public static final int accessibility_custom_action_10 = 0x7f0a009a;

    public static final int accessibility_custom_action_11 = 0x7f0a009b;

    public static final int accessibility_custom_action_12 = 0x7f0a009c;

    public static final int accessibility_custom_action_13 = 0x7f0a009d;

    public static final int accessibility_custom_action_14 = 0x7f0a009e;

    public static final int accessibility_custom_action_15 = 0x7f0a009f;

    public static final int accessibility_custom_action_16 = 0x7f0a00a0;

    public static final int accessibility_custom_action_17 = 0x7f0a00a1;

    public static final int accessibility_custom_action_18 = 0x7f0a00a2;

    public static final int accessibility_custom_action_19 = 0x7f0a00a3;

    public static final int accessibility_custom_action_2 = 0x7f0a00a4;

    public static final int accessibility_custom_action_20 = 0x7f0a00a5;

    public static final int accessibility_custom_action_21 = 0x7f0a00a6;

    public static final int accessibility_custom_action_22 = 0x7f0a00a7;

    public static final int accessibility_custom_action_23 = 0x7f0a00a8;

    public static final int accessibility_custom_action_24 = 0x7f0a00a9;

    public static final int accessibility_custom_action_25 = 0x7f0a00aa;

    public static final int accessibility_custom_action_26 = 0x7f0a00ab;

    public static final int accessibility_custom_action_27 = 0x7f0a00ac;

    public static final int accessibility_custom_action_28 = 0x7f0a00ad;

    public static final int accessibility_custom_action_29 = 0x7f0a00ae;

    public static final int accessibility_custom_action_3 = 0x7f0a00af;

    public static final int accessibility_custom_action_30 = 0x7f0a00b0;

    public static final int accessibility_custom_action_31 = 0x7f0a00b1;

    public static final int accessibility_custom_action_4 = 0x7f0a00b2;

    public static final int accessibility_custom_action_5 = 0x7f0a00b3;

    public static final int accessibility_custom_action_6 = 0x7f0a00b4;

    public static final int accessibility_custom_action_7 = 0x7f0a00b5;

    public static final int accessibility_custom_action_8 = 0x7f0a00b6;

    public static final int accessibility_custom_action_9 = 0x7f0a00b7;

    public static final int action_container = 0x7f0a00cb;

    public static final int action_divider = 0x7f0a00cd;

    public static final int action_image = 0x7f0a00ce;

    public static final int action_text = 0x7f0a00d4;

    public static final int actions = 0x7f0a00d6;

    public static final int async = 0x7f0a010f;

    public static final int blocking = 0x7f0a0131;

    public static final int blue = 0x7f0a0132;

    public static final int btn_next_month = 0x7f0a017a;

    public static final int btn_next_week = 0x7f0a017c;

    public static final int btn_prev_month = 0x7f0a0184;

    public static final int btn_prev_week = 0x7f0a0185;

    public static final int chronometer = 0x7f0a020c;

    public static final int collapsed = 0x7f0a0218;

    public static final int dialog_button = 0x7f0a0274;

    public static final int edit_text_id = 0x7f0a02a7;

    public static final int expanded = 0x7f0a0326;

    public static final int forever = 0x7f0a0348;

    public static final int friday = 0x7f0a0354;

    public static final int green = 0x7f0a0363;

    public static final int hide_ime_id = 0x7f0a0373;

    public static final int icon = 0x7f0a0386;

    public static final int icon_group = 0x7f0a0388;

    public static final int img_event_tag = 0x7f0a03a0;

    public static final int info = 0x7f0a03c5;

    public static final int italic = 0x7f0a03de;

    public static final int layout_btn_group_month = 0x7f0a0406;

    public static final int layout_btn_group_week = 0x7f0a0407;

    public static final int layout_root = 0x7f0a0414;

    public static final int light = 0x7f0a041b;

    public static final int line1 = 0x7f0a0421;

    public static final int line3 = 0x7f0a0422;

    public static final int monday = 0x7f0a04df;

    public static final int normal = 0x7f0a051e;

    public static final int notification_background = 0x7f0a0524;

    public static final int notification_main_column = 0x7f0a0525;

    public static final int notification_main_column_container = 0x7f0a0526;

    public static final int orange = 0x7f0a0535;

    public static final int pink = 0x7f0a0564;

    public static final int right_icon = 0x7f0a05f5;

    public static final int right_side = 0x7f0a05f9;

    public static final int saturday = 0x7f0a062b;

    public static final int scroll_view_body = 0x7f0a063e;

    public static final int sunday = 0x7f0a06a9;

    public static final int table_body = 0x7f0a06c9;

    public static final int table_head = 0x7f0a06ca;

    public static final int tag_accessibility_actions = 0x7f0a06ce;

    public static final int tag_accessibility_clickable_spans = 0x7f0a06cf;

    public static final int tag_accessibility_heading = 0x7f0a06d0;

    public static final int tag_accessibility_pane_title = 0x7f0a06d1;

    public static final int tag_compat_insets_dispatch = 0x7f0a06d2;

    public static final int tag_on_apply_window_listener = 0x7f0a06d3;

    public static final int tag_on_receive_content_listener = 0x7f0a06d4;

    public static final int tag_on_receive_content_mime_types = 0x7f0a06d5;

    public static final int tag_screen_reader_focusable = 0x7f0a06d6;

    public static final int tag_state_description = 0x7f0a06d7;

    public static final int tag_system_bar_state_monitor = 0x7f0a06d8;

    public static final int tag_transition_group = 0x7f0a06d9;

    public static final int tag_unhandled_key_event_manager = 0x7f0a06da;

    public static final int tag_unhandled_key_listeners = 0x7f0a06db;

    public static final int tag_window_insets_animation_callback = 0x7f0a06dc;

    public static final int text = 0x7f0a06f7;

    public static final int text2 = 0x7f0a06f8;

    public static final int thursday = 0x7f0a0719;

    public static final int time = 0x7f0a071b;

    public static final int title = 0x7f0a0722;

    public static final int tuesday = 0x7f0a0740;

    public static final int txt_day = 0x7f0a0811;

    public static final int txt_day_of_week = 0x7f0a0812;

    public static final int txt_title = 0x7f0a0830;

    public static final int view_tree_disjoint_parent = 0x7f0a085e;

    public static final int view_tree_lifecycle_owner = 0x7f0a085f;

    public static final int wednesday = 0x7f0a0877;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 0x7f0b0023;
  }

  public static final class layout {
    private layout() {}

    public static final int custom_dialog = 0x7f0d0079;

    public static final int ime_base_split_test_activity = 0x7f0d0175;

    public static final int ime_secondary_split_test_activity = 0x7f0d0176;

    public static final int layout_day = 0x7f0d0185;

    public static final int layout_day_of_week = 0x7f0d0186;

    public static final int notification_action = 0x7f0d01d8;

    public static final int notification_action_tombstone = 0x7f0d01d9;

    public static final int notification_template_custom_big = 0x7f0d01e1;

    public static final int notification_template_icon_group = 0x7f0d01e2;

    public static final int notification_template_part_chronometer = 0x7f0d01e6;

    public static final int notification_template_part_time = 0x7f0d01e7;

    public static final int widget_flexible_calendar = 0x7f0d027b;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f120085;

    public static final int call_notification_answer_action = 0x7f1200f1;

    public static final int call_notification_answer_video_action = 0x7f1200f2;

    public static final int call_notification_decline_action = 0x7f1200f3;

    public static final int call_notification_hang_up_action = 0x7f1200f4;

    public static final int call_notification_incoming_text = 0x7f1200f5;

    public static final int call_notification_ongoing_text = 0x7f1200f6;

    public static final int call_notification_screening_text = 0x7f1200f7;

    public static final int friday = 0x7f120278;

    public static final int monday = 0x7f12034d;

    public static final int saturday = 0x7f120485;

    public static final int status_bar_notification_info_overflow = 0x7f1204e8;

    public static final int sunday = 0x7f1204ff;

    public static final int thursday = 0x7f120530;

    public static final int tuesday = 0x7f12054c;

    public static final int wednesday = 0x7f120681;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f13019c;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f13019d;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f13019f;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f1301a2;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f1301a4;

    public static final int TitleBarButton = 0x7f130247;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f130292;

    public static final int Widget_Compat_NotificationActionText = 0x7f130293;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] Capability = { 0x7f040342, 0x7f04038d };

    public static final int Capability_queryPatterns = 0;

    public static final int Capability_shortcutMatchRequired = 1;

    public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040032, 0x7f040232 };

    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

    public static final int[] FontFamily = {
        0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1 };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

    public static final int[] FontFamilyFont = {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401c8, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4,
        0x7f04047e };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] GradientColor = {
        0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510,
        0x01010511, 0x01010512, 0x01010513 };

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;

    public static final int[] GradientColorItem = { 0x010101a5, 0x01010514 };

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    public static final int[] UICalendar = {
        0x7f04009c, 0x7f04009e, 0x7f040158, 0x7f0401b3, 0x7f04033a, 0x7f04036f, 0x7f040370, 0x7f04039a, 0x7f0403c2,
        0x7f0403d0, 0x7f04041d, 0x7f04045b, 0x7f04045c };

    public static final int UICalendar_buttonLeft_drawable = 0;

    public static final int UICalendar_buttonRight_drawable = 1;

    public static final int UICalendar_defaultSelectedItem = 2;

    public static final int UICalendar_firstDayOfWeek = 3;

    public static final int UICalendar_primaryColor = 4;

    public static final int UICalendar_selectedItem_background = 5;

    public static final int UICalendar_selectedItem_textColor = 6;

    public static final int UICalendar_showWeek = 7;

    public static final int UICalendar_state = 8;

    public static final int UICalendar_style = 9;

    public static final int UICalendar_textColor = 10;

    public static final int UICalendar_todayItem_background = 11;

    public static final int UICalendar_todayItem_textColor = 12;
  }
}
