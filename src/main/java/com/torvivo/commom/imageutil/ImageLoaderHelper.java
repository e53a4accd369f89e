/*
 * Loads an image into an ImageView from a resource id, an http(s) URL or a local path. Resource
 * ids are set at once on the calling thread; any other source is read on the io pool and set on
 * the main thread.
 */
package com.torvivo.commom.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows an image in an ImageView: a resource id at once, a url once it is downloaded, a
 * file path once it is read.
 */
public class ImageLoaderHelper {
    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    public void loadingImage(Context context, Object source, final ImageView imageView) {
        if (source instanceof Integer) {
            imageView.setImageResource((Integer) source);
            return;
        }
        // Any non-Integer source is used as text, so a null source becomes "null" and fails as a
        // path.
        final String url = String.valueOf(source);
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                if (!url.startsWith("http")) {
                    return BitmapFactory.decodeFile(url.replace("file://", ""));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The stream is closed before the finally block disconnects the connection.
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors, including the NullPointerException RxJava 2 raises when decoding returns
                // null, are only printed, and the ImageView keeps its old image.
                throwable.printStackTrace();
            }
        });
    }
}
