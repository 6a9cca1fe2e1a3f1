/*
 * Shows media of type MEDIA_TYPE_DAPAI two ways: as markers on an AMap map, or as a paged
 * pull-to-refresh list, with toolbar icons to switch between them. On the first view creation it
 * requests an area list and a landmark list once. Each finished camera move then decides, by zoom
 * level, whether area markers or landmark markers are drawn; tapping an area marker filters the
 * landmarks to that area and zooms in past the threshold. The menu popup calls onSelectMenu, which
 * stores the chosen menu and sub menu, filters the landmarks on the map and reloads the list from
 * a menu endpoint instead of the all-media endpoint. The two list loaders share mPageIndex and
 * mPageSize, and location is fetched once per activation and then stopped.
 */
package com.teldevio.xinyun.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.project.base.ClientApp;
import com.project.base.ParentFragment;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.DensityUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.BigMediaLieBiaoAdapter;
import com.teldevio.xinyun.entity.AreaBean;
import com.teldevio.xinyun.entity.BigMediaListBean;
import com.teldevio.xinyun.entity.BigMediaListMediaBean;
import com.teldevio.xinyun.entity.DaPaiSubMenu;
import com.teldevio.xinyun.entity.DapaiMenu;
import com.teldevio.xinyun.entity.DiBiaoBean;
import com.teldevio.xinyun.entity.SimpleMedia;
import com.teldevio.xinyun.ui.activity.BigMediaSearchActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;
import com.teldevio.xinyun.ui.view.DaPaiMenuPopupWindow;
import com.teldevio.xinyun.ui.view.DiBiaoDetailPopupWindow;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

/**
 * 大牌
 */
