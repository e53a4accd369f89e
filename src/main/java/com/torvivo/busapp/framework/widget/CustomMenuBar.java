/*
 * Builds a top menu bar from a MenubarLayout description: icons on the left and right, a centred
 * title and a background colour, with sizes scaled from a 750x1334 design to the screen.
 * setMenubarLayout must run after the view has FrameLayout layout params, since it grows their
 * height by the status bar height and then adds an inner RelativeLayout below the status bar that
 * holds every icon and the title. Icon views get ids from two fixed bases, and onClick turns those
 * ids back into a one-based position reported through MenuBarEvent. show and hide switch
 * visibility through a flag that starts at 0.
 */
package com.torvivo.busapp.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.torvivo.busapp.framework.resource.ResourceHelper;
import com.torvivo.commom.statusbar.StatusBarCompat;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.MenubarLayout;
import com.torvivo.commom.view.toolbar.ToolbarLayout;

public class CustomMenuBar extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private MenuBarEvent mMenubarEvent;
    private Activity mActivity;
    /**
     * Id of the most recently added left icon, used to place the next left icon to its right; 0
     * until one is added and never reset afterwards.
     */
    private int lastLefticon=0;
    private int lastRighticon=0;
    /**
     * Counts include items whose icon could not be resolved, and onClick uses them to number the
     * right icons.
     */
    private int leftcount=0;
    private int rightcount=0;
    private int mStatusBarHeight=0;
    /**
     * 0 counts as hidden, so the first show call sets VISIBLE even though the view starts visible,
     * and hide has no effect until show has run.
     */
    private int visibleflag=0;
    private double widthscale=1;        //屏幕使用的宽度与设计稿宽度的比例
    private double heightscale=1;        //屏幕使用的高度与设计稿高度的比例
    /**
     * Icon ids are base plus item position: left 0x8001 upward, right 0x8011 upward. Left
     * positions must stay below 16 so their ids stay below the right base; otherwise onClick
     * treats them as right icons.
     */
    private static final int ICON_ID_LEFT_START=0x8001;
    private static final int ICON_ID_RIGHT_START=0x8011;
    private static final int DEFAULT_MAIN_TEXT_SIZE=18;
    /**
     * Design canvas size in pixels; the scales divide screen pixels by these, e.g. a
     * 1080-pixel-wide screen gives 1080/750 = 1.44.
     */
    private static final double ORIGINAL_HEIGHT=1334*1.0;
    private static final double ORIGINAL_WIDTH=750*1.0;
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    private String backgroundColor;
    private int mStatubarHeight=0;     //状态栏高度
    /**
     * Inner container for the title and icons; setMenubarLayout places it below the status bar.
     */
    private RelativeLayout relativeLayout=new RelativeLayout(getContext());
    public CustomMenuBar(Context context) {
        this(context, null);
    }
    public CustomMenuBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomMenuBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    private void init(Context context)
    {
        this.mContext=context;
        DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Uses the full display size, so a design width of 100 on a 1440-pixel-wide screen becomes
        // 100 * 1.92 = 192 pixels.
        widthscale=width*1.0/ORIGINAL_WIDTH;
        heightscale=height*1.0/ORIGINAL_HEIGHT;

    }
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }
    public void setMenubarLayout(MenubarLayout menubarLayout)
    {
        if(menubarLayout!=null) {
            // Requires existing layout params of FrameLayout type; with no params yet this is null
            // and the next field access fails.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // Without a positive design height the current params height is kept before the status
            // bar height is added. Example: design height 88 at heightscale 1.5 gives 132, plus a
            // 72-pixel status bar gives 204.
            if(menubarLayout.getHeight()>0) {
                params.height=(int)(menubarLayout.getHeight()*heightscale);
            }
            mStatubarHeight=this.getStatusBarHeight();
            params.height+=mStatubarHeight;
            setLayoutParams(params);
            if(!StringUtils.isEmpty(menubarLayout.getBackgroundColor())) {
                backgroundColor = menubarLayout.getBackgroundColor();
                // An unparseable colour string throws IllegalArgumentException out of this method;
                // unlike ResourceHelper no # is added.
                this.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Content starts below the status bar while the bar's own background also covers the
            // status bar area.
            params1.topMargin=mStatubarHeight;

            relativeLayout.setLayoutParams(params1);
            this.addView(relativeLayout);
            menubarLayout.setBackgroundColor(menubarLayout.getBackgroundColor());
            setMenu(menubarLayout.getLeftmenuItems(),menubarLayout.getRightmenuItems());
            setTitle(menubarLayout.getTitle(), menubarLayout.getTitlecolor());
            // With the bar's default id of NO_ID (-1), clicks on the bar itself fall outside both
            // icon ranges and report nothing.
            this.setOnClickListener(this);
        }
    }
    /**
     * Reads the platform's status_bar_height dimension from system resources and returns 0 when
     * that resource is not found.
     */
    public static int getStatusBarHeight() {

        return getInternalDimensionSize(Resources.getSystem(), STATUS_BAR_HEIGHT_RES_NAME);
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public void setMenubarEvent(MenuBarEvent event)
    {
        this.mMenubarEvent=event;
    }
    public void setMenu(ToolbarLayout.MenuItem[] leftmenuItems, ToolbarLayout.MenuItem[] rightmenuItems)
    {
        addLeftMenu(leftmenuItems);
        addRightMenu(rightmenuItems);
    }

    private void setTitle(String title,String textcolor)
    {
        // The title is centred in the inner container whatever the icon counts, at 18 sp; the -1
        // passed to addRule is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView=new TextView(mContext);
        textView.setText(title);
        if(!StringUtils.isEmpty(textcolor))
            textView.setTextColor(Color.parseColor(textcolor));
        textView.setTextSize(DEFAULT_MAIN_TEXT_SIZE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        relativeLayout.addView(textView,params);
    }
    private void addLeftMenu(ToolbarLayout.MenuItem[] menuItems )
    {
        if(null!=menuItems) {
            leftcount=menuItems.length;
            for (int i = 0; i < menuItems.length; i++) {
                int width=ViewGroup.LayoutParams.WRAP_CONTENT;
                int height=ViewGroup.LayoutParams.WRAP_CONTENT;
                // Non-positive design sizes fall back to WRAP_CONTENT; positive ones are scaled,
                // e.g. width 60 at widthscale 1.44 becomes 86.
                if(menuItems[i].getWidth()>0) {
                    width=(int)(menuItems[i].getWidth()*widthscale);
                }
                if(menuItems[i].getHeight()>0) {
                    height=(int)(menuItems[i].getHeight()*heightscale);
                }
                RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(width,height);
                ImageView imageView = new ImageView(mContext);
                // The id comes from the item's position, not from how many icons were added, so
                // skipped items leave gaps in the ids.
                int id=i+ICON_ID_LEFT_START;
                // Margins are raw pixels and are not scaled.
                params.leftMargin=30;
                params.rightMargin=30;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                if (!StringUtils.isEmpty(menuItems[i].getIcon())) {
                    int drawableId = ResourceHelper.getInstance(mContext).getDrawableId(menuItems[i].getIcon());
                    // Items with an empty or unknown icon name add no view at all, though they
                    // still count in leftcount.
                    if(drawableId>0) {
                        imageView.setImageResource(drawableId);
                        imageView.setOnClickListener(this);
                        // Position 0 anchors to the left edge and later icons sit right of the
                        // last added left icon; if nothing was added yet, the icon gets no
                        // horizontal rule and so also lands at the left edge.
                        if (i == 0)
                            params.addRule(ALIGN_PARENT_LEFT,-1);
                        else {
                            if (lastLefticon > 0)
                                params.addRule(RIGHT_OF, lastLefticon);
                        }
                        imageView.setId(id);
                        imageView.setLayoutParams(params);
                        relativeLayout.addView(imageView);
                        lastLefticon = id;
                    }
                }
            }
        }

    }
    private void addRightMenu(ToolbarLayout.MenuItem[] menuItems )
    {
        if(null!=menuItems) {
            rightcount=menuItems.length;
            for (int i = 0; i < menuItems.length; i++) {
                int width=ViewGroup.LayoutParams.WRAP_CONTENT;
                int height=ViewGroup.LayoutParams.WRAP_CONTENT;
                if(menuItems[i].getWidth()>0) {
                    width=(int)(menuItems[i].getWidth()*widthscale);
                }
                if(menuItems[i].getHeight()>0) {
                    height=(int)(menuItems[i].getHeight()*heightscale);
                }
                RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(width,height);
                ImageView imageView = new ImageView(mContext);
                // Right icons grow leftward: position 0 at the right edge, each later one left of
                // the last added right icon, or at the right edge if none was added yet.
                int id=ICON_ID_RIGHT_START+i;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                if (!StringUtils.isEmpty(menuItems[i].getIcon())) {
                    int drawableId = ResourceHelper.getInstance(mContext).getDrawableId(menuItems[i].getIcon());
                    if(drawableId>0) {
                        imageView.setImageResource(drawableId);
                        imageView.setOnClickListener(this);
                        if (i == 0)
                            params.addRule(ALIGN_PARENT_RIGHT,-1);
                        else {
                            if (lastRighticon > 0)
                                params.addRule(LEFT_OF, lastRighticon);
                            else
                                params.addRule(ALIGN_PARENT_RIGHT,-1);
                        }
                        imageView.setId(id);
                        relativeLayout.addView(imageView,params);
                        lastRighticon = id;
                    }
                }
            }
        }

    }
    @Override
    public void onClick(View v) {
        // Right ids report leftcount+rightcount minus their position: with 2 left and 3 right
        // items, right position 0 (rightmost) reports 5 and position 2 reports 3, while left icons
        // report 1 and 2, numbering every item 1 to 5 from left to right.
        if(v.getId()>=ICON_ID_RIGHT_START)
        {
            if(mMenubarEvent!=null) {
                mMenubarEvent.onMenubarOptionClickEvent(leftcount+rightcount-(v.getId()-ICON_ID_RIGHT_START),"", "");
            }
        }
       else  if(v.getId()<ICON_ID_RIGHT_START&&v.getId()>=ICON_ID_LEFT_START)
        {
            if(mMenubarEvent!=null) {
                mMenubarEvent.onMenubarOptionClickEvent(v.getId()-ICON_ID_LEFT_START+1,"", "");
            }
        }

    }
    public void refresh()
    {
            // Has an effect only after setActivity; it passes the activity's window to
            // StatusBarCompat.setTranslucent with true.
            if (mActivity != null) {
                StatusBarCompat.setTranslucent(mActivity.getWindow(), true);
            }
    }
    public void show()
    {
        if(visibleflag==0) {
            visibleflag=1;
            this.setVisibility(VISIBLE);
        }
    }
    public void hide()
    {
        if(visibleflag==1) {
            visibleflag=0;
           this.setVisibility(GONE);
           }
    }
    public interface MenuBarEvent
    {
        /**
         * index is one-based as computed in onClick; this class passes empty strings for the other
         * two arguments.
         */
        void onMenubarOptionClickEvent(int index,String more, String userdata);
    }
}
