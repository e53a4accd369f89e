/*
 * Maps resource names to int constants, sorted by resource kind into eight static nested classes:
 * styleable, style, layout, string, anim, array, attr and id. Each field carries the matching
 * androidx resource-type annotation. Nothing here runs: there are no methods and no instance
 * fields. Each field is a static final int set from a literal, so it is a compile-time constant
 * that other code can use in switch case labels or annotation arguments. Its value is copied into
 * every class that reads it, so changing a number means recompiling those readers. The values fall
 * into separate ranges per class (anim 1–32, array 33–37, attr 402–437, layout 1217–1290, string
 * 1291–1439, style 1440–1515 and 1751–1822, id 1600–1605, styleable 2066–2514), so no two
 * constants in R2 share a number.
 */
package com.torderix;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

public final class R2 {
  /**
   * Holds 443 constants, the largest block, running from 2066 to 2514. Each name is a group name,
   * an underscore, then an attribute name. Inside one group the values follow the attribute names
   * in case-sensitive character order, so uppercase letters sort before lowercase ones and
   * android_ entries fall among the names starting with a. This class declares no int arrays, so
   * these numbers are not offsets into anything declared here.
   */
  public static final class styleable {
    /**
     * The CoordinatorLayout group takes only 2066 and 2067. No constant in this class uses 2068
     * through 2073, so the next entry starts at 2074. From there the numbering is unbroken up to
     * ViewStubCompat_android_layout at 2514, which gives 441 consecutive values after these first
     * two.
     */
    @StyleableRes
    public static final int CoordinatorLayout_keylines = 2066;
    @StyleableRes
    public static final int CoordinatorLayout_statusBarBackground = 2067;
    /**
     * CoordinatorLayout_Layout is its own group, separate from CoordinatorLayout even though the
     * first word is shared. Its single entry, 2074, comes after both CoordinatorLayout values, so
     * the longer group name takes the higher numbers. The same pattern shows up later for
     * LinearLayoutCompat_Layout and StateListDrawableItem.
     */
    @StyleableRes
    public static final int CoordinatorLayout_Layout_layout_keyline = 2074;
    /**
     * DrawerArrowToggle holds eleven consecutive values, from arrowHeadLength at 2075 to
     * topBottomBarArrowSize at 2085. The suffixes run alphabetically; for example gapBetweenBars
     * is 2081 and middleBarArrowSize is 2082. The style class has a constant named
     * Widget_AppCompat_DrawerArrowToggle at 1768, which lives in a different class and range and
     * has no numeric link to these eleven.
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
    /**
     * The attr class declares its own topBottomBarArrowSize with value 418. That constant is
     * unrelated to this 2085, so code that switches or compares on one spelling will not match the
     * other, even though the suffixes are identical.
     */
    @StyleableRes
    public static final int DrawerArrowToggle_topBottomBarArrowSize = 2085;
    /**
     * FontFamily has six entries, 2086 through 2091, all beginning with fontProvider. The group
     * comes before FontFamilyFont (2092 onward) because the shorter group name sorts first. In
     * plain character order over full field names, the underscore in FontFamily_ (0x5F) would sort
     * after the capital F of FontFamilyFont (0x46), so the numbers follow the group name rather
     * than the whole field name.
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
     * FontFamilyFont has ten entries in two matched halves: five android_ names at 2092–2096, then
     * the same five names without the prefix at 2097–2101. Each plain name is therefore its
     * android_ twin plus five. For example, android_fontWeight is 2095 and fontWeight is 2100, and
     * android_ttcIndex is 2096 and ttcIndex is 2101.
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
    /**
     * The attr class has a separate ttcIndex equal to 422. It has no numeric relation to this 2101
     * or to FontFamilyFont_android_ttcIndex at 2096, so three distinct constants carry the same
     * suffix across the two classes.
     */
    @StyleableRes
    public static final int FontFamilyFont_ttcIndex = 2101;
    /**
     * GenericDraweeHierarchy spans 29 consecutive values, 2102 to 2130, starting with
     * actualImageScaleType and ending with viewAspectRatio. SimpleDraweeView at 2274 repeats all
     * 29 suffixes and adds two more, so the two groups line up closely but never share a number.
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
    /**
     * The retry, round and rounding entries that follow keep to strict case-sensitive order.
     * retryImage is 2114, retryImageScaleType is 2115, and roundAsCircle is 2116, because
     * roundAsCircle's capital A sorts after the final e of retryImage's prefix letters as compared
     * one character at a time.
     */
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
    /**
     * roundWithOverlayColor (2125) comes before roundedCornerRadius (2126) because the comparison
     * is case-sensitive. The capital W is 0x57 and the lowercase e is 0x65, so the uppercase
     * letter wins even though w comes after e alphabetically.
     */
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
    /**
     * viewAspectRatio closes the group at 2130. The same suffix appears as
     * SimpleDraweeView_viewAspectRatio at 2304 and as attr.viewAspectRatio at 425, which makes
     * three unrelated numbers for one attribute name.
     */
    @StyleableRes
    public static final int GenericDraweeHierarchy_viewAspectRatio = 2130;
    /**
     * GradientColor holds twelve values, 2131 through 2142, and every one carries the android_
     * prefix. Its order runs centerColor, centerX, centerY, endColor, endX, endY, gradientRadius,
     * startColor, startX, startY, tileMode, type, which is plain alphabetical order of the part
     * after android_.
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
    /**
     * GradientColorItem is a separate two-entry group, color at 2143 and offset at 2144. It
     * follows directly after GradientColor's last value, 2142, because the shorter group name
     * sorts first.
     */
    @StyleableRes
    public static final int GradientColorItem_android_color = 2143;
    @StyleableRes
    public static final int GradientColorItem_android_offset = 2144;
    /**
     * LinearLayoutCompat has nine entries, 2145 to 2153. The five android_ ones (baselineAligned
     * through weightSum) come first, then divider, dividerPadding, measureWithLargestChild and
     * showDividers. Here the lowercase a of android sorts before d, m and s.
     */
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
     * LinearLayoutCompat_Layout is a four-entry group at 2154–2157. In character order its capital
     * L would sort before the lowercase android_ names, but its numbers come after all nine
     * LinearLayoutCompat values. That places the whole group after the shorter group name, as with
     * CoordinatorLayout_Layout.
     */
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 2154;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_height = 2155;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_weight = 2156;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_width = 2157;
    /**
     * ListPopupWindow holds only two android_ offsets, 2158 and 2159. Spinner declares the same
     * two suffixes at 2306 and 2308, with android_dropDownSelector between them at 2307, so the
     * offset constants for the two groups differ by 148 and 149 rather than by one fixed amount.
     */
    @StyleableRes
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 2158;
    @StyleableRes
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 2159;
    /**
     * MaterialEditText is the second-largest group after Theme among the widget groups here: 31
     * values, 2160 through 2190, each suffix starting with met_. Because of that shared prefix,
     * ordering depends on the text after met_; for example met_accentTypeface is 2160 and
     * met_validateOnFocusLost is 2190.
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
    /**
     * The three floatingLabel-prefixed entries before Padding show the prefix rule. floatingLabel
     * is 2167, floatingLabelAlwaysShown is 2168 and floatingLabelAnimating is 2169, because a name
     * that is a prefix of another sorts before it.
     */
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
     * MenuGroup holds six android_ entries, 2191–2196. Five of its suffixes (enabled, id,
     * menuCategory, orderInCategory, visible) also appear in MenuItem under different numbers. For
     * example, MenuGroup_android_id is 2193 and MenuItem_android_id is 2206, so group and item
     * constants are not interchangeable.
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
     * MenuItem has 23 values, 2197 to 2219, in three runs. Four unprefixed names (actionLayout to
     * alphabeticModifiers) come first, then thirteen android_ names from alphabeticShortcut at
     * 2201 to visible at 2213, then six unprefixed names from contentDescription at 2214 to
     * tooltipText at 2219.
     */
    @StyleableRes
    public static final int MenuItem_actionLayout = 2197;
    @StyleableRes
    public static final int MenuItem_actionProviderClass = 2198;
    @StyleableRes
    public static final int MenuItem_actionViewClass = 2199;
    /**
     * alphabeticModifiers (2200) sits before android_alphabeticShortcut (2201) because "alp" sorts
     * before "and" on the third letter. The two alphabetic-related entries end up adjacent even
     * though one has the android_ prefix.
     */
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
    /**
     * tooltipText at 2219 ends MenuItem. The attr class has its own tooltipText at 417, and the
     * two values are unrelated.
     */
    @StyleableRes
    public static final int MenuItem_tooltipText = 2219;
    /**
     * MenuView spans nine values, 2220 to 2228. Seven are android_ names, from headerBackground to
     * windowAnimationStyle, followed by preserveIconSpacing at 2227 and subMenuArrow at 2228.
     * Theme has its own android_windowAnimationStyle at 2391, separate from MenuView's 2226.
     */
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
     * PayPsdInputView has ten values, 2229 through 2238, from bottomLineColor to textSize. These
     * suffixes keep plain alphabetical order; for example radius is 2235, rectAngle is 2236 and
     * textOrPoint is 2237.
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
     * Declared before the three PopupWindow_ constants but numbered after them. Its 2242 follows
     * android_popupAnimationStyle (2239), android_popupBackground (2240) and overlapAnchor (2241).
     * Reading down the file, the values do not rise steadily here, so finding the next free number
     * needs a look at values rather than declaration position.
     */
    @StyleableRes
    public static final int PopupWindowBackgroundState_state_above_anchor = 2242;
    /**
     * The PopupWindow group holds 2239–2241. It sits between PayPsdInputView, which ends at 2238,
     * and the PopupWindowBackgroundState entry at 2242, so the shorter group name again takes the
     * lower numbers.
     */
    @StyleableRes
    public static final int PopupWindow_android_popupAnimationStyle = 2239;
    @StyleableRes
    public static final int PopupWindow_android_popupBackground = 2240;
    @StyleableRes
    public static final int PopupWindow_overlapAnchor = 2241;
    /**
     * RecycleListView (2243–2244) comes before RecyclerView (2245–2256). The names first differ at
     * "RecycleL" versus "Recycler", and the capital L sorts before the lowercase r.
     */
    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 2243;
    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 2244;
    /**
     * RecyclerView has twelve values. Three android_ entries (clipToPadding,
     * descendantFocusability, orientation) come first, then the four fastScroll drawables at
     * 2249–2252, then layoutManager, reverseLayout, spanCount and stackFromEnd up to 2256.
     */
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
    /**
     * SearchView holds seventeen values, 2257 to 2273. The four android_ names come first, from
     * focusable at 2257 to maxWidth at 2260, then icon and hint names from closeIcon at 2261 to
     * voiceIcon at 2273. View_android_focusable at 2502 is a different constant from
     * SearchView_android_focusable here.
     */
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
    /**
     * The attr class has its own voiceIcon at 427, unrelated to this 2273.
     */
    @StyleableRes
    public static final int SearchView_voiceIcon = 2273;
    /**
     * SimpleDraweeView has 31 values, 2274 to 2304. These are GenericDraweeHierarchy's 29 suffixes
     * plus actualImageResource (2274) and actualImageUri (2276), which are slotted into
     * alphabetical position. Past actualImageUri, each Simple value equals its Generic twin plus
     * 174; for example roundAsCircle is 2116 in Generic and 2290 here.
     */
    @StyleableRes
    public static final int SimpleDraweeView_actualImageResource = 2274;
    /**
     * actualImageScaleType is the one shared suffix that sits before actualImageUri. Its offset
     * from GenericDraweeHierarchy_actualImageScaleType is therefore 173 (2275 − 2102), one less
     * than the 174 that applies to every later pair.
     */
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
     * Spinner spans fourteen values, 2305 through 2318. Nine android_ names come first, from
     * background to prompt, then disableChildrenWhenDisabled, popupPromptView, popupTheme, prompt
     * and spinnerMode. Spinner_android_prompt (2313) and Spinner_prompt (2317) are two distinct
     * constants for one suffix.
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
    @StyleableRes
    public static final int Spinner_android_prompt = 2313;
    @StyleableRes
    public static final int Spinner_disableChildrenWhenDisabled = 2314;
    @StyleableRes
    public static final int Spinner_popupPromptView = 2315;
    /**
     * Toolbar has a popupTheme at 2480, so Spinner_popupTheme at 2316 and Toolbar_popupTheme do
     * not share a number.
     */
    @StyleableRes
    public static final int Spinner_popupTheme = 2316;
    @StyleableRes
    public static final int Spinner_prompt = 2317;
    @StyleableRes
    public static final int Spinner_spinnerMode = 2318;
    /**
     * StateListDrawable has six android_ entries, 2319 to 2324. They are followed by the separate
     * one-entry StateListDrawableItem group at 2325, which again places the longer group name
     * right after the shorter one.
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
     * SwitchCompat has fourteen values, 2326 to 2339. Three android_ names (textOff, textOn,
     * thumb) come first, then eleven unprefixed names ending at trackTintMode. The order keeps
     * "switchMinWidth" before "switchPadding" and "thumbTextPadding" before "thumbTint", matching
     * character order.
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
        /**
         * switchTextAppearance (2333) continues the count straight on from switchPadding at 2332.
         * The layout of these lines changes here, but the value sequence does not.
         */
        @StyleableRes public static final int SwitchCompat_switchTextAppearance = 2333;
        @StyleableRes public static final int SwitchCompat_thumbTextPadding = 2334;
        @StyleableRes public static final int SwitchCompat_thumbTint = 2335;
        @StyleableRes public static final int SwitchCompat_thumbTintMode = 2336;
        /**
         * track, trackTint and trackTintMode are 2337, 2338 and 2339 here, while the attr class
         * has track, trackTint and trackTintMode at 419, 420 and 421. Both sets are consecutive
         * and in the same order, 1918 apart, but they are distinct constants.
         */
        @StyleableRes public static final int SwitchCompat_track = 2337;
        @StyleableRes public static final int SwitchCompat_trackTint = 2338;
        @StyleableRes public static final int SwitchCompat_trackTintMode = 2339;
        /**
         * TextAppearance has sixteen values, 2340 to 2355. Twelve android_ names run from
         * fontFamily to typeface (2340–2351), then four unprefixed names: fontFamily (2352),
         * fontVariationSettings, textAllCaps and textLocale. TextAppearance_android_fontFamily and
         * TextAppearance_fontFamily therefore differ by twelve.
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
         * Theme is the largest group: 107 consecutive values from actionBarDivider at 2356 to
         * windowNoTitle at 2462. Its names are compared as whole suffixes, so the two android_
         * entries sit in the middle of the list rather than at the top.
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
        /**
         * android_windowAnimationStyle (2391) and android_windowIsFloating (2392) fall between
         * alertDialogTheme (2390) and autoCompleteTextViewStyle (2393). The reason is that "and"
         * sorts after "ale" and before "aut", so the prefix does not lift these entries to the top
         * of the group.
         */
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
        /**
         * The color entries run colorAccent 2404 through colorSwitchThumbNormal 2411, with
         * colorPrimary at 2409 directly before colorPrimaryDark at 2410, because a name that is a
         * prefix of another sorts first.
         */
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
        /**
         * toolbarNavigationButtonStyle (2451) and toolbarStyle (2452) have attr counterparts at
         * 413 and 414. Each Theme value is its attr twin plus 2038, which holds for just these two
         * adjacent pairs.
         */
        @StyleableRes public static final int Theme_toolbarNavigationButtonStyle = 2451;
        @StyleableRes public static final int Theme_toolbarStyle = 2452;
        /**
         * The ten window entries, windowActionBar at 2453 to windowNoTitle at 2462, match the last
         * ten attr constants, 428 to 437, in the same order. Each Theme value is its attr twin
         * plus 2025; for example windowFixedWidthMajor is 2458 here and 433 in attr.
         */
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
         * Toolbar has thirty values, 2463 to 2492. Two android_ names (gravity, minHeight) come
         * first, then buttonGravity, the collapse and contentInset entries, logo, menu,
         * navigation, popupTheme, subtitle and title entries.
         */
        @StyleableRes public static final int Toolbar_android_gravity = 2463;
        @StyleableRes public static final int Toolbar_android_minHeight = 2464;
        @StyleableRes public static final int Toolbar_buttonGravity = 2465;
        @StyleableRes public static final int Toolbar_collapseContentDescription = 2466;
        @StyleableRes public static final int Toolbar_collapseIcon = 2467;
        /**
         * Among the six contentInset entries, contentInsetEnd (2468) precedes
         * contentInsetEndWithActions (2469), and contentInsetStart (2472) precedes
         * contentInsetStartWithNavigation (2473). A shorter name that is a prefix of a longer one
         * always takes the lower number in this group.
         */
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
        /**
         * titleMargin through titleMargins (2485–2490) line up with attr titleMargin through
         * titleMargins (402–407) at a fixed distance of 2083. That fixed distance stops at
         * titleTextAppearance: attr has titleSize (408) and titleText (409) in between, so
         * Toolbar_titleTextAppearance 2491 minus attr 410 gives 2081.
         */
        @StyleableRes public static final int Toolbar_titleMargin = 2485;
        @StyleableRes public static final int Toolbar_titleMarginBottom = 2486;
        @StyleableRes public static final int Toolbar_titleMarginEnd = 2487;
        @StyleableRes public static final int Toolbar_titleMarginStart = 2488;
        @StyleableRes public static final int Toolbar_titleMarginTop = 2489;
        @StyleableRes public static final int Toolbar_titleMargins = 2490;
        @StyleableRes public static final int Toolbar_titleTextAppearance = 2491;
        /**
         * titleTextColor ends Toolbar at 2492. The attr twin, titleTextColor, is 411, a distance
         * of 2081, the same as for titleTextAppearance just above.
         */
        @StyleableRes public static final int Toolbar_titleTextColor = 2492;
        /**
         * VerCodeEditText has nine values, 2493 to 2501, from bottomLineHeight through
         * verCodeMargin. The three bottomLine entries come first and verCodeMargin comes last.
         */
        @StyleableRes public static final int VerCodeEditText_bottomLineHeight = 2493;
        @StyleableRes public static final int VerCodeEditText_bottomLineNormalColor = 2494;
        @StyleableRes public static final int VerCodeEditText_bottomLineSelectedColor = 2495;
        @StyleableRes public static final int VerCodeEditText_cursorColor = 2496;
        @StyleableRes public static final int VerCodeEditText_cursorDuration = 2497;
        @StyleableRes public static final int VerCodeEditText_cursorWidth = 2498;
        @StyleableRes public static final int VerCodeEditText_figures = 2499;
        @StyleableRes public static final int VerCodeEditText_selectedBackgroundColor = 2500;
        /**
         * attr has its own verCodeMargin at 424. It is a distinct constant from this 2501.
         */
        @StyleableRes public static final int VerCodeEditText_verCodeMargin = 2501;
        /**
         * View has seven values, 2502 to 2508: android_focusable, android_theme, backgroundTint,
         * backgroundTintMode, paddingEnd, paddingStart and theme. View_android_theme (2503) and
         * View_theme (2508) are separate constants, five apart.
         */
        @StyleableRes public static final int View_android_focusable = 2502;
        @StyleableRes public static final int View_android_theme = 2503;
        @StyleableRes public static final int View_backgroundTint = 2504;
        @StyleableRes public static final int View_backgroundTintMode = 2505;
        @StyleableRes public static final int View_paddingEnd = 2506;
        @StyleableRes public static final int View_paddingStart = 2507;
        @StyleableRes public static final int View_theme = 2508;
        /**
         * ViewBackgroundHelper repeats backgroundTint and backgroundTintMode at 2510 and 2511.
         * View has the same two suffixes at 2504 and 2505, so the same attribute name maps to
         * different numbers depending on the group.
         */
        @StyleableRes public static final int ViewBackgroundHelper_android_background = 2509;
        @StyleableRes public static final int ViewBackgroundHelper_backgroundTint = 2510;
        @StyleableRes public static final int ViewBackgroundHelper_backgroundTintMode = 2511;
        /**
         * ViewStubCompat closes the class with three android_ values, 2512 to 2514. Its
         * android_layout at 2514 is the highest number anywhere in R2.
         */
        @StyleableRes public static final int ViewStubCompat_android_id = 2512;
        @StyleableRes public static final int ViewStubCompat_android_inflatedId = 2513;
        @StyleableRes public static final int ViewStubCompat_android_layout = 2514;
  }
    /**
     * Holds 148 style constants in two unbroken runs: 1440–1515, covering AlertDialog through
     * Base_Theme_AppCompat_Light_DarkActionBar, and 1751–1822, covering
     * Widget_AppCompat_ActionButton through albumTransparent. No constant in this class takes 1516
     * to 1750, and the id class's 1600–1605 falls inside that interval. The numbers follow
     * case-sensitive character order of the full field name.
     */
    public static final class style {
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
        /**
         * Base_DialogWindowTitleBackground_AppCompat (1450) comes before
         * Base_DialogWindowTitle_AppCompat (1451). After "Title" the first name has a capital B
         * (0x42) and the second an underscore (0x5F), and B sorts lower.
         */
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
        /**
         * Base_ThemeOverlay_AppCompat and its variants (1500–1506) come before
         * Base_Theme_AppCompat (1507) for the same reason: the capital O after "Theme" sorts below
         * the underscore. Every ThemeOverlay entry therefore precedes every Theme_ entry in this
         * class.
         */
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
        /**
         * Base_Theme_AppCompat_Light_DarkActionBar at 1515 ends the first run. The next value
         * declared, 1751, is 236 higher.
         */
        @StyleRes public static final int Base_Theme_AppCompat_Light = 1514;
        @StyleRes public static final int Base_Theme_AppCompat_Light_DarkActionBar = 1515;

