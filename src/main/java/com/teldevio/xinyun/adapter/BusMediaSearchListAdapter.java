/*
 * ListView adapter for bus route search results. Each recycled row shows the route name, and its
 * start and end stations joined by " - ", for example "Central - Airport".
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.BusMediaListMediaBean;

import java.util.ArrayList;

/**
 * 公交线路搜索结果列表的适配器：线路名和起止站
 */
public class BusMediaSearchListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<BusMediaListMediaBean> mList = new ArrayList<BusMediaListMediaBean>();

	public BusMediaSearchListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Null is ignored; otherwise the list is kept by reference.
	 */
	public void setList(ArrayList<BusMediaListMediaBean> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public BusMediaListMediaBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only the two text views are looked up, once per inflated row, and kept in the
			// holder.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_search_list, null);
			holder.busName = (TextView) convertView.findViewById(R.id.tv_bus_name);
			holder.station = (TextView) convertView.findViewById(R.id.tv_bus_station);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BusMediaListMediaBean bean = getItem(position);
		holder.busName.setText(bean.getBusname());
		// The text is rebuilt on every bind: start "A" and end "B" give "A - B".
		holder.station.setText(bean.getBusStartStation() + " - " + bean.getBusEndStation());
		return convertView;
	}

	class ViewHolder {
		TextView busName;
		TextView station;
	}
}
