/*
 * Route interceptor that either handles a URL itself or fills the route's extras bundle from the
 * URL's query string before the route opens. onIntercept reads the target class from the route
 * info. With no class, it hands URLs that carry a route url to gotoPage, which starts system
 * screens directly. With a class, it instantiates the class to test its type and copies
 * type-specific query parameters into the bundle under the keys each screen reads. It returns true
 * only for cases it handles itself or for the two named classes.
 */
package com.torvivo.busapp.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.czxbus.activity.MapBusActivity;
import com.torvivo.busapp.activity.MtbusActivity;
import com.torvivo.busapp.direct.activity.DirectActivity;
import com.torvivo.busapp.direct.activity.TicketDataActivity;
import com.torvivo.busapp.direct.activity.TicketHistoryActivity;
import com.torvivo.router.callback.RouteInterceptor;
import com.torvivo.router.model.URLModel;

import java.util.Set;

public class BundleIntercept implements RouteInterceptor {


    @Override
    public boolean onIntercept(Context context, URLModel urlModel) {
        // Stays false on every path past the early returns, including when an exception is caught.
        // A parameter that fails to parse therefore leaves the bundle partly filled and the route
        // not intercepted.
        boolean interceptFlag = false;
        try {
            String url = urlModel.getUrl();
            Bundle bundle = urlModel.getExtras();
            // The unparsed original URL, passed on unchanged to MtbusActivity under "url".
            String originUrl = bundle.getString("origin_url");
            Uri uri= Uri.parse(url);
            Set<String> keys=uri.getQueryParameterNames();
            String className = urlModel.getRouteClassInfo().aclass;
            if(urlModel.getRouteClassInfo()==null||TextUtils.isEmpty(urlModel.getRouteClassInfo().aclass))
            {
                if(urlModel.getRouteClassInfo().url!=null)
                {

                   return gotoPage(context, urlModel);
                }
            } else {
                if(className.equals("OpenReadRewards"))
                {
                    return true;
                }

                if(className.equals("MainTest"))
                {
                    return true;
                }

                // The class is loaded and constructed only to run the instanceof checks below. It
                // needs an accessible no-argument constructor; otherwise the exception is caught
                // and false is returned.
                Class<?> clazz = Class.forName(className);
                Object instance = clazz.newInstance();

                if (instance instanceof MapBusActivity) {
                    // Integer.parseInt throws on a missing or non-numeric lineId, and the catch
                    // then skips the rest of the filling. For example, lineId=12 is stored as the
                    // int 12.
                    bundle.putInt("lineId",Integer.parseInt(uri.getQueryParameter("lineId")));
                    bundle.putInt("lineDirection",Integer.parseInt(uri.getQueryParameter("lineDirection")));
                    bundle.putString("selectStation",uri.getQueryParameter("selectStation"));
                    bundle.putString("applicationId","com.jiading.jdtdapp");
                    bundle.putString("api",uri.getQueryParameter("api"));
                    bundle.putString("token",uri.getQueryParameter("token"));
                }
                else if(instance instanceof DirectActivity)
                {
                    // Any occurrence of ticketList anywhere in the full URL, path or query, sets
                    // type to "1".
                    if(url.indexOf("ticketList")!=-1)
                    {
                        bundle.putString("type","1");
                    }

                }else if(instance instanceof TicketHistoryActivity)
                {
                    bundle.putString("orderId",uri.getQueryParameter("ORDER_NO"));
                }else if(instance instanceof TicketDataActivity)
                {
                    // TICKET_TYPE_ID is read as a long and TICKET_STATE as an int. departTimeHHMM
                    // is always an empty string.
                    bundle.putLong("ticketTypeId",Long.parseLong(uri.getQueryParameter("TICKET_TYPE_ID")));
                    bundle.putInt("ticketState",Integer.parseInt(uri.getQueryParameter("TICKET_STATE")));
                    bundle.putString("departTimeHHMM","");
                    bundle.putString("routeName",uri.getQueryParameter("ROUTE_NAME"));
                }else if(instance instanceof MtbusActivity)
                {
                    bundle.putString("url",originUrl);
                }
                else
                {
                    // Fallback for all other classes: every query parameter is copied as a string
                    // under its own name. For example, ?a=1&b=x gives a="1" and b="x".
                    for(String key:keys)
                    {
                        bundle.putString(key,uri.getQueryParameter(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return interceptFlag;
    }


    /**
     * Starts the screen named by the URL path and reports the URL as handled. Only /gps and
     * /browser start anything, yet other paths still return true.
     */
    private boolean gotoPage(Context context, URLModel urlModel)
    {
        boolean interceptFlag = true;
        Uri uri= Uri.parse(urlModel.getUrl());
        String path = uri.getPath();
        switch (path) {
            case "/gps": {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 系统定位设置界面
                context.startActivity(intent);
            }
            break;
            case "/browser":
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The target page comes from the url query parameter of the routed URL.
                intent.setData(Uri.parse(uri.getQueryParameter("url")));
                context.startActivity(intent);
            }

        }
        return interceptFlag;
    }
}
