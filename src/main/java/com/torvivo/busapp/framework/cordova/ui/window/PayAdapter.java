/*
 * Binds payment options to list rows. Each row shows the option's icon, its name, and a selection
 * marker that is visible when the option's selected flag is nonzero. Recycled rows reuse a holder
 * stored in the view's tag, so the three findViewById lookups run only once per inflated row.
 */
package com.torvivo.busapp.framework.cordova.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.resource.ResourceHelper;

public class PayAdapter extends BaseAdapter {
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
		// A null options array gives an empty list instead of failing.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing can be recycled, so a new row is inflated and its
		// holder is built. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pay_item_layout, parent,
					false);
			holder = new ViewHolder();
			holder.icon = (SimpleDraweeView) convertView
					.findViewById(R.id.pay_item_icon_imageview);
			holder.name = (TextView) convertView
					.findViewById(R.id.pay_item_name_textview);
			holder.selected = (SimpleDraweeView) convertView
					.findViewById(R.id.pay_item_select_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mOptions != null) {
			// The icon URI is the fixed prefix followed by the id that ResourceHelper returns for
			// the option's image value.
			holder.icon.setImageURI("res://com.jhx.app/"+ResourceHelper.getInstance(mContext).getDrawableId(mOptions[position].getImgres()));
			holder.name.setText(mOptions[position].getName());
			// Both branches set visibility because a recycled row may still show the marker state
			// of the option it displayed before.
			if (mOptions[position].getSelected() == 0) {
				holder.selected.setVisibility(View.GONE);
			} else {
				holder.selected.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView icon;
		TextView name;
		SimpleDraweeView selected;
	}

}
