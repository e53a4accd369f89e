/*
 * Offers a choice of navigation apps for a destination given as latitude, longitude and an address
 * label. onCreate hides the option and divider of each of three map packages that is not
 * installed, then wraps the coordinates in a LatLngBean. Tapping an option builds that app's URI
 * from the coordinates and address, starts it and dismisses. Every close path goes through
 * dismiss, which calls the TipsCallback, so setDialogListener must be called before the dialog is
 * closed.
 */
package com.torvivo.busapp.direct.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.open.utils.Global;
import com.torvivo.busapp.R;
import com.torvivo.busapp.bean.LatLngBean;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;

import java.util.ArrayList;
import java.util.List;

public class MapDialog extends Dialog implements View.OnClickListener {

    private View closeView;

    private TextView gaodeMap, baiduMap, tenxunMap;
    private Context mContext;
    private View gaodeLine, baiduLine, tenxunLine;
    private TextView cancelAction;
    private String address;
    private double latitude,longitude;
    /**
     * x_pi is pi scaled by 3000/180 and is read only by GCJ2BD.
     */
    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    /**
     * It is built in onCreate, so the three launch methods depend on onCreate having run; they are
     * only reached from clicks set up there.
     */
    LatLngBean latLngBean ;
    private TipsCallback listener;
    public void setDialogListener(TipsCallback listener) {
        this.listener = listener;
    }
    /**
     * This constructor leaves latitude, longitude and address at their field defaults, so any
     * launch from a dialog made this way uses 0.0 coordinates and a null address.
     */
    public MapDialog(Context context) {
        super(context);
        mContext=context;
    }

    public MapDialog(Context context, int theme,double latitude,double longitude,String address) {
        super(context, theme);
        mContext=context;
        this.latitude=latitude;
        this.longitude=longitude;
        this.address=address;
    }

    /**
     * Returns true if any of the three map packages is installed; each check rescans the
     * installed-package list, so up to three scans run.
     */
    public Boolean isMap(){
        if(isAvilible(mContext,"com.autonavi.minimap") || isAvilible(mContext,"com.baidu.BaiduMap")
        || isAvilible(mContext,"com.tencent.map")){
            return true;
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selmap);
        closeView=findViewById(R.id.closeView);
        gaodeMap = (TextView) findViewById(R.id.gaodeMap);
        baiduMap = (TextView) findViewById(R.id.baiduMap);
        tenxunMap = (TextView) findViewById(R.id.tenxunMap);
        gaodeLine = (View) findViewById(R.id.gaodeLine);
        baiduLine = (View) findViewById(R.id.baiduLine);
        tenxunLine = (View) findViewById(R.id.tenxunLine);
        cancelAction=findViewById(R.id.cancelAction);
        closeView.setOnClickListener(this);
        gaodeMap.setOnClickListener(this);
        baiduMap.setOnClickListener(this);
        tenxunMap.setOnClickListener(this);
        cancelAction.setOnClickListener(this);

        // Each missing package hides both its option and its divider line.
        if (!isAvilible(mContext, "com.autonavi.minimap")){
            gaodeMap.setVisibility(View.GONE);
            gaodeLine.setVisibility(View.GONE);}
        if (!isAvilible(mContext, "com.baidu.BaiduMap")){
            baiduMap.setVisibility(View.GONE);
            baiduLine.setVisibility(View.GONE);
        }
        if (!isAvilible(mContext, "com.tencent.map")){
            tenxunMap.setVisibility(View.GONE);
            tenxunLine.setVisibility(View.GONE);
        }
        latLngBean = new LatLngBean(latitude,longitude);
    }

    @Override
    public void onClick(View view) {
        // Every handled branch ends in dismiss, so the listener's close runs whether a map was
        // chosen or the dialog was cancelled.
        switch (view.getId()){
            case R.id.baiduMap:
                goToBaiduMap();
                dismiss();
                break;
            case R.id.cancelAction:
                dismiss();
                break;
            case R.id.closeView:
                dismiss();
                break;
            case R.id.gaodeMap:
                goToGaodeMap();
                dismiss();
                break;
            case R.id.tenxunMap:
                goToTencentMap();
                dismiss();
                break;
        }
    }
    private void goToBaiduMap() {
        Intent intent = new Intent();
        // Only this path passes the coordinates through GCJ2BD before building the URI; the other
        // two use latLngBean unchanged.
        LatLngBean latLngBean1 = GCJ2BD(latLngBean);
        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                + latLngBean1.getLat() + "," + latLngBean1.getLng() + "|name:"+address+"&src="+Global.getPackageName()));
        mContext.startActivity(intent);
    }

    private void goToGaodeMap(){
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap")
                .append("&lat=").append(latLngBean.getLat())
                .append("&lon=").append(latLngBean.getLng())
                .append("&keywords=" + address)
                .append("&dev=").append(0)
                .append("&style=").append(2);
        // setPackage ties this intent to the same package checked in onCreate, while the other two
        // launches resolve by URI scheme alone.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        mContext.startActivity(intent);
    }

    private void goToTencentMap(){
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=").append(latLngBean.getLat())
                .append(",").append(latLngBean.getLng())
                .append("&to=" + address);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        mContext.startActivity(intent);
    }

    /**
     * Collects every installed package name, then checks whether the list contains the given one;
     * a null package list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
    /**
     * Moves the point to polar form, nudges the radius with a sine term and the angle with a
     * cosine term of the scaled coordinates, then adds fixed offsets. x is longitude and y is
     * latitude, while the returned bean takes latitude first.
     */
    public LatLngBean GCJ2BD(LatLngBean gcj02Lat) {
        double x = gcj02Lat.getLng(), y = gcj02Lat.getLat();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLngBean(bd_lat,bd_lon);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        listener.close();
    }
}
