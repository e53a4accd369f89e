/*
 * Static helpers that turn a picked media uri or file path into values a page can receive. They
 * cover the file path from MediaStore, bitmap decoding, upright rotation from EXIF, JPEG Base64,
 * and a video's duration and frame. Every reader swallows its failures and returns null, or 0 for
 * rotation, so callers must check the results.
 */
package com.meituan.android.bus.external.web.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Image and video helpers of {@link PhotoHandler}. */
final class ImageUtils {

    private ImageUtils() {
    }

    /** The file path column of a media uri, or null. */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor even when the query or read throws. A uri without a
        // DATA column lands in the catch and returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static Bitmap loadBitmap(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The bitmap is decoded at full size with no sampling, so in ARGB_8888 it costs width
            // × height × 4 bytes. For example, a 4000 × 3000 photo takes about 48 MB.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The clockwise rotation the photo's EXIF asks for: 0, 90, 180 or 270. */
    static int getRotationDegree(String path) {
        try {
            // Flipped and transposed orientations map to 0, so only pure rotations are undone. A
            // missing tag or an unreadable file also gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // For 90 or 270 degrees, the width and height swap, so a 4000 × 3000 bitmap comes out as
        // 3000 × 4000. Filtering smooths the resampled edges.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** JPEG at the given quality (0-100), Base64 without line breaks; null for no bitmap. */
    static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops any alpha channel. NO_WRAP keeps the Base64 on a single line, so it fits
        // inside a JSON string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Duration in milliseconds, as text; null if unreadable. */
    static String getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata returns null when the file has no duration entry, and release runs
            // on every path.
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    static Bitmap getVideoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime(0) returns a sync frame at or near the start, which is not
            // necessarily the exact first frame.
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }
}
