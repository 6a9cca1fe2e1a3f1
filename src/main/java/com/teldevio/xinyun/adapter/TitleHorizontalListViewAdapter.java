/*
 * Feeds a horizontal menu strip, where each item shows a menu name and is styled from that item's
 * own selected flag. Items are sized so that three of them span the device width. Selection is
 * stored in the XinYunBusMedia beans, not in the adapter. To move the highlight, change the beans'
 * flags and let the list redraw, since getView reads isSelected each time it binds a row.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.utils.DensityUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.XinYunBusMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * banner图下面的菜单adapter
 * 
 */
public class TitleHorizontalListViewAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount returns 0 before setList is called.
	 */
	private List<XinYunBusMedia> mlist = new ArrayList<XinYunBusMedia>(); // 顶部菜单的集合
	private Context context;

	public TitleHorizontalListViewAdapter(Context context) {
		this.context = context;

	}

	/**
	 * A null list is ignored. Otherwise the caller's list is used by reference, and the list must
	 * be told to refresh by the caller.
	 */
	public void setList(List<XinYunBusMedia> list) {
		if (list != null) {
			this.mlist = list;
		}
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	/**
	 * Returns the bean itself. getView uses it to read the name and selected flag.
	 */
	@Override
	public XinYunBusMedia getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			// 使用ViewHolder模器
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.title_list_item, null);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
			// The width is set only when the row is inflated, and recycled rows keep it. Integer
			// division by 3 means a width of 1080 gives 360 per item, and 1081 also gives 360.
			linearLayout.getLayoutParams().width = DensityUtils.deviceWidthPX(context)/3;
			// 文字背景
			viewHolder.mrelativeLayoutbg = (RelativeLayout) convertView.findViewById(R.id.rl_title_bg_layout);
			// title标题文字控件
			viewHolder.mTVTitleName = (TextView) convertView.findViewById(R.id.tv_title_name);
			// 顶部正圆
			viewHolder.mIVZhiShiImage = (ImageView) convertView.findViewById(R.id.iv_title_zhishi);
			// The holder is stored in the tag so a recycled row skips the lookups above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 得到item
		XinYunBusMedia bean = getItem(position);
		// Text and both selection states are set on every bind, so a recycled row never carries
		// the previous item's styling.
		viewHolder.mTVTitleName.setText(bean.getMenuName());
		// A selected item shows the indicator on a red background with white text. Other items
		// hide the indicator with INVISIBLE, which still keeps its space in the layout, and get
		// the layout's white background and unselected text colour back.
		if (bean.isSelected()) {
			// 显示指示图标，背景变红，文字变白
			viewHolder.mIVZhiShiImage.setVisibility(View.VISIBLE);
			viewHolder.mrelativeLayoutbg.setBackgroundResource(R.color.red);
			viewHolder.mTVTitleName.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			viewHolder.mIVZhiShiImage.setVisibility(View.INVISIBLE);
			viewHolder.mrelativeLayoutbg.setBackgroundResource(R.color.white);
			viewHolder.mTVTitleName.setTextColor(context.getResources().getColor(R.color.noselect_color));
		}

		return convertView;
	}

	/**
	 * The holder's three fields are set once per inflated row and reused for every item bound into
	 * it.
	 */
	class ViewHolder {
		TextView mTVTitleName; // 标题
		ImageView mIVZhiShiImage; // 正圆
		RelativeLayout mrelativeLayoutbg;
	}
}