    /**
     * The second run starts at 1751 with Widget_AppCompat_ActionButton and rises by one per line
     * up to 1822. As a check, 72 declarations run from here to albumTransparent, and 1822 − 1751 +
     * 1 = 72.
     */
    @StyleRes public static final int Widget_AppCompat_ActionButton = 1751;
    @StyleRes public static final int Widget_AppCompat_ActionButton_CloseMode = 1752;
    @StyleRes public static final int Widget_AppCompat_ActionButton_Overflow = 1753;
    @StyleRes public static final int Widget_AppCompat_ActionMode = 1754;
    @StyleRes public static final int Widget_AppCompat_ActivityChooserView = 1755;
    @StyleRes public static final int Widget_AppCompat_AutoCompleteTextView = 1756;
    @StyleRes public static final int Widget_AppCompat_Button = 1757;
    /**
     * Widget_AppCompat_ButtonBar (1758) and Widget_AppCompat_ButtonBar_AlertDialog (1759) come
     * before Widget_AppCompat_Button_Borderless (1760). The capital B after "Button" sorts below
     * the underscore, so the name with the longer word takes the lower number.
     */
    @StyleRes public static final int Widget_AppCompat_ButtonBar = 1758;
    @StyleRes public static final int Widget_AppCompat_ButtonBar_AlertDialog = 1759;
    @StyleRes public static final int Widget_AppCompat_Button_Borderless = 1760;
    @StyleRes public static final int Widget_AppCompat_Button_Borderless_Colored = 1761;
    @StyleRes public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 1762;
    @StyleRes public static final int Widget_AppCompat_Button_Colored = 1763;
    @StyleRes public static final int Widget_AppCompat_Button_Small = 1764;
    @StyleRes public static final int Widget_AppCompat_CompoundButton_CheckBox = 1765;
    @StyleRes public static final int Widget_AppCompat_CompoundButton_RadioButton = 1766;
    @StyleRes public static final int Widget_AppCompat_CompoundButton_Switch = 1767;
    @StyleRes public static final int Widget_AppCompat_DrawerArrowToggle = 1768;
    @StyleRes public static final int Widget_AppCompat_DropDownItem_Spinner = 1769;
    @StyleRes public static final int Widget_AppCompat_EditText = 1770;
    @StyleRes public static final int Widget_AppCompat_ImageButton = 1771;
    /**
     * The Light entries run from 1772 to 1793 and come between ImageButton (1771) and ListMenuView
     * (1794). This is because "Light" sorts after "ImageButton" and before "ListMenuView" on the
     * second letter.
     */
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar = 1772;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_Solid = 1773;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 1774;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabBar = 1775;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 1776;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabText = 1777;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1778;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabView = 1779;
    @StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 1780;
    @StyleRes public static final int Widget_AppCompat_Light_ActionButton = 1781;
    @StyleRes public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 1782;
    @StyleRes public static final int Widget_AppCompat_Light_ActionButton_Overflow = 1783;
    @StyleRes public static final int Widget_AppCompat_Light_ActionMode_Inverse = 1784;
    @StyleRes public static final int Widget_AppCompat_Light_ActivityChooserView = 1785;
    @StyleRes public static final int Widget_AppCompat_Light_AutoCompleteTextView = 1786;
    @StyleRes public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 1787;
    @StyleRes public static final int Widget_AppCompat_Light_ListPopupWindow = 1788;
    @StyleRes public static final int Widget_AppCompat_Light_ListView_DropDown = 1789;
    @StyleRes public static final int Widget_AppCompat_Light_PopupMenu = 1790;
    @StyleRes public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 1791;
    @StyleRes public static final int Widget_AppCompat_Light_SearchView = 1792;
    @StyleRes public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 1793;
    @StyleRes public static final int Widget_AppCompat_ListMenuView = 1794;
    @StyleRes public static final int Widget_AppCompat_ListPopupWindow = 1795;
    @StyleRes public static final int Widget_AppCompat_ListView = 1796;
    @StyleRes public static final int Widget_AppCompat_ListView_DropDown = 1797;
    @StyleRes public static final int Widget_AppCompat_ListView_Menu = 1798;
    @StyleRes public static final int Widget_AppCompat_PopupMenu = 1799;
    @StyleRes public static final int Widget_AppCompat_PopupMenu_Overflow = 1800;
    @StyleRes public static final int Widget_AppCompat_PopupWindow = 1801;
    @StyleRes public static final int Widget_AppCompat_ProgressBar = 1802;
    @StyleRes public static final int Widget_AppCompat_ProgressBar_Horizontal = 1803;
    @StyleRes public static final int Widget_AppCompat_RatingBar = 1804;
    @StyleRes public static final int Widget_AppCompat_RatingBar_Indicator = 1805;
    @StyleRes public static final int Widget_AppCompat_RatingBar_Small = 1806;
    @StyleRes public static final int Widget_AppCompat_SearchView = 1807;
    @StyleRes public static final int Widget_AppCompat_SearchView_ActionBar = 1808;
    @StyleRes public static final int Widget_AppCompat_SeekBar = 1809;
    @StyleRes public static final int Widget_AppCompat_SeekBar_Discrete = 1810;
    @StyleRes public static final int Widget_AppCompat_Spinner = 1811;
    @StyleRes public static final int Widget_AppCompat_Spinner_DropDown = 1812;
    @StyleRes public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 1813;
    @StyleRes public static final int Widget_AppCompat_Spinner_Underlined = 1814;
    @StyleRes public static final int Widget_AppCompat_TextView = 1815;
    @StyleRes public static final int Widget_AppCompat_TextView_SpinnerItem = 1816;
    @StyleRes public static final int Widget_AppCompat_Toolbar = 1817;
    @StyleRes public static final int Widget_AppCompat_Toolbar_Button_Navigation = 1818;
    /**
     * Widget_Compat_NotificationActionContainer (1819) and Widget_Compat_NotificationActionText
     * (1820) follow every Widget_AppCompat_ entry, since "Compat" sorts after "AppCompat" on the
     * first letter. Widget_Support_CoordinatorLayout follows them at 1821.
     */
    @StyleRes public static final int Widget_Compat_NotificationActionContainer = 1819;
    @StyleRes public static final int Widget_Compat_NotificationActionText = 1820;
    @StyleRes public static final int Widget_Support_CoordinatorLayout = 1821;
    /**
     * albumTransparent is the only style name here that begins with a lowercase letter. Because
     * lowercase letters sort after all uppercase ones, it takes the last number, 1822.
     */
    @StyleRes public static final int albumTransparent = 1822;
  }

