/*
 * Hosts a bottom tab bar and swaps child fragments in one content container, one child per tab
 * item. On first view creation, initTab reads the bar's items and builds a fragment per item URL
 * through FragmentFactory. It then adds the first child and marks it current. Later tab selections
 * go from onTabSelected to show, which hides the child at prepos and adds or shows the chosen one.
 * setPageLayout must run before the view is created, and the PageLayout is saved as JSON so a
 * recreated fragment can rebuild the bar. JavaScript calls and hide/show events are passed to the
 * child at prepos or currentFragment.
 */
package com.torvivo.busapp.framework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.umeng.analytics.MobclickAgent;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.EasySWActivity;
import com.torvivo.busapp.framework.widget.CustomTabBar;
import com.torvivo.commom.statusbar.StatusBarCompat;
import com.torvivo.commom.task.IOTask;
import com.torvivo.commom.task.RxScheduler;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.TabhostLayout;
import com.torvivo.router.callback.JavaScriptHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * tab页
 * */

public class TabFragment extends Fragment implements BottomNavigationBar.OnTabSelectedListener, LayoutFragment {
    private static final String TAG = "TabFragment";
    private PageLayout pageLayout;
    private List<Fragment> fragmentList;
    private Fragment currentFragment;
    /**
     * Index of the child shown last; it starts at 0 because initFragmentList displays child 0, so
     * selecting tab 0 first returns early in show.
     */
    private int prepos =0;
    View rootView;
    private CustomTabBar bottomNavigationBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("进入了fragment");
        StatusBarCompat.setStatusBarColor(getActivity(), Color.RED);
        // The view is inflated once and kept, so a repeated onCreateView returns the same view
        // without rebuilding the tabs or the child list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab, container, false);
            Log.d(TAG, " rootView :" + rootView);
            if (rootView != null) {
                initTab(rootView, savedInstanceState);
                rootView.requestFocusFromTouch();
            }
        }
        return rootView;
    }

    /**
     * 添加fragment
     *
     * @param url
     */

    private void addFragment(String url) {
        // The list is created lazily; each call appends one child, so list order follows call
        // order.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        if (fragmentList != null) {
            fragmentList.add(FragmentFactory.build(url));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A SimplePageFragment child gets its refresh and first-page flags set; any other child
        // makes this call the host activity as an EasySWActivity, and the cast throws for any
        // other activity type.
        if (currentFragment != null) {
            if (currentFragment instanceof SimplePageFragment) {
                SimplePageFragment simplePageFragment =
                        (SimplePageFragment) currentFragment;
                if (simplePageFragment != null) {
                    simplePageFragment.setTabHomeRefreshFlag(true);
                    simplePageFragment.setFirstPageFlag(true);
                }

            } else {
                    ((EasySWActivity)getActivity()).setCloseBackflag(false);
            }
        }
    }

    private void initFragmentList() {
        if (bottomNavigationBar != null) {
            List<TabhostLayout.TabItem> tabitemList =
                    bottomNavigationBar.getTabitemList();
            if (tabitemList != null && tabitemList.size() > 0) {
                // One child per tab item, in tab order.
                for (int i = 0; i < tabitemList.size(); i++) {
                    addFragment(tabitemList.get(i).getUrl());
                }
                // 默认展示第一个
                if (fragmentList != null && fragmentList.size() > 0) {
                    LoadFragment(fragmentList.get(0), 0);
                }
                // Reached only when at least one tab item exists, and each item appended one
                // child, so index 0 is present here.
                if (fragmentList.get(0) instanceof SimplePageFragment) {
                    ((SimplePageFragment) fragmentList.get(0)).setHomeFlag();
                }
            }
        }
    }

    /**
     * 初始化
     *
     * @param view
     * @param savedInstanceState
     */

    private void initTab(View view, Bundle savedInstanceState) {
        // On recreation the layout is read back from JSON, and every child the manager restored is
        // removed, so only the freshly built children end up in the container.
        if (savedInstanceState != null) {
            pageLayout = JSON.parseObject(savedInstanceState.getString("pageLayout"), PageLayout.class);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment child : getChildFragmentManager().getFragments()) {
                transaction.remove(child);
            }
            transaction.commitAllowingStateLoss();
        }
        bottomNavigationBar = (CustomTabBar) view.findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setPageLayout(pageLayout);
        bottomNavigationBar.setTabSelectedListener(this);
        initFragmentList();
        // Needs at least one tab item; with none, fragmentList is still null at this point.
        currentFragment =fragmentList.get(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key "pageLayout", which initTab reads back on recreation.
        outState.putString("pageLayout", JSON.toJSONString(pageLayout));
    }

    /**
     * 加载Fragment
     *
     * @param position
     */

    private void LoadFragment(Fragment fragment, int position) {
        // The position argument is not used; the fragment is added only if it is not attached yet,
        // and committing with state loss allowed avoids the exception thrown after state is saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 如果之前没有添加过
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_fragment_content, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示Fragment
     *
     * @param position
     */
    private void show(int position) {
        if (fragmentList != null) {
            Log.d(TAG, "show prepos:" + prepos+" position:"+position);
           // Selecting the visible tab again changes nothing. Example: prepos 0 and tab 2 selected
           // hides child 0, adds or shows child 2 and sets prepos to 2.
           if(position==prepos){
               return;
           }
            // A position past the end of the list is ignored, leaving prepos and currentFragment
            // unchanged.
            if (position < fragmentList.size()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // 先隐藏之前显示的
                if(prepos>=0&&prepos<fragmentList.size()) {
                    transaction.hide(fragmentList.get(prepos));
                    Log.d(TAG, " show hide index:" + prepos);
                }
                Fragment fragment = fragmentList.get(position);
                currentFragment = fragment;
                if (fragment instanceof SimplePageFragment) {
                    ((SimplePageFragment) fragment).setFirstPageFlag(true);
                } else {
                    ((EasySWActivity)getActivity()).setCloseBackflag(false);
                }
                // A child is added on its first visit and only shown afterwards, so its views and
                // state survive while it is hidden.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_fragment_content, fragment);
                } else {
                    transaction.show(fragment);
                }
                Log.d(TAG, " show  index:" +position);
                prepos = position;
                transaction.commitAllowingStateLoss();

            }
        }
    }

    /**
     * 切换到主界面
     */
    public void goHome(int position) {
        // Selects the tab on the bar and then calls onTabSelected itself, so the switch and the
        // analytics event go through the same path as a tap.
        bottomNavigationBar.selectTab(position);
        onTabSelected(position);
    }

    public void bottomVisibility(Boolean visible) {
        if (visible) {
            bottomNavigationBar.setVisibility(View.VISIBLE);
        } else {
            bottomNavigationBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(int position) {
        Log.d(TAG, "onTabSelected position:" + position);
        show(position);
      doPushClickEvent(bottomNavigationBar.getTabName(position));
    }
   private void  doPushClickEvent(String tabName){
        final  String label = "TAB_NAME:"+tabName;
       // The label is built on the calling thread as "TAB_NAME:" plus the tab name, and the event
       // is sent on an IO thread.
       RxScheduler.doOnIOThread(new IOTask<Object>() {
           @Override
           public void doOnIOThread() {
               MobclickAgent.onEvent(getActivity(), "app_tab_click",label);
           }
       });
   }
    @Override
    public void onTabUnselected(int position) {
        Log.d(TAG, "onTabUnselected position:" + position);
    }

    @Override
    public void onTabReselected(int position) {
        Log.d(TAG, "onTabReselected position:" + position);
    }

    @Override
    public void setPageLayout(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }



    /**
     * fragment调用js
     */
    public void handleJavaScript(String action, Object param) {
        // The call is dropped when the child at prepos does not implement JavaScriptHandler.
        if(prepos>=0&&prepos<fragmentList.size()) {
            Fragment currentFragment = fragmentList.get(prepos);
            if (currentFragment instanceof JavaScriptHandler) {
                ((JavaScriptHandler) currentFragment).handleJavaScript(action, param);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Hiding or showing a fragment through a transaction does not change its lifecycle state,
        // so this fragment's and the current child's pause and resume are called directly.
        if(hidden){
            onPause();
            if(currentFragment!=null) {
                currentFragment.onPause();
            }
        }
        else {
            onResume();
            if(currentFragment!=null) {
                currentFragment.onResume();
            }
        }

    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
