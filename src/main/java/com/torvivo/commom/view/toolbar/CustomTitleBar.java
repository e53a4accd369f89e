/*
 * A title bar view group that builds its children in code: a left back icon and text, a centered
 * title and subtitle block, a right row of action views, and a one-pixel bottom divider. onMeasure
 * and onLayout place these by hand, shift them down by the cached status bar height, and keep the
 * center block symmetric by reserving the wider of the left icon and the right row on both sides.
 * Page settings arrive through setPageLayout, which stores the toolbar and menubar layouts and
 * calls showTitle to apply colors, title, back button and right menu items. A Timer thread and a
 * Handler drive an optional ProgressBar between start and finish.
 */
package com.torvivo.commom.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivo.commom.R;
import com.torvivo.commom.statusbar.StatusBarCompat;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.ToolbarLayout.MenuItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 顶部栏封装(公共控件)
 */
public class CustomTitleBar extends ViewGroup implements View.OnClickListener,LayoutView, AdapterView.OnItemClickListener,ProgressbarEvent {
    /**
     * 状态栏高度资源名称
     */
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    /**
     * 两个按钮间的默认间隔
     */
    private static final int TITLE_PADDING_VALUE = 0;
    /**
     * 默认的ActionBar高度
     */
    private static final int DEFAULT_TITLE_BAR_HEIGHT = 48;

    /**
     * 默认副标题大小，单位sp
     */
    private static final int DEFAULT_SUB_TEXT_SIZE = 12;

    /**
     * Main title size in sp, since TextView.setTextSize treats a bare float as sp.
     */
    private static final int DEFAULT_MAIN_TEXT_SIZE = 18;

    /**
     * Size in sp shared by the left text and by every text action in the right row.
     */
    private static final int DEFAULT_ACTION_TEXT_SIZE = 15;

    private LinearLayout mCenterLayout; //中间标题加次级标题
    /**
     * The view installed by setCustomTitle, kept so it can be removed when it is replaced or
     * cleared.
     */
    private View mCustomCenterView;
    private TextView mCenterText;       //中间标题

    private TextView mSubTitleText;  //次级标题，副标题

    private LinearLayout mRightLayout;

    private ImageView mLeftImage;

    private TextView mLeftText;
    private TextView mRightTextMenu;

    /**
     * Horizontal paddings used by the left image, left text, right row and each inflated action
     * view.
     */
    private int mOutPadding;
    private int mActionPadding;
    /**
     * Zero means unset: inflateAction only overrides an action's text color when this is nonzero.
     */
    private int mActionTextColor;
    private Context mContext;
    private FrameLayout mLeftFrameGroup;

    private LinearLayout mTitleDividerLayout;
    private View mDividerView; // 底部线条
    /**
     * Height of the bar content in pixels, without the status bar; used when the parent does not
     * give an exact height.
     */
    private int mHeight;
    private boolean mImmersive = true; // 沉浸状态时，状态栏高度计入ActionBar的高度
    /**
     * Added to the measured height and used as the top offset of every child in onLayout; zero
     * when not immersive.
     */
    private int mStatusBarHeight; // 缓存的高度
    /**
     * Width from the last onMeasure; onLayout uses it for the right edge, so layout depends on a
     * prior measure.
     */
    private int mScreenWidth;

    private Activity mActivity;
    /**
     * Window of the activity, used by showTitle to make the status bar translucent when the bar is
     * hidden.
     */
    private Window mWindow;
    /**
     * Static, so it is shared by every instance; it is the ceiling the timer advances progress
     * toward, and 100 means run to completion.
     */
    private static int interpos = 80;
    /**
     * Progress grows by mProStep each mProTimer milliseconds; mEndSpeed becomes the period once
     * finish is called.
     */
    private int currentProgress;
    private int mProStep = 2;
    private int mProTimer = 50;
    private int mEndSpeed = 10;

    private ProgressBar mProgressBar;
    private PageLayout pagelayout;
    private ToolbarLayout toolbarlayout;
    private MenubarLayout menubarLayout;

