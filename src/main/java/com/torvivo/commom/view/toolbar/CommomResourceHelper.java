/*
 * Resolves resource ids by name through reflection on the generated R inner classes of one
 * package, and applies colours, text and images to views. getInstance builds one shared instance
 * on first use; its constructor loads the layout, drawable, mipmap, id, string and attr classes
 * into static fields, leaving null any that cannot be found. Every id lookup goes through
 * getResourceId, which returns -1 for a missing name but throws when the class itself was never
 * loaded. The colour setters accept values with or without '#' and swallow parse errors.
 */
package com.torvivo.commom.view.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivo.commom.utils.StringUtils;

public class CommomResourceHelper {
	private static CommomResourceHelper mResource;
	private static String mPackagename;

	private static Class<?> mLayout;
	private static Class<?> mDrawable;
	private static Class<?> mMipmap;
	private static Class<?> mID;
	private static Class<?> mString;
	private static Class<?> mAttr;


	/**
	 * Lazily creates the single instance; later calls return it regardless of the context passed.
	 */
	public static CommomResourceHelper getInstance(Context context){
		if( mResource==null ){
			if(mPackagename==null){
				// The package name is fixed here; it is only set when nothing assigned it earlier.
				mPackagename = "com.torvivo.busapp";
			}
			mResource = new CommomResourceHelper( mPackagename );
		}
		return mResource;
	}

	/**
	 * Each R class is loaded in its own try block, so one missing class leaves only that field
	 * null and the others still load.
	 */
	public CommomResourceHelper(String packagename){
		try {
			mLayout = Class.forName(packagename + ".R$layout");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			mDrawable = Class.forName(packagename + ".R$drawable");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			mMipmap = Class.forName(packagename + ".R$mipmap");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			mID = Class.forName(packagename + ".R$id");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			mString = Class.forName(packagename + ".R$string");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			mAttr = Class.forName(packagename + ".R$attr");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the named public static int from the given R class. A missing field logs an error and
	 * yields -1, while a null class throws IllegalArgumentException instead.
	 */
	private int getResourceId(Class<?> cls, String field) {
		int ret = -1;
		if (cls != null) {
			try {
				// For a static field the object argument to getInt is ignored, so passing the name
				// string has no effect on the value read.
				ret = cls.getField(field).getInt(field);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("CommomResourceHelper", "Error getting resource. Make sure you have copied all resources "
						+ "(res/) from SDK to your project.");
			}
		} else {
			throw new IllegalArgumentException(
					"ResClass is not initialized. "
							+ "Please make sure you have added neccessary resources. "
							+ "Also make sure you have " + mPackagename + ".R$* configured in obfuscation. field="
							+ field);
		}
		return ret;
	}


	/**
	 * Mipmap is tried before drawable: a name that exists only in drawable logs an error from the
	 * mipmap lookup, gets -1, then resolves from drawable. If the mipmap class was not loaded, the
	 * throw happens before drawable is tried.
	 */
	public int getDrawableId(String field) {
		int res = getResourceId(mMipmap, field);
		if(res<0)
			return getResourceId(mDrawable, field);
		return res;
	}

	public void setViewBackgroundColor(View view, String color){
		try {
			if(view!=null && !TextUtils.isEmpty(color)){
				// Any '#' anywhere keeps the string as is; otherwise one is prefixed, so "ff0000"
				// is parsed as "#ff0000".
				if (color.contains("#")){
					view.setBackgroundColor(Color.parseColor(color));
				}else {
					view.setBackgroundColor(Color.parseColor("#"+color));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	public void setTextViewInfo(TextView textView,String color,String text) {
		setTextViewColor(textView, color);
		setTextViewText(textView, text);
	}

	public void setTextViewColor(TextView textView,String color) {
		try {
			if(textView!=null && !TextUtils.isEmpty(color)){
				if (color.contains("#")){
					textView.setTextColor(Color.parseColor(color));
				}else {
					textView.setTextColor(Color.parseColor("#"+color));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void setTextViewText(TextView textView,String text) {
		if(textView==null){
			return;
		}
		// A null text leaves the view untouched; any non-null text, even empty, also makes the
		// view visible.
		if(text!=null ){
			textView.setText(text);
			if(textView.getVisibility()!=View.VISIBLE){
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * @param img  图片资源名 (mipmap 或 drawable), 未找到时使用 resid
	 * @param resid 默认资源id
	 */
	public void setImageViewResId(ImageView imageView,String img,int resid) {
		// An empty name changes nothing, not even the fallback. Otherwise the named image wins,
		// then resid; e.g. an unknown name with resid 0 leaves the image and visibility as they
		// were.
		if(!StringUtils.isEmpty(img)){
			int imgId = getDrawableId(img);
			if(imgId>0){
				imageView.setImageResource(imgId);
			}else if(resid>0){
				imageView.setImageResource(resid);
			}
			if((imgId>0||resid>0)&&imageView.getVisibility()!=View.VISIBLE){//重设图片时 把图片显示出来
				imageView.setVisibility(View.VISIBLE);
			}

		}

	}

	public void setImageViewColor(ImageView imageView,String color) {
		try {
			if(imageView!=null && !TextUtils.isEmpty(color)){
				if (color.contains("#")){
					imageView.setColorFilter(Color.parseColor(color));
				}else {
					imageView.setColorFilter(Color.parseColor("#"+color));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The same -1 or exception rules from getResourceId apply to this and the id, string and attr
	 * getters below.
	 */
	public int getLayoutId(String field) {
		return getResourceId(mLayout, field);
	}

	public int getId(String field) {
		int res = getResourceId(mID, field);
		return res;
	}

	public int getStringId(String field) {
		return getResourceId(mString, field);
	}

	public int getAttrId(String field) {
		return getResourceId(mAttr, field);
	}
}
