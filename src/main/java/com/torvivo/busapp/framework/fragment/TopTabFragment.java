/*
 * A Cordova-based page with a title bar, a top tab indicator and a ViewPager holding one child
 * fragment per tab item from the PageLayout. setPageLayout must run before the view is created.
 * Each onCreateView then runs initView, which sets up the toolbar, builds the child list and
 * adapter, binds a MagicIndicator to the pager and selects the tab given by the layout's select
 * index. Hidden and shown changes are passed by hand to the pager's current child. Menu option
 * clicks reach JavaScript as "onMenuSelect".
 */
package com.torvivo.busapp.framework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.cordova.XBcordovaFragment;
import com.torvivo.busapp.framework.widget.CustomNavigatorAdapter;
import com.torvivo.busapp.framework.widget.CustomViewPagerAdapter;
import com.torvivo.busapp.framework.widget.NoScrollViewPager;
import com.torvivo.commom.statusbar.StatusBarCompat;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.CustomTitleBar;
import com.torvivo.commom.view.toolbar.MenuEvent;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.TabhostLayout;
import com.torvivo.commom.view.toolbar.ToolbarLayout;
import com.torvivo.router.route.XbRoute;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @desc 上部带tab的页面
 */
public class TopTabFragment extends  XBcordovaFragment implements   LayoutFragment,  MenuEvent ,View.OnClickListener {
    private static  final  String  TAG = "TopTabFragment";
    private NoScrollViewPager viewPager;
    private View rootview;
    private CustomTitleBar toolbar;
    private PageLayout pageLayout;
    /**
     * Stays -1 until setSelIndex stores the selected tab.
     */
    private int preposition = -1;
    private List<Fragment> fragmentList;
    /**
     * Set once the tab children are built, so repeated initView calls do not append duplicates.
     */
    private boolean tabFragmentsAdded;
    private List<TabhostLayout.TabItem> mTabList; // tab页参数
    private CustomViewPagerAdapter adapter;
    private CustomNavigatorAdapter mNavigatorAdapter;

