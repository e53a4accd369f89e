/*
 * Builds a bottom dialog with three linked wheels from a bundled JSON tree and reports the result
 * through a listener. doAddressPick loads the tree into provinces, fills the wheels, and wires
 * changes so that a new province refills cities and districts and a new city refills districts.
 * cities and districts always read the wheels' current positions. The listener gets one call per
 * shown dialog: onSelceted after confirm, onCanceled otherwise.
 */
package com.torvivo.busapp.framework.cordova.system.citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvivo.busapp.framework.cordova.system.beans.Address;
import com.torvivo.busapp.framework.cordova.wheelstyle.OnWheelChangedListener;
import com.torvivo.busapp.framework.cordova.wheelstyle.WheelView;
import com.torvivo.busapp.framework.cordova.wheelstyle.adapters.ArrayWheelAdapter;

import org.apache.cordova.CordovaInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * City picker: province, city and district wheels over assets/citypicker/address.json
 * ([{name, cities:[{name, districts:[{name, code}]}]}]); confirm answers the chosen Address.
 */
public class AddressPicker {
    public static final String DATA_FILE = "citypicker/address.json";

    /**
     * Callback for one picking session; onCanceled also covers a data file that cannot be read.
     */
    public interface OnSureAddressListener {
        void onSelceted(Address address);

        void onCanceled();
    }

    /**
     * Shared with the wheel listeners and helpers; each doAddressPick call replaces them.
     */
    private JSONArray provinces;
    private WheelView provinceWheel, cityWheel, districtWheel;
    private Dialog dialog;

    public void doAddressPick(CordovaInterface cordova, final OnSureAddressListener listener) {
        final Activity activity = cordova.getActivity();
        try {
            provinces = JSON.parseArray(read(activity.getAssets().open(DATA_FILE)));
        } catch (IOException e) {
            // Without the data there is nothing to show, so the listener hears a cancel and no
            // dialog opens.
            listener.onCanceled();
            return;
        }
        provinceWheel = new WheelView(activity);
        cityWheel = new WheelView(activity);
        districtWheel = new WheelView(activity);
        // A province change rebuilds both lower wheels, because the district list hangs under the
        // city, which hangs under the province.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, names(cities())));
                districtWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, names(districts())));
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                districtWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, names(districts())));
            }
        });
        // Filled top-down: cities reads the province wheel's position and districts reads the city
        // wheel's, so each wheel needs its parent filled first.
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, names(provinces)));
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, names(cities())));
        districtWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, names(districts())));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button ok = new Button(activity);
        ok.setText("确定");
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        LinearLayout wheels = new LinearLayout(activity);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            // Zero width with weight 1 splits the row into three equal columns.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // A one-element array gives the lambdas a flag they can change; confirm sets it before
        // dismissing, so the dismiss listener does not also report a cancel.
        final boolean[] chosen = {false};
        ok.setOnClickListener(v -> {
            chosen[0] = true;
            // The district entry is read first because it supplies both the district name and the
            // area code.
            JSONObject district = districts().getJSONObject(districtWheel.getCurrentItem());
            Address address = new Address();
            address.setProvince(provinces.getJSONObject(provinceWheel.getCurrentItem()).getString("name"));
            address.setCity(cities().getJSONObject(cityWheel.getCurrentItem()).getString("name"));
            address.setDistrict(district.getString("name"));
            address.setCode(district.getString("code"));
            dialog.dismiss();
            listener.onSelceted(address);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        // The cancel button, back, and any other dismissal without confirm end here and report
        // onCanceled once.
        dialog.setOnDismissListener(d -> {
            if (!chosen[0]) {
                listener.onCanceled();
            }
        });
        dialog.show();
    }

    private JSONArray cities() {
        return provinces.getJSONObject(provinceWheel.getCurrentItem()).getJSONArray("cities");
    }

    private JSONArray districts() {
        return cities().getJSONObject(cityWheel.getCurrentItem()).getJSONArray("districts");
    }

    /**
     * Takes each entry's name field in order; an empty array gives an empty wheel.
     */
    private static String[] names(JSONArray items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.getJSONObject(i).getString("name");
        }
        return names;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read reports the end, then decodes the bytes as UTF-8;
            // the try block closes the stream either way.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
