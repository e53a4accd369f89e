/*
 * Draws a vertical route segment: a circle near the top, a circle near the bottom, a line joining
 * them and an optional label at each circle, all centered horizontally. Sizes, colors, margins,
 * dash lengths and labels are read once from XML attributes. The code-only constructor reads none
 * of them, leaving every number at zero and both labels null. onDraw reuses a single Paint whose
 * style, stroke width and path effect carry over between steps until it is reset before the text.
 */
package com.torvivo.busapp.direct.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.torvivo.busapp.R;

/**
 * 道途View
 */

public class StationLineView extends View {

	//顶端圆与文字
	private float topSize;
	private String topText;
	private float topTextSize;
	private int topTextColor;
	//尾部圆与文字
	private float bottomSize;
	private String bottomText;
	private float bottomTextSize;
	private int bottomTextColor;
	//头尾圆的线宽
	private float roundLineWidth;

	private float marTop;
	private float marBottom;
	//顶端圆的颜色
	private int topColor;
	//尾部圆的颜色
	private int bottomColor;
	//整体View的宽高
	private float width;
	private float height;

	private float solidLine;//线段的长度
	private float blankLine;//空白的长度
	private int lineColor;//线条的颜色
	private float lineWidth;//线条的宽度
	private boolean isSolid;//默认false 是空心 true 是实心
	private boolean isLineSolid;//默认No 是虚线 Yes 是实线

	private float density;//屏幕的密度

	private Paint paint;

	public StationLineView(Context context) {
		super(context);
		init(null);
	}

	public StationLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public StationLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		density = getContext().getResources().getDisplayMetrics().density;
		initAttrs(attrs);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	private void initAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StationLineView);
			// getDimension returns pixels for a set attribute, but defaults such as 10 are used as
			// raw pixels, not dp.
			topSize = typedArray.getDimension(R.styleable.StationLineView_topSize, 10);
			roundLineWidth = typedArray.getDimension(R.styleable.StationLineView_roundLineWidth, 1);
			topColor = typedArray.getColor(R.styleable.StationLineView_topColor, Color.BLACK);
			bottomSize = typedArray.getDimension(R.styleable.StationLineView_bottomSize, 10);
			bottomColor = typedArray.getColor(R.styleable.StationLineView_bottomColor, Color.BLACK);
			marTop = typedArray.getDimension(R.styleable.StationLineView_marTop, 5);
			marBottom = typedArray.getDimension(R.styleable.StationLineView_marBottom, 5);
			//虚线 第一个值是实线 第二个是空白
			solidLine = typedArray.getDimension(R.styleable.StationLineView_solidLine, 5);
			blankLine = typedArray.getDimension(R.styleable.StationLineView_blankLine, 3);
			lineColor = typedArray.getColor(R.styleable.StationLineView_lineColor, Color.BLACK);
			topTextSize = typedArray.getDimension(R.styleable.StationLineView_topTextSize, 12);
			bottomTextSize = typedArray.getDimension(R.styleable.StationLineView_bottomTextSize, 12);
			lineWidth = typedArray.getDimension(R.styleable.StationLineView_lineWidth, 1);
			topText = typedArray.getString(R.styleable.StationLineView_topText);
			bottomText = typedArray.getString(R.styleable.StationLineView_bottomText);
			isSolid = typedArray.getBoolean(R.styleable.StationLineView_isSolid, false);
			isLineSolid = typedArray.getBoolean(R.styleable.StationLineView_isLineSolid, false);
			topTextColor = typedArray.getColor(R.styleable.StationLineView_topTextColor, Color.BLACK);
			bottomTextColor = typedArray.getColor(R.styleable.StationLineView_bottomTextColor, Color.BLACK);
			// The TypedArray is released here and must not be read afterwards.
			typedArray.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The size is read on every draw, so layout changes take effect with no extra state.
		width = getWidth();
		height = getHeight();
		drawLine(canvas);
		super.onDraw(canvas);
	}

	private void drawLine(Canvas canvas) {
		// When isSolid is true, the style stays FILL (the default after construction or reset), so
		// both circles are drawn filled.
		if (!isSolid) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(roundLineWidth);
		}
		//Draw topCircle
		paint.setColor(topColor);
		// The top circle's center sits marTop + topSize below the top, so its upper edge touches
		// marTop; with marTop 5 and topSize 10, the center is at y 15 and the circle spans 5 to
		// 25.
		canvas.drawCircle(width / 2, topSize + marTop, topSize, paint);
		//Draw bottomCircle
		paint.setColor(bottomColor);
		// This mirrors the top circle from the bottom; with height 200, bottomSize 10 and
		// marBottom 5, the center is at y 185.
		canvas.drawCircle(width / 2, height - bottomSize - marBottom, bottomSize, paint);
		//Draw centerLine
		if (!isLineSolid) {
			// The dash pattern alternates solidLine drawn pixels with blankLine empty pixels, and
			// the phase of 10 shifts where the pattern starts.
			PathEffect pathEffect = new DashPathEffect(new float[]{solidLine, blankLine}, 10);
			paint.setPathEffect(pathEffect);
		}
		paint.setStrokeWidth(lineWidth);
		paint.setColor(lineColor);
		// The line runs between the circles' inner rims; in the example above, from y 25 to y 200
		// - 5 - 20 = 175.
		canvas.drawLine(width / 2, marTop + topSize * 2, width / 2, height - marBottom - bottomSize * 2, paint);
		// reset clears the dash effect, stroke style and width before the labels are drawn, and
		// the next onDraw sets them again as needed.
		paint.reset();
		paint.setTextSize(topTextSize);
		paint.setColor(topTextColor);
		if (topText != null) {
			// x shifts left by half the text size and the baseline drops by a third of it, so one
			// square glyph sits near the circle center; for example, size 12 at center (50, 15)
			// draws from (44, 19).
			canvas.drawText(topText, width / 2 - topTextSize / 2, marTop + topSize + topTextSize / 3, paint);
		}
		paint.setTextSize(bottomTextSize);
		paint.setColor(bottomTextColor);
		if (bottomText != null) {
			// The bottom label is placed the same way around the bottom circle's center.
			canvas.drawText(bottomText, width / 2 - bottomTextSize / 2, height - marBottom - bottomSize + bottomTextSize / 3, paint);
		}
	}
}
