/*
 * ListView adapter for billboard search results. It shares the item_media_list row layout with the
 * billboard list but hides the landmark-name view. Each row shows the title, address and size,
 * plus an icon loaded through the shared ImageLoader, with views cached in a ViewHolder.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.imageloader.ImageUrlUtils;
import com.project.imageloader.RFDisplayImageOptions;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.BigMediaSearchListMediaBean;

import java.util.ArrayList;

/**
 * 大牌搜索结果列表的适配器
 */
public class BigMediaSearchListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<BigMediaSearchListMediaBean> mList = new ArrayList<BigMediaSearchListMediaBean>();

	public BigMediaSearchListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Null is ignored and the current list is kept; calling notifyDataSetChanged is the caller's
	 * job.
	 */
	public void setList(ArrayList<BigMediaSearchListMediaBean> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public BigMediaSearchListMediaBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_media_list, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_media_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_media_title);
			holder.address = (TextView) convertView.findViewById(R.id.tv_media_address);
			holder.size = (TextView) convertView.findViewById(R.id.tv_media_size);
			// Hidden once when the row is inflated; recycled rows stay hidden because no code here
			// shows this view again.
			convertView.findViewById(R.id.tv_media_mark).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			// This is a recycled row: its holder was attached with setTag when the row was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		BigMediaSearchListMediaBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.address.setText(bean.getAddress());
		holder.size.setText(bean.getSize());
		// The int icon is made into a string for the URL helper, so an unset icon gives "0".
		ImageLoader.getInstance().displayImage(ImageUrlUtils.get320("" + bean.getIcon()), holder.icon,
				RFDisplayImageOptions.buildDefaultOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView address;
		TextView size;
	}
}
