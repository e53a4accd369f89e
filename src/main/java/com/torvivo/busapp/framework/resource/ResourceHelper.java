/*
 * Looks up generated R resource ids by name through reflection and applies colors, text and images
 * to views from string values. The shared instance loads the R inner classes once, and every id
 * lookup goes through one reflective helper that returns -1 for an unknown name but throws when
 * the needed class did not load. The color setters accept hex strings with or without a leading #
 * and swallow parse errors, leaving the view as it was.
 */
package com.torvivo.busapp.framework.resource;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivo.commom.utils.StringUtils;

public class ResourceHelper {
    /**
     * Static, so they are shared by every instance, and any new instance reloads them for all
     * callers; each stays null if its class is not found.
     */
    private static Class<?> mLayout;
    private static Class<?> mMipmap;
    private static Class<?> mDrawable;
    private static Class<?> mID;
    private static Class<?> mString;
    private static Class<?> mAttr;
    private static ResourceHelper mResource;
    private static String mPackagename;
    /**
     * Lazy singleton without locking; the context is unused and the package defaults to
     * com.torvivo.busapp.
     */
    public static ResourceHelper getInstance(Context context)
    {
        if(mResource==null)
        {
            mPackagename=mPackagename==null?"com.torvivo.busapp":mPackagename;
            mResource=new ResourceHelper(mPackagename);
        }
        return mResource;
    }
    public ResourceHelper( String packagename)
    {
        try {
            // Each class is loaded in its own try, so one missing resource type, such as no mipmap
            // resources, does not stop the others from loading.
            mLayout = Class.forName(packagename+".R$layout");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            mDrawable =Class.forName(packagename+".R$drawable");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            mMipmap =Class.forName(packagename+".R$mipmap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            mID = Class.forName(packagename+".R$id");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            mString = Class.forName(packagename+".R$string");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            mAttr = Class.forName(packagename+".R$attr");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    private int getResourceId(Class<?> ResClass, String field) {
        // A class that failed to load makes the lookup throw instead of returning -1.
        if (ResClass == null) {
            throw new IllegalArgumentException("ResClass is not initialized. " +
                    "Please make sure you have added neccessary resources." + "" +
                    " Also make sure you have " + mPackagename + ".R$* configured in obfuscation. field="+field);
        }
        try {
            // Reads the static int field with that name; for a static field the argument to getInt
            // is ignored. Any failure, including an unknown name, is logged and falls through to
            // -1.
            return ResClass.getField(field).getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
           Log.e("CommomResourceHelper","Error getting resource. Make sure you have copied all resources (res/) from SDK to your project.");
        }
        return -1;
    }
    public int getDrawableId(String drawableStr)
    {
        int drawableId=-1;
        // Mipmap is tried first and drawable only on a negative result, so a name present in both
        // resolves to the mipmap id. If the mipmap class did not load, the call throws before
        // drawable is consulted.
        drawableId=getResourceId(mMipmap ,drawableStr);
        if(drawableId<0)
            drawableId=getResourceId(mDrawable,drawableStr);
        return drawableId;
    }
    public void setViewBackgroundColor(View view, String viewColor) {
        try {
            if (view != null && !TextUtils.isEmpty(viewColor)) {
                // A value containing # is parsed as is, others get one prepended: "ff0000" becomes
                // "#ff0000". An invalid string throws inside parseColor, is caught, and leaves the
                // background unchanged.
                if (viewColor.contains("#"))
                    view.setBackgroundColor(Color.parseColor(viewColor));
                else
                    view.setBackgroundColor(Color.parseColor("#" + viewColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextViewInfo(TextView textView, String textColor,String text) {
        setTextViewColor(textView,textColor);
        setTextViewText(textView,text);
    }

    public void setTextViewColor(TextView textView, String textColor) {
        try {
            if (textView != null && !TextUtils.isEmpty(textColor)) {
                if (textColor.contains("#"))
                    textView.setTextColor(Color.parseColor(textColor));
                else
                    textView.setTextColor(Color.parseColor("#" + textColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextViewText(TextView textView,String text) {
        if (textView == null)
            return;
        // A null text leaves the view untouched; any non-null text, even an empty one, is set and
        // makes the view visible.
        if (text != null) {
            textView.setText(text);
            if (textView.getVisibility()!=View.VISIBLE)
                textView.setVisibility(View.VISIBLE);
        }
    }
    public void setImageViewResId(ImageView imageView, String imgStr,int defrc) {
        int drawableId = -1;
        // An empty name returns before imageView is used; past this point imageView must be
        // non-null.
        if (StringUtils.isEmpty(imgStr))
            return;
        drawableId = getDrawableId(imgStr);
        // A lookup result of -1 falls back to defrc when defrc is positive; with neither, the view
        // keeps its current image and visibility.
        if (drawableId > 0) {
            imageView.setImageResource(drawableId);
        }
        else if(defrc>0)
        {
            imageView.setImageResource(defrc);
        }
        if (drawableId > 0||defrc>0) {
            if (imageView.getVisibility() != View.VISIBLE)
                imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置图标颜色为 iconcolor
     *
     * @param imageView
     * @param iconcolor
     */
    public void setImageViewColor(ImageView imageView, String iconcolor) {
        try {
            if (imageView != null && !TextUtils.isEmpty(iconcolor)) {
                // Same # handling as the other color setters, but applied as a color filter over
                // the image rather than as a background.
                if (iconcolor.contains("#"))
                    imageView.setColorFilter(Color.parseColor(iconcolor));
                else
                    imageView.setColorFilter(Color.parseColor("#" + iconcolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * These four lookups return -1 for an unknown name and throw if their R class did not load.
     */
    public int  getLayoutId(String name)
    {
        return getResourceId(mLayout,name);
    }
    public int  getId(String name)
    {
        return getResourceId(mID,name);
    }
    public int  getStringId(String name)
    {
        return getResourceId(mString,name);
    }
    public int  getAttrId(String name)
    {
        return getResourceId(mAttr,name);
    }
}
