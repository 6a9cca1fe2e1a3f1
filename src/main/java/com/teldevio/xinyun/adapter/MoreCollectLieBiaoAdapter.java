/*
 * ListView adapter for the user's favourites. Each recycled row shows the title, the address, an
 * icon, and a label for the media type read from the favourite's type string. It reuses
 * item_media_list, hides the landmark view and puts the type label in the size view.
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
import com.teldevio.xinyun.entity.Favorite;

import java.util.ArrayList;

/**
 * 我的收藏列表的适配器
 */
public class MoreCollectLieBiaoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Favorite> mList = new ArrayList<Favorite>();

	public MoreCollectLieBiaoAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Null keeps the current list; otherwise the new list is kept by reference.
	 */
	public void setList(ArrayList<Favorite> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Favorite getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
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
			// The size view is reused to show the type label.
			holder.type = (TextView) convertView.findViewById(R.id.tv_media_size);
			// The landmark view is hidden once per inflated row.
			convertView.findViewById(R.id.tv_media_mark).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Favorite favorite = getItem(position);
		holder.title.setText(favorite.getTitle());
		holder.address.setText(favorite.getAddress());
		// 媒体类型：1大牌 2公交 3逛媒体
		if ("1".equals(favorite.getType())) {
			holder.type.setText(R.string.BigMedia);
		} else if ("2".equals(favorite.getType())) {
			holder.type.setText(R.string.BusMedia);
		} else if ("3".equals(favorite.getType())) {
			holder.type.setText(R.string.LookRoundMedia);
		} else {
			// Any other type, including null, clears the label, so a recycled row never keeps the
			// previous row's type text.
			holder.type.setText("");
		}
		// The int icon is made into a string for the URL helper, so an unset icon gives "0".
		ImageLoader.getInstance().displayImage(ImageUrlUtils.get320("" + favorite.getIcon()), holder.icon,
				RFDisplayImageOptions.buildDefaultOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView address;
		TextView type;
	}
}
