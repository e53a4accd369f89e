/*
 * Holds the bound view and a CompositeDisposable for a presenter's RxJava subscriptions. subscribe
 * stores the view and creates a fresh container, and unSubscribe clears every tracked subscription
 * and drops both references. Subclasses register work through addDisposable, so it must be called
 * between subscribe and unSubscribe. Outside that window the container is null and the disposable
 * is silently not tracked.
 */
package com.torvivo.busapp.base;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class AbstractPresenter<T extends BaseView> implements BasePresenter<T>{

    /**
     * Null until subscribe runs, and null again after unSubscribe.
     */
    protected CompositeDisposable mCompositeDisposable;

    private T mView;

    @Override
    public void subscribe(@NonNull T view) {
        mView = view;
        mCompositeDisposable = new CompositeDisposable();
    }



    //解除绑定，这里一定要及时进行解除绑定，应用在onDestroy中进行解除绑定
    @Override
    public void unSubscribe() {
        //这里判断是否为null
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            //解除绑定
            mCompositeDisposable.clear();
            //解除绑定之后置为null
            mCompositeDisposable = null;
        }

        mView = null;
    }

    //绑定订阅
    protected void addDisposable(Disposable disposable){
        if(disposable != null && mCompositeDisposable != null){
            mCompositeDisposable.add(disposable);
        }
    }

    //移除订阅
    protected void removeDisposable(Disposable disposable){
        if(disposable != null && mCompositeDisposable != null){
            mCompositeDisposable.remove(disposable);
        }
    }

    //取消订阅
    protected void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns null before subscribe and after unSubscribe, so results that arrive after teardown
     * find no view.
     */
    public T getView()
    {
        return mView;
    }

}
