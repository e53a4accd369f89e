package com.torderix;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Holds only static final int fields in two final nested classes, so it has no state and needs no
 * instance. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it. A changed value reaches those classes only after they are recompiled.
 */
public final class R2 {
    /**
     * Style values run from 1440 to 1515 and rise by one per line with no gaps: 1515 - 1440 + 1 =
     * 76 entries. Giving a new entry the next free value keeps the run unbroken.
     */
    public static final class style {
        /**
         * If constants from both nested classes are used in one switch, every value must be
         * distinct, since duplicate case labels do not compile. Today the style range ends at
         * 1515, below the styleable start of 2333, so no value is shared.
         */
        @StyleRes public static final int AlertDialog_AppCompat = 1440;
        @StyleRes public static final int AlertDialog_AppCompat_Light = 1441;
        @StyleRes public static final int Animation_AppCompat_Dialog = 1442;
        @StyleRes public static final int Animation_AppCompat_DropDownUp = 1443;
        @StyleRes public static final int Animation_AppCompat_Tooltip = 1444;
        @StyleRes public static final int Base_AlertDialog_AppCompat = 1445;
        @StyleRes public static final int Base_AlertDialog_AppCompat_Light = 1446;
        @StyleRes public static final int Base_Animation_AppCompat_Dialog = 1447;
        @StyleRes public static final int Base_Animation_AppCompat_DropDownUp = 1448;
        @StyleRes public static final int Base_Animation_AppCompat_Tooltip = 1449;
        @StyleRes public static final int Base_DialogWindowTitleBackground_AppCompat = 1450;
        @StyleRes public static final int Base_DialogWindowTitle_AppCompat = 1451;
        @StyleRes public static final int Base_TextAppearance_AppCompat = 1452;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Body1 = 1453;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Body2 = 1454;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Button = 1455;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Caption = 1456;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Display1 = 1457;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Display2 = 1458;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Display3 = 1459;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Display4 = 1460;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Headline = 1461;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Inverse = 1462;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Large = 1463;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Large_Inverse = 1464;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 1465;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 1466;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Medium = 1467;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 1468;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Menu = 1469;
        @StyleRes public static final int Base_TextAppearance_AppCompat_SearchResult = 1470;
        @StyleRes public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 1471;
        @StyleRes public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 1472;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Small = 1473;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Small_Inverse = 1474;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Subhead = 1475;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 1476;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Title = 1477;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Title_Inverse = 1478;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Tooltip = 1479;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 1480;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1481;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1482;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 1483;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1484;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1485;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 1486;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_Button = 1487;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 1488;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 1489;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 1490;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 1491;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 1492;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 1493;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 1494;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_Switch = 1495;
        @StyleRes public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 1496;
        @StyleRes public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1497;
        @StyleRes public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1498;
        @StyleRes public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 1499;
        @StyleRes public static final int Base_ThemeOverlay_AppCompat = 1500;
        @StyleRes public static final int Base_ThemeOverlay_AppCompat_ActionBar = 1501;
        @StyleRes public static final int Base_ThemeOverlay_AppCompat_Dark = 1502;
        @StyleRes public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 1503;
        @StyleRes public static final int Base_ThemeOverlay_AppCompat_Dialog = 1504;
        @StyleRes public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 1505;
        @StyleRes public static final int Base_ThemeOverlay_AppCompat_Light = 1506;
        @StyleRes public static final int Base_Theme_AppCompat = 1507;
        @StyleRes public static final int Base_Theme_AppCompat_CompactMenu = 1508;
        @StyleRes public static final int Base_Theme_AppCompat_Dialog = 1509;
        @StyleRes public static final int Base_Theme_AppCompat_DialogWhenLarge = 1510;
        @StyleRes public static final int Base_Theme_AppCompat_Dialog_Alert = 1511;
        @StyleRes public static final int Base_Theme_AppCompat_Dialog_FixedSize = 1512;
        @StyleRes public static final int Base_Theme_AppCompat_Dialog_MinWidth = 1513;
        @StyleRes public static final int Base_Theme_AppCompat_Light = 1514;
        @StyleRes public static final int Base_Theme_AppCompat_Light_DarkActionBar = 1515;
    }
    /**
     * Styleable values run from 2333 to 2514 with no gaps: 2514 - 2333 + 1 = 182 entries. Each
     * name is a group name, an underscore, then an attribute name. For example,
     * Toolbar_titleMargin sits in the Toolbar group.
     */
    public static final class styleable {
        /**
         * The SwitchCompat entries here span 2333 to 2339, which is 7 values.
         */
        @StyleableRes public static final int SwitchCompat_switchTextAppearance = 2333;
        @StyleableRes public static final int SwitchCompat_thumbTextPadding = 2334;
        @StyleableRes public static final int SwitchCompat_thumbTint = 2335;
        @StyleableRes public static final int SwitchCompat_thumbTintMode = 2336;
        @StyleableRes public static final int SwitchCompat_track = 2337;
        @StyleableRes public static final int SwitchCompat_trackTint = 2338;
        @StyleableRes public static final int SwitchCompat_trackTintMode = 2339;
        /**
         * The TextAppearance group spans 2340 to 2355, which is 16 values. Entries with the
         * android_ prefix come before the unprefixed ones within this group.
         */
        @StyleableRes public static final int TextAppearance_android_fontFamily = 2340;
        @StyleableRes public static final int TextAppearance_android_shadowColor = 2341;
        @StyleableRes public static final int TextAppearance_android_shadowDx = 2342;
        @StyleableRes public static final int TextAppearance_android_shadowDy = 2343;
        @StyleableRes public static final int TextAppearance_android_shadowRadius = 2344;
        @StyleableRes public static final int TextAppearance_android_textColor = 2345;
        @StyleableRes public static final int TextAppearance_android_textColorHint = 2346;
        @StyleableRes public static final int TextAppearance_android_textColorLink = 2347;
        @StyleableRes public static final int TextAppearance_android_textFontWeight = 2348;
        @StyleableRes public static final int TextAppearance_android_textSize = 2349;
        @StyleableRes public static final int TextAppearance_android_textStyle = 2350;
        @StyleableRes public static final int TextAppearance_android_typeface = 2351;
        @StyleableRes public static final int TextAppearance_fontFamily = 2352;
        @StyleableRes public static final int TextAppearance_fontVariationSettings = 2353;
        @StyleableRes public static final int TextAppearance_textAllCaps = 2354;
        @StyleableRes public static final int TextAppearance_textLocale = 2355;
        /**
         * The Theme group is the largest, spanning 2356 to 2462 for 107 values. Its two android_
         * entries sit in the middle rather than at the front.
         */
        @StyleableRes public static final int Theme_actionBarDivider = 2356;
        @StyleableRes public static final int Theme_actionBarItemBackground = 2357;
        @StyleableRes public static final int Theme_actionBarPopupTheme = 2358;
        @StyleableRes public static final int Theme_actionBarSize = 2359;
        @StyleableRes public static final int Theme_actionBarSplitStyle = 2360;
        @StyleableRes public static final int Theme_actionBarStyle = 2361;
        @StyleableRes public static final int Theme_actionBarTabBarStyle = 2362;
        @StyleableRes public static final int Theme_actionBarTabStyle = 2363;
        @StyleableRes public static final int Theme_actionBarTabTextStyle = 2364;
        @StyleableRes public static final int Theme_actionBarTheme = 2365;
        @StyleableRes public static final int Theme_actionBarWidgetTheme = 2366;
        @StyleableRes public static final int Theme_actionButtonStyle = 2367;
        @StyleableRes public static final int Theme_actionDropDownStyle = 2368;
        @StyleableRes public static final int Theme_actionMenuTextAppearance = 2369;
        @StyleableRes public static final int Theme_actionMenuTextColor = 2370;
        @StyleableRes public static final int Theme_actionModeBackground = 2371;
        @StyleableRes public static final int Theme_actionModeCloseButtonStyle = 2372;
        @StyleableRes public static final int Theme_actionModeCloseDrawable = 2373;
        @StyleableRes public static final int Theme_actionModeCopyDrawable = 2374;
        @StyleableRes public static final int Theme_actionModeCutDrawable = 2375;
        @StyleableRes public static final int Theme_actionModeFindDrawable = 2376;
        @StyleableRes public static final int Theme_actionModePasteDrawable = 2377;
        @StyleableRes public static final int Theme_actionModePopupWindowStyle = 2378;
        @StyleableRes public static final int Theme_actionModeSelectAllDrawable = 2379;
        @StyleableRes public static final int Theme_actionModeShareDrawable = 2380;
        @StyleableRes public static final int Theme_actionModeSplitBackground = 2381;
        @StyleableRes public static final int Theme_actionModeStyle = 2382;
        @StyleableRes public static final int Theme_actionModeWebSearchDrawable = 2383;
        @StyleableRes public static final int Theme_actionOverflowButtonStyle = 2384;
        @StyleableRes public static final int Theme_actionOverflowMenuStyle = 2385;
        @StyleableRes public static final int Theme_activityChooserViewStyle = 2386;
        @StyleableRes public static final int Theme_alertDialogButtonGroupStyle = 2387;
        @StyleableRes public static final int Theme_alertDialogCenterButtons = 2388;
        @StyleableRes public static final int Theme_alertDialogStyle = 2389;
        @StyleableRes public static final int Theme_alertDialogTheme = 2390;
        @StyleableRes public static final int Theme_android_windowAnimationStyle = 2391;
        @StyleableRes public static final int Theme_android_windowIsFloating = 2392;
        @StyleableRes public static final int Theme_autoCompleteTextViewStyle = 2393;
        @StyleableRes public static final int Theme_borderlessButtonStyle = 2394;
        @StyleableRes public static final int Theme_buttonBarButtonStyle = 2395;
        @StyleableRes public static final int Theme_buttonBarNegativeButtonStyle = 2396;
        @StyleableRes public static final int Theme_buttonBarNeutralButtonStyle = 2397;
        @StyleableRes public static final int Theme_buttonBarPositiveButtonStyle = 2398;
        @StyleableRes public static final int Theme_buttonBarStyle = 2399;
        @StyleableRes public static final int Theme_buttonStyle = 2400;
        @StyleableRes public static final int Theme_buttonStyleSmall = 2401;
        @StyleableRes public static final int Theme_checkboxStyle = 2402;
        @StyleableRes public static final int Theme_checkedTextViewStyle = 2403;
        @StyleableRes public static final int Theme_colorAccent = 2404;
        @StyleableRes public static final int Theme_colorButtonNormal = 2405;
        @StyleableRes public static final int Theme_colorControlActivated = 2406;
        @StyleableRes public static final int Theme_colorControlHighlight = 2407;
        @StyleableRes public static final int Theme_colorControlNormal = 2408;
        @StyleableRes public static final int Theme_colorPrimary = 2409;
        @StyleableRes public static final int Theme_colorPrimaryDark = 2410;
        @StyleableRes public static final int Theme_colorSwitchThumbNormal = 2411;
        @StyleableRes public static final int Theme_dialogPreferredPadding = 2412;
        @StyleableRes public static final int Theme_dialogTheme = 2413;
        @StyleableRes public static final int Theme_dividerHorizontal = 2414;
        @StyleableRes public static final int Theme_dividerVertical = 2415;
        @StyleableRes public static final int Theme_dropDownListViewStyle = 2416;
        @StyleableRes public static final int Theme_dropdownListPreferredItemHeight = 2417;
        @StyleableRes public static final int Theme_editTextBackground = 2418;
        @StyleableRes public static final int Theme_editTextColor = 2419;
        @StyleableRes public static final int Theme_editTextStyle = 2420;
        @StyleableRes public static final int Theme_homeAsUpIndicator = 2421;
        @StyleableRes public static final int Theme_listChoiceBackgroundIndicator = 2422;
        @StyleableRes public static final int Theme_listDividerAlertDialog = 2423;
        @StyleableRes public static final int Theme_listPopupWindowStyle = 2424;
        @StyleableRes public static final int Theme_listPreferredItemHeight = 2425;
        @StyleableRes public static final int Theme_listPreferredItemHeightLarge = 2426;
        @StyleableRes public static final int Theme_listPreferredItemHeightSmall = 2427;
        @StyleableRes public static final int Theme_listPreferredItemPaddingLeft = 2428;
        @StyleableRes public static final int Theme_listPreferredItemPaddingRight = 2429;
        @StyleableRes public static final int Theme_panelBackground = 2430;
        @StyleableRes public static final int Theme_panelMenuListTheme = 2431;
        @StyleableRes public static final int Theme_panelMenuListWidth = 2432;
        @StyleableRes public static final int Theme_popupMenuStyle = 2433;
        @StyleableRes public static final int Theme_popupWindowStyle = 2434;
        @StyleableRes public static final int Theme_radioButtonStyle = 2435;
        @StyleableRes public static final int Theme_ratingBarStyle = 2436;
        @StyleableRes public static final int Theme_searchViewStyle = 2437;
        @StyleableRes public static final int Theme_selectableItemBackground = 2438;
        @StyleableRes public static final int Theme_selectableItemBackgroundBorderless = 2439;
        @StyleableRes public static final int Theme_spinnerDropDownItemStyle = 2440;
        @StyleableRes public static final int Theme_spinnerStyle = 2441;
        @StyleableRes public static final int Theme_switchStyle = 2442;
        @StyleableRes public static final int Theme_textAppearanceLargePopupMenu = 2443;
        @StyleableRes public static final int Theme_textAppearanceListItem = 2444;
        @StyleableRes public static final int Theme_textAppearanceListItemSmall = 2445;
        @StyleableRes public static final int Theme_textAppearanceSearchResultSubtitle = 2446;
        @StyleableRes public static final int Theme_textAppearanceSearchResultTitle = 2447;
        @StyleableRes public static final int Theme_textAppearanceSmallPopupMenu = 2448;
        @StyleableRes public static final int Theme_textColorAlertDialogListItem = 2449;
        @StyleableRes public static final int Theme_textColorSearchUrl = 2450;
        @StyleableRes public static final int Theme_toolbarNavigationButtonStyle = 2451;
        @StyleableRes public static final int Theme_toolbarStyle = 2452;
        @StyleableRes public static final int Theme_windowActionBar = 2453;
        @StyleableRes public static final int Theme_windowActionBarOverlay = 2454;
        @StyleableRes public static final int Theme_windowActionModeOverlay = 2455;
        @StyleableRes public static final int Theme_windowFixedHeightMajor = 2456;
        @StyleableRes public static final int Theme_windowFixedHeightMinor = 2457;
        @StyleableRes public static final int Theme_windowFixedWidthMajor = 2458;
        @StyleableRes public static final int Theme_windowFixedWidthMinor = 2459;
        @StyleableRes public static final int Theme_windowMinWidthMajor = 2460;
        @StyleableRes public static final int Theme_windowMinWidthMinor = 2461;
        @StyleableRes public static final int Theme_windowNoTitle = 2462;
        /**
         * The Toolbar group spans 2463 to 2492, which is 30 values. Both titleMargin and
         * titleMargins are listed as separate entries, each with its own value.
         */
        @StyleableRes public static final int Toolbar_android_gravity = 2463;
        @StyleableRes public static final int Toolbar_android_minHeight = 2464;
        @StyleableRes public static final int Toolbar_buttonGravity = 2465;
        @StyleableRes public static final int Toolbar_collapseContentDescription = 2466;
        @StyleableRes public static final int Toolbar_collapseIcon = 2467;
        @StyleableRes public static final int Toolbar_contentInsetEnd = 2468;
        @StyleableRes public static final int Toolbar_contentInsetEndWithActions = 2469;
        @StyleableRes public static final int Toolbar_contentInsetLeft = 2470;
        @StyleableRes public static final int Toolbar_contentInsetRight = 2471;
        @StyleableRes public static final int Toolbar_contentInsetStart = 2472;
        @StyleableRes public static final int Toolbar_contentInsetStartWithNavigation = 2473;
        @StyleableRes public static final int Toolbar_logo = 2474;
        @StyleableRes public static final int Toolbar_logoDescription = 2475;
        @StyleableRes public static final int Toolbar_maxButtonHeight = 2476;
        @StyleableRes public static final int Toolbar_menu = 2477;
        @StyleableRes public static final int Toolbar_navigationContentDescription = 2478;
        @StyleableRes public static final int Toolbar_navigationIcon = 2479;
        @StyleableRes public static final int Toolbar_popupTheme = 2480;
        @StyleableRes public static final int Toolbar_subtitle = 2481;
        @StyleableRes public static final int Toolbar_subtitleTextAppearance = 2482;
        @StyleableRes public static final int Toolbar_subtitleTextColor = 2483;
        @StyleableRes public static final int Toolbar_title = 2484;
        @StyleableRes public static final int Toolbar_titleMargin = 2485;
        @StyleableRes public static final int Toolbar_titleMarginBottom = 2486;
        @StyleableRes public static final int Toolbar_titleMarginEnd = 2487;
        @StyleableRes public static final int Toolbar_titleMarginStart = 2488;
        @StyleableRes public static final int Toolbar_titleMarginTop = 2489;
        @StyleableRes public static final int Toolbar_titleMargins = 2490;
        @StyleableRes public static final int Toolbar_titleTextAppearance = 2491;
        @StyleableRes public static final int Toolbar_titleTextColor = 2492;
        /**
         * The VerCodeEditText group spans 2493 to 2501, which is 9 values.
         */
        @StyleableRes public static final int VerCodeEditText_bottomLineHeight = 2493;
        @StyleableRes public static final int VerCodeEditText_bottomLineNormalColor = 2494;
        @StyleableRes public static final int VerCodeEditText_bottomLineSelectedColor = 2495;
        @StyleableRes public static final int VerCodeEditText_cursorColor = 2496;
        @StyleableRes public static final int VerCodeEditText_cursorDuration = 2497;
        @StyleableRes public static final int VerCodeEditText_cursorWidth = 2498;
        @StyleableRes public static final int VerCodeEditText_figures = 2499;
        @StyleableRes public static final int VerCodeEditText_selectedBackgroundColor = 2500;
        @StyleableRes public static final int VerCodeEditText_verCodeMargin = 2501;
        /**
         * The View group spans 2502 to 2508, which is 7 values. View_theme and View_android_theme
         * are separate entries with different values.
         */
        @StyleableRes public static final int View_android_focusable = 2502;
        @StyleableRes public static final int View_android_theme = 2503;
        @StyleableRes public static final int View_backgroundTint = 2504;
        @StyleableRes public static final int View_backgroundTintMode = 2505;
        @StyleableRes public static final int View_paddingEnd = 2506;
        @StyleableRes public static final int View_paddingStart = 2507;
        @StyleableRes public static final int View_theme = 2508;
        /**
         * The ViewBackgroundHelper group spans 2509 to 2511, which is 3 values. Its backgroundTint
         * and backgroundTintMode share attribute names with the View group but use their own
         * values, so the two groups' constants are not interchangeable.
         */
        @StyleableRes public static final int ViewBackgroundHelper_android_background = 2509;
        @StyleableRes public static final int ViewBackgroundHelper_backgroundTint = 2510;
        @StyleableRes public static final int ViewBackgroundHelper_backgroundTintMode = 2511;
        /**
         * The ViewStubCompat group spans 2512 to 2514, which is 3 values. 2514 is the highest
         * value in this class. The group sizes across the styleable class sum to 7 + 16 + 107 + 30
         * + 9 + 7 + 3 + 3 = 182, which matches the full range.
         */
        @StyleableRes public static final int ViewStubCompat_android_id = 2512;
        @StyleableRes public static final int ViewStubCompat_android_inflatedId = 2513;
        @StyleableRes public static final int ViewStubCompat_android_layout = 2514;
    }
}
