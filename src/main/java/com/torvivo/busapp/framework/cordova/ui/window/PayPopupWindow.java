/*
 * Shows a popup anchored to the bottom of the screen that lists payment options and reports the
 * user's choice to a Cordova callback. The constructor inflates the layout and binds the title,
 * the optional description and the option list before it sizes the window, so the extra height
 * added for a description takes effect. Tapping a row, when a callback is set, sends that option's
 * id through success and closes the popup. The close button sends a JSON cancel error through
 * error and then closes the popup.
 */
package com.torvivo.busapp.framework.cordova.ui.window;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.busapp.framework.resource.ResourceHelper;
import com.torvivo.commom.utils.StringUtils;

import org.apache.cordova.CallbackContext;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener{

	private View conentView;
	private ListView mListView;
	private Activity mContext;
	private String mTitle;
	private String mDesc;
	/**
	 * The adapter shows these options in order, and onItemClick indexes this same array by row
	 * position.
	 */
	private PayOptionItem[] mOptions;
	private PayAdapter mPayAdapter;
	private TextView mPayTitleView;
	private TextView mPayDescView;
	private LinearLayout mPropLayout;
	private CallbackContext mCallback;
	private String baseUrl;
	private int witchBankSelect = 0;
	/**
	 * Height in pixels passed to setHeight: 850 without a description, 850 + 100 = 950 with one.
	 */
	private int mHeight = 850;
	private int paytype;

	private ImageView btn_close_popupwindow;
	private TextView newPayWay;
	private Button btn_confirm_pay;
	private LinearLayoutManager linearLayoutManager;

	public PayPopupWindow(Activity context, String title, String desc,PayOptionItem[] options,
			CallbackContext callback) {
		mContext = context;
		this.mTitle = title;
		this.mDesc = desc;
		this.mOptions = options;
		LayoutInflater lj = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = lj.inflate(R.layout.paypopupwindow, null); // 加载弹窗布局ID
		setContentView(conentView);

		// The popup takes focus and also receives touches outside its bounds.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// This must run before setHeight because it can raise mHeight.
		initPopupWindowView();

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(mHeight);
		this.update();
		// The callback is stored after the views are set up. The listeners read it only when the
		// user acts, which is after construction.
		mCallback = callback;

		initListener();

	}

	/**
	 * Calling this while the popup is visible dismisses it instead, so repeated calls toggle it.
	 */
	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			dismiss();
		}
	}

	/**
	 * Registers the listener. If the popup is showing at that moment, it also sets the activity
	 * window's alpha to 1.0, adds the dim-behind flag, and reapplies the window attributes.
	 */
	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
		if (isShowing()) {
			WindowManager.LayoutParams params = mContext.getWindow()
					.getAttributes();
			params.alpha = 1.0f;
			mContext.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mContext.getWindow().setAttributes(params);

		}
	}
	
	public void initPopupWindowView(){
		btn_close_popupwindow = (ImageView) conentView.findViewById(R.id.btn_close_popupwindow);
		mListView = (ListView) conentView.findViewById(R.id.popup_window_listview);
		mPayTitleView = (TextView) conentView.findViewById(R.id.pay_popupwindow_title_textview);
		mPayDescView = (TextView) conentView.findViewById(R.id.pay_popupwindow_desc_textview);
		mPropLayout = (LinearLayout) conentView.findViewById(R.id.pay_prop_layout);
		mPayTitleView.setText(mTitle);
		// A non-empty description is shown and grows the height by 100. An empty one hides the
		// whole layout that holds it.
		if(!StringUtils.isEmpty(mDesc)){
			mPayDescView.setText(mDesc);
			mHeight += 100;
		}else{
			mPropLayout.setVisibility(View.GONE);
		}
		// This resolves to the private nested PayAdapter, because a member class shadows the
		// package-level class of the same name.
		mPayAdapter = new PayAdapter(mContext, mOptions);
		mListView.setAdapter(mPayAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initListener() {
		
		btn_close_popupwindow.setOnClickListener(this);
	}

	/**
	 * Nested adapter whose row binding matches the package-level PayAdapter: an icon URI built
	 * from the ResourceHelper id, the option's name, and a marker hidden when the selected flag is
	 * 0.
	 */
	private class PayAdapter extends BaseAdapter {
		private PayOptionItem[] mOptions;
		private Context mContext;
		private LayoutInflater mInflater;

		public PayAdapter(Context context, PayOptionItem[] options) {
			this.mOptions = options;
			this.mContext = context;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			if (mOptions != null)
				return mOptions.length;
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			SimpleDraweeView icon;
			TextView name;
			SimpleDraweeView selected;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no view to recycle. Recycled rows keep
			// their holder in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.pay_item_layout, parent, false);
				holder = new ViewHolder();
				holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.pay_item_icon_imageview);
				holder.name = (TextView) convertView.findViewById(R.id.pay_item_name_textview);
				holder.selected = (SimpleDraweeView) convertView.findViewById(R.id.pay_item_select_imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(mOptions!=null){
				holder.icon.setImageURI("res://com.jhx.app/"+ResourceHelper.getInstance(mContext).getDrawableId(mOptions[position].getImgres()));
				holder.name.setText(mOptions[position].getName());
				// Both visibility states are set because rows are reused across positions.
				if(mOptions[position].getSelected()==0){
					holder.selected.setVisibility(View.GONE);
				}else{
					holder.selected.setVisibility(View.VISIBLE);
				}
			}
			
			return convertView;
		}
	}
	

	@Override
	public void onClick(View v) {
		// Only the close button is handled. The cancel error goes to the callback if one exists,
		// and the popup is dismissed either way.
		switch (v.getId()) {
		case R.id.btn_close_popupwindow:
			if (mCallback != null) {
				mCallback.error(JSON
						.toJSONString(FailedResponse.USER_CANCEL_ERROR));
			}
			this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a callback, a tap reports nothing and the popup stays open.
		if(mCallback!=null){
			// The row position is used directly as an index into mOptions. This relies on the
			// adapter showing exactly one row per array element.
			mCallback.success(mOptions[position].getId());
			this.dismiss();
		}
	}

}