  /**
   * Holds 74 layout constants numbered 1217 through 1290 without a gap, in alphabetical order from
   * abc_action_bar_title_item to support_simple_spinner_dropdown_item. The last value sits exactly
   * one below string's first, 1291.
   */
  public static final class layout {
    @LayoutRes public static final int abc_action_bar_title_item = 1217;
    @LayoutRes public static final int abc_action_bar_up_container = 1218;
    @LayoutRes public static final int abc_action_bar_view_list_nav_layout = 1219;
    @LayoutRes public static final int abc_action_menu_item_layout = 1220;
    @LayoutRes public static final int abc_action_menu_layout = 1221;
    @LayoutRes public static final int abc_action_mode_bar = 1222;
    @LayoutRes public static final int abc_action_mode_close_item_material = 1223;
    @LayoutRes public static final int abc_activity_chooser_view = 1224;
    @LayoutRes public static final int abc_activity_chooser_view_list_item = 1225;
    @LayoutRes public static final int abc_alert_dialog_button_bar_material = 1226;
    @LayoutRes public static final int abc_alert_dialog_material = 1227;
    @LayoutRes public static final int abc_alert_dialog_title_material = 1228;
    @LayoutRes public static final int abc_cascading_menu_item_layout = 1229;
    @LayoutRes public static final int abc_dialog_title_material = 1230;
    @LayoutRes public static final int abc_expanded_menu_layout = 1231;
    @LayoutRes public static final int abc_list_menu_item_checkbox = 1232;
    @LayoutRes public static final int abc_list_menu_item_icon = 1233;
    @LayoutRes public static final int abc_list_menu_item_layout = 1234;
    @LayoutRes public static final int abc_list_menu_item_radio = 1235;
    @LayoutRes public static final int abc_popup_menu_header_item_layout = 1236;
    @LayoutRes public static final int abc_popup_menu_item_layout = 1237;
    @LayoutRes public static final int abc_screen_content_include = 1238;
    @LayoutRes public static final int abc_screen_simple = 1239;
    @LayoutRes public static final int abc_screen_simple_overlay_action_mode = 1240;
    @LayoutRes public static final int abc_screen_toolbar = 1241;
    @LayoutRes public static final int abc_search_dropdown_item_icons_2line = 1242;
    @LayoutRes public static final int abc_search_view = 1243;
    @LayoutRes public static final int abc_select_dialog_material = 1244;
    @LayoutRes public static final int abc_simple_dropdown_hint = 1245;
    @LayoutRes public static final int abc_tooltip = 1246;
    /**
     * activity_capture (1247) and qrcode_activity_capture (1284) are two distinct layout
     * constants. Alphabetical placement separates them by 37 positions.
     */
    @LayoutRes public static final int activity_capture = 1247;
    @LayoutRes public static final int album_activity_empty = 1248;
    @LayoutRes public static final int album_activity_picture_selection = 1249;
    @LayoutRes public static final int album_dialog_list_dir = 1250;
    @LayoutRes public static final int album_item_dialog_list_dir = 1251;
    @LayoutRes public static final int album_item_picture_selection = 1252;
    @LayoutRes public static final int base_activity_page_not_found = 1253;
    /**
     * The nine bwt_ layouts take 1254 to 1262, from bwt_dialog_actionsheet to bwt_view_empty. They
     * are followed by custom_dialog at 1263 and getui_notification at 1264.
     */
    @LayoutRes public static final int bwt_dialog_actionsheet = 1254;
    @LayoutRes public static final int bwt_dialog_alert = 1255;
    @LayoutRes public static final int bwt_dialog_button_center = 1256;
    @LayoutRes public static final int bwt_dialog_button_right = 1257;
    @LayoutRes public static final int bwt_dialog_loading = 1258;
    @LayoutRes public static final int bwt_item_more = 1259;
    @LayoutRes public static final int bwt_item_no_more = 1260;
    @LayoutRes public static final int bwt_top_bar = 1261;
    @LayoutRes public static final int bwt_view_empty = 1262;
    @LayoutRes public static final int custom_dialog = 1263;
    @LayoutRes public static final int getui_notification = 1264;
    @LayoutRes public static final int hp_dialog_choose_navigation = 1265;
    @LayoutRes public static final int language_activity_language = 1266;
    @LayoutRes public static final int language_item_language = 1267;
    /**
     * The twelve notification_ layouts occupy 1268–1279 as one run. notification_action (1268)
     * precedes notification_action_tombstone (1269) because a name that is a prefix of another
     * takes the lower number.
     */
    @LayoutRes public static final int notification_action = 1268;
    @LayoutRes public static final int notification_action_tombstone = 1269;
    @LayoutRes public static final int notification_media_action = 1270;
    @LayoutRes public static final int notification_media_cancel_action = 1271;
    @LayoutRes public static final int notification_template_big_media = 1272;
    @LayoutRes public static final int notification_template_big_media_narrow = 1273;
    @LayoutRes public static final int notification_template_custom_big = 1274;
    @LayoutRes public static final int notification_template_icon_group = 1275;
    @LayoutRes public static final int notification_template_lines = 1276;
    @LayoutRes public static final int notification_template_media = 1277;
    @LayoutRes public static final int notification_template_part_chronometer = 1278;
    @LayoutRes public static final int notification_template_part_time = 1279;
    /**
     * The four permission_ layouts run 1280–1283, and the two qrcode_ layouts follow at 1284 and
     * 1285. quick_view_load_more at 1286 then comes before the select_dialog layouts at 1287–1289.
     */
    @LayoutRes public static final int permission_activity_permission = 1280;
    @LayoutRes public static final int permission_activity_privacy_setting = 1281;
    @LayoutRes public static final int permission_dialog_wait = 1282;
    @LayoutRes public static final int permission_item_permission_manager = 1283;
    @LayoutRes public static final int qrcode_activity_capture = 1284;
    @LayoutRes public static final int qrcode_activity_result = 1285;
    @LayoutRes public static final int quick_view_load_more = 1286;
    @LayoutRes public static final int select_dialog_item_material = 1287;
    @LayoutRes public static final int select_dialog_multichoice_material = 1288;
    @LayoutRes public static final int select_dialog_singlechoice_material = 1289;
    @LayoutRes public static final int support_simple_spinner_dropdown_item = 1290;
  }

