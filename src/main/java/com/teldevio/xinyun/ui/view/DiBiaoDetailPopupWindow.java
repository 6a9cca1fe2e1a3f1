/*
 * Builds a focusable popup from pop_dibiao_detail that lists a landmark's name, area and media
 * titles. showPop fills it from a DiBiaoBean and drops it below an anchor view. Tapping a title
 * opens MediaInfoActivity with that media's id and closes the popup.
 */
package com.teldevio.xinyun.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.DiBiaoBean;
import com.teldevio.xinyun.entity.SimpleMedia;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地标详情PopupWindow：显示地标名和地标中的媒体，点击媒体进入媒体详情
 */
public class DiBiaoDetailPopupWindow extends PopupWindow {

	private Context context;
	//地标名
	private TextView tvName;
	//地标所属区域
	private TextView tvArea;
	//地标中的媒体
	private ListView lvMedia;
	private List<SimpleMedia> mediaList = new ArrayList<>();
	private MediaAdapter mediaAdapter;

	public DiBiaoDetailPopupWindow(Context context, int width, int height) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_dibiao_detail, null);
		setContentView(view);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		// An outside touch dismisses a PopupWindow only when a background drawable is set, so this
		// empty BitmapDrawable is what lets setOutsideTouchable take effect.
		setBackgroundDrawable(new BitmapDrawable());

		tvName = (TextView) view.findViewById(R.id.tv_dibiao_name);
		tvArea = (TextView) view.findViewById(R.id.tv_dibiao_area);
		lvMedia = (ListView) view.findViewById(R.id.lv_dibiao_media);
		mediaAdapter = new MediaAdapter();
		lvMedia.setAdapter(mediaAdapter);
		lvMedia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DiBiaoDetailPopupWindow.this.context, MediaInfoActivity.class);
				// The media id travels as the int extra "id".
				intent.putExtra("id", mediaList.get(position).getId());
				DiBiaoDetailPopupWindow.this.context.startActivity(intent);
				dismiss();
			}
		});
	}

	/**
	 * 显示地标详情
	 */
	public void showPop(DiBiaoBean diBiaoBean, View anchor) {
		tvName.setText(diBiaoBean.getMarkName());
		tvArea.setText(diBiaoBean.getAreaName());
		// Swaps in the landmark's own list. getSimpleMediaList must return a non-null list,
		// because getCount calls size on it.
		mediaList = diBiaoBean.getSimpleMediaList();
		mediaAdapter.notifyDataSetChanged();
		// When the popup is already showing, its content is refreshed in place and it is not moved
		// to the new anchor.
		if (!isShowing()) {
			showAsDropDown(anchor);
		}
	}

	/**
	 * 媒体列表适配器
	 */
	class MediaAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mediaList.size();
		}

		@Override
		public SimpleMedia getItem(int position) {
			return mediaList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row's TextView itself is stored as the tag, so no separate holder class is
			// needed.
			TextView textView;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dibiao_media, null);
				textView = (TextView) convertView.findViewById(R.id.tv_media_title);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			textView.setText(getItem(position).getTitle());
			return convertView;
		}
	}
}
