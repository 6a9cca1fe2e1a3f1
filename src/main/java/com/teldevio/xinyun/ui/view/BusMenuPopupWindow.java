package com.teldevio.xinyun.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.XinYunStarMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow菜单
 */
public class BusMenuPopupWindow extends PopupWindow {

    /**
     * 我们自定义的视图
     **/
    private View myRootView;
    //定义查看子Item的ListView
    private ListView subListView;
    //定义查看主Menu的ListView
    private ListView menuListView;
    //上下文
    private Context context;
    //主ListView存储的数据
    private List<XinYunStarMenu> xinYunStarMenus = new ArrayList<>();
    //回调函数
    private SelectBusMenuCallBack callBack;

    public void setCallBack(SelectBusMenuCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 构造函数，我们传递view，并且指定其宽度和高度适配我们的View
     */
    public BusMenuPopupWindow(View view, int width, int height, List<XinYunStarMenu> list, Context context) {
        super(view, width, height);
        this.myRootView = view;
        this.xinYunStarMenus = list;
        this.context = context;
        setUpView();
    }

    /**
     * ListView上数据加载
     */
    private void setUpView() {
        //获取listView组件
        menuListView = (ListView) myRootView.findViewById(R.id.lv_menu);
        subListView = (ListView) myRootView.findViewById(R.id.lv_sub_menu);
        // 主Menu设置背景
        menuListView.setBackgroundColor(context.getResources().getColor(R.color.listview_bg));
        //子Item隐藏
        subListView.setVisibility(View.GONE);

        //加入主布局
        final MenuAdapter menuAdapter = new MenuAdapter();
        menuListView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        //为主ListView添加点击事件
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callBack.onSelect(xinYunStarMenus.get(position).getBusStarMenuName());
                dismiss();
            }
        });
    }


    /**
     * 为ListView添加第一个Item
     */
    private void setFristItem() {
        XinYunStarMenu xinYunStarMenu = new XinYunStarMenu();
        xinYunStarMenu.setBusStarMenuID(0);
        xinYunStarMenu.setBusStarMenuName(context.getString(R.string.all));
        xinYunStarMenus.add(0, xinYunStarMenu);
    }

    /**
     * 选择bus菜单的回调函数
     */
    public interface SelectBusMenuCallBack {
        public void onSelect(String bus);

    }

    /**
     * ListView适配器
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return xinYunStarMenus.size();
        }

        @Override
        public XinYunStarMenu getItem(int position) {
            return xinYunStarMenus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gongjiao_menu_layout, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_right_zhishi);
                viewHolder.imageViewRightBianKuang = (ImageView) convertView.findViewById(R.id.iv_right_biankuang);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.imageViewRightBianKuang.setVisibility(View.GONE);
            viewHolder.textView.setText(xinYunStarMenus.get(position).getBusStarMenuName());
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView imageView;
            ImageView imageViewRightBianKuang;
        }
    }
}
