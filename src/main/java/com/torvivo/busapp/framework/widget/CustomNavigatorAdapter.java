/*
 * Feeds a MagicIndicator navigator with one title view per tab item taken from a PageLayout's tab
 * host, each title switching the given ViewPager to its own index when clicked. The tab list is
 * captured when the layout is set, so getCount reflects that list, and every title view receives
 * the same TabhostLayout for its colours and text. The indicator is a wrap-content line drawn in
 * one colour taken from a colour resource.
 */
package com.torvivo.busapp.framework.widget;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvivo.busapp.R;
import com.torvivo.commom.view.toolbar.LayoutView;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.TabhostLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CustomNavigatorAdapter extends CommonNavigatorAdapter implements LayoutView {
    private TabhostLayout tabLayout;
    private PageLayout pagelayout;
    private List<TabhostLayout.TabItem>tabList;
    private ViewPager viewpager;
    private Context context;
    public CustomNavigatorAdapter(Context context,PageLayout pageLayout,ViewPager viewpager)
    {
        this.context=context;
       // pageLayout must be non-null because setPageLayout dereferences it; viewpager is read only
       // when title views are created.
       setPageLayout(pageLayout);
       this.viewpager=viewpager;
    }
    @Override
    public int getCount() {
        // Zero until a tab host is set, and also zero when the tab host's getItems returns null.
        return tabList==null?0:tabList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CustomPagerTitleView simplePagerTitleView = new CustomPagerTitleView(context,index,viewpager);
        simplePagerTitleView.setTabhostLayout(tabLayout);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        int color= context.getResources().getColor(R.color.title_tabtap_line_select_color);
        // The single colour fills every entry of the indicator's colour list.
        indicator.setColors(color,color,color,color,color);
        return indicator;
    }
    @Override
    public void setPageLayout(PageLayout pageLayout) {
        this.pagelayout=pageLayout;
        if(this.pagelayout.getTabhost()!=null)
        {
            setTabhostLayout(this.pagelayout.getTabhost());
        }
    }

    @Override
    public void setTabhostLayout(TabhostLayout tabhostLayout) {
        tabLayout=tabhostLayout;
        if(tabLayout!=null) {
            initToptab();
        }

    }


    @Override
    public View getView() {
        // Returns null; this adapter supplies its views through getTitleView instead.
        return null;
    }
    private void initToptab()
    {
            tabList= tabLayout.getItems();
    }
}