    private CustomListPopMenu mListPop;
    /**
     * Popup rows built from mMenuItems in the same order, so a popup position indexes straight
     * back into mMenuItems.
     */
    private List<MenuPopwindowBean> mItemList;
    private MenuPopWindow mPopWindow;
    private MenuEvent mEventListener;
    /**
     * The menu item last chosen or set by setMenu; the single-item actions only notify the
     * listener when it is non-null.
     */
    private MenuItem mRightItem;
    private MenuItem[] mMenuItems;
    /**
     * Public, static and mutable: setRightOptionIcon overwrites DEFAULT_RIGHT_ICON for all bars
     * built afterwards.
     */
    public static int DEFAULT_LEFT_ICON = R.mipmap.commom_back_btn; // 默认左侧按钮
    public static int DEFAULT_RIGHT_ICON = R.mipmap.commom_right_btn; // 默认右侧按钮
    public static int DEFAULT_TEXT_COLOR = R.color.commom_title_option_text_color;
    public static int DEFAULT_TEXT_TINTCOLOR = R.color.commom_selector_title_left_icon;

    private ImageView mRightIconMenu;
    /**
     * Message code posted by the timer thread and handled by pbHandler.
     */
    private static final int PB_UPDATE_MESSAGE = 0x65;
    private Timer mTitleProgressbarTimer;
    /**
     * 找到这个标签才能找到视图
     */
    private static final String LEFT_BTN = "LEFT_BTN";
    // 点击事件
    private OnClickListener mLeftListener;
    /**
     * Becomes true once a left button or item is configured; setLeftClickListener only attaches
     * its listener after that.
     */
    private boolean enableLeft = false;
    private Context context;

    public CustomTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Caches the status bar height because mImmersive starts true, sets a black default background
     * that showTitle can replace, converts the default height to pixels, then builds the children.
     */
    private void init(Context context) {
        if (mImmersive) {//沉浸状态时，状态栏高度计入ActionBar的高度
            mStatusBarHeight = getStatusBarHeight(); // 缓存状态栏高度
        }
        setBackgroundColor(getResources().getColor(R.color.commom_black));
        mContext = context;
        // For example 48 dp at density 3.0 gives 48 * 3.0 + 0.5 = 144.5, truncated to 144 px.
        mHeight = dip2px(DEFAULT_TITLE_BAR_HEIGHT);

        // 加载控件
        initView(context);
    }

