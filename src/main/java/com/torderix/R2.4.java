package com.torderix;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Every field here is a static final int initialised with a literal, so it is a compile-time
 * constant. That lets it appear in annotation arguments and switch case labels, but callers copy
 * the value in at compile time, so changing a number means recompiling every user. Within the
 * classes shown, no number is used twice.
 */
public final class R2 {
  /**
   * Animation ids run 1 to 32 with no gaps, one per field, so this class holds 32 entries. The
   * next free number, 33, starts the array ids.
   */
  public static final class anim {
    @AnimRes
    public static final int abc_fade_in = 1;

    @AnimRes
    public static final int abc_fade_out = 2;

    @AnimRes
    public static final int abc_grow_fade_in_from_bottom = 3;

    @AnimRes
    public static final int abc_popup_enter = 4;

    @AnimRes
    public static final int abc_popup_exit = 5;

    @AnimRes
    public static final int abc_shrink_fade_out_from_bottom = 6;

    @AnimRes
    public static final int abc_slide_in_bottom = 7;

    @AnimRes
    public static final int abc_slide_in_top = 8;

    @AnimRes
    public static final int abc_slide_out_bottom = 9;

    @AnimRes
    public static final int abc_slide_out_top = 10;

    @AnimRes
    public static final int abc_tooltip_enter = 11;

    @AnimRes
    public static final int abc_tooltip_exit = 12;

    @AnimRes
    public static final int alpha_in = 13;

    @AnimRes
    public static final int alpha_out = 14;

    @AnimRes
    public static final int bottom_alpha_enter = 15;

    @AnimRes
    public static final int bottom_alpha_exit = 16;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 17;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 18;

    @AnimRes
    public static final int btn_checkbox_to_checked_icon_null_animation = 19;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 20;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 21;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 22;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 23;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 24;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 25;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 26;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 27;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 28;

    @AnimRes
    public static final int bwt_alpha_in = 29;

    @AnimRes
    public static final int bwt_alpha_out = 30;

    @AnimRes
    public static final int bwt_bottom_menu_enter = 31;

    @AnimRes
    public static final int bwt_bottom_menu_exit = 32;
  }
  /**
   * Array ids continue straight on from the animation ids, 33 to 37, so this class holds five
   * entries.
   */
  public static final class array {
    @ArrayRes
    public static final int permission_array_keys = 33;

    @ArrayRes
    public static final int permission_array_names = 34;

    @ArrayRes
    public static final int permission_setting_button = 35;

    @ArrayRes
    public static final int photo_select_dialog_button = 36;

    @ArrayRes
    public static final int router_dialog_realname = 37;
  }
  /**
   * Attribute ids run 402 to 437, which is 36 entries. They are not contiguous with the array ids,
   * so the numbers in one class cannot be worked out from the count in another.
   */
  public static final class attr {
    @AttrRes
    public static final int titleMargin = 402;

    @AttrRes
    public static final int titleMarginBottom = 403;

    @AttrRes
    public static final int titleMarginEnd = 404;

    @AttrRes
    public static final int titleMarginStart = 405;

    @AttrRes
    public static final int titleMarginTop = 406;

    @AttrRes
    public static final int titleMargins = 407;

    @AttrRes
    public static final int titleSize = 408;

    @AttrRes
    public static final int titleText = 409;

    @AttrRes
    public static final int titleTextAppearance = 410;

    @AttrRes
    public static final int titleTextColor = 411;

    @AttrRes
    public static final int titleTextStyle = 412;

    @AttrRes
    public static final int toolbarNavigationButtonStyle = 413;

    @AttrRes
    public static final int toolbarStyle = 414;

    @AttrRes
    public static final int tooltipForegroundColor = 415;

    @AttrRes
    public static final int tooltipFrameBackground = 416;

    @AttrRes
    public static final int tooltipText = 417;

    @AttrRes
    public static final int topBottomBarArrowSize = 418;

    @AttrRes
    public static final int track = 419;

    @AttrRes
    public static final int trackTint = 420;

    @AttrRes
    public static final int trackTintMode = 421;

    @AttrRes
    public static final int ttcIndex = 422;

    @AttrRes
    public static final int unchecked_bkg = 423;

    @AttrRes
    public static final int verCodeMargin = 424;

    @AttrRes
    public static final int viewAspectRatio = 425;

    @AttrRes
    public static final int viewInflaterClass = 426;

    @AttrRes
    public static final int voiceIcon = 427;

    @AttrRes
    public static final int windowActionBar = 428;

    @AttrRes
    public static final int windowActionBarOverlay = 429;

    @AttrRes
    public static final int windowActionModeOverlay = 430;

    @AttrRes
    public static final int windowFixedHeightMajor = 431;

    @AttrRes
    public static final int windowFixedHeightMinor = 432;

    @AttrRes
    public static final int windowFixedWidthMajor = 433;

    @AttrRes
    public static final int windowFixedWidthMinor = 434;

    @AttrRes
    public static final int windowMinWidthMajor = 435;

    @AttrRes
    public static final int windowMinWidthMinor = 436;

    @AttrRes
    public static final int windowNoTitle = 437;
  }
}
