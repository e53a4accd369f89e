package com.torvivo.commom.task;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxScheduler {
    /** Runs the task on an io thread; an error it throws is logged. */
    public static <T> void doOnIOThread(final IOTask<T> task) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                task.doOnIOThread();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action() {
            @Override
            public void run() {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