  /**
   * Holds 149 string constants numbered 1291 through 1439 without a gap. The order is
   * case-sensitive: five uppercase names come first, then the lowercase abc_ through status_bar_
   * names, then the camel-case str names. The final value, 1439, is one below the style class's
   * first, 1440.
   */
  public static final class string {
    /**
     * The five all-uppercase names (FINGER_PRINTS_LOGIN to TOUCH_ID_LABEL) take 1291–1295, ahead
     * of every lowercase name, because uppercase letters sort lower. The fingerprint_ strings, by
     * contrast, come much later at 1355–1358.
     */
    @StringRes public static final int FINGER_PRINTS_LOGIN = 1291;
    @StringRes public static final int OPEN_LOGIN_OTHER = 1292;
    @StringRes public static final int SWITCH_LOGIN_TYPE = 1293;
    @StringRes public static final int TOUCH_ID_HINT = 1294;
    @StringRes public static final int TOUCH_ID_LABEL = 1295;
    @StringRes public static final int abc_action_bar_home_description = 1296;
    @StringRes public static final int abc_action_bar_home_description_format = 1297;
    @StringRes public static final int abc_action_bar_home_subtitle_description_format = 1298;
    @StringRes public static final int abc_action_bar_up_description = 1299;
    @StringRes public static final int abc_action_menu_overflow_description = 1300;
    @StringRes public static final int abc_action_mode_done = 1301;
    @StringRes public static final int abc_activity_chooser_view_see_all = 1302;
    @StringRes public static final int abc_activitychooserview_choose_application = 1303;
    @StringRes public static final int abc_capital_off = 1304;
    @StringRes public static final int abc_capital_on = 1305;
    @StringRes public static final int abc_menu_alt_shortcut_label = 1306;
    @StringRes public static final int abc_menu_ctrl_shortcut_label = 1307;
    @StringRes public static final int abc_menu_delete_shortcut_label = 1308;
    @StringRes public static final int abc_menu_enter_shortcut_label = 1309;
    @StringRes public static final int abc_menu_function_shortcut_label = 1310;
    @StringRes public static final int abc_menu_meta_shortcut_label = 1311;
    @StringRes public static final int abc_menu_shift_shortcut_label = 1312;
    @StringRes public static final int abc_menu_space_shortcut_label = 1313;
    @StringRes public static final int abc_menu_sym_shortcut_label = 1314;
    @StringRes public static final int abc_prepend_shortcut_label = 1315;
    @StringRes public static final int abc_search_hint = 1316;
    @StringRes public static final int abc_searchview_description_clear = 1317;
    @StringRes public static final int abc_searchview_description_query = 1318;
    @StringRes public static final int abc_searchview_description_search = 1319;
    @StringRes public static final int abc_searchview_description_submit = 1320;
    @StringRes public static final int abc_searchview_description_voice = 1321;
    @StringRes public static final int abc_shareactionprovider_share_with = 1322;
    @StringRes public static final int abc_shareactionprovider_share_with_application = 1323;
    @StringRes public static final int abc_toolbar_collapse_description = 1324;
    @StringRes public static final int album_album_name = 1325;
    @StringRes public static final int album_all_album = 1326;
    @StringRes public static final int album_all_photo = 1327;
    @StringRes public static final int album_limit_warning = 1328;
    @StringRes public static final int album_open_album_permission_warning = 1329;
    @StringRes public static final int album_open_photo_permission_warning = 1330;
    @StringRes public static final int app_name = 1331;
    @StringRes public static final int base_dialog_navigation_title = 1332;
    @StringRes public static final int base_dialog_notinstall = 1333;
    @StringRes public static final int base_dialog_notinstall_hint = 1334;
    @StringRes public static final int base_dialog_to_download = 1335;
    @StringRes public static final int base_dialog_to_web_map = 1336;
    @StringRes public static final int base_page_not_found = 1337;
    @StringRes public static final int base_page_not_found_title = 1338;
    @StringRes public static final int base_unknown_error = 1339;
    /**
     * The fifteen bwt_ strings run 1340–1354, from bwt_actionsheet_cancel to
     * bwt_verify_dialog_title. Of these, bwt_push_channel_des, bwt_push_channel_id and
     * bwt_push_channel_name take 1349, 1350 and 1351.
     */
    @StringRes public static final int bwt_actionsheet_cancel = 1340;
    @StringRes public static final int bwt_agree = 1341;
    @StringRes public static final int bwt_cancel = 1342;
    @StringRes public static final int bwt_complete = 1343;
    @StringRes public static final int bwt_confirm = 1344;
    @StringRes public static final int bwt_empty = 1345;
    @StringRes public static final int bwt_hint = 1346;
    @StringRes public static final int bwt_loading_more = 1347;
    @StringRes public static final int bwt_no_more = 1348;
    @StringRes public static final int bwt_push_channel_des = 1349;
    @StringRes public static final int bwt_push_channel_id = 1350;
    @StringRes public static final int bwt_push_channel_name = 1351;
    @StringRes public static final int bwt_verify_dialog_again = 1352;
    @StringRes public static final int bwt_verify_dialog_phone = 1353;
    @StringRes public static final int bwt_verify_dialog_title = 1354;
    @StringRes public static final int fingerprint_description = 1355;
    @StringRes public static final int fingerprint_hint = 1356;
    @StringRes public static final int fingerprint_not_recognized = 1357;
    @StringRes public static final int fingerprint_success = 1358;
    @StringRes public static final int langugae_item_en = 1359;
    @StringRes public static final int langugae_item_zh = 1360;
    @StringRes public static final int langugae_select_title = 1361;
    @StringRes public static final int load_end = 1362;
    @StringRes public static final int load_failed = 1363;
    @StringRes public static final int loading = 1364;
    @StringRes public static final int navigationutil_baidu_map = 1365;
    @StringRes public static final int navigationutil_gaode_map = 1366;
    @StringRes public static final int navigationutil_tencent_map = 1367;
    @StringRes public static final int net_json_parse_fail = 1368;
    @StringRes public static final int net_network_error = 1369;
    @StringRes public static final int net_no_network = 1370;
    @StringRes public static final int net_response_empty = 1371;
    @StringRes public static final int net_signature_check_fail = 1372;
    @StringRes public static final int netutil_pelease_open_location_permission = 1373;
    @StringRes public static final int netutil_pelease_setting_wifi = 1374;
    @StringRes public static final int open_camera_permission = 1375;
    @StringRes public static final int permission_dec = 1376;
    @StringRes public static final int permission_manager_title = 1377;
    /**
     * The eleven permission_name_ strings take 1378–1388, from activity_recognition to storage.
     * The other permission_ strings come before and after them by alphabetical position, and the
     * permissionutil_ strings follow at 1394–1399.
     */
    @StringRes public static final int permission_name_activity_recognition = 1378;
    @StringRes public static final int permission_name_calendar = 1379;
    @StringRes public static final int permission_name_call_log = 1380;
    @StringRes public static final int permission_name_camera = 1381;
    @StringRes public static final int permission_name_contacts = 1382;
    @StringRes public static final int permission_name_location = 1383;
    @StringRes public static final int permission_name_microphone = 1384;
    @StringRes public static final int permission_name_phone = 1385;
    @StringRes public static final int permission_name_sensors = 1386;
    @StringRes public static final int permission_name_sms = 1387;
    @StringRes public static final int permission_name_storage = 1388;
    @StringRes public static final int permission_privacy_policy = 1389;
    @StringRes public static final int permission_privacy_setting = 1390;
    @StringRes public static final int permission_requesting = 1391;
    @StringRes public static final int permission_state_denied = 1392;
    @StringRes public static final int permission_state_granted = 1393;
    @StringRes public static final int permissionutil_cancel = 1394;
    @StringRes public static final int permissionutil_confirm = 1395;
    @StringRes public static final int permissionutil_fingerprint_not_support = 1396;
    @StringRes public static final int permissionutil_missing_permission_warning = 1397;
    @StringRes public static final int permissionutil_pelease_setting_fingerprint = 1398;
    @StringRes public static final int permissionutil_security_screen_warning = 1399;
    @StringRes public static final int qrcode_bar_code_warning = 1400;
    @StringRes public static final int qrcode_cancel = 1401;
    @StringRes public static final int qrcode_ok = 1402;
    @StringRes public static final int qrcode_open_camera_err_msg = 1403;
    @StringRes public static final int qrcode_open_camera_err_title = 1404;
    @StringRes public static final int qrcode_scan_content = 1405;
    @StringRes public static final int qrcode_scan_title = 1406;
    @StringRes public static final int router_lack_params = 1407;
    @StringRes public static final int router_realname_verify_dialog_content = 1408;
    @StringRes public static final int router_realname_verify_dialog_title = 1409;
    @StringRes public static final int score_market_error = 1410;
    @StringRes public static final int search_menu_title = 1411;
    @StringRes public static final int sharedata_balance_payment = 1412;
    @StringRes public static final int sharedata_secondary_card_payment = 1413;
    @StringRes public static final int sharedata_smart_payment = 1414;
    @StringRes public static final int status_bar_notification_info_overflow = 1415;
    /**
     * The 24 camel-case str entries, from strNetworkTipsCancelBtn at 1416 to
     * strUpgradeDialogVersionLabel at 1439, come after status_bar_notification_info_overflow
     * (1415). Here "sta" sorts before "str", and underscores play no part in that comparison.
     */
    @StringRes public static final int strNetworkTipsCancelBtn = 1416;
    @StringRes public static final int strNetworkTipsConfirmBtn = 1417;
    @StringRes public static final int strNetworkTipsMessage = 1418;
    @StringRes public static final int strNetworkTipsTitle = 1419;
    @StringRes public static final int strNotificationClickToContinue = 1420;
    @StringRes public static final int strNotificationClickToInstall = 1421;
    @StringRes public static final int strNotificationClickToRetry = 1422;
    @StringRes public static final int strNotificationClickToView = 1423;
    @StringRes public static final int strNotificationDownloadError = 1424;
    @StringRes public static final int strNotificationDownloadSucc = 1425;
    @StringRes public static final int strNotificationDownloading = 1426;
    @StringRes public static final int strNotificationHaveNewVersion = 1427;
    @StringRes public static final int strToastCheckUpgradeError = 1428;
    @StringRes public static final int strToastCheckingUpgrade = 1429;
    @StringRes public static final int strToastYourAreTheLatestVersion = 1430;
    @StringRes public static final int strUpgradeDialogCancelBtn = 1431;
    @StringRes public static final int strUpgradeDialogContinueBtn = 1432;
    @StringRes public static final int strUpgradeDialogFeatureLabel = 1433;
    @StringRes public static final int strUpgradeDialogFileSizeLabel = 1434;
    @StringRes public static final int strUpgradeDialogInstallBtn = 1435;
    @StringRes public static final int strUpgradeDialogRetryBtn = 1436;
    @StringRes public static final int strUpgradeDialogUpdateTimeLabel = 1437;
    @StringRes public static final int strUpgradeDialogUpgradeBtn = 1438;
    /**
     * strUpgradeDialogVersionLabel at 1439 is the highest string value. The nine strUpgradeDialog
     * entries occupy 1431 to 1439.
     */
    @StringRes public static final int strUpgradeDialogVersionLabel = 1439;
  }
  /**
   * Holds 32 animation constants numbered from 1 up to 32, in alphabetical order, so no constant
   * here is zero. The array class continues the count at 33.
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

    /**
     * alpha_in (13), alpha_out (14), bottom_alpha_enter (15) and bottom_alpha_exit (16) follow the
     * twelve abc_ animations at 1–12.
     */
    @AnimRes
    public static final int alpha_in = 13;

