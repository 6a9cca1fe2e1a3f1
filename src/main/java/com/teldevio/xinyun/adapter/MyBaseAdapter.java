/*
 * Shows a conversation-style list of mail messages, using one of two row layouts depending on
 * whether the message is the user's own. getItemViewType and getViewTypeCount tell the ListView
 * that there are two kinds of row, so it only offers a recycled view of the same kind. getView can
 * therefore pick the layout only when inflating and trust the tag's holder otherwise. Every row
 * has the same two text views, content and time, found by the same ids in both layouts. All rows
 * are reported as disabled.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.XinYunMail;

import java.util.ArrayList;

public class MyBaseAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<XinYunMail> mList;
	/**
	 * These values are returned by getItemViewType. They must stay in the range 0 to TYPE_COUNT -
	 * 1, as the ListView requires.
	 */
	private static final int TYPE_USER = 0;
	private static final int TYPE_SELLER = 1;
	private static final int TYPE_COUNT = 2;
	/**
	 * A message marked as the user's own maps to TYPE_USER; every other message maps to
	 * TYPE_SELLER.
	 */
	@Override
	public int getItemViewType(int position) {
		XinYunMail xinYunMail = mList.get(position);
		boolean isSelf = xinYunMail.getisSelf();
		if (isSelf) {
			return TYPE_USER;
		}
		return TYPE_SELLER;
	}

	/**
	 * Two row types give the ListView two separate recycle pools, so a right-hand layout is never
	 * handed back for a left-hand message.
	 */
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	/**
	 * Overwritten at the start of every getView call; it only holds the type of the row being
	 * built at that moment.
	 */
	private int currentType;

	public MyBaseAdapter(Context context) {
		this.mContext = context;
		mList = new ArrayList<XinYunMail>();
	}

	public void setList(ArrayList<XinYunMail> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		XinYunMail xinYunMail = mList.get(position);
		currentType = getItemViewType(position);
		// The layout is chosen only when inflating. Because recycling is split by type, a reused
		// view already has the right layout.
		if (convertView == null) {
			if (currentType == TYPE_USER) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_maillist_rightmodel, null);
			} else if (currentType == TYPE_SELLER) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_maillist_leftmodel, null);
			}
			// Both layouts must contain mail_content_tv and mail_time_tv, because one holder type
			// serves both.
			holder = new MyHolder();
			holder.tv1 = (TextView) convertView
					.findViewById(R.id.mail_content_tv);
			holder.tv2 = (TextView) convertView.findViewById(R.id.mail_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		holder.tv1.setText(xinYunMail.getContent());
		// A time longer than ten characters is cut to its first ten. A shorter one is shown as it
		// is, so a 10-character value passes unchanged.
		if(xinYunMail.getTime().length()>10){
			holder.tv2.setText(xinYunMail.getTime().substring(0,10));
		}else{
			holder.tv2.setText(xinYunMail.getTime());
		}
		
		return convertView;
	}

	private class MyHolder {
		public TextView tv1;
		public TextView tv2;
	}

	/**
	 * Returning false for every position makes no row clickable or selectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
