/*
 * Builds a hidden list header with one image that opens a fixed in-app page when tapped.
 * getHeaderView must run first, because it fills the static view, image and context fields that
 * setHeaderView later uses.
 */
package com.torvivo.busapp.direct.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.router.route.XbRoute;

public class AdvertisementHeader {

    static View view;
    static ImageView advertisementIv;
    static Context mContext;

    /**
     * Inflates against the list's parent only to get layout params, without attaching, so the
     * caller must add the returned view itself.
     */
    public static View getHeaderView(Context mContext, String url, RecyclerView recycleView) {

        view = LayoutInflater.from(mContext).inflate(R.layout.direct_line_header, (ViewGroup) recycleView
                .getParent(), false);

        AdvertisementHeader.mContext = mContext;
        advertisementIv = view.findViewById(R.id.advertisementIv);
        view.setVisibility(View.GONE);


        return view;
    }


    public static void setHeaderView(Context mContext, String url) {
        // Shows the header for a non-empty url and hides it for an empty one; url must not be
        // null.
        if (!url.isEmpty()) {
            view.setVisibility(View.VISIBLE);
        } else
            view.setVisibility(View.GONE);
        advertisementIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page with the context stored by getHeaderView, not the context passed
                // to setHeaderView.
                XbRoute.getInstance()
                        .setInterceptor(new BundleIntercept())
                        .build("xbapp://open/city-app/customBus.html?_tv=false&_rv=false&_abs=true&_bbv=true&_im=true")
                        .navigation(AdvertisementHeader.mContext);
            }
        });
    }
}
