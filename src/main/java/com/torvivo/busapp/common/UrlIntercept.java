/*
 * Decides whether a URL opened inside the app is handled natively, returning true when it starts
 * an activity or route and false to leave the URL to the caller. Checks run in a fixed order:
 * payment and login schemes and tel links go to system VIEW or dial intents, and
 * platformapi/startApp URLs are parsed as intent URIs. App-scheme URLs go through XbRoute with
 * BundleIntercept, and msx or BWT names go through Router.
 */
package com.torvivo.busapp.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torderix.router.Router;
import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.router.route.XbRoute;

public class UrlIntercept {
 public static boolean urlIntercept(String url, Activity activity)
 {
     if (url.startsWith("weixin://wap/pay?")) {
         Intent in = new Intent();
         in.setAction("android.intent.action.VIEW");
         in.setData(Uri.parse(url));
         activity.startActivity(in);

         return true;
     }

      if (url.startsWith("wtloginmqq")) {
          Intent in = new Intent();
          in.setAction("android.intent.action.VIEW");
          in.setData(Uri.parse(url));
          activity.startActivity(in);
          return true;
      }


     if (url.startsWith("tel")) {
         //系统调用拨号
         Intent intent = new Intent(Intent.ACTION_DIAL);
         intent.setData(Uri.parse(url));
         activity.startActivity(intent);

         return true;
     }


     if(url.contains("platformapi/startApp")){

         try {
             Uri   locationUri = Uri.parse(url);
             // The URL is parsed with URI_INTENT_SCHEME. Clearing the component and selector and
             // adding BROWSABLE restricts the intent to activities whose filters accept browsable
             // links. True is returned even when starting the activity fails.
             Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
             intent.addCategory("android.intent.category.BROWSABLE");
             intent.setComponent(null);
             intent.setSelector(null);
             activity.startActivity(intent);
         } catch (Exception e) {
            //没有安装此应用
         }
         return true;

     }else if(url.contains("xbapp")||url.contains("jhxapp")){
         // Any activity other than MainActivity is finished before routing, so it does not stay
         // beneath the routed screen.
         if(!(activity instanceof  MainActivity)){
             activity.finish();
         }
         XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(url).navigation(activity);
         return true;
     }else  if(url.startsWith("msx") || url.startsWith("BWT")) {

         Router.getInstance().buildWithName(url)
                 .navigation(activity);

         return true;
     }
     return false;
 }
}