public class BigMediaFragment extends ParentFragment implements View.OnClickListener, LocationSource,
		AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, DaPaiMenuPopupWindow.SelectMenuCallBack {

	/**
	 * Null until the first onCreateView, so it also marks whether the area and landmark requests
	 * were already sent by this fragment instance.
	 */
	private View mRootView;

	private static final int MEDIA_TYPE_DAPAI = 1;
	private String WEIXIN;
	// 列表
	private PullToRefreshListView listViewLieBiao;
	private LinearLayout layout_search;// 搜索点击条

	private ArrayList<BigMediaListBean> mBigMediaList;

	private View layoutShaixuan;
	private ImageView ivLieBiao;
	private ImageView ivMap;
	// 媒体列表
	private ArrayList<BigMediaListMediaBean> mMediaList;
	private BigMediaLieBiaoAdapter mAdapter;
	private int mPageIndex,mPageSize;
	/**
	 * Every page the menu loader has received since the last GET_NEW or menu change; a LOAD_MORE
	 * rebuilds the shown list as these pages plus the new one.
	 */
	private ArrayList<BigMediaListMediaBean> mSaveMediaList = new ArrayList<>();
	private MyToolBar toolbar;

	/**************Map Params**************/
	private LocationSource.OnLocationChangedListener mListener;// 定位监听器

	private LocationManagerProxy mAMapLocationManager;
	private MapView mapView;
	/**
	 * Last finished camera position, kept across view recreation so setUpMap can restore it; its
	 * zoom chooses between area and landmark markers in initMarks.
	 */
	private CameraPosition mCameraPosition;
	/**
	 * After a successful area request this and mSaveAreaList refer to the same list object.
	 */
	private ArrayList<AreaBean> mAreaList = new ArrayList<>();
	private ArrayList<AreaBean> mSaveAreaList = new ArrayList<>();
	/**
	 * Landmarks currently eligible for drawing: all of mSaveDibiaoList, or a subset after an area
	 * tap or a sub menu filter.
	 */
	private ArrayList<DiBiaoBean> mDibiaoList = new ArrayList<>();
	//  保存未过滤之前的地标list
	private ArrayList<DiBiaoBean> mSaveDibiaoList = new ArrayList<>();
	
	/**
	 * Markers keyed by the id turned into a string, so re-adding an id replaces its old marker and
	 * the remove methods can clear them all.
	 */
	private HashMap<String, Marker> mAreaMarkerHashMap = new HashMap<>();
	private HashMap<String, Marker> mDibiaoMarkerHashMap = new HashMap<>();
	private MyLocationStyle myLocationStyle;
	private AMap aMap;

	// 定义放大级别
	private static final float ZOOM_LEVEL = 14;// 地图放大级别

	/**
	 * 两种状态：
	 * 
	 * 1. 大区级别 2. 街道级别
	 */
	private enum MAP_STATE {
		DAQU, JIEDAO
	};

	/**
	 * Starts at DAQU, which matches the zoom of 11 that setUpMap uses when no earlier position
	 * exists.
	 */
	private MAP_STATE mapState = MAP_STATE.DAQU;

	// 地图或列表状态
	private enum VIEW_STATE {
		MAP,LIST
	}
	
	private VIEW_STATE viewState = VIEW_STATE.MAP;
	
	//  当前栏目,区分点击菜单列表请求 和 加载更多
	private DapaiMenu mCurrentDaPaiMenu;
	/**
	 * mCurrentDaPaiMenu and mCurrentSubMenu are set only by onSelectMenu; filterList and
	 * getMenuMediaList read these fields rather than their own arguments.
	 */
	private DaPaiSubMenu mCurrentSubMenu;
	
	//  地标详情view
	private DiBiaoDetailPopupWindow mDiBiaoDetailPop;
	
	//  标记是否点击过栏目
	private Boolean isOnClick = false;
	
	public static BigMediaFragment newInstance() {
		BigMediaFragment fragment = new BigMediaFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The lists are requested only on the first creation; a recreated view reuses the lists
		// the fragment already holds.
		if(mRootView == null)
		{
			getAreaList();
			getDiBiaoList();
		}
		// The layout is inflated anew every time, so the views, the map and the popups below are
		// rebuilt, while the list and camera fields carry over.
		mRootView = inflater
				.inflate(R.layout.fragment_big_media, null, false);
		initView();
		setUpMap();
		// MapView needs the host's lifecycle calls; this one hands it the saved state, and
		// onResume, onPause, onDestroyView and onSaveInstanceState forward the rest.
		mapView.onCreate(savedInstanceState);
		return mRootView;
	}
	
	/**
	 * Binds the views, wires the list's click and refresh handlers, builds the landmark detail
	 * popup and ends with filterList(null, null), which on a first load, with no menu chosen,
	 * requests page 1 of all media.
	 */
	private void initView() {
		
		toolbar = (MyToolBar) mRootView.findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.BigMedia));
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		listViewLieBiao = (PullToRefreshListView) mRootView.findViewById(R.id.listView);
		// The list starts hidden and the map shown; onClick swaps their visibility.
		listViewLieBiao.setVisibility(View.GONE);
		
		//  空布局
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_data, null);
		listViewLieBiao.setEmptyView(emptyView);
		
		layoutShaixuan = mRootView.findViewById(R.id.layoutShaixuan);
		layoutShaixuan.setOnClickListener(this);
		mapView = (MapView) mRootView.findViewById(R.id.mapView);
		mapView.setVisibility(View.VISIBLE);
		ivLieBiao = (ImageView) mRootView.findViewById(R.id.ivLiebiao);
		ivMap = (ImageView) mRootView.findViewById(R.id.ivDitu);
		ivLieBiao.setOnClickListener(this);
		ivMap.setOnClickListener(this);

		mBigMediaList = new ArrayList<>();
		mMediaList = new ArrayList<>();

		mAdapter = new BigMediaLieBiaoAdapter(getActivity());
		mAdapter.setList(mMediaList);

		listViewLieBiao.setAdapter(mAdapter);

		listViewLieBiao
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								MediaInfoActivity.class);
						// Passes the adapter item's id as the "id" extra to the detail screen.
						intent.putExtra("id", mAdapter.getItem((int) id)
								.getId());
						startActivity(intent);
					}
				});

		listViewLieBiao
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Once a menu has been chosen, both pull directions page through that
						// menu's media instead of the full list.
						if(!isOnClick)
						{
							getAllMediaList(REFRESH_TYPE.GET_NEW);
						}else
						{
							getMenuMediaList(REFRESH_TYPE.GET_NEW);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if(!isOnClick)
						{
							getAllMediaList(REFRESH_TYPE.LOAD_MORE);
						}else
						{
							getMenuMediaList(REFRESH_TYPE.LOAD_MORE);
						}
					}
				});
		
		layout_search = (LinearLayout) mRootView
				.findViewById(R.id.layout_search);
		layout_search.setOnClickListener(this);

		
		// Full screen width by half the screen height minus 200 px; for example a 1920 px tall
		// screen gives a 760 px tall popup.
		mDiBiaoDetailPop = new DiBiaoDetailPopupWindow(getActivity(), DensityUtils.deviceWidthPX(getActivity()),
				DensityUtils.deviceHeightPX(getActivity())/2 - 200);
		
		
		
		//  加载列表
		filterList(null,null);
	}

	/**
	 * 初始化地图上的标记
	 */
	private void initMarks() {
		// Nothing happens before the first camera position exists; setUpMap always sets one, so in
		// practice this guard only matters if the method is called earlier.
		if(mCameraPosition != null){
			MAP_STATE newMapState ;
			// Strictly greater than ZOOM_LEVEL: a zoom of 14.1 gives JIEDAO, while exactly 14
			// stays DAQU.
			if (mCameraPosition.zoom > ZOOM_LEVEL) {
				// 地标
				newMapState = MAP_STATE.JIEDAO;
			} else {
				newMapState = MAP_STATE.DAQU;
			}
			
			//  只有状态改变了 或者 大区列表或者地标列表没有数据时  才刷新

			if(mapState != newMapState || 
					(mapState == MAP_STATE.DAQU ? (mAreaList.size() <=0 || mAreaMarkerHashMap.size() <= 0 )
					: (mDibiaoList.size() <= 0 || mDibiaoMarkerHashMap.size() <= 0 )))			
			{
				// Markers are redrawn when the level changes, or when the current level's list or
				// marker map is empty, which is how clickAreaMark and filterMap force a redraw
				// after clearing markers without changing level.
				mapState = newMapState;
				if (mapState == MAP_STATE.JIEDAO) {
					// 街区图标
					removeAreaMakers();
					addDiBiaoMarkers(mDibiaoList);
				} else if (mapState == MAP_STATE.DAQU) {
					// Returning to area level drops any area or sub menu filter, so the next
					// zoom-in shows every landmark again.
					mDibiaoList = mSaveDibiaoList;
					// 大区图
					if (mAreaList != null) {
						removeDiBiaoMakers();
						addAreaMark(mAreaList);
					}
				}
			}
		}
	}
	
	/**
	 * Removes each marker from the map before clearing the map of references; clearing alone would
	 * leave the markers drawn.
	 */
	private void removeDiBiaoMakers() {
		if (mDibiaoMarkerHashMap != null) {
			Iterator<Map.Entry<String, Marker>> iter = mDibiaoMarkerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Marker> entry = iter.next();
				Marker marker = entry.getValue();
				marker.remove();
			}
			mDibiaoMarkerHashMap.clear();
		}
	}
	
	private void addDiBiaoMarkers(ArrayList<DiBiaoBean> diBiaoList) {
		// A null or empty list draws nothing and leaves existing markers in place.
		if (diBiaoList != null && diBiaoList.size() != 0) {
			for (DiBiaoBean diBiaoBean : diBiaoList) {
				addDiBiaoMark(diBiaoBean);
			}
		}
	}
	
	private void removeAreaMakers() {
		if (mAreaMarkerHashMap != null) {
			Iterator<Map.Entry<String, Marker>> iter = mAreaMarkerHashMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Marker> entry = iter.next();
				Marker marker = entry.getValue();
				marker.remove();
			}
			mAreaMarkerHashMap.clear();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Wires this fragment as the location source and as the camera and marker listener, then
		// moves to the stored position or to the default center at zoom 11.
		aMap = mapView.getMap();
		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_location_blue_white));// 设置小蓝点的图标
		myLocationStyle.strokeWidth(0);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(1);
		aMap.getUiSettings().setZoomControlsEnabled(true);
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMarkerClickListener(this);
		if (mCameraPosition == null) {
			// 上海中心坐标
			LatLng latLng = new LatLng(31.12508438210185,
					121.42189621925355);
			mCameraPosition = new CameraPosition(latLng, 11, 0, 0);
		}
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
	}

	/**
	 * 添加大区图
	 * @param areaList
	 */
	private void addAreaMark(ArrayList<AreaBean> areaList) {
		if (areaList != null && areaList.size() != 0) {
			for (AreaBean info : areaList) {
				addAreaMark(info);
			}
		}
	}
	
	/**
	 * 添加地标 
	 * @param diBiaoBean
	 */
	private void addDiBiaoMark(DiBiaoBean diBiaoBean) {
		if (diBiaoBean != null) {
			// An earlier marker with the same id is removed first, so duplicate ids in the list
			// still leave one marker each.
			if (mDibiaoMarkerHashMap.containsKey("" + diBiaoBean.getMarkId())) {
				Marker marker = mDibiaoMarkerHashMap
						.get("" + diBiaoBean.getMarkId());
				if (marker != null) {
					marker.remove();
				}
			}
			MarkerOptions markerOption = new MarkerOptions();
			LatLng latLng = new LatLng(diBiaoBean.getMarkLat(),
					diBiaoBean.getMarkLng());
			markerOption.position(latLng);// 点的位置坐标
			markerOption.icon(BitmapDescriptorFactory
					.fromView(getDiBiaoMarkerView(diBiaoBean)));

			markerOption.perspective(true);//  开启透视效果
			
			Marker diBiaoMarker = aMap.addMarker(markerOption);
			// The bean stored on the marker is what onMarkerClick reads to tell landmark taps from
			// area taps.
			diBiaoMarker.setObject(diBiaoBean);
			mDibiaoMarkerHashMap.put("" + diBiaoBean.getMarkId(), diBiaoMarker);
		}
	}
	
	/**
	 * 获取地标Marker
	 * @param diBiaoBean
	 * @return
	 */
	private View getDiBiaoMarkerView(DiBiaoBean diBiaoBean) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.map_item_dibiao, null);
		TextView tvNum = (TextView) v.findViewById(R.id.tv_media_num);
		
		// The badge shows how many media the landmark holds; a null or empty list hides it, and 3
		// media show "3".
		int mediaNum = ((diBiaoBean.getSimpleMediaList() == null) ? 0 : diBiaoBean.getSimpleMediaList().size());
		
		if(mediaNum == 0)
			tvNum.setVisibility(View.GONE);
		else 
		{
			tvNum.setVisibility(View.VISIBLE);
        	tvNum.setText(mediaNum + "");
		}
		
		return v;
	}

	/**
	 * 添加大区地图
	 * @param areaBean
	 */
	private void addAreaMark(AreaBean areaBean) {
		if (areaBean != null) {
			if (mAreaMarkerHashMap.containsKey("" + areaBean.getAreaId())) {
				Marker marker = mAreaMarkerHashMap.get("" + areaBean.getAreaId());
				if (marker != null) {
					marker.remove();
				}
			}
			MarkerOptions markerOption = new MarkerOptions();
			LatLng latLng = new LatLng(areaBean.getAreaLat(),
					areaBean.getAreaLng());
			markerOption.position(latLng);// 点的位置坐标
			markerOption.icon(BitmapDescriptorFactory
					.fromView(getAreaMarkerView(areaBean)));
			markerOption.perspective(true);
			Marker areaMarker = aMap.addMarker(markerOption);
			areaMarker.setObject(areaBean);
			mAreaMarkerHashMap.put("" + areaBean.getAreaId(), areaMarker);
		}
	}

	/**
	 * 获取大区图marker
	 * @param areaBean
	 * @return
	 */
	private View getAreaMarkerView(AreaBean areaBean) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.map_item_area, null);
		TextView tvName = (TextView) v.findViewById(R.id.tv_area_name);
		TextView tvNum = (TextView) v.findViewById(R.id.tv_dapai_num);
		// The landmark count is formatted into the R.string.num_kuai string resource.
		tvNum.setText(getString(R.string.num_kuai, areaBean.getDibiaoCount()));// 块大牌
		tvName.setText(areaBean.getAreaName());// 名字
		return v;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_search:
			Intent intent = new Intent(getActivity(),
					BigMediaSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.layoutShaixuan:
			clickShaiXuan();
			break;
		case R.id.ivLiebiao:
			// 切换到列表模式
			ivLieBiao.setImageResource(R.drawable.icon_list_red);
			ivMap.setImageResource(R.drawable.icon_map_gray);
			viewState = VIEW_STATE.LIST;
			listViewLieBiao.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.GONE);
			break;
		case R.id.ivDitu:
			ivLieBiao.setImageResource(R.drawable.icon_list);
			ivMap.setImageResource(R.drawable.icon_map);
			viewState = VIEW_STATE.MAP;
			// 切换到地图模式
			listViewLieBiao.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private DaPaiMenuPopupWindow paiMenuPopupWindow;
	private void clickShaiXuan() {
		// The popup is built once and reused; later taps only toggle it.
		if (paiMenuPopupWindow == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.dapai_menu_layout, null);
			paiMenuPopupWindow = new DaPaiMenuPopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			paiMenuPopupWindow.setMainActivity((MainActivity) getActivity());
			paiMenuPopupWindow.setSelectMenuListener(this);
			paiMenuPopupWindow.setFocusable(true);
			paiMenuPopupWindow.setOutsideTouchable(true);
			paiMenuPopupWindow.update();
			// A PopupWindow with no background does not dismiss on outside touches on older
			// Android versions, so a blank drawable is set.
			paiMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}

		// Tapping the filter bar while the popup is open closes it.
		if (!paiMenuPopupWindow.isShowing()) {
			paiMenuPopupWindow.showAsDropDown(layoutShaixuan);
		} else {
			paiMenuPopupWindow.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop whenever the fragment pauses; the map's own location layer calls
		// activate again when it needs a fix.
		stopLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the map markers are removed, and the view's map is destroyed with it. The area and
		// landmark lists survive, so a recreated view can redraw them without a new request.
		removeAreaMakers();
		removeDiBiaoMakers();
		mapView.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		mListener = onLocationChangedListener;
		// A new location request starts only when none is active, so repeated activate calls do
		// not stack listeners.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(getActivity());
			mAMapLocationManager.requestLocationData(
					"lbs", -1, 1000, this);
		}
	}

	@Override
	public void deactivate() {
		stopLocation();
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation != null
					&& aMapLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
				aMap.animateCamera(CameraUpdateFactory
						.changeLatLng(new LatLng(aMapLocation.getLatitude(),
								aMapLocation.getLongitude())));
			}
		}
		// Stops after the first callback whether or not it succeeded, so each activation yields at
		// most one fix.
		stopLocation();
	}

	/**
	 * 停止定位
	 */
	private void stopLocation() {
		// Clears the listener and releases the manager; setting it to null lets the next activate
		// start a fresh request.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		// Stores the finished position first, because initMarks reads its zoom.
		this.mCameraPosition = arg0;
		initMarks();
		Log.d("", "map 放大级别：" + mCameraPosition.zoom);
	}
	
	@Override
	public boolean onMarkerClick(Marker arg0) {

		// A marker without an attached object returns false, leaving the tap to the map's default
		// handling; markers this class creates always carry an area or landmark bean.
		Object obj = arg0.getObject();
		if (obj == null)
			return false;
		else {
			if (obj instanceof AreaBean) {
				clickAreaMark((AreaBean) obj);
			}else if (obj instanceof DiBiaoBean)
			{
				clickDiBiaoMark((DiBiaoBean) obj);
			}
			return true;
		}
	
	}

	/**
	 * 点击地标按钮
	 * @param obj
	 */
	private void clickDiBiaoMark(DiBiaoBean obj) {
		//  显示地标详情Pop
		View viewAnchor = mRootView.findViewById(R.id.view_anchor);
		mDiBiaoDetailPop.showPop(obj,viewAnchor);
	}

	/**
	 * 点击大区按钮
	 * @param obj
	 */
	private void clickAreaMark(AreaBean obj) {
		// 设置新的位置
		LatLng latLng = new LatLng(obj.getAreaLat(), obj.getAreaLng());
		// 14.1 is just above ZOOM_LEVEL, so when the animation finishes initMarks switches to
		// street level and draws the filtered landmarks.
		mCameraPosition = new CameraPosition(latLng, ZOOM_LEVEL + 0.1f, 0, 0);
		// Both marker sets are cleared at once, so nothing stale shows while the camera animates.
		removeDiBiaoMakers();// 去掉地标图标
		removeAreaMakers();
		
		//  过滤街道
		filterDibiaoByArea(obj);
		
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
	}
	
	/**
	 * 过滤街道
	 * @param obj
	 */
	private void filterDibiaoByArea(AreaBean obj) {
		ArrayList<DiBiaoBean> list = new ArrayList<>();
		// Always filters the full saved list, so tapping a second area does not narrow the
		// previous result; matching is by area name.
		for (DiBiaoBean biaoBean : mSaveDibiaoList) {
			if (biaoBean.getAreaName().equals(obj.getAreaName())) {
				list.add(biaoBean);
			}
		}
		mDibiaoList = list;
	}
	
	/******* 网络请求相关 ******/

	/**
	 * 获取地标列表
	 */
	private void getDiBiaoList() {
		RequestParams params = RequestParamsUtils.getDefault(getActivity());
		
		mHttpClient.post(ClientApp.getInstance(), Constant.DIQU_MARK,
				params, new RFRequestCallBack(true, getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JsonUtils response) {
						// Anything other than code "101" leaves the current lists untouched.
						if (Constant.JSON_CODE_101.equals(response.getCode())) {
							ArrayList<DiBiaoBean> list = (ArrayList<DiBiaoBean>) response
									.getEntityList("data", "list",
											new DiBiaoBean());
							if (list != null) {
								mSaveDibiaoList = list;
								// The full and working lists start as the same object until a
								// filter assigns a new list to mDibiaoList.
								mDibiaoList = mSaveDibiaoList;
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
					}
				});
	}

	/**
	 * 获取大区列表
	 */
	private void getAreaList() {
		RequestParams params = RequestParamsUtils.getDefault(getActivity());
		params.put("type", MEDIA_TYPE_DAPAI);//  1 为大牌媒体
		mHttpClient.post(ClientApp.getInstance(), Constant.DIQU_AREA_GO,
				params, new RFRequestCallBack(true, getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JsonUtils response) {
						if (Constant.JSON_CODE_101.equals(response.getCode())) {
							ArrayList<AreaBean> list = (ArrayList<AreaBean>) response
									.getEntityList("data", "list",
											new AreaBean());
							if (list != null) {
								mSaveAreaList = list;
								mAreaList = mSaveAreaList;
								// Area markers are drawn here straight away, since the camera may
								// not move again after the data arrives.
								addAreaMark(mAreaList);// 显示大区标记
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
					}
				});
	}
	
	private enum REFRESH_TYPE {
		GET_NEW, LOAD_MORE
	}
	
	/**
	 * 获取栏目媒体列表
	 * 
	 * @param type
	 */
	private void getMenuMediaList(final REFRESH_TYPE type) {
		// GET_NEW restarts at page 1. LOAD_MORE advances the index before the request is sent, and
		// steps it back when the request fails.
		switch (type) {
		case GET_NEW:
			// GET_NEW restarts at page 1. Each LOAD_MORE asks for the next page, so two load-mores
			// after a refresh request page 3.
			mPageIndex = 1;
			mPageSize = Constant.PAGE_SIZE;
			break;
		case LOAD_MORE:
			mPageIndex += 1;
			mPageSize = Constant.PAGE_SIZE;
			break;
		default:
			break;
		}
		RequestParams params = RequestParamsUtils.getDefault(getActivity());
		params.put("type", MEDIA_TYPE_DAPAI);
		params.put("page_index", mPageIndex);
		params.put("page_size", mPageSize);
		// Expects mCurrentDaPaiMenu to be set, which onSelectMenu does before reaching here.
		params.put("main_menu_id", mCurrentDaPaiMenu.getMenuId());
		if(mCurrentSubMenu != null)
			params.put("menu_id", mCurrentSubMenu.getSubMenuId());
		else 
			params.put("menu_id", 0);//  如果用户当前栏目没有子菜单,传0
		

		mHttpClient.post(getActivity(), Constant.MENU_MEDIA_LIST,
				params, new RFRequestCallBack(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JsonUtils response) {
						// The pull-to-refresh spinner stops first, on every outcome.
						listViewLieBiao.onRefreshComplete();
						RFLog.d("test", "onSuccess");
						// This clear runs on every success. Each branch below then rebuilds the
						// shown list, from the new page, from the saved pages plus the new page,
						// or from the saved pages alone when nothing came back or the code is not
						// "101".
						mMediaList.clear();

						if (response.getCode().equals(Constant.JSON_CODE_101)) {
							ArrayList<BigMediaListMediaBean> beanlist = (ArrayList<BigMediaListMediaBean>) response
									.getEntityList("data","list", new BigMediaListMediaBean());
							// An empty page or a null list falls through to the branch that
							// reshows the saved pages.
							if (beanlist != null && beanlist.size() > 0) {
								// 取到了数据
								switch (type) {
								case GET_NEW:
									mMediaList.clear();
									// mMediaList now refers to the new page itself; mSaveMediaList
									// receives a copy of its items, so later clears of either list
									// do not empty the other.
									mMediaList = beanlist;
									
									mAdapter.setList(mMediaList);
									mSaveMediaList.clear();
									mSaveMediaList.addAll(beanlist);
									mAdapter.notifyDataSetChanged();
									break;
								case LOAD_MORE:
									// For example, with 20 saved items and a new page of 10, the
									// shown list becomes 30 items and the saved list grows to 30.
									mMediaList.clear();
									mMediaList.addAll(mSaveMediaList);
									mMediaList.addAll(beanlist);
									
									mAdapter.setList(mMediaList);
									mAdapter.notifyDataSetChanged();
									mSaveMediaList.addAll(beanlist);
									
									break;
								default:
									break;
								}
							}else
							{
								  
								// 取不到数据
								mMediaList.addAll(mSaveMediaList);
								mAdapter.setList(mMediaList);
								mAdapter.notifyDataSetChanged();
							}
						}else
						{
							RFLog.d("test","code is wrong");
							mMediaList.addAll(mSaveMediaList);
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						listViewLieBiao.onRefreshComplete();
						if (type == REFRESH_TYPE.LOAD_MORE) {
							mPageIndex -= 1;
						}
					}
				});
	}


	/**
	 * 获取全部媒体列表
	 * 
	 * @param type
	 */
	private void getAllMediaList(final REFRESH_TYPE type) {
		switch (type) {
		case GET_NEW:
			mPageIndex = 1;
			mPageSize = Constant.PAGE_SIZE;
			break;
		case LOAD_MORE:
			mPageIndex += 1;
			mPageSize = Constant.PAGE_SIZE;
			break;
		default:
			break;
		}
		// Same paging rules as the menu loader, but with no menu ids and no use of mSaveMediaList.
		RFRequestParams params = RequestParamsUtils.getDefault(getActivity());
		params.put("type", MEDIA_TYPE_DAPAI);
		params.put("page_index", mPageIndex);
		params.put("page_size", mPageSize);

		mHttpClient.post(getActivity(), Constant.GUIDEMEDIA_GO,
				params, new RFRequestCallBack(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JsonUtils response) {
						listViewLieBiao.onRefreshComplete();
						if (response.getCode().equals(Constant.JSON_CODE_101)) {
							ArrayList<BigMediaListMediaBean> list = (ArrayList<BigMediaListMediaBean>) response
									.getEntityList("data","list", new BigMediaListMediaBean());
							// GET_NEW replaces the shown list with the new page, and LOAD_MORE
							// appends to whatever list is shown at that moment.
							if (list != null) {
								switch (type) {
								case GET_NEW:
									mMediaList = list;
									break;
								case LOAD_MORE:
									mMediaList.addAll(list);
									break;
								default:
									break;
								}
								// A page shorter than mPageSize, say 7 of 10, is taken as the last
								// page and pull-up is turned off; a full page keeps both
								// directions.
								if (list.size() < mPageSize) {// 没有更多了
									listViewLieBiao
											.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									listViewLieBiao
											.setMode(PullToRefreshBase.Mode.BOTH);
								}
							} else {
								// A null list on GET_NEW empties the shown list, while on
								// LOAD_MORE the items already shown stay.
								if (type == REFRESH_TYPE.GET_NEW) {// 获取到的list为空
									mMediaList = new ArrayList<BigMediaListMediaBean>();
								}
								//  改变listViewLieBiao 模式
								listViewLieBiao
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							RFLog.d("test", "" + mMediaList.size());
							mAdapter.setList(mMediaList);
							mAdapter.notifyDataSetChanged();
						} else {
							// Other response codes leave the adapter as it was and only turn off
							// pull-up.
							listViewLieBiao
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						listViewLieBiao.onRefreshComplete();
						// A failed LOAD_MORE steps the page index back, so the next pull-up asks
						// for the same page again.
						if (type == REFRESH_TYPE.LOAD_MORE) {
							mPageIndex -= 1;
						}
					}
				});
	}

	@Override
	public void onSelectMenu(DapaiMenu menu, DaPaiSubMenu subMenu) {
		// The fields must be set before filterList runs, since filterList reads them rather than
		// its arguments.
		isOnClick = true;
		mCurrentDaPaiMenu = menu;
		mCurrentSubMenu = subMenu;
		filterMap(menu,subMenu);
		filterList(menu,subMenu);
	}

	/**
	 * 过滤地图
	 * @param menu
	 * @param subMenu
	 */
	private void filterMap(DapaiMenu menu, DaPaiSubMenu subMenu) {
		// A null sub menu leaves the map as it is; only the list is reloaded.
		if(subMenu != null){
			ArrayList<DiBiaoBean> diBiaoBeans = new ArrayList<>();
			for (DiBiaoBean diBiaoBean : mSaveDibiaoList) {
				ArrayList<SimpleMedia> medialist = diBiaoBean
						.getSimpleMediaList();
				if (medialist == null) {
					continue;
				}
				for (SimpleMedia media : medialist) {
					// One matching media is enough; the break stops a landmark from being added
					// twice.
					if (media.getSubMenuId() == subMenu.getSubMenuId()) {
						diBiaoBeans.add(diBiaoBean);
						break;
					}
				}
			}
			mDibiaoList= diBiaoBeans;
			for(DiBiaoBean bean:mDibiaoList)
			{
				Log.d("~~~",bean.toString());
			}
			// With no match the camera stays put, and mDibiaoList is empty until a return to area
			// level restores it.
			if (mDibiaoList.size() > 0) {
				//大区级别
				if(mapState == MAP_STATE.DAQU)
				{
					// At area level, zooming to 14.1 changes the level, and initMarks then draws
					// the filtered landmarks when the animation ends.
					LatLng latLng = new LatLng(mDibiaoList.get(0).getMarkLat(),mDibiaoList.get(0).getMarkLng());
					mCameraPosition = new CameraPosition(latLng, ZOOM_LEVEL+0.1f, 0, 0);
					aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
				}else
				{
					// Already at street level the level will not change, so clearing the markers
					// makes the empty-map check in initMarks redraw with the filtered list.
					removeAreaMakers();
					removeDiBiaoMakers();
					LatLng latLng = new LatLng(mDibiaoList.get(0).getMarkLat(),mDibiaoList.get(0).getMarkLng());
					mCameraPosition = new CameraPosition(latLng, ZOOM_LEVEL+0.1f, 0, 0);
					aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
				}
			}
		}

	}

	/**
	 * 过滤列表
	 * @param menu
	 * @param subDapaiType
	 */
	private void filterList(DapaiMenu menu, DaPaiSubMenu subDapaiType) {
		// Both null happens only before any menu has been chosen, such as the first load from
		// initView.
		if(mCurrentSubMenu== null && mCurrentDaPaiMenu== null)
			//  点击重置列表
			getAllMediaList(REFRESH_TYPE.GET_NEW);
		else {
			//  清空以前的缓存
			mSaveMediaList.clear();
			getMenuMediaList(REFRESH_TYPE.GET_NEW);
		}
	}
}
