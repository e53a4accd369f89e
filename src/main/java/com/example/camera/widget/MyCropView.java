/*
 * Shows a picture with a fixed square crop frame over it, and returns the part of the bitmap under
 * that frame. On each measure pass, setBmp stretches the picture to the view size and centres a
 * 280dp frame, so any earlier pan and zoom is lost. Touch events move or pinch-scale the picture;
 * the picture is always clamped so that it still covers the frame. onDraw paints the picture, the
 * frame, the thirds guidelines and a dimmed surround. getCroppedImage maps the frame back into
 * bitmap pixels using the picture's current bounds.
 */
package com.example.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 封装的截图框
 */
public class MyCropView extends View {

    private String mBmpPath;
    /**
     * Set through setBmpBitmap; until it is non-null, onDraw paints nothing, and getCroppedImage
     * needs it to be set.
     */
    private Bitmap mBmpToCrop;


    //图片尺寸
    private float mBmpWidth;
    /**
     * Cached size of mBmpBound, refreshed by getBmpEdgeLength and onPicScale; onPicMove rebuilds
     * the far edges from it, so it must match the bound after every scale.
     */
    private float mBmpHeight;

    //边框尺寸
    private float mBorderWidth;
    /**
     * Cached size of mBorderBound; the reset methods refresh it before clamping, and the centre
     * drag and getCroppedImage read it.
     */
    private float mBorderHeight;

    //四个边角的长度
    private static final float BORDER_CORNER_LENGTH = 30;



    /**
     * Stroke width of the frame; drawBackground's 3px offset is half of this, because a stroke is
     * centred on the rectangle's edge, so the dimming starts at the stroke's outer edge.
     */
    private static final float BORDER_LINE_WIDTH = 6;


    //图片在canvas中的位置
    private static final float BMP_LEFT = 0;
    /**
     * The picture starts 20px down, so with a height equal to the view's height its bottom extends
     * 20px below the view.
     */
    private static final float BMP_TOP = 20;


    /**
     * Finger position from the previous event; move deltas are taken against it.
     */
    private PointF mLastPoint = new PointF();
    /**
     * Pointer spacing from the previous pinch step; onPicScale divides by it.
     */
    private float mLastDistance;




    //门限值
    private static final float TOUCH_FIELD = 10;


    //4个角，4条边，1个中心
    private static final int POS_TOP_LEFT = 0;
    private static final int POS_TOP_RIGHT = 1;
    private static final int POS_BOTTOM_LEFT = 2;
    private static final int POS_BOTTOM_RIGHT = 3;
    private static final int POS_TOP = 4;
    private static final int POS_BOTTOM = 5;
    private static final int POS_LEFT = 6;
    private static final int POS_RIGHT = 7;
    private static final int POS_CENTER = 8;


    //触摸位置
    private int touchPos;
    /**
     * 1 means single-finger pan and 2 means pinch; only ACTION_DOWN sets it back to 1.
     */
    private int touchNum = 1;

    //绘图
    private Paint mBmpPaint;
    private Paint mBorderPaint;


    //尺寸
    private int widthMeasureSpec;
    /**
     * Despite the names, these hold pixel sizes from MeasureSpec.getSize, not packed specs.
     */
    private int heightMeasureSpec;

    //位置

    private RectF mBmpBound;
    /**
     * Crop frame in view coordinates; mBmpBound is the picture's rectangle in the same
     * coordinates.
     */
    private RectF mBorderBound;
    private RectF mDefaultBorderBound;//初始状态的边框位置


    public MyCropView(Context context) {
        super(context);
        // Kept for dp2px, which setBmp calls during measuring.
        this.context =context;
        init(context);
    }


