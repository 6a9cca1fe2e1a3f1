/*
 * List adapter that shows, for each guide entry, the name and thumbnail of the first item in its
 * nested list, loading the image asynchronously. Views are reused through a ViewHolder stored as
 * the row tag. The list is replaced whole by setMlist.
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
import com.teldevio.xinyun.entity.GuidLineList;

import java.util.ArrayList;

public class GuideLineAdapter extends BaseAdapter {
	private ArrayList<GuidLineList> mlist;
	private Context context;
	
	public GuideLineAdapter(Context context) {
		super();
		this.context = context;
		this.mlist = new ArrayList<GuidLineList>();
	}
	/**
	 * The list is stored as given; it must not be null because getCount reads its size.
	 */
	public void setMlist(ArrayList<GuidLineList> list){
		this.mlist = list;
	}
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int positon) {
		return mlist.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder holeder = null;
		if(convertView == null){
			holeder = new ViewHolder();
			// Inflated with a null parent, so layout params from the row's XML root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_guidemedialist_item, null);
			holeder.guideLineName = (TextView)convertView.findViewById(R.id.guideLineName);
			holeder.guideLineImage = (ImageView)convertView.findViewById(R.id.guideLineIcon);
			holeder.guideLineLocation = (TextView)convertView.findViewById(R.id.guidLineLocation);		
			convertView.setTag(holeder);
		}else{
			holeder = (ViewHolder)convertView.getTag();
		}
		 // Only element 0 of the nested list is shown, so each non-null entry needs at least one
		 // nested item.
		 GuidLineList	mGuidLineList = mlist.get(positon);
		 if(mGuidLineList != null){
			 holeder.guideLineName.setText(mlist.get(positon).getmGuidLineList().get(0).getGuideLineName());
			 // The icon ID is turned into text before being converted to an image URL.
			 String url = ImageUrlUtils.get320(mlist.get(positon).getmGuidLineList().get(0).getGuideLineIcon()+"");
			 ImageLoader.getInstance().displayImage(url, holeder.guideLineImage,RFDisplayImageOptions.buildDefaultOptions());
		 }
		return convertView;
	}

	private class ViewHolder{
		 TextView guideLineName;
		 ImageView guideLineImage;
		 TextView guideLineLocation;
	}
}