    @AnimRes
    public static final int alpha_out = 14;

    @AnimRes
    public static final int bottom_alpha_enter = 15;

    @AnimRes
    public static final int bottom_alpha_exit = 16;

    /**
     * The six btn_checkbox_ animations take 17–22. Within them, the to_checked names (17–19) come
     * before the to_unchecked names (20–22).
     */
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

    /**
     * The six btn_radio_ animations take 23–28: three to_off names, then three to_on names. Within
     * each set, dot_group comes before ring_outer, which comes before ring_outer_path.
     */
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

    /**
     * The four bwt_ animations close the class at 29–32: two alpha entries, then bottom_menu_enter
     * and bottom_menu_exit.
     */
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
   * Holds five array constants, 33 through 37, in alphabetical order. The numbering starts one
   * past anim's last value, 32, so anim and array together form one unbroken run from 1 to 37.
   */
  public static final class array {
    /**
     * permission_array_keys (33) and permission_array_names (34) sit side by side.
     * permission_setting_button follows at 35 because "setting" sorts after "array".
     */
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
   * Holds 36 attr constants numbered 402 through 437, alphabetical from titleMargin to
   * windowNoTitle. Many suffixes here also appear in styleable under far higher numbers; for
   * example titleMargin is 402 here and Toolbar_titleMargin is 2485. The attr values are therefore
   * distinct from the styleable ones, and the two should not be swapped.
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

