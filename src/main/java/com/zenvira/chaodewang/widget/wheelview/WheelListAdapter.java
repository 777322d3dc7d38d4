/*
 * String adapter for WheelView in list mode, showing each entry in the tv_name text view of
 * item_wheel_view_list. It uses the view-holder pattern: a new row is inflated only when no view
 * is passed in for reuse, and its holder travels in the view's tag.
 */
package com.zenvira.chaodewang.widget.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.zenvira.chaodewang.R;

/** 列表模式 */
public class WheelListAdapter extends BaseWheelAdapter<String> {

	public Context context;

	public WheelListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup container) {
		WheelViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new WheelViewHolder();
			// Inflated with no parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wheel_view_list, null);
			viewHolder.textView = convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			// A reused view is assumed to come from this adapter and carry a WheelViewHolder tag.
			viewHolder = (WheelViewHolder) convertView.getTag();
		}
		// mList is the string list held by BaseWheelAdapter, indexed by wheel position.
		viewHolder.textView.setText(mList.get(position));
		return convertView;
	}

	public static class WheelViewHolder {
		public TextView textView;
	}
}
