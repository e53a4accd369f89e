/*
 * Holds a reusable Rx transformer that moves a stream's work off the main thread.
 */
package com.torvivo.commom.http.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    /** Runs upstream on the io thread and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> _io_main() {
        // A new transformer per call. Apply it with compose() so results and errors can safely
        // update views.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