    private MagicIndicator magicIndicator;
    private TabhostLayout tabhost;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once, but initView runs on every call, rebuilding the adapter,
        // listener and indicator around the existing child list.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_toptab, container, false);
        }
        if(rootview!=null) {
          initView(rootview);
        }

        return rootview;

    }
    private void initView(View rootView) {

        toolbar  = (CustomTitleBar) rootView.findViewById(R.id.toolbar);
        // Order matters: the pager must exist before the indicator binds to it, and setSelIndex
        // needs the adapter and child list built by initViewPager.
        initCordova(getActivity());
        initToolbar(toolbar, pageLayout);
        initViewPager(rootView);
        initIndicator(rootView);
        setSelIndex();
        StatusBarCompat.setTranslucent(getActivity().getWindow(), true);
    }

    protected void  initToolbar(CustomTitleBar toolbar, PageLayout pageLayout){
        if (toolbar != null) {
            toolbar.setActivity(getActivity());
            toolbar.setPageLayout(pageLayout);
            toolbar.setMenuEvent(this);
        }
       // Called outside the null check, so the layout must contain the toolbar view.
       toolbar.setLeftClickListener(this);
    }

    /**
     * 初始化magic
     * @param root
     */
    private void initIndicator(View root) {
        if(root!=null) {
            magicIndicator = (MagicIndicator) root.findViewById(R.id.magic_indicator);
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdjustMode(true);
            // The background colour string must be in a form Color.parseColor accepts, or it
            // throws IllegalArgumentException.
            if(pageLayout!=null&&pageLayout.getTabhost()!=null){
                tabhost= pageLayout.getTabhost();
                mTabList =  pageLayout.getTabhost().getItems();
                if(magicIndicator!=null&&!StringUtils.isEmpty(tabhost.getBackgroundColor())) {
                    magicIndicator.setBackgroundColor(Color.parseColor(tabhost.getBackgroundColor()));
                }
            }
            mNavigatorAdapter=new CustomNavigatorAdapter(getContext(),pageLayout,viewPager);
            commonNavigator.setAdapter(mNavigatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    /**
     * 初始化Viewpager
     *
     * @param root
     */

    private void initViewPager(View root) {
        viewPager = (NoScrollViewPager) root.findViewById(R.id.viewPager_topTab);
        viewPager.setNoScroll(true);
        // Clearing first keeps repeated initView calls on the same cached view from stacking
        // page-change listeners.
        viewPager.clearOnPageChangeListeners();
        if(pageLayout!=null&&pageLayout.getTabhost()!=null) {
           if(pageLayout.getTabhost().getItems()!=null && !tabFragmentsAdded) {
               if (fragmentList == null) {
                   fragmentList = new ArrayList<>();
               }
               int size =  pageLayout.getTabhost().getItems().size();
               // Keeps a tab list already taken from the layout, otherwise takes it here.
               if (mTabList == null) {
                   mTabList = pageLayout.getTabhost().getItems();
               }
               for (int i = 0; i < size; i++) {
                   Fragment fragment = FragmentFactory.build(mTabList.get(i).getUrl());
                   if (fragment instanceof SimplePageFragment) {
                       ((SimplePageFragment) fragment).setVisibleHintFlag(true);
                   }
                   fragmentList.add(fragment);
               }
               tabFragmentsAdded = true;
           }
            adapter = new CustomViewPagerAdapter(getChildFragmentManager(),fragmentList);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(adapter);
        }
        // Passes every pager event to the indicator so it tracks the pager's position and scroll
        // state.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                Log.w(TAG,"onPageSelected position:"+position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void setSelIndex() {
        int index =0;
        // pageLayout must not be null here. Example with 3 tabs: index 1 selects page 1, sets
        // preposition to 1 and pauses children 0 and 2. Index 2 pauses only child 0, and an
        // out-of-range index such as 5 falls back to page 0.
        if(pageLayout.getTabhost()!=null){
            index = pageLayout.getTabhost().getSelectIndex();
        }
        if (fragmentList != null) {
            if (index<fragmentList.size()&&index >=0) {
                viewPager.setCurrentItem(index);
                preposition = index;
                if (index != 0) {
                    adapter.getItem(0).onPause();
                }
                if (index != fragmentList.size() - 1) {
                    adapter.getItem(fragmentList.size() - 1).onPause();
                }
            } else {
                viewPager.setCurrentItem(0);
                preposition = 0;
            }
        }
    }


    /**
     * 菜单点击的事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected menuitem:"+item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    /**
     * If set before the view is created, initViewPager appends the tab children to this list
     * instead of creating a new one.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }






    @Override
    public void setPageLayout(PageLayout pageLayout) {
          this.pageLayout = pageLayout;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Before the toolbar is refreshed, the layout is adjusted so the back button shows.
        if(toolbar!=null){
            checkTitleLeftBtnVisible();
            toolbar.refresh();
        }
    }
    /**
     * 检查标题栏左边按钮的显示隐藏
     */
    private void  checkTitleLeftBtnVisible(){
        if(pageLayout!=null){
            ToolbarLayout toolbar = pageLayout.getToolbar();
            if(toolbar!=null) {
                // Changes the ToolbarLayout held by the shared pageLayout, so any visible toolbar
                // keeps its back button from now on.
                if ( toolbar.isVisible()&&! toolbar.isBackVisible()) {
                    toolbar.setBackVisible(true);
                }
            }
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {

        if(hidden){
            onPause();
        }
        else {

            onResume();
        }
        setCurrentViewPagerFragment(hidden);

    }
    private void setCurrentViewPagerFragment(boolean hidden){
        // Needs the view to have been created, since viewPager is set only in initView.
        int currentindex = viewPager.getCurrentItem();
        if(adapter!=null) {
            if (currentindex < adapter.getCount()) {
                if (hidden) {
                    adapter.getItem(currentindex).onPause();
                } else {
                    adapter.getItem(currentindex).onResume();
                }
            }
        }
    }
    /**
     * 点左上角
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
                  // The top-left button navigates through XbRoute with a null target.
                  XbRoute.getInstance().build(null).navigation();
    }


    @Override
    public void onOptionClickEvent(int position, String title, String action) {
        // The menu position is sent as a string, for example 2 becomes "2".
        handleJavaScript("onMenuSelect",position+"");
    }

    @Override
    public void refreshMenu() {
        // Makes the activity rebuild its options menu.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public Fragment getFragment() {
        return  this;
    }
}
