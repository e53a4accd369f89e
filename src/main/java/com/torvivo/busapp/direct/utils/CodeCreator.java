/*
 * Renders text as a QR code bitmap of the requested pixel size, with an optional logo pasted in
 * its center. createQRCode first scales the logo and works out its centered rectangle. It then
 * encodes the content with UTF-8, high error correction and no quiet zone. Finally it fills a
 * row-major ARGB pixel array, taking logo pixels inside the rectangle and black or white modules
 * everywhere else.
 */
package com.torvivo.busapp.direct.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 生成二维码
 */
public class CodeCreator {

	/**
	 * @param content
	 *            需要生成二维码的内容
	 * @param widthAndHeight
	 *            二维码的宽度pixels
	 * @param height2
	 *            二维码的高度pixels
	 * @param centerBitmap
	 *            中间logo图片
	 */
	public static Bitmap createQRCode(String content, int widthAndHeight, int height2,
									  Bitmap centerBitmap) {
		// 如果 二维码 内容为空 则返回 空bitmap
		if (TextUtils.isEmpty(content)) {
			// Null or empty content returns null before any encoding, so callers must handle a
			// null bitmap.
			return null;
		}
		Bitmap bitmap = null;// 返回的二维码图片
		Bitmap overlay = null;// 中间overlay小图标
		int x, x2;// 小图标左右边界
		int y, y2;// 小图标上下边界
		int w;// 小图标宽度
		int h;// 小图标高度
		x = x2 = widthAndHeight / 2;
		y = y2 = height2 / 2;
		if (centerBitmap != null) {
			// 先获取Bitmap
			Matrix matrix = new Matrix();
			// r：缩放率，百分之多少
			float r = Math.min(((widthAndHeight * 1.0f) / 5.0f) / (centerBitmap.getWidth() * 1.0f),
					(height2 * 1.0f / 5.0f) / (centerBitmap.getHeight() * 1.0f));
			// r keeps the logo's aspect ratio while fitting it in a fifth of each side; for
			// example, a 500x500 code with a 200x100 logo gives r = min(100/200, 100/100) = 0.5,
			// so the overlay is 100x50.
			matrix.postScale(r, r);
			overlay = Bitmap.createBitmap(centerBitmap, 0, 0, centerBitmap.getWidth(),
					centerBitmap.getHeight(), matrix, true);
		}
		// 计算overlay点与小图标
		if (overlay != null) {
			w = overlay.getWidth();
			h = overlay.getHeight();
			// This centers the overlay; continuing the example, x = (500-100)/2 = 200, y =
			// (500-50)/2 = 225, x2 = 300 and y2 = 275.
			x = (widthAndHeight - w) / 2;
			y = (height2 - h) / 2;
			x2 = x + w;
			y2 = y + h;
		} else {
			// With no logo, x2 and y2 are 0 while x and y stay at the center, so the rectangle
			// test below is never true and the null overlay is never read.
			w = h = x2 = y2 = 0;
		}
		// 二维码编码参数
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Level H lets the code still decode while the logo covers part of its modules.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 0);//图片边界的宽度
		try {
			MultiFormatWriter formatWriter = new MultiFormatWriter();
			BitMatrix bitMatrix = formatWriter.encode(content, BarcodeFormat.QR_CODE, widthAndHeight,
					height2, hints);
			// Index h1 * widthAndHeight + w1 stores the pixels row by row, matching the stride
			// passed to setPixels.
			int[] pixels = new int[widthAndHeight * height2];
			for (int h1 = 0; h1 < height2; h1++) {
				for (int w1 = 0; w1 < widthAndHeight; w1++) {
					// 小图标点
					if (w1 >= x && w1 < x2 && h1 >= y && h1 < y2) {
						int pixel = overlay.getPixel(w1 - x, h1 - y);
						//如果小图标像素为透明颜色 则换成 二维码原始点的颜色
						if (pixel == 0) {
							// Only a pixel equal to 0 (fully transparent black) falls back to the
							// module color; any other logo pixel, even a partly transparent one,
							// is copied unchanged.
							pixel = bitMatrix.get(w1, h1) ? Color.BLACK : Color.WHITE;
						}
						pixels[h1 * widthAndHeight + w1] = pixel;
					} else {
						// 二维码原始点
						if (bitMatrix.get(w1, h1)) {
							pixels[h1 * widthAndHeight + w1] = Color.BLACK;
						} else {
							// 二维码背景色
							pixels[h1 * widthAndHeight + w1] = Color.WHITE;
						}
					}
				}
			}
			// 生成二维码图片
			bitmap = Bitmap.createBitmap(widthAndHeight, height2, Bitmap.Config.ARGB_8888);
			// 从像素中获取 bitmap
			bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, height2);
			return bitmap;
		} catch (WriterException e) {
			// An encoding failure returns null, the same as empty content.
			return null;
		}
	}

}
