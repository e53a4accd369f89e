package com.torderix;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Holds resource ids as compile-time constants. Each field is a static final int with a literal
 * value, so the compiler copies the number into every class that reads it. Changing a value here
 * does not reach callers that are already compiled until they are rebuilt. Because they are
 * constants, these fields can be used as annotation arguments and as switch case labels, which a
 * non-final field could not. No value repeats across the three nested classes, so each number maps
 * back to exactly one name in this file.
 */
public final class R2 {

  /**
   * Layout ids run from 1217 to 1290 with no gaps, which gives 74 entries (1290 - 1217 + 1). The
   * next number, 1291, is the first string id. A new layout therefore cannot take the next value
   * without clashing with the string block.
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
    @LayoutRes public static final int activity_capture = 1247;
    @LayoutRes public static final int album_activity_empty = 1248;
    @LayoutRes public static final int album_activity_picture_selection = 1249;
    @LayoutRes public static final int album_dialog_list_dir = 1250;
    @LayoutRes public static final int album_item_dialog_list_dir = 1251;
    @LayoutRes public static final int album_item_picture_selection = 1252;
    @LayoutRes public static final int base_activity_page_not_found = 1253;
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
    /**
     * This is the last layout entry, and 1290 is the upper bound of the layout range.
     */
    @LayoutRes public static final int support_simple_spinner_dropdown_item = 1290;
  }

  /**
   * String ids run from 1291 to 1439 with no gaps, which gives 149 entries (1439 - 1291 + 1).
   * Names sort by character code and the values rise in the same order. The first and last names
   * therefore hold the lowest and highest ids.
   */
  public static final class string {
    /**
     * Uppercase names come before every lowercase name because uppercase letters have lower
     * character codes. That places this group at 1291 to 1295, ahead of the abc_ entries.
     */
    @StringRes public static final int FINGER_PRINTS_LOGIN = 1291;
    @StringRes public static final int OPEN_LOGIN_OTHER = 1292;
    @StringRes public static final int SWITCH_LOGIN_TYPE = 1293;
    @StringRes public static final int TOUCH_ID_HINT = 1294;
    @StringRes public static final int TOUCH_ID_LABEL = 1295;
    /**
     * The abc_ block starts right after the five uppercase names. Its values continue the same run
     * without a break, so the block begins at 1296.
     */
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
    /**
     * This name sorts before the str names because 'a' has a lower character code than 'r' in the
     * third letter. That is why the str entries start at 1416.
     */
    @StringRes public static final int status_bar_notification_info_overflow = 1415;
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
     * This is the last string entry, and 1439 is the upper bound of the string range. The next
     * number used in this file is the first style id, 1751.
     */
    @StringRes public static final int strUpgradeDialogVersionLabel = 1439;
  }

  /**
   * Style ids run from 1751 to 1822, which gives 72 entries (1822 - 1751 + 1). The numbers from
   * 1440 to 1750 (311 values) belong to no name in this file, so an id in that span will not
   * resolve to any constant here.
   */
  public static final class style {
    @StyleRes public static final int Widget_AppCompat_ActionButton = 1751;
    @StyleRes public static final int Widget_AppCompat_ActionButton_CloseMode = 1752;
    @StyleRes public static final int Widget_AppCompat_ActionButton_Overflow = 1753;
    @StyleRes public static final int Widget_AppCompat_ActionMode = 1754;
    @StyleRes public static final int Widget_AppCompat_ActivityChooserView = 1755;
    @StyleRes public static final int Widget_AppCompat_AutoCompleteTextView = 1756;
    @StyleRes public static final int Widget_AppCompat_Button = 1757;
    @StyleRes public static final int Widget_AppCompat_ButtonBar = 1758;
    @StyleRes public static final int Widget_AppCompat_ButtonBar_AlertDialog = 1759;
    /**
     * This entry follows ButtonBar_AlertDialog because 'B' has a lower character code than '_'.
     * Inserting a name out of that order would break the rule that a higher value means a later
     * name.
     */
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
    @StyleRes public static final int Widget_Compat_NotificationActionContainer = 1819;
    @StyleRes public static final int Widget_Compat_NotificationActionText = 1820;
    @StyleRes public static final int Widget_Support_CoordinatorLayout = 1821;
    /**
     * The only name here starting with a lowercase letter. It sorts after every Widget_ name and
     * so holds the highest style id.
     */
    @StyleRes public static final int albumTransparent = 1822;
  }
}
