/*
 * Draws a pager tab title whose text fills with a second color as pages scroll. The width is a
 * third of the screen width less 16dp margins on each side, and the height comes from the text
 * bounds and the measure spec. onEnter and onLeave store a direction and a fill fraction, then
 * request a redraw. onDraw paints the text in mTextColor, clips a strip from the left or right
 * edge by that fraction, and paints the text again in mClipColor. The getContent methods report
 * the centered text box to the indicator library.
 */
package com.torvivo.busapp.direct.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class DirectPagerTitleView extends View implements IMeasurablePagerTitleView {
	private int mTextColor;
	private int mClipColor;
	private Paint mPaint;
	private Rect mTextBounds = new Rect();
	private String mText;

	private int itemWidth=0;
	private boolean mLeftToRight;
	private float mClipPercent;

	public DirectPagerTitleView(Context context,int screenWidth) {
		super(context);

		// For example, if 16dp converts to 48px on a 1080px screen, each item is (1080 - 96) / 3 =
		// 328px wide.
		itemWidth = (screenWidth-UIUtil.dip2px(context,16)*2)/3;

		init(context);
	}

	private void init(Context context) {
		int textSize = UIUtil.dip2px(context, 16);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(textSize);
		int padding = UIUtil.dip2px(context, 10);
		setPadding(padding, 0, padding, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Text bounds must be refreshed before width and height are computed; onDraw and
		// getContentLeft/Right also read them, so they reflect the latest measure pass.
		measureTextBounds();
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int widthMeasureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		switch (mode) {
			case MeasureSpec.EXACTLY:
				result = size;
				break;
			case MeasureSpec.AT_MOST:
				result = Math.min(mTextBounds.width() + getPaddingLeft() + getPaddingRight(), size);
				break;
			case MeasureSpec.UNSPECIFIED:
			default:
				result = mTextBounds.width() + getPaddingLeft() + getPaddingRight();
				break;
		}
		// The returned width is itemWidth whatever the spec mode computed above.
		result = itemWidth;
		return result;
	}

	private int measureHeight(int heightMeasureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		switch (mode) {
			case MeasureSpec.EXACTLY:
				result = height;
				break;
			case MeasureSpec.AT_MOST:
				// AT_MOST caps the text height plus vertical padding (0 here) at the offered size.
				result = Math.min(mTextBounds.height() + getPaddingTop() + getPaddingBottom(), height);
				break;
			case MeasureSpec.UNSPECIFIED:
			default:
				result = mTextBounds.height() + getPaddingTop() + getPaddingBottom();
				break;
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// x centers the text bounds horizontally, and y centers the font's top-to-bottom box; for
		// example, height 100 with top -30 and bottom 8 gives baseline (100 - 8 + 30) / 2 = 61.
		int x = (getWidth() - mTextBounds.width()) / 2;
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		int y = (int) ((getHeight() - fm.bottom - fm.top) / 2);
		mPaint.setColor(mTextColor);
		canvas.drawText(mText, x, y, mPaint);
		// save/restore confines the clip to the colored second pass.
		canvas.save();
		if (mLeftToRight) {
			// Left-to-right reveals from the left edge; with width 328 and mClipPercent 0.25, the
			// clip color shows over x 0 to 82.
			canvas.clipRect(0, 0, getWidth() * mClipPercent, getHeight());
		} else {
			canvas.clipRect(getWidth() * (1 - mClipPercent), 0, getWidth(), getHeight());
		}
		mPaint.setColor(mClipColor);
		canvas.drawText(mText, x, y, mPaint);
		canvas.restore();
	}

	@Override
	public void onSelected(int index, int totalCount) {
	}

	@Override
	public void onDeselected(int index, int totalCount) {
	}

	@Override
	public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
		// Leaving flips the direction and uses 1 - leavePercent; with leftToRight true and
		// leavePercent 0.75, only the rightmost quarter stays colored.
		mLeftToRight = !leftToRight;
		mClipPercent = 1.0f - leavePercent;
		invalidate();
	}

	@Override
	public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
		mLeftToRight = leftToRight;
		// Entering with leftToRight true and enterPercent 0.5 colors the left half.
		mClipPercent = enterPercent;
		invalidate();
	}

	private void measureTextBounds() {
		mPaint.getTextBounds(mText, 0, mText == null ? 0 : mText.length(), mTextBounds);
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
		// A new text changes the bounds that onMeasure recomputes, so this requests layout,
		// whereas the color setters only need a redraw.
		requestLayout();
	}

	public float getTextSize() {
		return mPaint.getTextSize();
	}

	public void setTextSize(float textSize) {
		mPaint.setTextSize(textSize);
		requestLayout();
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
		invalidate();
	}

	public int getClipColor() {
		return mClipColor;
	}

	public void setClipColor(int clipColor) {
		mClipColor = clipColor;
		invalidate();
	}

	@Override
	public int getContentLeft() {
		int width = mTextBounds.width();
		// Horizontal content edges center the text width on the view and add getLeft, so they are
		// in parent coordinates.
		return getLeft() + getWidth() / 2 - width / 2;
	}

	@Override
	public int getContentTop() {
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		float height = metrics.bottom - metrics.top;
		// Vertical content edges use the full font box height rather than the text bounds, and are
		// measured from the view's own top with no getTop offset.
		return (int) (getHeight() / 2 - height / 2);
	}

	@Override
	public int getContentRight() {
		int width = mTextBounds.width();
		return getLeft() + getWidth() / 2 + width / 2;
	}

	@Override
	public int getContentBottom() {
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		float height = metrics.bottom - metrics.top;
		return (int) (getHeight() / 2 + height / 2);
	}
}
