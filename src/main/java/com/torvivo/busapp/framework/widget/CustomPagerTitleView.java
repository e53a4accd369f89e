/*
 * A tab title whose normal and selected colours come from a TabhostLayout, falling back to colour
 * resources when the tab host leaves them empty, and whose text is the tab item at its fixed
 * index; clicking it switches the ViewPager to that index. Colours, text and the click listener
 * are applied only when a tab host is set, either directly or through a PageLayout.
 */
package com.torvivo.busapp.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvivo.busapp.R;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.LayoutView;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.TabhostLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CustomPagerTitleView extends ColorTransitionPagerTitleView implements LayoutView, View.OnClickListener {
    private Context context;
    private PageLayout pagelayout;
    private TabhostLayout tabLayout;
    private ViewPager viewpager;
    private static final String TAG="CustomPagerTitleView";
    private int index;
    /**
     * index must match the tab's position in the tab host's item list, since it picks both the
     * text and the page selected on click.
     */
    public CustomPagerTitleView(Context context, int index,ViewPager viewpager) {
        super(context);
        this.context=context;
        this.viewpager=viewpager;
        this.index=index;
    }

    @Override
    public void setPageLayout(PageLayout pageLayout) {
        this.pagelayout=pageLayout;
        if(this.pagelayout.getTabhost()!=null)
        {
            Log.d(TAG,"tabhost:"+this.pagelayout.getTabhost());
            setTabhostLayout(this.pagelayout.getTabhost());
        }
    }

    @Override
    public void setTabhostLayout(TabhostLayout tabhostLayout) {
        tabLayout=tabhostLayout;
        if(tabLayout!=null) {
            initView();
        }
    }
    @Override
    public View getView() {
        return this;
    }
    /**
     * Reads the colour from tabLayout rather than from the argument, so tabLayout must be
     * non-null, and a non-empty value must be parseable by Color.parseColor or this throws.
     */
    public void setExtNormalColor(String extNormalColor) {
       if(!StringUtils.isEmpty(tabLayout.getTextColor())) {
           setNormalColor(Color.parseColor(tabLayout.getTextColor()));
       }
        else {
            setNormalColor(getResources().getColor(R.color.title_toptab_text_normal_color));
        }
    }

    /**
     * Same rule as the normal colour: the value comes from tabLayout, with a colour resource when
     * it is empty.
     */
    public void setExtSelectColor(String extSelectColor) {
        if(!StringUtils.isEmpty(tabLayout.getSelectColor())) {
            setSelectedColor(Color.parseColor(tabLayout.getSelectColor()));
        }
        else {
            setSelectedColor(getResources().getColor(R.color.title_toptab_text_select_color));
        }

    }
    private void initView()
    {
        if(tabLayout==null)
            return;
        Log.d(TAG,"textcolor:"+tabLayout.getTextColor()+" select color:"+tabLayout.getSelectColor());
        setExtNormalColor(tabLayout.getTextColor());
        setExtSelectColor(tabLayout.getSelectColor());

        if(tabLayout.getItems()!=null) {
            // An index past the end of the item list keeps the default text and gets no click
            // listener, so the view never switches pages.
            if (index < tabLayout.getItems().size()) {
                setText(tabLayout.getItems().get(index).getText());
                setOnClickListener(this);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Without a ViewPager the click does nothing.
        if(viewpager!=null)
            viewpager.setCurrentItem(index);
    }
}
