/*
 * Supplies the rows of a news list, where each row shows a headline, the first ten characters of
 * the creation time and a thumbnail built from the item's first icon. The list starts empty and
 * setList replaces it as a whole. setList does not call notifyDataSetChanged, so the caller has
 * to. getView inflates the row layout only when no recycled view is offered, keeps its three child
 * views in a ViewHolder stored as the view's tag, and then fills them for the current position.
 * Images are loaded through the shared ImageLoader instance with the default display options.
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
import com.teldevio.xinyun.entity.XinYunNewsViewCount;

import java.util.ArrayList;
import java.util.List;

public class MoreNewsLieBiaoAdapter extends BaseAdapter{
	/**
	 * 更多新闻的适配器
	 */
		private Context mContext;//上下文
		private List<XinYunNewsViewCount> mList;//更多新闻界面的List列表
		
		/**
		 * 构造函数
		 */
		public MoreNewsLieBiaoAdapter(Context context) {
			this.mContext=context;
			// Starting with an empty list lets getCount return 0 before any data arrives, instead
			// of failing on a null list.
			mList=new ArrayList<XinYunNewsViewCount>();
		}
		
		/**
		 * 设置更多新闻界面的列表
		 */
		public void setList(List<XinYunNewsViewCount> list){
			if(list != null){
				// Keeps a reference to the caller's list rather than a copy, so later changes the
				// caller makes to it show up on the next redraw.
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
		 * 返回位置本身
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * 得到位置
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 显示更多新闻界面的列表上面的内容
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null; //首先把界面的显示空间初始化
			if(convertView == null){ //如果convertView没有控件 
				//创建holder对象
				holder =new  ViewHolder();
				//填充更多新闻的列表布局
				convertView = LayoutInflater.from(mContext).inflate(R.layout.morenews_item, null);
				//找到更多新闻界面里面的ImageView
				holder.newsImage = (ImageView)convertView.findViewById(R.id.imagepic_morenews);
				//找到更多新闻的时间
				holder.newsCreateTime = (TextView) convertView.findViewById(R.id.news_create_time);
				//找到更多新闻的文字标题
				holder.newsName = (TextView)convertView.findViewById(R.id.tv_name_morenews);
				
				//为控件设置键
				convertView.setTag(holder);
			}else{
				// A recycled view already carries its ViewHolder in the tag, so findViewById is
				// not run again for it.
				holder = (ViewHolder) convertView.getTag();
			}
			XinYunNewsViewCount xinYunNewsCount = mList.get(position);
			// If the element is null, none of the row's views are set, and they keep whatever the
			// recycled view last showed.
			if(xinYunNewsCount != null){
				//设置新闻的标题
				holder.newsName.setText(mList.get(position).getHeadline());
				//设置新闻的生成时间
				holder.newsCreateTime.setText(mList.get(position).getNewsCreateTime().substring(0,10));
				// The thumbnail is 100 dp wide, converted to pixels for this screen, and its
				// height follows the Constant.PICX_H / Constant.PICX_W ratio. Multiplying before
				// dividing means integer truncation happens only once, at the end.
				int imwdith = DensityUtils.dip2px(mContext, 100);
				holder.newsImage.getLayoutParams().width=imwdith;
				holder.newsImage.getLayoutParams().height=imwdith*Constant.PICX_H/Constant.PICX_W;
				//设置新闻的图片
				String iconUrl = "";
				List<ItemIcons> newsIcons = xinYunNewsCount.getNewsIcons();
				// Only the first icon's id is turned into a URL, through ImageUrlUtils.get320.
				// When the icon list is null or empty, displayImage still runs, but with the
				// initial URL.
				if (newsIcons!=null&&newsIcons.size()>0) {
					iconUrl = ImageUrlUtils.get320(""+newsIcons.get(0).getIconid());
				}
				ImageLoader.getInstance().displayImage(iconUrl, holder.newsImage,RFDisplayImageOptions.buildDefaultOptions() );
			}
			
			
			
			return convertView;
		}
		
		/**
		 * 列表项控件的持有者
		 */
		class ViewHolder{
			/**
			 * These are filled once when a row is inflated and reused each time the row is
			 * recycled.
			 */
			ImageView newsImage;
			TextView newsName;
			TextView newsCreateTime;
			
		}
	}
