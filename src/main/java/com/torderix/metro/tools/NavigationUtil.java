package com.torderix.metro.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torderix.R;
import com.torderix.metro.uikit.dialog.BwtAlertDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

/**
 * Route navigation through third-party map apps
 */

public class NavigationUtil {

    /**
     * Package names used as install checks and as the app targets for the native intents.
     */
    public static final class MapPackageName {
        public static final String BAIDUMAP = "com.baidu.BaiduMap";
        public static final String GAODEMAP = "com.autonavi.minimap";
        public static final String TANGXUNMAP = "com.tencent.map";
    }

    /**
     * @param context      Total context
     * @param latitude_a   At present the latitude
     * @param longitude_a  At present the longitude
     * @param latitude_b   The target's latitude
     * @param longitude_b  The target's longitude
     * @param endName      The target address
     *
     */
    public static void showNavigation(final Context context, final double latitude_a, final double longitude_a, final double latitude_b, final double longitude_b, final String endName) {
        // show() must run before getWindow() is customised. Otherwise the dialog's own layout
        // would replace the content view set below.
        final Dialog mNavigationDialog = new AlertDialog.Builder(context)
                .create();
        mNavigationDialog.setCanceledOnTouchOutside(true);
        mNavigationDialog.show();

        Window window = mNavigationDialog.getWindow();
        // Set the layout for page
        window.setContentView(R.layout.hp_dialog_choose_navigation);
        window.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.hp_yuan_jiao_xiao_white));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is the screen width minus 70dp (converted by DensityUtil), leaving a margin
        // on each side.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context,70);
        window.setAttributes(lp);
        TextView baiduTextView =  window.findViewById(R.id.tv_baidu);
        TextView gaodeTextView =  window.findViewById(R.id.tv_gaode);
        TextView tengxunTextView =  window.findViewById(R.id.tv_tengxun);
        // Only the Baidu and AutoNavi options are greyed out when not installed. The Tencent
        // option always opens a web page, so it is never greyed.
        if (!isInstallByread(MapPackageName.BAIDUMAP)){
            baiduTextView.setTextColor(context.getResources().getColor(R.color.bwt_edittext_hint));
        }
        if (!isInstallByread(MapPackageName.GAODEMAP)){
            gaodeTextView.setTextColor(context.getResources().getColor(R.color.bwt_edittext_hint));
        }
        baiduTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action codes are: 1 for the Baidu app, 2 for the AutoNavi app, 3 for Tencent
                // web. The second code passed to showDownLoad is the web fallback: 4 for Baidu
                // web, 5 for AutoNavi web.
                String[] strings = navigation(context,MapPackageName.BAIDUMAP,1, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                showDownLoad(strings,1,context,MapPackageName.BAIDUMAP,4, latitude_a, longitude_a, latitude_b, longitude_b, endName);

            }
        });
        gaodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] strings = navigation(context,MapPackageName.GAODEMAP,2,latitude_a, longitude_a, latitude_b, longitude_b, endName);
                showDownLoad(strings,2,context,MapPackageName.GAODEMAP,5, latitude_a, longitude_a, latitude_b, longitude_b, endName);
            }
        });
        tengxunTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] strings =  navigation(context,MapPackageName.TANGXUNMAP,3,latitude_a, longitude_a, latitude_b, longitude_b, endName);
                // An action of 0 matches neither case in showDownLoad's "web map" branch. Tencent
                // never returns a download prompt anyway, because navigation only checks installs
                // for codes below 3.
                showDownLoad(strings,0,context,MapPackageName.TANGXUNMAP,3, latitude_a, longitude_a, latitude_b, longitude_b, endName);
            }
        });
        window.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNavigationDialog.dismiss();
            }
        });

    }
    /**
     * strings is null when navigation already launched something, so no dialog is shown. Otherwise
     * it holds {mapName, downUrl}. action selects whether the web fallback runs; action2 is the
     * navigation code used for that fallback.
     */
    public static void showDownLoad(final String[] strings, final int action, final Context context, final String packageName, final int action2, final double latitude_a, final double longitude_a, final double latitude_b, final double longitude_b, final String endName){
        if (strings != null){
            new BwtAlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.bwt_hint))
                    .setMessage(context.getResources().getString(R.string.base_dialog_notinstall) + strings[0] + context.getResources().getString(R.string.base_dialog_notinstall_hint))
                    .setButtons(new CharSequence[]{context.getResources().getString(R.string.base_dialog_to_download),context.getResources().getString(R.string.base_dialog_to_web_map)}, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Button 0 opens the download page in a browser. Button 1 falls back
                            // to the web map.
                            switch (i){
                                case 0:
                                    try {
                                        Uri uri = Uri.parse(strings[1]);
                                        Intent it = new Intent(Intent.ACTION_VIEW);
                                        it.addCategory(Intent.CATEGORY_BROWSABLE);
                                        it.setData(uri);
                                        context.startActivity(it);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    break;
                                case 1:
                                    // Only actions 1 and 2 have a web fallback; any other value
                                    // leaves this button doing nothing.
                                    switch (action){
                                        case 1:

                                            navigation(context,packageName,action2, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                                            break;
                                        case 2:
                                            navigation(context,packageName,action2, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                                            break;
                                    }
                                    break;
                            }
                        }
                    }).create().show();
        }

    }



    /**
     * navigation
     *
     * @param context      Total Context
     * @param packageName  Choose the map packageName
     * @param i            1：Baidu 2：AutoNavi 3：Tencent 4：Baidu web 5：AutoNavi web
     * @param latitude_a   At present the latitude
     * @param longitude_a  At present the longitude
     * @param latitude_b   The target's latitude
     * @param longitude_b  The target's longitude
     * @param endName      The target address
     * @return map name and download URL if the map app is not installed, otherwise null
     */
    public static String[] navigation(final Context context, String packageName, int i, double latitude_a, double longitude_a, double latitude_b, double longitude_b, String endName) {
        // Both stay empty for codes 4 and 5. That is fine because the install check below only
        // applies to codes 1 and 2.
        String mapName = "";//map name
        String downUrl = "";//download URL
        switch (i) {
            case 1:
                mapName = context.getString(R.string.navigationutil_baidu_map);
                downUrl = "http://map.baidu.com/zt/client/index/";
                break;
            case 2:
                mapName = context.getString(R.string.navigationutil_gaode_map);
                downUrl = "http://mobile.amap.com/";
                break;
            case 3:
                mapName = context.getString(R.string.navigationutil_tencent_map);
                downUrl = "http://map.qq.com/mobile/";
                break;
            default:
                break;
        }
        // If the uninstalled and selected map（1, 2），Prompts to install the map
        if (i < 3 && !isInstallByread(packageName)){
            return new String[]{mapName, downUrl};

        }

        switch (i) {
            case 1:
                gotoBaiduNavition(1, context, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                break;
            case 2:
                gotoGaodeNavigation(1, context, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                break;
            case 3:
                gotoTengxunNavigation(context, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                break;
            case 4:
                gotoBaiduNavition(2, context, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                break;
            case 5:
                gotoGaodeNavigation(2, context, latitude_a, longitude_a, latitude_b, longitude_b, endName);
                break;
        }
        // A null return tells showDownLoad that no install prompt is needed.
        return null;
    }

    /**
     *Autonavi route navigation
     *
     * @param type         1：app, otherwise web
     * @param context      Total Context
     * @param slat         Start latitude
     * @param slon         Start longitude
     * @param dlat         Destination latitude
     * @param dlon         Destination longitude
     * @param dName        The target name
     */
    public static void gotoGaodeNavigation(int type, final Context context, double slat, double slon, double dlat, double dlon, String dName) {
        // Only the destination is converted. The start coordinates are passed through as they are.
        double[]  tmp= map_bd2gd( dlat,  dlon);
        if (type == 1) {
            // Values are concatenated without URL encoding, so dName containing '&' or '=' would
            // split into extra parameters.
            String uriString = "androidamap://route?sourceApplication=码上行&slat=" + slat + "&slon=" + slon + "&sname=我的位置&dlat=" + tmp[0] + "&dlon=" + tmp[1] + "&dname="+ dName +"&dev=0&m=0&t=0";
            try {
                // Intent.getIntent is deprecated but still parses the URI into an Intent. Both
                // failure kinds are only logged, so the user sees nothing.
                Intent intent = Intent.getIntent(uriString);
                context.startActivity(intent); //Jump to gaode map navigation
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The web route uses the unconverted destination coordinates, unlike the app branch
            // above.
            String uri = "http://m.amap.com/?from=" + slat + "," + slon + "(我的位置)&to="+ dlat + "," + dlon + "("+ dName +")&type=0&opt=1&dev=0";

            try {
                Uri uriBrowser = Uri.parse(uri);
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                it.setData(uriBrowser);
                context.startActivity(it);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Baidu map route navigation
     * mode：walking, transit,  driving
     *
     * @param type         1：app, otherwise web
     * @param context      Total Context
     * @param start        Start latitude
     * @param slat         Start longitude
     * @param end          Destination latitude
     * @param elat         Destination longitude
     * @param name         The target name
     */
    public static void gotoBaiduNavition(int type, final Context context, double start, double slat, double end, double elat, String name) {
        // The parameter names do not match their roles. start and end are latitudes; slat and elat
        // are longitudes, as the origin and destination strings show.
        if (type == 1) {
            // The #Intent;...;end form restricts the intent to the Baidu package with the bdapp
            // scheme.
            String uriString = "intent://map/direction?origin=latlng:" + start + "," + slat + "|name:我的位置" +
                    "&destination=latlng:" + end + "," + elat + "|name:" + name + "&mode=driving" +
                    "&src=示例厂商|码上行#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

            try {
                Intent intent = Intent.getIntent(uriString);
                context.startActivity(intent); //Jump to baidu map navigation
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            String uri = "http://api.map.baidu.com/direction?origin=latlng:" + start + "," + slat + "|name:我的位置" +
                    "&destination=latlng:" + end + "," + elat + "|name:" + name +
                    "&region=无锡&mode=driving&output=html&src=示例厂商|码上行";

            try {
                Uri uriBrowser = Uri.parse(uri);
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                it.setData(uriBrowser);
                context.startActivity(it);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Tencent route navigation
     * type：drive、bus、walk、ride
     * policy：(bus) policy = 0：recommendations on the bus；policy = 1：less transfer；policy = 2：less walking；policy = 3：the least amount of time。
     * policy：(drive) policy = 0：least time；policy = 1：the shortest distance；policy = 2：to avoid congestion
     * policy：(walk) policy = 0：the shortest distance
     *
     * @param context      Total Context
     * @param slat         Start latitude
     * @param slon         Start longitude
     * @param dlat         Destination latitude
     * @param dlon         Destination longitude
     * @param dName        The target name
     */
    public static void gotoTengxunNavigation(final Context context, double slat, double slon, double dlat, double dlon, String dName) {
        // The destination is converted with the same formula used for AutoNavi. The start is sent
        // unconverted.
        double[] latlon = map_bd2gd(dlat,dlon);
        // dName goes into the query unencoded. Uri.parse keeps the text as it is, so reserved
        // characters in the name change the query.
        String queryStr = "type=drive&from=我的位置&fromcoord="+slat+","+slon+"&to="+dName+"&tocoord="+latlon[0]+","+latlon[1]+"&policy=0&referer=码上行";
        String uriString = "http://apis.map.qq.com/uri/v1/routeplan?" + queryStr;
        try {
            Uri uriBrowser = Uri.parse(uriString);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.setData(uriBrowser);
            context.startActivity(it);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Check to see if the APP is installed when the package name of the app to determine whether there is a catalog
     *@param packageName The app's package name
     * @return whether the app's data directory exists
     */
    public static boolean isInstallByread(String packageName) {
        // Install presence is inferred from the app's data directory existing. The result depends
        // on whether this app is allowed to see that path.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Converts Baidu coordinates to AutoNavi coordinates
     * return new double[]{lat, lon}
     */
    private static double[] map_bd2gd(double gd_lat,double gd_lon){
        // The result is ordered with index 0 as latitude and index 1 as longitude. The parameter
        // names say gd, but the input is the Baidu-side coordinate.
        double[] arrLatLong = new double[2];
        // Offsets are removed first, then the polar radius and angle are corrected before
        // converting back to cartesian coordinates.
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = gd_lon - 0.0065, y = gd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003* Math.cos(x * x_pi);
        arrLatLong[1]= z * Math.cos(theta);
        arrLatLong[0]= z * Math.sin(theta);
        return arrLatLong;
    }

    /**
     * Returns null for null or empty input, and also if UTF-8 is unsupported. Spaces become '+' as
     * URLEncoder does for form encoding.
     */
    public static String Utf8URLencode(String text) {
        String result = text;
        try {
            if (!TextUtils.isEmpty(result)) {
                result = URLEncoder.encode(result, "UTF-8");
                result = result.toString();
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

}
