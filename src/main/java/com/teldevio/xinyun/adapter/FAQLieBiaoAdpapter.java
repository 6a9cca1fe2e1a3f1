/*
 * ListView adapter that shows one question string per row from item_faq_list, using the row's
 * TextView as its recycle cache.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldevio.xinyun.R;

import java.util.ArrayList;

/**
 * 客服中心常见问题列表的适配器，每行是问题名
 */
public class FAQLieBiaoAdpapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mList = new ArrayList<String>();

	public FAQLieBiaoAdpapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Null is ignored and the old list is kept.
	 */
	public void setList(ArrayList<String> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_faq_list, null);
			textView = (TextView) convertView.findViewById(R.id.tv_faq_name);
			// The TextView itself is stored as the tag, so no holder class is needed for a single
			// view.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		// getItem returns the question string, which becomes the row text.
		textView.setText(getItem(position));
		return convertView;
	}
}
