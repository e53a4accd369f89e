/*
 * Adds to AppCompatActivity one method that switches the status bar between a white bar with dark
 * icons and the default icons.
 */
package com.torvivo.busapp.direct.activity;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the direct-bus screens: each draws its own title bar under a light status bar.
 */
public class BaseDirectActivity extends AppCompatActivity {

    /**
     * true: white status bar with dark icons; false: the window's own status bar with light icons.
     */
    public void BlackBar(boolean dark) {
        View decorView = getWindow().getDecorView();
        if (dark) {
            getWindow().setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Resets all UI flags to visible, which clears the light-status-bar flag; any bar
            // color set earlier is kept.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
