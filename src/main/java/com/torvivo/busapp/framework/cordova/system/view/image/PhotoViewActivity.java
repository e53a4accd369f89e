/*
 * Builds a full-screen ViewPager in code and hands it an adapter over the URL array from the
 * launching intent, with this activity as context.
 */
package com.torvivo.busapp.framework.cordova.system.view.image;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.torvivo.busapp.framework.cordova.system.PhotoPicker;

import java.util.Arrays;

/**
 * Shows the pictures of "VIEW_IMAGE_LIST" one page each, zoomable; a tap closes it.
 */
public class PhotoViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        String[] urls = getIntent().getStringArrayExtra(PhotoPicker.VIEW_IMAGE_LIST);
        // A missing extra is passed on as a null list, not an empty one.
        pager.setAdapter(new PhotoImageAdapter(urls == null ? null : Arrays.asList(urls), this));
        setContentView(pager);
    }
}
