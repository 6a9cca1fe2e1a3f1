/*
 * Supplies the rows of a case list, where each row shows the case name, a thumbnail from the
 * case's first icon, and a background image sized to match the thumbnail. setList swaps in the
 * caller's list by reference and ignores null. It does not notify the list, so the caller has to.
 * getView reuses recycled rows through a ViewHolder kept in the view tag and reads each element
 * through getItem. Images are loaded through the shared ImageLoader with the default display
 * options.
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
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.imageloader.RFDisplayImageOptions;
import com.project.utils.DensityUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.ItemIcons;
import com.teldevio.xinyun.entity.XinYunAnli;

import java.util.ArrayList;

public class MoreShareLieBiaoAdapter extends BaseAdapter{
	/**
	 * 更多案例列表的适配器
	 */
	private ArrayList<XinYunAnli> mList = new ArrayList<XinYunAnli>();  //更多案例List列表
	private Context mContext;   //上下文
	
	
	/**
	 * 构造函数
	 */
	public MoreShareLieBiaoAdapter(Context context) {
		this.mContext=context;
	}
	
	/**
	 * 设置更多案例界面的List列表
	 */
	public void setList(ArrayList<XinYunAnli> list){
		if(list != null){
			// Holds the caller's list itself, so later changes the caller makes to it are seen on
			// the next redraw.
			mList = list;
		}
	}
	
	
	/**
	 * 得到List列表的大小
	 */
	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * 得到position位置上的案例
	 */
	@Override
	public XinYunAnli getItem(int position) {
		return mList.get(position);
	}

	/**
	 * 得到position
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 更多案例界面的列表填充信息：图片、文字
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;   //首先把界面的显示空间初始化
		if(convertView == null){
			//如果convertView没有ViewHolder对象，创建ViewHolder对象
			holder = new ViewHolder();
			// This branch runs only for a new row. Every later use of this view takes the holder
			// from its tag instead of looking the views up again.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.moreshare_item, null);
			//更多案例列表的文字控件
			holder.textViewpic = (TextView)convertView.findViewById(R.id.tv_name_moreshare);
			//更多案例列表的图片控件初始化
			holder.imageViewpic = (ImageView) convertView.findViewById(R.id.imagepic_moreshare);
			// The background view is stored alongside the thumbnail so both can be given the same
			// size further down.
			holder.anLiBGImage = ((ImageView) convertView.findViewById(R.id.anli_bg_image));
			//为控件设置键
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns the element itself, so a null entry skips all binding and leaves the
		// recycled row's old text and image in place.
		XinYunAnli xinYunAnli = getItem(position);
		if(xinYunAnli != null){
			holder.textViewpic.setText(xinYunAnli.getAnLiName());
			
			// The width is 100 dp converted to pixels, and the height is width times
			// Constant.PICX_H divided by Constant.PICX_W. Integer division truncates only the
			// final result.
			int imwdith = DensityUtils.dip2px(mContext, 100);
			holder.imageViewpic.getLayoutParams().width=imwdith;
			holder.imageViewpic.getLayoutParams().height=imwdith*Constant.PICX_H/Constant.PICX_W;
			
			// The background gets exactly the same width and height as the thumbnail, so the two
			// line up over each other.
			holder.anLiBGImage.getLayoutParams().width = imwdith;
			holder.anLiBGImage.getLayoutParams().height=imwdith*Constant.PICX_H/Constant.PICX_W;
			
			ArrayList<ItemIcons> icons = xinYunAnli.getIcon();
			String iconUrl = "";
			// Only the first icon is used. With a null or empty icon list, the URL stays as
			// initialised and is still passed to the loader.
			if (icons != null && icons.size()>0) {
				iconUrl = ImageUrlUtils.get320(""+icons.get(0).getIconid());
				
			}
			ImageLoader.getInstance().displayImage(iconUrl, holder.imageViewpic,RFDisplayImageOptions.buildDefaultOptions() );
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that binding a recycled row does not repeat findViewById.
	 */
	class ViewHolder{
		ImageView imageViewpic;   //图片
		TextView textViewpic;     //文字
		ImageView anLiBGImage;
	}
}