    /**
     * Children are added as left image, left text, center block, right row and divider; the
     * divider is added last and so draws above the others.
     */
    private void initView(Context context) {
        mLeftText=new TextView(context);
        mCenterLayout = new LinearLayout(context);
        mRightLayout = new LinearLayout(context);
        mDividerView = new View(context);

        mLeftImage = new ImageView(context);
        // This tag lets onClick recognise the left image and forward the click to mLeftListener.
        mLeftImage.setTag(LEFT_BTN);
        mLeftImage.setMaxWidth(60);
        mLeftImage.setMinimumWidth(30);
        mLeftImage.setPadding(0,0,mOutPadding,0);
        FrameLayout.LayoutParams leftImgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // One params object is reused for the left image, left text and right row; measureChild
        // reads its WRAP_CONTENT width and MATCH_PARENT height.
        ViewGroup.LayoutParams leftParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLeftText.setTextSize(DEFAULT_ACTION_TEXT_SIZE); // 左侧的文字，设置为普通大小
        mLeftText.setSingleLine();
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setTextColor(getResources().getColor(R.color.commom_titlebar_text_color));
        mLeftText.setPadding(mOutPadding+mActionPadding,0,mOutPadding,0);
        // The left text stays hidden until setLeftItem or setLeftVisible shows it.
        mLeftText.setVisibility(GONE);
        mCenterText = new TextView(context);
        mSubTitleText = new TextView(context);
        mCenterLayout.addView(mCenterText);
        mCenterLayout.addView(mSubTitleText);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterText.setTextSize(DEFAULT_MAIN_TEXT_SIZE);
        mCenterText.setSingleLine();
        mCenterText.setGravity(Gravity.CENTER);
        mCenterText.setTextColor(getResources().getColor(R.color.commom_titlebar_text_color));
        // onMeasure gives the center block an exact width, so titles that are too long end with an
        // ellipsis instead of overflowing.
        mCenterText.setEllipsize(TextUtils.TruncateAt.END); // 末尾省略

        mSubTitleText.setTextSize(DEFAULT_SUB_TEXT_SIZE);
        mSubTitleText.setSingleLine();
        mSubTitleText.setGravity(Gravity.CENTER);
        mSubTitleText.setEllipsize(TextUtils.TruncateAt.END);

        mRightLayout.setPadding(mOutPadding, 0, 0, 0);

        addView(mLeftImage, leftParams);
        addView(mLeftText, leftParams);
        addView(mCenterLayout);
        addView(mRightLayout, leftParams);
        // Height 1 px and full width; onLayout pins it to the bottom edge of the measured bar.
        addView(mDividerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)); // 底部分割线
    }

    public TextView getTitleView() {
        return mCenterText;
    }

    /**
     * Only updates the cached height; nothing here requests a layout, so the new offset shows on
     * the next measure and layout pass.
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        if (mImmersive) {
            mStatusBarHeight = getStatusBarHeight(); // 缓存状态栏高度
        } else {
            mStatusBarHeight = 0; // 缓存状态栏高度
        }
    }

    public void setHeight(int height) {
        mHeight = height;
        setMeasuredDimension(getMeasuredWidth(), mHeight);
    }

    /**
     * Resolves a drawable name through CommomResourceHelper, falling back to the default back icon
     * when the id is not positive; an empty name changes nothing. The icon is tinted with the
     * selector on Lollipop and above, then recolored with the toolbar's back color if one is set.
     * pagelayout is dereferenced, so setPageLayout must run first.
     */
    public void setLeftBtn(String icon){
        if (!StringUtils.isEmpty(icon)){
            int idupleft= CommomResourceHelper.getInstance(mContext).getDrawableId(icon);
            if(idupleft>0){
                mLeftImage.setImageResource(idupleft);
            }else {
                mLeftImage.setImageResource(DEFAULT_LEFT_ICON);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList colorStateList=mContext.getResources().getColorStateList(DEFAULT_TEXT_TINTCOLOR);
                mLeftImage.setImageTintList(colorStateList);
            }
            if (pagelayout.getToolbar()!=null){
                String color=pagelayout.getToolbar().getBackColor();
                if (!TextUtils.isEmpty(color)){
                    CommomResourceHelper.getInstance(mContext).setImageViewColor(mLeftImage,color);
                }
            }
            enableLeft=true;
            // Clicks go to onClick, which forwards to mLeftListener through the LEFT_BTN tag;
            // setLeftClickListener may later replace this with the listener itself.
            mLeftImage.setOnClickListener(this);
        }
    }

    /**
     * enableLeft is set even when the item has no icon, so a text-only left item can still receive
     * the listener.
     */
    public void setLeftItem(MenuItem item){
        setLeftBtn(item.getIcon());
        if (!StringUtils.isEmpty(item.getText())){
            mLeftText.setText(item.getText());
            mLeftText.setVisibility(VISIBLE);
        }
        enableLeft=true;
    }


    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
    }

    /**
     * If called before a left button exists, the listener is only stored and is reached later
     * through onClick. The left text receives it only when visible at the time of this call.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftListener=listener;
        if (enableLeft){
            mLeftImage.setOnClickListener(mLeftListener);
            if (mLeftText.getVisibility()==VISIBLE){
                mLeftText.setOnClickListener(mLeftListener);
            }
        }
    }


    public void setLeftText(CharSequence title) {
        mLeftText.setText(title);
    }

    public void setLeftText(int resId) {
        mLeftText.setText(resId);
    }

    public void setLeftTextSize(float size) {
        mLeftText.setTextSize(size);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }


    /**
     * Toggles only the left text; the left image keeps its own visibility.
     */
    public void setLeftVisible(boolean visible) {
        if (visible) {
            mLeftText.setVisibility(VISIBLE);
        } else {
            mLeftText.setVisibility(GONE);
        }
    }


    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * title must be non-null because toString is called on it. A line break at index above zero
     * splits it into a main title and a subtitle stacked vertically, e.g. "Orders\nToday" gives
     * "Orders" over "Today"; a tab instead puts them side by side, e.g. "A\tB" gives "A" and "
     * B". A separator at index 0 is not treated as a split.
     */
    public void setTitle(CharSequence title) {
        int index = title.toString().indexOf("\n");
        if (index > 0) { // 大于0，说明不是在0的位置
                setTitle(title.subSequence(0, index), title.subSequence(index + 1, title.length()), LinearLayout.VERTICAL);
        } else {
            index = title.toString().indexOf("\t");
            if (index > 0) { // 大于0，说明不是在0的位置
                setTitle(title.subSequence(0, index), "  "+title.subSequence(index + 1, title.length()), LinearLayout.HORIZONTAL);
            } else {
                // Plain titles hide the subtitle; the orientation set by a previous split title is
                // left as it was.
                mCenterText.setText(title);
                mSubTitleText.setVisibility(GONE);
            }
        }
    }

    private void setTitle(CharSequence mainTitle,CharSequence subTitle,int layout){
        mCenterLayout.setOrientation(layout);
        mCenterText.setText(mainTitle);
        mSubTitleText.setText(subTitle);
        mSubTitleText.setVisibility(VISIBLE);
    }

    public void setCenterClickListener(OnClickListener listener) {
        mCenterLayout.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitleColor(int textColor) {
        mCenterText.setTextColor(textColor);
    }

    public void setTitleSize(float size) {
        mCenterText.setTextSize(size);
    }

    public void setTitleBackground(int drawable) {
        mCenterText.setBackgroundResource(drawable);
    }

    public void setSubTitleColor(int textColor) {
        mSubTitleText.setTextColor(textColor);
    }

    public void setSubTitleSize(float size) {
        mSubTitleText.setTextSize(size);
    }

    /**
     * Only one custom view is kept: a new one replaces the old, and null removes it and shows the
     * text title again. The subtitle's visibility is not touched.
     */
    public void setCustomTitle(View customTitle) {
        if (customTitle == null) { // 显示，文字
            mCenterText.setVisibility(VISIBLE);
            if (mCustomCenterView != null) {
                mCenterLayout.removeView(mCustomCenterView);
            }
        } else {
            if (mCustomCenterView != null) {
                mCenterLayout.removeView(mCustomCenterView);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mCustomCenterView = customTitle;
            mCenterLayout.addView(customTitle, params);
            mCenterText.setVisibility(GONE);
        }
    }

    public void setDivider(Drawable drawable) {
        mDividerView.setBackgroundDrawable(drawable);
    }

    public void setDividerColor(int dividerColor) {
        mDividerView.setBackgroundColor(dividerColor);
    }

    /**
     * Edits the existing LayoutParams in place without requesting layout, so the new height
     * applies on the next measure pass.
     */
    public void setDividerHeight(int height) {
        LayoutParams params = mDividerView.getLayoutParams();
        params.height = height;
    }

    /**
     * Read by inflateAction, so only actions added after this call use the color.
     */
    public void setActionTextColor(int textColor) {
        mActionTextColor = textColor;
    }

    public void setOnTitleClickListener(OnClickListener onTitleClickListener) {
        mCenterText.setOnClickListener(onTitleClickListener);
    }

    /**
     * Handles both action views, whose tag is an Action, and the left image, whose tag is
     * LEFT_BTN; the two checks are independent.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Action) {
            final Action action = (Action) tag;
            action.performAction(v);
        }
        if (LEFT_BTN.equals(v.getTag()) && mLeftListener != null){
            mLeftListener.onClick(v);
        }
    }


    /**
     * 添加多个Action to TitleBar
     *
     * @param actionList
     */
    public void addActions(ActionList actionList) {
        int size = actionList.size();
        for (int i = 0; i < size; i++) {
            addAction(actionList.get(i));
        }
    }

    /**
     * 添加Action选项
     *
     * @param action
     */
    public View addAction(Action action) {
        // Appends the action at the end of the right row.
        return addAction(action, mRightLayout.getChildCount());
    }

    /**
     * 添加Action选项
     *
     * @param action
     * @param index
     */
    public View addAction(Action action, int index) {
        // Each action is WRAP_CONTENT wide and fills the row's height; index is passed to
        // LinearLayout.addView.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        final View view = inflateAction(action);
        mRightLayout.addView(view, index, params);
        return view;
    }

    /**
     * 移除所有的Action
     */
    public void removeAllActions() {
        mRightLayout.removeAllViews();
    }

    /**
     * 移除Action选项
     * @param index
     */
    public void removeActionAt(int index) {
        mRightLayout.removeViewAt(index);
    }

    /**
     * 移除Action选项
     * @param action
     */
    public void removeAction(Action action) {
        // The count is read once; after a removal getChildAt can return null for trailing indices,
        // which the null check skips.
        final int childCount = mRightLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = mRightLayout.getChildAt(i);
            if (view != null) {
                final Object tag = view.getTag();
                // Matching uses Action.equals, which is identity unless an implementation
                // overrides it.
                if (tag instanceof Action && tag.equals(action)) {
                    mRightLayout.removeView(view);
                }
            }
        }
    }

    /**
     * Action选项的个数
     *
     */
    public int getActionCount() {
        return mRightLayout.getChildCount();
    }

    /**
     * 绑定Action选项
     *
     * @param action
     * @return 无文字时为ImageView，否则为TextView
     */
    private View inflateAction(Action action) {
        // Empty text selects an ImageView showing getDrawable, otherwise a TextView. A text color
        // comes from the toolbar's menu color if set, else DEFAULT_TEXT_COLOR, and a nonzero
        // mActionTextColor overrides both. toolbarlayout must be non-null here.
        View view;
        if (TextUtils.isEmpty(action.getText())) {
            ImageView imageView = new ImageView(getContext());
            view = imageView;
            imageView.setImageResource(action.getDrawable());

            if (!TextUtils.isEmpty(toolbarlayout.getMenuColor())){
                CommomResourceHelper.getInstance(context).setImageViewColor(imageView,toolbarlayout.getMenuColor());
            }
        } else {
            TextView textView = new TextView(getContext());
            view = textView;
            textView.setGravity(Gravity.CENTER);
            textView.setText(action.getText());
            if (!TextUtils.isEmpty(toolbarlayout.getMenuColor())){
                CommomResourceHelper.getInstance(context).setTextViewColor(textView,toolbarlayout.getMenuColor());
            }else {
                textView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
            }

            textView.setTextSize(DEFAULT_ACTION_TEXT_SIZE); // 右侧文字
            if (mActionTextColor != 0) {
                textView.setTextColor(mActionTextColor);
            }
        }
        view.setPadding(mActionPadding, 0, 0, 0);
        // The tag lets onClick dispatch to performAction and lets getViewByAction find the view.
        view.setTag(action);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * findViewWithTag searches this bar and all its descendants, including the right row.
     */
    public View getViewByAction(Action action) {
        return findViewWithTag(action);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualHeight;
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            actualHeight = MeasureSpec.getSize(heightMeasureSpec) + mStatusBarHeight;
        } else {
            actualHeight = mHeight + mStatusBarHeight; // 非固定高度，添加状态栏高度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }

        // 获取宽
        mScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
        //计算左侧图标
        measureChild(mLeftImage, widthMeasureSpec, heightMeasureSpec);
        measureChild(mLeftText, widthMeasureSpec, heightMeasureSpec);
        measureChild(mRightLayout, widthMeasureSpec, heightMeasureSpec);

        // The center block is as wide as the screen minus twice the wider side: with width 1080,
        // left icon 144 and right row 200, it is 1080 - 2 * 200 = 680.
        if (mLeftImage.getMeasuredWidth()>mRightLayout.getMeasuredWidth()){
            mCenterLayout.measure(MeasureSpec.makeMeasureSpec(mScreenWidth-mLeftImage.getMeasuredWidth()*2, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }else {
            mCenterLayout.measure(MeasureSpec.makeMeasureSpec(mScreenWidth-mRightLayout.getMeasuredWidth()*2, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }

        //计算底部分割线
        measureChild(mDividerView, widthMeasureSpec, heightMeasureSpec);

        final int finalWidth = MeasureSpec.getSize(widthMeasureSpec); // 获取ActionBar最终的宽度

        // The measured height includes the status bar; onLayout places the children under it.
        setMeasuredDimension(finalWidth, actualHeight);//设置实际的Bar占位的高度、ActionBar的宽度为手机屏幕宽度
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The left image starts at x 0 and its top sits just below the status bar area.
        mLeftImage.layout(0,mStatusBarHeight, mLeftImage.getMeasuredWidth(),mLeftImage.getMeasuredHeight() + mStatusBarHeight);
        // The left text is placed directly right of the left image.
        mLeftText.layout(mLeftImage.getMeasuredWidth(), mStatusBarHeight,
                mLeftImage.getMeasuredWidth() + mLeftText.getMeasuredWidth(), mLeftText.getMeasuredHeight() + mStatusBarHeight);
        // The right row ends at the measured width, flush with the right edge.
        mRightLayout.layout(mScreenWidth - mRightLayout.getMeasuredWidth(), mStatusBarHeight,
                mScreenWidth, mRightLayout.getMeasuredHeight() + mStatusBarHeight);

        // The center block spans from the wider side's width to its mirror position, so it stays
        // centered; its bottom is the full measured height.
        if (mLeftImage.getMeasuredWidth()>mRightLayout.getMeasuredWidth()){
            mCenterLayout.layout(mLeftImage.getMeasuredWidth(),
                    mStatusBarHeight,
                    mScreenWidth - mLeftImage.getMeasuredWidth(),
                    getMeasuredHeight());
        }else {
            mCenterLayout.layout(mRightLayout.getMeasuredWidth(),
                    mStatusBarHeight,
                    mScreenWidth - mRightLayout.getMeasuredWidth(),
                    getMeasuredHeight());
        }

        // The divider runs along the bottom edge across the full width.
        mDividerView.layout(0, getMeasuredHeight() - mDividerView.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Uses system display metrics, not this view's context; adding 0.5 rounds to the nearest
     * pixel.
     */
    public static int dip2px(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Reads the platform dimension named status_bar_height from system resources.
        return getInternalDimensionSize(Resources.getSystem(), STATUS_BAR_HEIGHT_RES_NAME);
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // getIdentifier returns 0 when the name is absent, in which case the height stays 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void setPageLayout(PageLayout layout) {
        this.pagelayout=layout;
        if (pagelayout!=null){
            setVisibility(VISIBLE);
            setToolbarLayout(pagelayout.getToolbar());
            menubarLayout=pagelayout.getMenubar();
            showTitle();
        }else {
            setVisibility(GONE);
        }
    }

    /**
     * A null toolbar hides the bar, and showTitle then returns early.
     */
    public void setToolbarLayout(ToolbarLayout layout) {
        this.toolbarlayout=layout;
        if (toolbarlayout!=null){
            setToolbarMenu(toolbarlayout.getMenuItems());
        }else {
            setVisibility(GONE);
        }
    }


    /**
     * Only stores the items and the popup list; setRightItem is what builds the right-row views.
     */
    public void setToolbarMenu(MenuItem[] menuItems) {
        this.mMenuItems=menuItems;
        if (mMenuItems!=null){
            mItemList = getMenuList(mMenuItems);
        }
    }

    /**
     * One popup row per item, in order; an icon is set only when the name resolves to a positive
     * id.
     */
    private List<MenuPopwindowBean> getMenuList(MenuItem[] menuItems){
        List<MenuPopwindowBean> menuList = new ArrayList<>();
        for (MenuItem item: menuItems) {
            MenuPopwindowBean mi = new MenuPopwindowBean();
            int iconId= CommomResourceHelper.getInstance(mContext).getDrawableId(item.getIcon());
            if(iconId>0){
                mi.setIcon(iconId);
            }

            mi.setText(item.getText());
            menuList.add(mi);
        }
        return menuList;
    }


    /**
     * showTitle only makes the status bar translucent when an activity is set, so call this before
     * setPageLayout.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        if (mActivity != null) {
            mWindow = mActivity.getWindow();
        }
    }

    /*---------------------------------- progressbar view ---------------------------------*/
    public void setProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    @Override
    public void start() {
        if (mProgressBar != null) {
            currentProgress = 0;
            startTimeTask();
            interpos = 100;
            mProStep = 2;
        }

    }

    @Override
    public void finish() {
        if (mProgressBar != null) {
            if (interpos > 0) {
                interpos = 100;
            }
            mProStep = 10;
            mProTimer = mEndSpeed;
            mProgressBar.setVisibility(GONE);
        }
    }

    public void hideProgressbar() {
        finish();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
    }

    /**
     * inter is the progress ceiling, timer the tick period in ms for the next start, and endspeed
     * the period finish switches to.
     */
    @Override
    public void setParam(int inter, int timer, int endspeed) {
        interpos = inter;
        mProTimer = timer;
        mEndSpeed = endspeed;
    }

    @Override
    public void setProgressVisible(int visible) {
        if (mProgressBar != null) {
            // Values other than the three visibility constants are ignored.
            if (visible == View.VISIBLE || visible == View.GONE || visible == View.INVISIBLE) {
                mProgressBar.setVisibility(visible);
            }
        }
    }
    /*---------------------------------- progressbar view ---------------------------------*/

    /*---------------------------------- right option menu view ---------------------------------*/
    public void setRightOptionIcon(String icon){
        // Resolves the drawable name; a non-positive id is then ignored by the int overload.
        if (!StringUtils.isEmpty(icon)){
            setRightOptionIcon(CommomResourceHelper.getInstance(getContext()).getDrawableId(icon));
        }
    }

    public void setRightOptionIcon(int resId) {
        // Changes the static default, which affects every bar and only menus that setMenu builds
        // afterwards.
        if (resId > 0) {
            DEFAULT_RIGHT_ICON = resId;
        }
    }

    /*---------------------------------- right option view ---------------------------------*/
    private void showTitle(){
        // A hidden toolbar hides the bar and, when an activity is set and no menubar is visible,
        // makes the status bar translucent. Otherwise it applies background, title color and text,
        // the back button, and the right items.
        if (toolbarlayout==null){
            return;
        }
        if (!toolbarlayout.isVisible()){
            if (mActivity != null && (menubarLayout==null || !menubarLayout.isVisible())) {
                StatusBarCompat.setTranslucent(mWindow, true);
            }

            setVisibility(GONE);
            return;
        }
        CommomResourceHelper.getInstance(mContext).setViewBackgroundColor(getView(),toolbarlayout.getBackgroundColor());
        CommomResourceHelper.getInstance(mContext).setViewBackgroundColor(mCenterText,toolbarlayout.getBackgroundColor());
        CommomResourceHelper.getInstance(mContext).setTextViewInfo(mCenterText,toolbarlayout.getTitleColor(),toolbarlayout.getTitle());
        if (toolbarlayout.isBackVisible()){
            // A page that names no icon gets the default back icon.
            String leftbtn = toolbarlayout.getLeftbtn();
            // getResourceEntryName gives the name of the default icon so setLeftBtn can resolve it
            // back to an id.
            setLeftBtn(StringUtils.isEmpty(leftbtn) ? getResources().getResourceEntryName(DEFAULT_LEFT_ICON) : leftbtn);
        }
        // setRightItem clears the right row before rebuilding it, so calling refresh again does
        // not duplicate actions.
        setRightItem(toolbarlayout.getMenuItems());
    }
    /*---------------------------------- right option view ---------------------------------*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView iv_menu;
        if (view != null) {
            iv_menu = (ImageView) view.findViewById(R.id.iv_menu_item);
        }
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        if (position >= 0 && position < mMenuItems.length) {
            mRightItem = mMenuItems[position];
            if (this.mEventListener != null && this.mRightItem != null) {

                this.mEventListener.onOptionClickEvent(this.mRightItem.getId(), this.mRightItem.getIcon(), this.mRightItem
                        .getText());
            }
        }
    }
    /*---------------------------------- progressbar view ---------------------------------*/

    private Handler pbHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PB_UPDATE_MESSAGE:
                    // Shows progress strictly between 0 and the ceiling; reaching 100 with a
                    // ceiling of 100 hides the bar and cancels the timer.
                    if (currentProgress > 0 && currentProgress < interpos && interpos <= 100) {
                        mProgressBar.setProgress(currentProgress);
                    } else if (interpos == 100 && currentProgress >= interpos) {
                        mProgressBar.setVisibility(GONE);
                        pbHandler.removeMessages(PB_UPDATE_MESSAGE);
                        stopTimeTask();
                    }
                    break;
            }
        }
    };

    /**
     * 启动TimeTask
     */
    private void startTimeTask() {
        // Cancels any earlier timer so only one runs, shows the bar, then schedules a task that
        // starts immediately and repeats every mProTimer ms.
        stopTimeTask();
        if (mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(VISIBLE);
        }
        mTitleProgressbarTimer = new Timer();
        mTitleProgressbarTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = PB_UPDATE_MESSAGE;
                // Below the ceiling progress grows by mProStep and a message is posted; at or past
                // the ceiling it is raised to 100 so the next ticks continue to full.
                if (currentProgress < interpos && interpos <= 100) {
                    currentProgress += mProStep;
                    pbHandler.sendMessage(message);
                } else {
                    interpos = 100;
                }
            }
        }, 0, mProTimer);
    }

    /**
     * Cancelling and clearing the reference keeps a later start from running two timers.
     */
    private void stopTimeTask() {
        if (mTitleProgressbarTimer != null) {
            mTitleProgressbarTimer.cancel();
            mTitleProgressbarTimer = null;
        }
    }
    /**
     * null leaves the current right row unchanged; otherwise the popup list and the row are
     * rebuilt from the new items.
     */
    public void setRightItem(MenuItem[] menuItems) {
        if (menuItems==null){
            return;
        }
        this.mMenuItems=menuItems;
        mItemList = getMenuList(mMenuItems);
        mRightLayout.removeAllViews();
        setMenu();
    }

    private void setMenu(){
        // The bar's context is cast to Activity for the popup, so it must be an Activity context.
        mPopWindow = new MenuPopWindow((Activity) getContext(), mItemList);
        mPopWindow.setOnItemClick(this);
        // More than one item shows a single overflow icon that opens the popup; exactly one item
        // shows its icon and or text directly; zero items add nothing.
        if(mMenuItems.length>1){
            mRightIconMenu= (ImageView) addAction(new ImageAction(DEFAULT_RIGHT_ICON) {
                @Override
                public void performAction(View view) {
                    // Every click resets the overflow icon to the fixed right-button mipmap before
                    // showing the popup.
                    mRightIconMenu.setImageResource(R.mipmap.commom_right_btn);
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                    mPopWindow.showPopupWindow(mRightIconMenu);
                }
            });
        }else if(mMenuItems.length==1){
            // text2Icon overwrites the item's icon with its text passed through
            // StringUtils.withoutSuffix, so the lookup below resolves that name.
            if((!StringUtils.isEmpty(mMenuItems[0].getIcon()))||text2Icon(0)){
            int id= CommomResourceHelper.getInstance(getContext()).getDrawableId(mMenuItems[0].getIcon());
            if(id>0){
                mRightIconMenu= (ImageView) addAction(new ImageAction(id) {
                    @Override
                    public void performAction(View view) {
                        if (mEventListener != null && mRightItem != null) {
                            mEventListener.onOptionClickEvent(mMenuItems[0].getId(), mMenuItems[0].getIcon(), mMenuItems[0].getText());
                        }
                    }
                });
            }
            }else {
                // An item with neither an icon nor an image-name text gets 10 dp of right padding
                // for its text action.
                mRightLayout.setPadding(mOutPadding, 0, dip2px(10), 0);
            }
            // Set here so the single-item actions' null check on mRightItem passes.
            mRightItem=mMenuItems[0];
            if (!StringUtils.isEmpty(mMenuItems[0].getText())){
                // Text that names an image was already turned into an icon, so it is not shown
                // again as text.
                if(!text2Icon(0)){
                mRightTextMenu= (TextView) addAction(new TextAction(mMenuItems[0].getText()) {
                    @Override
                    public void performAction(View view) {
                        if (mEventListener != null && mRightItem != null) {
                            mEventListener.onOptionClickEvent(mMenuItems[0].getId(), mMenuItems[0].getIcon(), mMenuItems[0].getText());
                        }
                    }
                });
                }
            }
        }
    }

    // 文字为图片名时，转为图标
    private boolean  text2Icon(int index){
        // Matches when ".png" or ".jpg" appears anywhere in the text; returns true after rewriting
        // the icon, false for empty text or no match.
        if(!StringUtils.isEmpty(mMenuItems[index].getText())){
            if(mMenuItems[index].getText().contains(".png")||mMenuItems[index].getText().contains(".jpg")){
              mMenuItems[index].setIcon(StringUtils.withoutSuffix(mMenuItems[index].getText()));
                return true;
            }
        }
        return false;
    }

    /**
     * Reapplies the stored toolbar layout to the views.
     */
    public void refresh(){
        showTitle();
    }

    public void setMenuEvent(MenuEvent menuEvent) {
        this.mEventListener = menuEvent;
    }
    /*---------------------------------- right option menu view ---------------------------------*/

    @Override
    public View getView() {
        // The bar is its own view for the LayoutView interface.
        return this;
    }

    @Override
    public void setTabhostLayout(TabhostLayout tabhost) {

    }

    /**
     * 标题栏右侧的选项
     */
    public interface Action {
        /**
         * 获取该Action图标ID
         *
         * @return
         */
        public int getDrawable();
        /**
         * A non-empty value makes inflateAction build a TextView; empty or null builds an
         * ImageView.
         */
        public String getText();

        /**
         * 点选当前Action
         *
         * @param view
         */
        public void performAction(View view);
    }

    /**
     * 表示一个包含多个Action的列表
     */
    public static class ActionList extends LinkedList<Action> {

    }

    /**
     * 图片Action
     */
    public static abstract class ImageAction implements Action {
        /**
         * Drawable resource id shown by the ImageView that inflateAction builds.
         */
        private int mDrawable;

        public ImageAction(int drawable) {
            this.mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return this.mDrawable;
        }
        @Override
        public String getText() {
            // Always null, so inflateAction always renders an ImageAction as an image.
            return null;
        }
    }

    /**
     * 文字Action
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            // No drawable; inflateAction uses the text whenever it is non-empty.
            return 0;
        }

        public String getText() {
            return this.mText;
        }
    }

}
