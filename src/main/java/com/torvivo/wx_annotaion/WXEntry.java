/*
 * Source-only type annotation: its entryClass and packageName reach annotation processors at
 * compile time but never the class files or runtime reflection.
 */
package com.torvivo.wx_annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Activity that WeChat's entry class {packageName}.wxapi.WXEntryActivity extends
 * (com.torvivo.busapp.wxapi.WXEntryActivity).
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface WXEntry {
    Class<?> entryClass();

    String packageName();
}