    /**
     * titleSize (408) and titleText (409) have no Toolbar_ twin in styleable. That is why the
     * fixed 2083 distance between Toolbar_title entries and attr title entries drops to 2081 from
     * titleTextAppearance onward.
     */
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

    /**
     * unchecked_bkg (423) comes after ttcIndex (422) and before verCodeMargin (424), following
     * alphabetical order. It is the only attr name here that contains an underscore.
     */
    @AttrRes
    public static final int unchecked_bkg = 423;

    @AttrRes
    public static final int verCodeMargin = 424;

    @AttrRes
    public static final int viewAspectRatio = 425;

    /**
     * viewInflaterClass (426) sits between viewAspectRatio (425) and voiceIcon (427). Within the
     * "view" prefix, "A" of Aspect sorts before "I" of Inflater.
     */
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
  /**
   * Holds six id constants, 1600 through 1605. Unlike the other classes, these do not follow
   * alphabetical order: scan_preview is 1601, ahead of scan_crop_view at 1602, and scan_container
   * is 1604, after scan_line at 1603. Anyone adding an id cannot rely on name order to predict its
   * number.
   */
  public static final class id {
    @IdRes public static final int iv_capture_light = 1600;
    /**
     * scan_preview, scan_crop_view, scan_line and scan_container take 1601–1604 in that declared
     * order. Their values are consecutive by position in this class, not by name.
     */
    @IdRes public static final int scan_preview = 1601;
    @IdRes public static final int scan_crop_view = 1602;
    @IdRes public static final int scan_line = 1603;
    @IdRes public static final int scan_container = 1604;
    /**
     * top_bar_view at 1605 is the highest id. The layout class has a separate bwt_top_bar at 1261,
     * which is a different kind of constant with a different number.
     */
    @IdRes public static final int top_bar_view = 1605;
  }
}
