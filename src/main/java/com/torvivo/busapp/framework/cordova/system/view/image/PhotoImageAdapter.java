/*
 * Feeds a ViewPager with one zoomable PhotoView per image URL, each loaded through
 * ImageLoaderHelper into the given activity; tapping any page finishes that activity.
 */
package com.torvivo.busapp.framework.cordova.system.view.image;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.torvivo.commom.imageutil.ImageLoaderHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoImageAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private AppCompatActivity activity;

    public PhotoImageAdapter(List<String> imageUrls, AppCompatActivity activity){
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call builds a fresh view; page views are not cached or reused.
        String url = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        ImageLoaderHelper.getInstance().loadingImage(activity,url,photoView);
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return photoView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager requests no items.
        return imageUrls!=null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page when
        // notifyDataSetChanged is called, so list changes show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }
}
