/*
 * ListView adapter for sightseeing-route media rows. It reuses item_media_list but hides the
 * landmark, address and size views when a row is inflated. Each row shows only a title and an icon
 * loaded by the shared ImageLoader, with both views kept in a recycled ViewHolder.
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
import com.teldevio.xinyun.entity.SubMediaInfo;

import java.util.ArrayList;

/**
 * 观光线路媒体列表的适配器
 */
public class GuanGuangListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SubMediaInfo> mList = new ArrayList<SubMediaInfo>();

	public GuanGuangListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list leaves the current one in place; callers refresh the view with
	 * notifyDataSetChanged.
	 */
	public void setList(ArrayList<SubMediaInfo> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SubMediaInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions.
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
			// The three hidden views are not kept in the holder; recycled rows stay hidden because
			// nothing here shows them again.
			convertView.findViewById(R.id.tv_media_mark).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_media_address).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_media_size).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubMediaInfo info = getItem(position);
		holder.title.setText(info.getTitle());
		// The int icon becomes a string for the URL helper, so an unset icon passes "0".
		ImageLoader.getInstance().displayImage(ImageUrlUtils.get320("" + info.getIcon()), holder.icon,
				RFDisplayImageOptions.buildDefaultOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
	}
}
