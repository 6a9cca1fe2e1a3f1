/*
 * Shows a two-level filter menu in a popup: the left list holds the billboard menus, the right
 * list the sub-menus of the menu last tapped. The menu list is taken from
 * MainActivity.getDaPaiMenuList whenever setMainActivity or showAsDropDown(View) runs. Tapping a
 * menu without sub-menus, or tapping any sub-menu, reports the choice through SelectMenuCallBack
 * and closes the popup. Tapping a menu that has sub-menus only fills and reveals the right list.
 * The selection mark is stored on the DapaiMenu objects themselves through setIsOnClick, so it
 * lives in the same list objects the activity holds.
 */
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
import com.teldevio.xinyun.entity.DaPaiSubMenu;
import com.teldevio.xinyun.entity.DapaiMenu;
import com.teldevio.xinyun.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大牌筛选的两级PopupWindow菜单，菜单数据来自MainActivity
 */
public class DaPaiMenuPopupWindow extends PopupWindow {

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
	/**
	 * Source of menuList. Until setMainActivity is called it stays null, and the left list stays
	 * empty.
	 */
	private MainActivity mainActivity;
	//主ListView存储的数据
	private List<DapaiMenu> menuList = new ArrayList<>();
	//子ListView存储的数据
	private List<DaPaiSubMenu> subMenuList = new ArrayList<>();
	//当前选中的主菜单
	private DapaiMenu currentMenu;
	/**
	 * Both adapters read menuList and subMenuList directly, so replacing either field must be
	 * followed by notifyDataSetChanged on its adapter.
	 */
	private MenuAdapter menuAdapter;
	private SubMenuAdapter subMenuAdapter;
	//回调函数
	private SelectMenuCallBack callBack;

	/**
	 * 构造函数，我们传递view，并且指定其宽度和高度适配我们的View
	 */
	public DaPaiMenuPopupWindow(View view, int width, int height) {
		// The caller's view becomes the popup content and must contain lv_menu and lv_sub_menu,
		// because setUpView looks both up inside it.
		super(view, width, height);
		this.myRootView = view;
		this.context = view.getContext();
		setUpView();
	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		// Loads the list right away, so the popup is filled even before its first showAsDropDown.
		showMenu();
	}

	public void setSelectMenuListener(SelectMenuCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * ListView上数据加载
	 */
	private void setUpView() {
		menuListView = (ListView) myRootView.findViewById(R.id.lv_menu);
		subListView = (ListView) myRootView.findViewById(R.id.lv_sub_menu);
		menuListView.setBackgroundColor(context.getResources().getColor(R.color.listview_bg));
		subListView.setBackgroundColor(context.getResources().getColor(R.color.white));
		//子菜单先隐藏
		subListView.setVisibility(View.GONE);

		// The adapters are created and bound once here; later changes only swap the lists and
		// notify.
		menuAdapter = new MenuAdapter();
		menuListView.setAdapter(menuAdapter);
		subMenuAdapter = new SubMenuAdapter();
		subListView.setAdapter(subMenuAdapter);

		//点击主菜单：没有子菜单时直接回调，否则显示子菜单
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DapaiMenu menu = menuList.get(position);
				// Clears the flag on every menu first, so at most one menu is marked at a time.
				for (DapaiMenu dapaiMenu : menuList) {
					dapaiMenu.setIsOnClick(false);
				}
				menu.setIsOnClick(true);
				currentMenu = menu;
				menuAdapter.notifyDataSetChanged();
				// A null or empty sub-menu list makes the menu itself the final choice: the
				// callback gets null as subMenu and the popup closes.
				if (menu.getSubMenuList() == null || menu.getSubMenuList().size() == 0) {
					subListView.setVisibility(View.GONE);
					if (callBack != null) {
						callBack.onSelectMenu(menu, null);
					}
					dismiss();
				} else {
					// subMenuList now shares the menu's own list. currentMenu was set above so a
					// sub-menu tap can report its parent.
					subMenuList = menu.getSubMenuList();
					subMenuAdapter.notifyDataSetChanged();
					subListView.setVisibility(View.VISIBLE);
				}
			}
		});

		//点击子菜单
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (callBack != null) {
					// currentMenu is always set here, because the right list only becomes visible
					// after a main menu tap.
					callBack.onSelectMenu(currentMenu, subMenuList.get(position));
				}
				dismiss();
			}
		});
	}

	/**
	 * 从MainActivity取得菜单数据
	 */
	private void showMenu() {
		if (mainActivity != null) {
			// Takes the activity's list reference. If that list is still empty, the call also
			// starts a menu request in MainActivity, and its result appears only on a later
			// showMenu, since the activity replaces the reference.
			menuList = mainActivity.getDaPaiMenuList();
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		// Refreshes from MainActivity before each drop-down, so a list that arrived after creation
		// is picked up. Only this one-argument overload refreshes; showAtLocation and the other
		// showAsDropDown overloads show the list loaded last.
		showMenu();
		super.showAsDropDown(anchor);
	}

	/**
	 * 选择大牌菜单的回调函数，subMenu为null表示该菜单没有子菜单
	 */
	public interface SelectMenuCallBack {
		void onSelectMenu(DapaiMenu menu, DaPaiSubMenu subMenu);
	}

	/**
	 * 主菜单适配器
	 */
	class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menuList.size();
		}

		@Override
		public DapaiMenu getItem(int position) {
			return menuList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a row is inflated and its views cached in the tag only when
			// convertView is null.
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
			DapaiMenu menu = getItem(position);
			viewHolder.textView.setText(menu.getMenuName());
			// A recycled row may carry another menu's state, so the border is hidden and both
			// branches below reset the indicator and background every time.
			viewHolder.imageViewRightBianKuang.setVisibility(View.GONE);
			//选中的主菜单显示指示图标
			if (menu.getIsOnClick()) {
				viewHolder.imageView.setVisibility(View.VISIBLE);
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else {
				viewHolder.imageView.setVisibility(View.GONE);
				convertView.setBackgroundColor(context.getResources().getColor(R.color.listview_bg));
			}
			return convertView;
		}
	}

	/**
	 * 子菜单适配器
	 */
	class SubMenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subMenuList.size();
		}

		@Override
		public DaPaiSubMenu getItem(int position) {
			return subMenuList.get(position);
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
			// Sub-menu rows reuse the main-menu row layout, so both images are hidden here.
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.imageViewRightBianKuang.setVisibility(View.GONE);
			viewHolder.textView.setText(getItem(position).getSubMenuName());
			return convertView;
		}
	}

	/**
	 * Shared by both adapters because they inflate the same item layout.
	 */
	class ViewHolder {
		TextView textView;
		ImageView imageView;
		ImageView imageViewRightBianKuang;
	}
}
