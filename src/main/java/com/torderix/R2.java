package com.torderix;

import androidx.annotation.StyleableRes;

/**
 * Holds styleable attribute constants as static final ints. Because each initializer is a
 * constant, the values are compile-time constants. They can serve as case labels and annotation
 * arguments, and they are copied into every class that references them. After changing a value
 * here, recompile every user, or old numbers stay in its bytecode.
 */
public final class R2 {
  /**
   * Each name joins a styleable group and an attribute with an underscore. The value is an int
   * from 2066 to 2332, and no two fields share a value in the lines shown. A new field needs a
   * number not used by any other field here. A duplicate would make two attributes
   * indistinguishable in a switch.
   */
  public static final class styleable {
    @StyleableRes
    public static final int CoordinatorLayout_keylines = 2066;
    @StyleableRes
    public static final int CoordinatorLayout_statusBarBackground = 2067;
    /**
     * Numbers jump from 2067 to 2074 here, so 2068–2073 belong to no field in this class.
     * CoordinatorLayout_Layout_ is a group apart from CoordinatorLayout_, despite the shared
     * prefix.
     */
    @StyleableRes
    public static final int CoordinatorLayout_Layout_layout_keyline = 2074;
    /**
     * This group has eleven consecutive values, 2075 through 2085, one per attribute in name
     * order.
     */
    @StyleableRes
    public static final int DrawerArrowToggle_arrowHeadLength = 2075;
    @StyleableRes
    public static final int DrawerArrowToggle_arrowShaftLength = 2076;
    @StyleableRes
    public static final int DrawerArrowToggle_barLength = 2077;
    @StyleableRes
    public static final int DrawerArrowToggle_barSize = 2078;
    @StyleableRes
    public static final int DrawerArrowToggle_color = 2079;
    @StyleableRes
    public static final int DrawerArrowToggle_drawableSize = 2080;
    @StyleableRes
    public static final int DrawerArrowToggle_gapBetweenBars = 2081;
    @StyleableRes
    public static final int DrawerArrowToggle_middleBarArrowSize = 2082;
    @StyleableRes
    public static final int DrawerArrowToggle_spinBars = 2083;
    @StyleableRes
    public static final int DrawerArrowToggle_thickness = 2084;
    @StyleableRes
    public static final int DrawerArrowToggle_topBottomBarArrowSize = 2085;
    /**
     * The six FontFamily_ values, 2086–2091, are a group apart from FontFamilyFont_, which starts
     * at 2092.
     */
    @StyleableRes
    public static final int FontFamily_fontProviderAuthority = 2086;
    @StyleableRes
    public static final int FontFamily_fontProviderCerts = 2087;
    @StyleableRes
    public static final int FontFamily_fontProviderFetchStrategy = 2088;
    @StyleableRes
    public static final int FontFamily_fontProviderFetchTimeout = 2089;
    @StyleableRes
    public static final int FontFamily_fontProviderPackage = 2090;
    @StyleableRes
    public static final int FontFamily_fontProviderQuery = 2091;
    /**
     * Fields prefixed android_ are separate constants from their unprefixed twins.
     * FontFamilyFont_android_font is 2092 and FontFamilyFont_font is 2097, five apart, so they
     * cannot be used interchangeably. The same split runs through fontStyle,
     * fontVariationSettings, fontWeight and ttcIndex.
     */
    @StyleableRes
    public static final int FontFamilyFont_android_font = 2092;
    @StyleableRes
    public static final int FontFamilyFont_android_fontStyle = 2093;
    @StyleableRes
    public static final int FontFamilyFont_android_fontVariationSettings = 2094;
    @StyleableRes
    public static final int FontFamilyFont_android_fontWeight = 2095;
    @StyleableRes
    public static final int FontFamilyFont_android_ttcIndex = 2096;
    @StyleableRes
    public static final int FontFamilyFont_font = 2097;
    @StyleableRes
    public static final int FontFamilyFont_fontStyle = 2098;
    @StyleableRes
    public static final int FontFamilyFont_fontVariationSettings = 2099;
    @StyleableRes
    public static final int FontFamilyFont_fontWeight = 2100;
    @StyleableRes
    public static final int FontFamilyFont_ttcIndex = 2101;
    /**
     * These 29 fields run from 2102 to 2130 in name order. The names match part of
     * SimpleDraweeView_, but the values do not, so the two groups cannot be swapped.
     */
    @StyleableRes
    public static final int GenericDraweeHierarchy_actualImageScaleType = 2102;
    @StyleableRes
    public static final int GenericDraweeHierarchy_backgroundImage = 2103;
    @StyleableRes
    public static final int GenericDraweeHierarchy_fadeDuration = 2104;
    @StyleableRes
    public static final int GenericDraweeHierarchy_failureImage = 2105;
    @StyleableRes
    public static final int GenericDraweeHierarchy_failureImageScaleType = 2106;
    @StyleableRes
    public static final int GenericDraweeHierarchy_overlayImage = 2107;
    @StyleableRes
    public static final int GenericDraweeHierarchy_placeholderImage = 2108;
    @StyleableRes
    public static final int GenericDraweeHierarchy_placeholderImageScaleType = 2109;
    @StyleableRes
    public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 2110;
    @StyleableRes
    public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 2111;
    @StyleableRes
    public static final int GenericDraweeHierarchy_progressBarImage = 2112;
    @StyleableRes
    public static final int GenericDraweeHierarchy_progressBarImageScaleType = 2113;
    @StyleableRes
    public static final int GenericDraweeHierarchy_retryImage = 2114;
    @StyleableRes
    public static final int GenericDraweeHierarchy_retryImageScaleType = 2115;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundAsCircle = 2116;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomEnd = 2117;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomLeft = 2118;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomRight = 2119;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundBottomStart = 2120;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopEnd = 2121;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopLeft = 2122;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopRight = 2123;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundTopStart = 2124;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundWithOverlayColor = 2125;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundedCornerRadius = 2126;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundingBorderColor = 2127;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundingBorderPadding = 2128;
    @StyleableRes
    public static final int GenericDraweeHierarchy_roundingBorderWidth = 2129;
    @StyleableRes
    public static final int GenericDraweeHierarchy_viewAspectRatio = 2130;
    /**
     * The twelve GradientColor_ values, 2131–2142, are a separate group from GradientColorItem_ at
     * 2143–2144.
     */
    @StyleableRes
    public static final int GradientColor_android_centerColor = 2131;
    @StyleableRes
    public static final int GradientColor_android_centerX = 2132;
    @StyleableRes
    public static final int GradientColor_android_centerY = 2133;
    @StyleableRes
    public static final int GradientColor_android_endColor = 2134;
    @StyleableRes
    public static final int GradientColor_android_endX = 2135;
    @StyleableRes
    public static final int GradientColor_android_endY = 2136;
    @StyleableRes
    public static final int GradientColor_android_gradientRadius = 2137;
    @StyleableRes
    public static final int GradientColor_android_startColor = 2138;
    @StyleableRes
    public static final int GradientColor_android_startX = 2139;
    @StyleableRes
    public static final int GradientColor_android_startY = 2140;
    @StyleableRes
    public static final int GradientColor_android_tileMode = 2141;
    @StyleableRes
    public static final int GradientColor_android_type = 2142;
    @StyleableRes
    public static final int GradientColorItem_android_color = 2143;
    @StyleableRes
    public static final int GradientColorItem_android_offset = 2144;
    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAligned = 2145;
    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 2146;
    @StyleableRes
    public static final int LinearLayoutCompat_android_gravity = 2147;
    @StyleableRes
    public static final int LinearLayoutCompat_android_orientation = 2148;
    @StyleableRes
    public static final int LinearLayoutCompat_android_weightSum = 2149;
    @StyleableRes
    public static final int LinearLayoutCompat_divider = 2150;
    @StyleableRes
    public static final int LinearLayoutCompat_dividerPadding = 2151;
    @StyleableRes
    public static final int LinearLayoutCompat_measureWithLargestChild = 2152;
    @StyleableRes
    public static final int LinearLayoutCompat_showDividers = 2153;
    /**
     * LinearLayoutCompat_Layout_ follows directly after LinearLayoutCompat_ at 2154–2157. It is a
     * separate group, so its four layout_ attributes are not valid for the container group.
     */
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 2154;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_height = 2155;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_weight = 2156;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_width = 2157;
    @StyleableRes
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 2158;
    @StyleableRes
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 2159;
    /**
     * The met_ group spans 31 values, 2160 to 2190, in name order. Inserting a field in the middle
     * would shift no existing number, since each value is written out literally.
     */
    @StyleableRes
    public static final int MaterialEditText_met_accentTypeface = 2160;
    @StyleableRes
    public static final int MaterialEditText_met_autoValidate = 2161;
    @StyleableRes
    public static final int MaterialEditText_met_baseColor = 2162;
    @StyleableRes
    public static final int MaterialEditText_met_bottomTextSize = 2163;
    @StyleableRes
    public static final int MaterialEditText_met_checkCharactersCountAtBeginning = 2164;
    @StyleableRes
    public static final int MaterialEditText_met_clearButton = 2165;
    @StyleableRes
    public static final int MaterialEditText_met_errorColor = 2166;
    @StyleableRes
    public static final int MaterialEditText_met_floatingLabel = 2167;
    @StyleableRes
    public static final int MaterialEditText_met_floatingLabelAlwaysShown = 2168;
    @StyleableRes
    public static final int MaterialEditText_met_floatingLabelAnimating = 2169;
    @StyleableRes
    public static final int MaterialEditText_met_floatingLabelPadding = 2170;
    @StyleableRes
    public static final int MaterialEditText_met_floatingLabelText = 2171;
    @StyleableRes
    public static final int MaterialEditText_met_floatingLabelTextColor = 2172;
    @StyleableRes
    public static final int MaterialEditText_met_floatingLabelTextSize = 2173;
    @StyleableRes
    public static final int MaterialEditText_met_helperText = 2174;
    @StyleableRes
    public static final int MaterialEditText_met_helperTextAlwaysShown = 2175;
    @StyleableRes
    public static final int MaterialEditText_met_helperTextColor = 2176;
    @StyleableRes
    public static final int MaterialEditText_met_hideUnderline = 2177;
    @StyleableRes
    public static final int MaterialEditText_met_iconLeft = 2178;
    @StyleableRes
    public static final int MaterialEditText_met_iconPadding = 2179;
    @StyleableRes
    public static final int MaterialEditText_met_iconRight = 2180;
    @StyleableRes
    public static final int MaterialEditText_met_maxCharacters = 2181;
    @StyleableRes
    public static final int MaterialEditText_met_minBottomTextLines = 2182;
    @StyleableRes
    public static final int MaterialEditText_met_minCharacters = 2183;
    @StyleableRes
    public static final int MaterialEditText_met_primaryColor = 2184;
    @StyleableRes
    public static final int MaterialEditText_met_singleLineEllipsis = 2185;
    @StyleableRes
    public static final int MaterialEditText_met_textColor = 2186;
    @StyleableRes
    public static final int MaterialEditText_met_textColorHint = 2187;
    @StyleableRes
    public static final int MaterialEditText_met_typeface = 2188;
    @StyleableRes
    public static final int MaterialEditText_met_underlineColor = 2189;
    @StyleableRes
    public static final int MaterialEditText_met_validateOnFocusLost = 2190;
    /**
     * MenuGroup_ and MenuItem_ share several attribute names with different values.
     * MenuGroup_android_enabled is 2193 and MenuItem_android_enabled is 2204. Pick the constant
     * from the group being read, never from the other by name alone.
     */
    @StyleableRes
    public static final int MenuGroup_android_checkableBehavior = 2191;
    @StyleableRes
    public static final int MenuGroup_android_enabled = 2192;
    @StyleableRes
    public static final int MenuGroup_android_id = 2193;
    @StyleableRes
    public static final int MenuGroup_android_menuCategory = 2194;
    @StyleableRes
    public static final int MenuGroup_android_orderInCategory = 2195;
    @StyleableRes
    public static final int MenuGroup_android_visible = 2196;
    /**
     * MenuItem_ runs from 2197 to 2219. Unprefixed and android_ prefixed names are interleaved by
     * sort order, not split into two blocks.
     */
    @StyleableRes
    public static final int MenuItem_actionLayout = 2197;
    @StyleableRes
    public static final int MenuItem_actionProviderClass = 2198;
    @StyleableRes
    public static final int MenuItem_actionViewClass = 2199;
    @StyleableRes
    public static final int MenuItem_alphabeticModifiers = 2200;
    @StyleableRes
    public static final int MenuItem_android_alphabeticShortcut = 2201;
    @StyleableRes
    public static final int MenuItem_android_checkable = 2202;
    @StyleableRes
    public static final int MenuItem_android_checked = 2203;
    @StyleableRes
    public static final int MenuItem_android_enabled = 2204;
    @StyleableRes
    public static final int MenuItem_android_icon = 2205;
    @StyleableRes
    public static final int MenuItem_android_id = 2206;
    @StyleableRes
    public static final int MenuItem_android_menuCategory = 2207;
    @StyleableRes
    public static final int MenuItem_android_numericShortcut = 2208;
    @StyleableRes
    public static final int MenuItem_android_onClick = 2209;
    @StyleableRes
    public static final int MenuItem_android_orderInCategory = 2210;
    @StyleableRes
    public static final int MenuItem_android_title = 2211;
    @StyleableRes
    public static final int MenuItem_android_titleCondensed = 2212;
    @StyleableRes
    public static final int MenuItem_android_visible = 2213;
    @StyleableRes
    public static final int MenuItem_contentDescription = 2214;
    @StyleableRes
    public static final int MenuItem_iconTint = 2215;
    @StyleableRes
    public static final int MenuItem_iconTintMode = 2216;
    @StyleableRes
    public static final int MenuItem_numericModifiers = 2217;
    @StyleableRes
    public static final int MenuItem_showAsAction = 2218;
    @StyleableRes
    public static final int MenuItem_tooltipText = 2219;
    @StyleableRes
    public static final int MenuView_android_headerBackground = 2220;
    @StyleableRes
    public static final int MenuView_android_horizontalDivider = 2221;
    @StyleableRes
    public static final int MenuView_android_itemBackground = 2222;
    @StyleableRes
    public static final int MenuView_android_itemIconDisabledAlpha = 2223;
    @StyleableRes
    public static final int MenuView_android_itemTextAppearance = 2224;
    @StyleableRes
    public static final int MenuView_android_verticalDivider = 2225;
    @StyleableRes
    public static final int MenuView_android_windowAnimationStyle = 2226;
    @StyleableRes
    public static final int MenuView_preserveIconSpacing = 2227;
    @StyleableRes
    public static final int MenuView_subMenuArrow = 2228;
    /**
     * The ten PayPsdInputView_ values run from 2229 to 2238. The next number, 2239, begins the
     * PopupWindow_ fields below.
     */
    @StyleableRes
    public static final int PayPsdInputView_bottomLineColor = 2229;
    @StyleableRes
    public static final int PayPsdInputView_circleColor = 2230;
    @StyleableRes
    public static final int PayPsdInputView_divideLineColor = 2231;
    @StyleableRes
    public static final int PayPsdInputView_divideLineWidth = 2232;
    @StyleableRes
    public static final int PayPsdInputView_maxCount = 2233;
    @StyleableRes
    public static final int PayPsdInputView_psdType = 2234;
    @StyleableRes
    public static final int PayPsdInputView_radius = 2235;
    @StyleableRes
    public static final int PayPsdInputView_rectAngle = 2236;
    @StyleableRes
    public static final int PayPsdInputView_textOrPoint = 2237;
    @StyleableRes
    public static final int PayPsdInputView_textSize = 2238;
    /**
     * This field is listed before the three PopupWindow_ fields yet holds the larger number, 2242
     * against 2239–2241. Fields are ordered by name, where 'B' sorts before '_', while the numbers
     * run in a different order. So neither the listing order nor the position of a neighbour tells
     * you a value. Read each value from its own field.
     */
    @StyleableRes
    public static final int PopupWindowBackgroundState_state_above_anchor = 2242;
    /**
     * PopupWindow_ holds 2239–2241, just after PayPsdInputView_ ends at 2238. The field above with
     * 2242 is a separate group.
     */
    @StyleableRes
    public static final int PopupWindow_android_popupAnimationStyle = 2239;
    @StyleableRes
    public static final int PopupWindow_android_popupBackground = 2240;
    @StyleableRes
    public static final int PopupWindow_overlapAnchor = 2241;
    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 2243;
    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 2244;
    @StyleableRes
    public static final int RecyclerView_android_clipToPadding = 2245;
    @StyleableRes
    public static final int RecyclerView_android_descendantFocusability = 2246;
    @StyleableRes
    public static final int RecyclerView_android_orientation = 2247;
    @StyleableRes
    public static final int RecyclerView_fastScrollEnabled = 2248;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 2249;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 2250;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 2251;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 2252;
    @StyleableRes
    public static final int RecyclerView_layoutManager = 2253;
    @StyleableRes
    public static final int RecyclerView_reverseLayout = 2254;
    @StyleableRes
    public static final int RecyclerView_spanCount = 2255;
    @StyleableRes
    public static final int RecyclerView_stackFromEnd = 2256;
    @StyleableRes
    public static final int SearchView_android_focusable = 2257;
    @StyleableRes
    public static final int SearchView_android_imeOptions = 2258;
    @StyleableRes
    public static final int SearchView_android_inputType = 2259;
    @StyleableRes
    public static final int SearchView_android_maxWidth = 2260;
    @StyleableRes
    public static final int SearchView_closeIcon = 2261;
    @StyleableRes
    public static final int SearchView_commitIcon = 2262;
    @StyleableRes
    public static final int SearchView_defaultQueryHint = 2263;
    @StyleableRes
    public static final int SearchView_goIcon = 2264;
    @StyleableRes
    public static final int SearchView_iconifiedByDefault = 2265;
    @StyleableRes
    public static final int SearchView_layout = 2266;
    @StyleableRes
    public static final int SearchView_queryBackground = 2267;
    @StyleableRes
    public static final int SearchView_queryHint = 2268;
    @StyleableRes
    public static final int SearchView_searchHintIcon = 2269;
    @StyleableRes
    public static final int SearchView_searchIcon = 2270;
    @StyleableRes
    public static final int SearchView_submitBackground = 2271;
    @StyleableRes
    public static final int SearchView_suggestionRowLayout = 2272;
    @StyleableRes
    public static final int SearchView_voiceIcon = 2273;
    /**
     * Most attribute names here also appear under GenericDraweeHierarchy_, but with other numbers.
     * SimpleDraweeView_roundAsCircle is 2290, while GenericDraweeHierarchy_roundAsCircle is 2116.
     * This group also has actualImageResource and actualImageUri, which the other lacks. Always
     * take the constant from the group whose attributes are being read.
     */
    @StyleableRes
    public static final int SimpleDraweeView_actualImageResource = 2274;
    @StyleableRes
    public static final int SimpleDraweeView_actualImageScaleType = 2275;
    @StyleableRes
    public static final int SimpleDraweeView_actualImageUri = 2276;
    @StyleableRes
    public static final int SimpleDraweeView_backgroundImage = 2277;
    @StyleableRes
    public static final int SimpleDraweeView_fadeDuration = 2278;
    @StyleableRes
    public static final int SimpleDraweeView_failureImage = 2279;
    @StyleableRes
    public static final int SimpleDraweeView_failureImageScaleType = 2280;
    @StyleableRes
    public static final int SimpleDraweeView_overlayImage = 2281;
    @StyleableRes
    public static final int SimpleDraweeView_placeholderImage = 2282;
    @StyleableRes
    public static final int SimpleDraweeView_placeholderImageScaleType = 2283;
    @StyleableRes
    public static final int SimpleDraweeView_pressedStateOverlayImage = 2284;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarAutoRotateInterval = 2285;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarImage = 2286;
    @StyleableRes
    public static final int SimpleDraweeView_progressBarImageScaleType = 2287;
    @StyleableRes
    public static final int SimpleDraweeView_retryImage = 2288;
    @StyleableRes
    public static final int SimpleDraweeView_retryImageScaleType = 2289;
    @StyleableRes
    public static final int SimpleDraweeView_roundAsCircle = 2290;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomEnd = 2291;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomLeft = 2292;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomRight = 2293;
    @StyleableRes
    public static final int SimpleDraweeView_roundBottomStart = 2294;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopEnd = 2295;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopLeft = 2296;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopRight = 2297;
    @StyleableRes
    public static final int SimpleDraweeView_roundTopStart = 2298;
    @StyleableRes
    public static final int SimpleDraweeView_roundWithOverlayColor = 2299;
    @StyleableRes
    public static final int SimpleDraweeView_roundedCornerRadius = 2300;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderColor = 2301;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderPadding = 2302;
    @StyleableRes
    public static final int SimpleDraweeView_roundingBorderWidth = 2303;
    @StyleableRes
    public static final int SimpleDraweeView_viewAspectRatio = 2304;
    /**
     * Spinner_ spans 2305–2318, with nine android_ fields first and then five unprefixed ones.
     */
    @StyleableRes
    public static final int Spinner_android_background = 2305;
    @StyleableRes
    public static final int Spinner_android_dropDownHorizontalOffset = 2306;
    @StyleableRes
    public static final int Spinner_android_dropDownSelector = 2307;
    @StyleableRes
    public static final int Spinner_android_dropDownVerticalOffset = 2308;
    @StyleableRes
    public static final int Spinner_android_dropDownWidth = 2309;
    @StyleableRes
    public static final int Spinner_android_entries = 2310;
    @StyleableRes
    public static final int Spinner_android_gravity = 2311;
    @StyleableRes
    public static final int Spinner_android_popupBackground = 2312;
    /**
     * Spinner_android_prompt (2313) and Spinner_prompt (2317) name different attributes with
     * distinct numbers. Use the one that matches the attribute actually declared.
     */
    @StyleableRes
    public static final int Spinner_android_prompt = 2313;
    @StyleableRes
    public static final int Spinner_disableChildrenWhenDisabled = 2314;
    @StyleableRes
    public static final int Spinner_popupPromptView = 2315;
    @StyleableRes
    public static final int Spinner_popupTheme = 2316;
    @StyleableRes
    public static final int Spinner_prompt = 2317;
    @StyleableRes
    public static final int Spinner_spinnerMode = 2318;
    /**
     * StateListDrawable_ (2319–2324) and StateListDrawableItem_ (2325) are separate groups with
     * adjacent numbers.
     */
    @StyleableRes
    public static final int StateListDrawable_android_constantSize = 2319;
    @StyleableRes
    public static final int StateListDrawable_android_dither = 2320;
    @StyleableRes
    public static final int StateListDrawable_android_enterFadeDuration = 2321;
    @StyleableRes
    public static final int StateListDrawable_android_exitFadeDuration = 2322;
    @StyleableRes
    public static final int StateListDrawable_android_variablePadding = 2323;
    @StyleableRes
    public static final int StateListDrawable_android_visible = 2324;
    @StyleableRes
    public static final int StateListDrawableItem_android_drawable = 2325;
    /**
     * SwitchCompat_ ends at 2332, the largest value in this class.
     */
    @StyleableRes
    public static final int SwitchCompat_android_textOff = 2326;
    @StyleableRes
    public static final int SwitchCompat_android_textOn = 2327;
    @StyleableRes
    public static final int SwitchCompat_android_thumb = 2328;
    @StyleableRes
    public static final int SwitchCompat_showText = 2329;
    @StyleableRes
    public static final int SwitchCompat_splitTrack = 2330;
    @StyleableRes
    public static final int SwitchCompat_switchMinWidth = 2331;
    @StyleableRes
    public static final int SwitchCompat_switchPadding = 2332;
  }
}
