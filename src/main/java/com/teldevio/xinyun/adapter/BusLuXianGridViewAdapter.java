/*
 * Grid adapter that shows each route entry's name as a text cell, styles it as selected or not
 * from its clicked flag, and reports taps through ClickBusNameListen. The caller gives the list
 * through setList and gets the same list back on each tap, so it can change flags and refresh the
 * grid.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.BusXianLu;

import java.util.ArrayList;
import java.util.List;

public class BusLuXianGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<BusXianLu> busList = new ArrayList<BusXianLu>();
	private ClickBusNameListen clickBusNameListen ;
	public BusLuXianGridViewAdapter(Context context,ClickBusNameListen clickBusNameListen) {
		super();
		this.context = context;
		this.clickBusNameListen = clickBusNameListen ;
	}
	/**
	 * A null argument keeps the current list; otherwise the given list is used directly, not
	 * copied.
	 */
	public void setList(List<BusXianLu> busXianLuList){
		if(busXianLuList!=null){
				this.busList = busXianLuList ;
		      }
	}

	@Override
	public int getCount() {
		return busList.size();
	}

	@Override
	public BusXianLu getItem(int position) {
		return busList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder ;
		if(view == null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.bus_button_item, null);
			viewHolder.mTVBusItem = (TextView) view.findViewById(R.id.tv_bus_item);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		final String busNamer = busList.get(i).getBusName();
		viewHolder.mTVBusItem.setText(busNamer);
		// Set on every bind because a recycled view would otherwise keep the listener, name and
		// position of an earlier row.
		viewHolder.mTVBusItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickBusNameListen.clickBusName(busNamer, i, busList);
			}
		});
		// Both branches set color and background so a recycled cell does not keep the previous
		// row's style.
		if(busList.get(i).getIsClicked()){
			viewHolder.mTVBusItem.setTextColor(context.getResources().getColor(R.color.select_textview_color));
			viewHolder.mTVBusItem.setBackgroundResource(R.drawable.textview_rectangle_bg);
		}else{
			viewHolder.mTVBusItem.setTextColor(context.getResources().getColor(R.color.noselect_color));
			viewHolder.mTVBusItem.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		return view;
	}
	class ViewHolder{
		TextView mTVBusItem ;
	}
	public interface ClickBusNameListen{
		public void clickBusName(String busName,int position ,List<BusXianLu> busList);
	}

}
