/*
 * Empty marker type that bounds the view parameter of BasePresenter.
 */
package com.torvivo.busapp.base;

public interface BaseView {
}
