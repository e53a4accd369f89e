/*
 * Launches the system picker on first creation, then in onActivityResult collects the picked URIs,
 * copies each into a cache file through copy, and finishes with the path list or RESULT_CANCELED.
 * The launching intent is read in both places: once for the multi-select flag, and again for the
 * count and size limits. One failed copy cancels the whole pick.
 */
package com.torvivo.busapp.framework.cordova.system.view.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Picks up to "max_select_count" pictures from the device's gallery and returns copies of them in
 * the app's cache as the path list "select_result"; a single picture is scaled to CUT_WIDTH x
 * CUT_HEIGHT when they are given.
 */
public class MultiImageSelectorActivity extends Activity {
    private static final int REQ_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation the picker is already up and its result still
        // comes back here, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multi-select is asked for only when more than one picture is allowed; the picker may
            // still return more, which the copy loop trims.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max_select_count", 1) > 1);
            startActivityForResult(pick, REQ_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Several picks arrive as ClipData, while a single pick may come only through getData, so
        // both are checked, ClipData first.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra("max_select_count", 1);
        int width = getIntent().getIntExtra("CUT_WIDTH", 0);
        int height = getIntent().getIntExtra("CUT_HEIGHT", 0);
        ArrayList<String> paths = new ArrayList<>();
        try {
            // Stops at max: with max_select_count 3 and five picked, only the first three are
            // copied; a max of 0 or less gives an empty list with RESULT_OK.
            for (int i = 0; i < uris.size() && i < max; i++) {
                paths.add(copy(uris.get(i), width, height));
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("select_result", paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Copies the content behind uri into a new cache file and returns its absolute path; the
     * nanoTime suffix keeps names apart between copies made in one loop.
     */
    private String copy(Uri uri, int width, int height) throws IOException {
        File file = new File(getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            // Scales only when both sizes are positive, stretching to exactly width x height
            // without keeping the aspect ratio; otherwise the bytes are copied unchanged, so the
            // .jpg file may hold another format.
            if (width > 0 && height > 0) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not a picture: " + uri);
                }
                Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream; the loop also stops on a read of 0.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