    public MyCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        init(context);
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    }


    // onMeasure() 和 setBmp() 用于初始化视图。
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure mode is dropped, so a wrap_content spec contributes only its upper bound.
        this.widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        this.heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        // Runs on every measure pass, replacing the picture and frame bounds with their defaults.
        setBmp();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(null != mBmpToCrop){
            // A null source rectangle scales the whole bitmap into mBmpBound, which after pinching
            // can be larger than the view.
            canvas.drawBitmap(mBmpToCrop, null, mBmpBound, mBmpPaint);
            canvas.drawRect(mBorderBound.left,mBorderBound.top,mBorderBound.right, mBorderBound.bottom,mBorderPaint);
            drawGuidlines(canvas);
            // The four dim rectangles lie only outside the frame, so drawing them last does not
            // cover the guidelines.
            drawBackground(canvas);

        }


    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts as a pan; touchPos records which part of the frame was hit.
                touchNum = 1;
                setLastPosition(event);
                touchPos = detectTouchPosition(event.getX(),event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // With touchNum still 2 and only one finger down, neither branch runs, so the
                // picture stays still until the next ACTION_DOWN.
                if(touchNum == 1)
                {
                    onPicMove(event.getX(),event.getY());
                    setLastPosition(event);
                }
                else if(touchNum == 2&& event.getPointerCount() >= 2&&getDistance(event)>TOUCH_FIELD)
                {
                    // The distance is compared against the previous move, so each step scales by
                    // the ratio of the last two spacings.
                    onPicScale(getDistance(event));
                    setLastDistance(getDistance(event));
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointers 10px apart or closer are ignored, which also keeps a near-zero divisor
                // out of onPicScale.
                if(getDistance(event)>TOUCH_FIELD) {
                    touchNum = 2;
                    setLastDistance(getDistance(event));
                }
                break;
            default:
                break;
        }
        return true;

    }

    private float getDistance(MotionEvent event) {
        // Straight-line distance between pointer indices 0 and 1; the event must carry at least
        // two pointers.
        float sum = (event.getX(1) -event.getX(0)) * (event.getX(1) -event.getX(0))+(event.getY(1) -event.getY(0)) * (event.getY(1) -event.getY(0));
         return (float) Math.sqrt(sum);
    }
    public String getBmpPath() {
        return mBmpPath;
    }

    public void setBmpPath(String bmpPath) {
        mBmpPath = bmpPath;
    }

    public void setBmpBitmap(Bitmap bitmap) {
        mBmpToCrop = bitmap;
    }

    public Bitmap getCroppedImage() {
        // The frame is mapped from view coordinates into the bitmap's pixels through the picture's
        // current position and scale (mBmpBound), and kept inside the bitmap.
        float scaleX = mBmpToCrop.getWidth() / mBmpBound.width();
        // Example: a 1000px-wide bitmap drawn 500px wide gives scaleX 2; with the frame left at
        // 120 and the picture left at -50, x is 340 and the width is min(660, 280*2=560) = 560.
        float scaleY = mBmpToCrop.getHeight() / mBmpBound.height();
        int x = Math.max(0, (int) ((mBorderBound.left - mBmpBound.left) * scaleX));
        int y = Math.max(0, (int) ((mBorderBound.top - mBmpBound.top) * scaleY));
        int width = Math.min(mBmpToCrop.getWidth() - x, (int) (mBorderWidth * scaleX));
        int height = Math.min(mBmpToCrop.getHeight() - y, (int) (mBorderHeight * scaleY));
        // The max and min bounds keep the source rectangle inside the bitmap when the frame
        // reaches past the picture's edge.
        Bitmap croppedImage = Bitmap.createBitmap(mBmpToCrop, x, y, width, height);
        return  croppedImage;
    }


    private void init(Context context) {
        this.mBmpPaint = new Paint();
        mBmpPaint.setAntiAlias(true);
        mBmpPaint.setFilterBitmap(true);
        this.mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Frame and guidelines share one translucent white.
        mBorderPaint.setColor(Color.parseColor("#AAFFFFFF"));
        mBorderPaint.setStrokeWidth(BORDER_LINE_WIDTH);
        this.mGuidelinePaint = new Paint();
        mGuidelinePaint.setColor(Color.parseColor("#AAFFFFFF"));
        mGuidelinePaint.setStrokeWidth(1);
        this.mCornerPaint = new Paint();
        this.mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor("#B0000000"));
        // setAlpha(150) replaces the alpha given in the parsed colour.
        mBgPaint.setAlpha(150);

    }
    private void setBmp() {

        this.mBmpBound = new RectF();
        mBmpBound.left = BMP_LEFT;
        mBmpBound.top = BMP_TOP;
        // The picture is stretched to the measured width and height, ignoring the bitmap's own
        // aspect ratio.
        mBmpBound.right = mBmpBound.left +  widthMeasureSpec;
        mBmpBound.bottom = mBmpBound.top +  heightMeasureSpec;


        this.mDefaultBorderBound = new RectF();
        // Both operands are ints, so the halving is integer division; at density 3 and width 1081,
        // (1081-840)/2 gives 120.
        mDefaultBorderBound.left = (widthMeasureSpec - dp2px(280f))/2;
        // The frame is 280dp square, placed 114dp from the top.
        mDefaultBorderBound.top = dp2px(114f);
        mDefaultBorderBound.right = mDefaultBorderBound.left + dp2px(280f);
        mDefaultBorderBound.bottom = mDefaultBorderBound.top + dp2px(280f);

        this.mBorderBound = new RectF();
        this.mBorderBound.left = mDefaultBorderBound.left;
        this.mBorderBound.top = mDefaultBorderBound.top;
        this.mBorderBound.right = mDefaultBorderBound.right;
        this.mBorderBound.bottom = mDefaultBorderBound.bottom;
        // The cached sizes must be filled here, because the touch handlers read them before any
        // other recalculation.
        getBorderEdgeLength();
        getBmpEdgeLength();
        invalidate();

    }
    private void drawBackground(Canvas canvas) {
        float offset = 3;
        float left = mBorderBound.left-offset;
        float top = mBorderBound.top-offset;
        float right = mBorderBound.right+offset;
        float bottom = mBorderBound.bottom+offset;

        // The top and bottom bands span the full picture width; the left and right strips fill
        // only the rows between them, so the four rectangles do not overlap.
        canvas.drawRect(mBmpBound.left,mBmpBound.top,mBmpBound.right,top,mBgPaint);
        canvas.drawRect(mBmpBound.left,bottom,mBmpBound.right,mBmpBound.bottom,mBgPaint);
        canvas.drawRect(mBmpBound.left,top,left,bottom,mBgPaint);
        canvas.drawRect(right,top,mBmpBound.right,bottom,mBgPaint);
    }


    private void drawGuidlines(Canvas canvas) {
        // Rule-of-thirds lines: for a frame 840px wide at left 120, the vertical lines fall at x =
        // 400 and x = 680.
        float firstCellVerticalLine = mBorderBound.width() / 3;

        float firstCellVerticalLineLeft = mBorderBound.left + firstCellVerticalLine;
        canvas.drawLine(firstCellVerticalLineLeft,mBorderBound.top,firstCellVerticalLineLeft,mBorderBound.bottom,mGuidelinePaint);
        float secondCellVerticalLineLeft = mBorderBound.right - firstCellVerticalLine;
        canvas.drawLine(secondCellVerticalLineLeft,mBorderBound.top,secondCellVerticalLineLeft,mBorderBound.bottom,mGuidelinePaint);
        float firstCellHorizontalLine = mBorderBound.height() / 3;
        float firstCellHorizontalLineTop = mBorderBound.top + firstCellHorizontalLine;
        canvas.drawLine(mBorderBound.left,firstCellHorizontalLineTop,mBorderBound.right,firstCellHorizontalLineTop,mGuidelinePaint);
        float secondCellHorizontalLineTop = mBorderBound.bottom - firstCellHorizontalLine;
        canvas.drawLine(mBorderBound.left,secondCellHorizontalLineTop,mBorderBound.right,secondCellHorizontalLineTop,mGuidelinePaint);

    }

    private void onPicScale(float distance) {
        // Example: spacing going from 200 to 220 gives 1.1, so a 1080px width becomes 1188.
        float scale =distance/mLastDistance;
        this.mBmpWidth *=scale;
        this.mBmpHeight *=scale;
        // If scaling from the fixed top-left corner would leave the picture's right or bottom edge
        // short of the frame, the previous size is kept instead.
        if(mBmpBound.left+mBmpWidth <mBorderBound.right || mBmpBound.top+mBmpHeight <mBorderBound.bottom){
            mBmpWidth =mBmpBound.right-mBmpBound.left;
            mBmpHeight =mBmpBound.bottom-mBmpBound.top;
        }

        mBmpBound.right = mBmpBound.left+mBmpWidth;
        mBmpBound.bottom = mBmpBound.top+mBmpHeight;

         invalidate();

    }
    private void onPicMove(float x, float y) {
        float dx = x - mLastPoint.x;
        float dy = y - mLastPoint.y;
        // All four edges move by the same delta, so the size is unchanged before clamping.
        mBmpBound.left+=dx;
        mBmpBound.top+=dy;
        mBmpBound.right+=dx;
        mBmpBound.bottom+=dy;

        // Example: with the frame left at 120 and the picture left at 0, a drag of +150 would put
        // the picture's left at 150; it is set back to 120, and right is rebuilt from mBmpWidth.
        if(mBorderBound.left<mBmpBound.left){
            mBmpBound.left = mBorderBound.left;
            mBmpBound.right = mBmpBound.left+mBmpWidth;
        }
        if(mBorderBound.top<mBmpBound.top){
            mBmpBound.top = mBorderBound.top;
            mBmpBound.bottom = mBmpBound.top+mBmpHeight;
        }
        // The right and bottom checks run after the left and top checks, so they decide the
        // position when a picture is smaller than the frame.
        if(mBorderBound.right>mBmpBound.right){
            mBmpBound.right = mBorderBound.right;
            mBmpBound.left =  mBmpBound.right-mBmpWidth;
        }
        if(mBorderBound.bottom>mBmpBound.bottom){
            mBmpBound.bottom = mBorderBound.bottom;
            mBmpBound.top = mBmpBound.bottom-mBmpHeight;
        }

        invalidate();
    }

    /**
     * Resizes or drags the frame according to the zone recorded in touchPos; the corner zones
     * combine two edge updates.
     */
    private void onActionMove(float x, float y) {
        float dx = x - mLastPoint.x;
        float dy = y - mLastPoint.y;

        switch (touchPos) {

            case POS_TOP_LEFT:
                resetTop(dy);
                resetLeft(dx);
                break;
            case POS_TOP_RIGHT:
                resetTop(dy);
                resetRight(dx);
                break;
            case POS_BOTTOM_LEFT:
                resetBottom(dy);
                resetLeft(dx);
                break;
            case POS_BOTTOM_RIGHT:
                resetBottom(dy);
                resetRight(dx);
                break;
            case POS_TOP:
                resetTop(dy);
                break;
            case POS_BOTTOM:
                resetBottom(dy);
                break;
            case POS_LEFT:
                resetLeft(dx);
                break;
            case POS_RIGHT:
                resetRight(dx);
                break;
            case POS_CENTER:
                // A centre drag keeps the cached size and clamps only left and top, so the frame
                // moves as a whole inside the picture.
                mBorderBound.left += dx;
                if(mBorderBound.left<mBmpBound.left){
                    mBorderBound.left = mBmpBound.left;
                }
                if(mBorderBound.left>mBmpBound.right-mBorderWidth){
                    mBorderBound.left = mBmpBound.right-mBorderWidth;
                }
                mBorderBound.top += dy;
                if(mBorderBound.top<mBmpBound.top){
                    mBorderBound.top = mBmpBound.top;
                }
                if(mBorderBound.top>mBmpBound.bottom-mBorderHeight){
                    mBorderBound.top = mBmpBound.bottom-mBorderHeight;
                }
                mBorderBound.right = mBorderBound.left + mBorderWidth;
                mBorderBound.bottom = mBorderBound.top + mBorderHeight;
                break;
            default:
                break;
        }
        invalidate();
    }
    private void onActionUp(float x, float y) {

    }

    private int detectTouchPosition(float x, float y) {

        // The interior, inset by 10px, is tested first, so it takes priority over edges near it.
        if(x> mBorderBound.left+TOUCH_FIELD && x<mBorderBound.right-TOUCH_FIELD && y>mBorderBound.top+TOUCH_FIELD && y<mBorderBound.bottom-TOUCH_FIELD){
            return POS_CENTER;
         }
        // Edge bands are 10px on either side of a line and stop 30px short of each end, which
        // leaves the corners to the checks below.
        if(x> mBorderBound.left+BORDER_CORNER_LENGTH&& x< mBorderBound.right-BORDER_CORNER_LENGTH ) {
            if (y > mBorderBound.top - TOUCH_FIELD && y < mBorderBound.top + TOUCH_FIELD) {
                return POS_TOP;
            }
            if (y > mBorderBound.bottom - TOUCH_FIELD && y < mBorderBound.bottom + TOUCH_FIELD) {
                return POS_BOTTOM;
            }
        }
        if(y>mBorderBound.top+BORDER_CORNER_LENGTH && y< mBorderBound.bottom-BORDER_CORNER_LENGTH){
            if(x>mBorderBound.left-TOUCH_FIELD && x<mBorderBound.left+TOUCH_FIELD){
                return POS_LEFT;
            }
            if (x > mBorderBound.right - TOUCH_FIELD && x < mBorderBound.right + TOUCH_FIELD) {
                return POS_RIGHT;
            }
        }
        // Corner zones reach 10px outside the frame and 30px inside it. Example: with the frame
        // left at 120, top at 342, a touch at (125, 350) is a top-left corner hit.
        if(x>mBorderBound.left-TOUCH_FIELD&& x<mBorderBound.left+BORDER_CORNER_LENGTH){
            if (y > mBorderBound.top - TOUCH_FIELD && y < mBorderBound.top + BORDER_CORNER_LENGTH) {
                return POS_TOP_LEFT;
            }
            if(y>mBorderBound.bottom-BORDER_CORNER_LENGTH&& y<mBorderBound.bottom+TOUCH_FIELD){
                return POS_BOTTOM_LEFT;
            }
        }
        if(x>mBorderBound.right-BORDER_CORNER_LENGTH&& x<mBorderBound.right+TOUCH_FIELD){
            if (y > mBorderBound.top - TOUCH_FIELD && y < mBorderBound.top + BORDER_CORNER_LENGTH) {
                return POS_TOP_RIGHT;
            }
            if(y>mBorderBound.bottom-BORDER_CORNER_LENGTH&& y<mBorderBound.bottom+TOUCH_FIELD){
                return POS_BOTTOM_RIGHT;
            }
        }
        // -1 matches no case in onActionMove, so a touch outside every zone leaves the frame
        // unchanged.
        return -1;
    }
    private void setLastPosition(MotionEvent event) {
        mLastPoint.x = event.getX();
        mLastPoint.y = event.getY();
    }
    private void setLastDistance(float distance) {
        mLastDistance = distance;
    }
    private void getBorderEdgeLength() {
        mBorderWidth = mBorderBound.width();
        mBorderHeight = mBorderBound.height();
    }

    private void getBmpEdgeLength() {
        mBmpWidth = mBmpBound.width();
        mBmpHeight = mBmpBound.height();
    }

    private void getBorderEdgeWidth() {
        mBorderWidth = mBorderBound.width();
    }
    private void getBorderEdgeHeight() {
        mBorderHeight = mBorderBound.height();
    }
    private void resetLeft(float dx) {
            mBorderBound.left += dx;
            // The width is cached before fixBorderLeft runs, so the minimum-size check sees the
            // dragged size rather than the clamped size.
            getBorderEdgeWidth();
            fixBorderLeft();
    }
    private void resetTop(float dy) {
            mBorderBound.top += dy;
            getBorderEdgeHeight();
            fixBorderTop();
    }
    private void resetRight(float dx) {
            mBorderBound.right += dx;
            getBorderEdgeWidth();
            fixBorderRight();
    }
    private void resetBottom(float dy) {
            mBorderBound.bottom += dy;
            getBorderEdgeHeight();
            fixBorderBottom();
    }
    private void fixBorderLeft() {
        // First keep the frame edge inside the picture, then enforce a 60px minimum (two corner
        // lengths).
        if (mBorderBound.left < mBmpBound.left) {
            mBorderBound.left = mBmpBound.left;
        }
        if (mBorderWidth < 2 * BORDER_CORNER_LENGTH) {
            // Example: with the right edge at 400 and the left dragged to 360, the width 40 is
            // below 60, so the left becomes 340.
            mBorderBound.left = mBorderBound.right - 2 * BORDER_CORNER_LENGTH;
        }
    }
    private void fixBorderTop() {
        if (mBorderBound.top < mBmpBound.top) {
            mBorderBound.top = mBmpBound.top;
        }
        if (mBorderHeight < 2 * BORDER_CORNER_LENGTH) {
            mBorderBound.top = mBorderBound.bottom - 2 * BORDER_CORNER_LENGTH;
        }
    }
    private void fixBorderRight() {
        if (mBorderBound.right > mBmpBound.right) {
            mBorderBound.right = mBmpBound.right;
        }
        if (mBorderWidth < 2 * BORDER_CORNER_LENGTH) {
            mBorderBound.right = mBorderBound.left + 2 * BORDER_CORNER_LENGTH;
        }
    }
    private void fixBorderBottom() {
        if (mBorderBound.bottom > mBmpBound.bottom) {
            mBorderBound.bottom = mBmpBound.bottom;
        }
        if (mBorderHeight < 2 * BORDER_CORNER_LENGTH) {
            mBorderBound.bottom = mBorderBound.top + 2 * BORDER_CORNER_LENGTH;
        }
    }

    public int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 280dp at
        // density 2.75 is 770.0, plus 0.5 is 770.5, which gives 770.
        return (int) (dpValue * scale + 0.5f);
    }

    private Paint mGuidelinePaint;
    private Paint mCornerPaint;
    private Paint mBgPaint;
    private Context context;

}
