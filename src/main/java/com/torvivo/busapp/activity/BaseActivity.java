/*
 * Gives subclasses a shared frame: onCreate sets base_layout and caches its title and body
 * containers, and the overridden setContentView inflates a subclass layout into the body
 * container. Subclasses must call super.onCreate before setContentView, because bodyLayout is only
 * looked up there.
 */
package com.torvivo.busapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvivo.app.XBApp;
import com.torvivo.busapp.R;

public class BaseActivity extends Activity {
    protected static final String TAG = "BaseActivity";
    protected Context mContext;
    protected RelativeLayout bodyLayout;
    protected RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass method directly, because the override below would inflate
        // base_layout into the body container.
        super.setContentView(R.layout.base_layout);
        mContext = BaseActivity.this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        bodyLayout= (RelativeLayout) findViewById(R.id.body_layout);
        titleLayout= (RelativeLayout) findViewById(R.id.title_layout);
    }
    /**
     * Replaces any earlier content, so calling this again swaps the body rather than stacking
     * layouts; the inflated root fills the container in both directions.
     */
    @Override
    public void setContentView(int layoutResID) {
        View view=LayoutInflater.from(this).inflate(layoutResID,null);
        if(bodyLayout!=null){
            bodyLayout.removeAllViews();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyLayout.addView(view,params);
    }
    public XBApp getMainApp(){
        return (XBApp) getApplication();
    }
}
