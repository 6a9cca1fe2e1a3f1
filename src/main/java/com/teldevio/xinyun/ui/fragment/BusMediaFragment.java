/*
 * Runs the bus-media screen: a map, a pager with one BusLuXianFragment per media group, a title
 * strip, a filter popup and a search entry. On first view creation it fetches media groups and
 * star menus from the server, and the reply fills the title strip and builds the pages. Tapping a
 * line in a page's grid calls clickBusName, which starts a line-name search on the map service and
 * broadcasts the tapped index so the selected page highlights it. The search reply draws that
 * line, or shows its icon when no route is found. Choosing a filter in the popup broadcasts the
 * star name to the pages. After a reply, xinYunBusMediaList and savelist are one list whose
 * isSelected flags drive both the title strip and the pages' highlighting.
 */
package com.teldevio.xinyun.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.base.ParentFragment;
import com.project.customview.MyBusLineOverlay;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.imageloader.RFDisplayImageOptions;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.DensityUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.BusLuXianGridViewAdapter;
import com.teldevio.xinyun.adapter.BusLuXianViewPagerAdapter;
import com.teldevio.xinyun.adapter.TitleHorizontalListViewAdapter;
import com.teldevio.xinyun.entity.BusXianLu;
import com.teldevio.xinyun.entity.XinYunBusMedia;
import com.teldevio.xinyun.entity.XinYunStarMenu;
import com.teldevio.xinyun.ui.activity.BusSearchActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;
import com.teldevio.xinyun.ui.view.BusMenuPopupWindow;
import com.teldevio.xinyun.ui.view.HorizontalListView;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BusMediaFragment extends ParentFragment implements
        BusLuXianGridViewAdapter.ClickBusNameListen, View.OnClickListener,
        BusMenuPopupWindow.SelectBusMenuCallBack {

    private static final String TAG = BusMediaFragment.class.getSimpleName();

    /**
     * Default camera centre, applied by setDefaultMap at zoom 10 each time the view is built.
     */
    private static double LATITUDE = 31.12508438210185;
    private static double LONGITUDE = 121.42189621925355;

    private View mView;
    private MyToolBar toolbar;

    private MapView mapview;
    private AMap mAMap;

    private BusLuXianViewPagerAdapter busLuXianViewPagerAdapter;

    private HorizontalListView horizontalListView;
    private TitleHorizontalListViewAdapter horizontalListViewAdapter;

    /**
     * This same list object is handed to the pager adapter, and setViewPagerData clears and
     * refills it in place.
     */
    private List<BusLuXianFragment> fragments = new ArrayList<BusLuXianFragment>();

    private ImageView mIVLookXiangQIng;
    private ImageView mIVNoBusIcon;

    /**
     * Static, and reassigned to this instance on each onCreateView, so new pages call the fragment
     * whose map is shown.
     */
    public static BusMediaFragment busMediaFragment;

    private BusMenuPopupWindow busMenuPopupWindow;

    private ViewPager mVPBusViewPager;

    /**
     * Set to the hosting activity in each onCreateView. The request, search, popup and toasts all
     * use it.
     */
    public static Context context;

    private View mViewShaixuan;
    private TextView mTVsouSuo;

    /**
     * xinYunBusMediaList is replaced by the server's list, while xinYunStarMenus is filled in
     * place because the popup keeps a reference to it.
     */
    private ArrayList<XinYunBusMedia> xinYunBusMediaList = new ArrayList<XinYunBusMedia>();
    private ArrayList<XinYunStarMenu> xinYunStarMenus = new ArrayList<XinYunStarMenu>();

    /** 上次选择的位置 */

    private int oldSelectID = 0;
    /** 点击的公交路线位置 */
    private int busNameClickID = 0;

    /**
     * Passed as the city code for every search that clickBusName starts.
     */
    public static final String CITY_CODE_SHANGHAI = "021";

    private BusLineResult busLineResult;

    private BusLineSearch busLineSearch;

    /**
     * 公交线路查询
     */

    private BusLineQuery busLineQuery;

    /**
     * 当前选中的公交路线名
     */

    private String busXianLuName;

    /**
     * Data for the title strip. After a successful reply it is the same object as
     * xinYunBusMediaList, so selection flags set through either list show in the strip.
     */
    private ArrayList<XinYunBusMedia> savelist = new ArrayList<XinYunBusMedia>();

    private List<BusLineItem> lineItems = null;

    /**
     * 公交列表查询回调接口
     */
    private BusLineSearch.OnBusLineSearchListener mOnBusLineSearchListener = new BusLineSearch.OnBusLineSearchListener() {
        @Override
        public void onBusLineSearched(BusLineResult busLineResult, int code) {
            
            // Only a code of 0 is acted on; any other code leaves the map and the icon as they
            // were.
            if (code == 0) {
                // Each new search replaces busLineQuery. A reply whose query doesn't equal the
                // latest one is therefore dropped, so a slow reply cannot draw an earlier line
                // over the newest.
                if (busLineResult != null
                        && busLineResult.getQuery() != null
                        && busLineResult.getQuery().equals(busLineQuery)) {
                    // Only name searches are drawn, so results of searchLineByLineId stop at this
                    // check.
                    if (busLineResult.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
                        // Removes every overlay, including the previously drawn line, before the
                        // new one is added.
                        mAMap.clear();
                        BusMediaFragment.this.busLineResult = busLineResult;
                        lineItems = BusMediaFragment.this.busLineResult
                                .getBusLines();

                        if (lineItems != null && lineItems.size() > 0) {
                            mapview.setVisibility(View.VISIBLE);
                            mIVNoBusIcon.setVisibility(View.GONE);
                            // Only the first matching line is drawn, although a page can return up
                            // to 10.
                            MyBusLineOverlay busLineOverlay = new MyBusLineOverlay(
                                    context, mAMap, lineItems.get(0));
                            busLineOverlay.removeFromMap();
                            busLineOverlay.addToMap();
                            // zoomToSpan centres the camera on the route, and the next call then
                            // sets a fixed zoom of 10.9 in place of the span's own zoom.
                            busLineOverlay.zoomToSpan();
                            mAMap.moveCamera(CameraUpdateFactory.zoomTo((float) 10.9));
                        } else {
                            // When no line is found, the map is hidden. If busNameClickID is a
                            // valid index into the tapped page's list, that line's icon is loaded
                            // into the fallback image using the URL from ImageUrlUtils.get640.
                            mapview.setVisibility(View.GONE);
                            // 进行没有图片填充
                            if (busXianLuList != null
                                    && busXianLuList.size() > 0) {
                                if (busXianLuList.size() > busNameClickID) {
                                    mIVNoBusIcon.setVisibility(View.VISIBLE);
                                    String url = ImageUrlUtils
                                            .get640(busXianLuList
                                                    .get(busNameClickID)
                                                    .getIcon());
                                    ImageLoader.getInstance()
                                            .displayImage(
                                                    url,
                                                    mIVNoBusIcon,
                                                    RFDisplayImageOptions
                                                            .buildDefaultOptions());
                                }
                            }
                        }
                    }

                }
            }
        }
    };

    /**
     * Holds the list of the page where a line was last tapped, as set by clickBusName. Together
     * with busNameClickID it selects the fallback icon and the media id for the details screen.
     */
    private List<BusXianLu> busXianLuList = new ArrayList<BusXianLu>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        // mView is null only before the first view, so later view rebuilds reuse the loaded data.
        // The reply handler uses horizontalListViewAdapter, which initView creates below, so the
        // reply must arrive after this method finishes.
        if (mView == null) {
            getBusMediaData();
        }
        // Set before initView and onResume run, because setViewPagerData passes this static
        // reference to each page as its grid's click listener.
        busMediaFragment = this;
        // Resets the tapped-line index with each new view, so the details button points at the
        // first entry of busXianLuList until another line is tapped.
        busNameClickID = 0;
        mView = inflater.inflate(R.layout.fragment_busmedia, null, false);
        initView(savedInstanceState);
        initToolBar();
        setDefaultMap();
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs the host's lifecycle calls forwarded to it; this method and the overrides
        // that follow do that.
        mapview.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pages from xinYunBusMediaList on each resume. Before the first reply the
        // list is empty, which gives no pages.
        setViewPagerData();
        mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapview.onDestroy();
    }

    /**
     * 设置地图初使显示状态 (设置位置为上海)
     */
    private void setDefaultMap() {
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                LATITUDE, LONGITUDE), 10));
    }

    private void initToolBar() {
        toolbar = (MyToolBar) mView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.BusMedia));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    private void initView(Bundle savedInstanceState) {

        mViewShaixuan = mView.findViewById(R.id.layoutShaixuan);
        mViewShaixuan.setOnClickListener(this);

        // 地图
        mapview = (MapView) mView.findViewById(R.id.mp_mapview);
        // The map view must receive onCreate with the saved state before getMap is used below.
        mapview.onCreate(savedInstanceState);
        int widthPX = DensityUtils.deviceWidthPX(context);
        mapview.getLayoutParams().width = widthPX;
        // The height follows the screen width at the ratio MAP_H to MAP_W. Multiplying before
        // dividing keeps precision in the integer arithmetic.
        mapview.getLayoutParams().height = widthPX * Constant.MAP_H / Constant.MAP_W;

        mAMap = mapview.getMap(); // 初使化AMap对象
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        mIVNoBusIcon = (ImageView) mView.findViewById(R.id.iv_noxianlu_icon);
        // The fallback icon gets the same height as the map, so swapping one for the other keeps
        // the layout unchanged.
        mIVNoBusIcon.getLayoutParams().height = widthPX * Constant.MAP_H / Constant.MAP_W;

        // 查看详情
        mIVLookXiangQIng = (ImageView) mView.findViewById(R.id.chakan_xiangqing);
        mIVLookXiangQIng.setOnClickListener(this);

        mVPBusViewPager = (ViewPager) mView.findViewById(R.id.vp_bus_xianlu);
        // Keeps up to four pages on each side of the current one alive. Their views, and so their
        // broadcast receivers, stay registered.
        mVPBusViewPager.setOffscreenPageLimit(4);
        busLuXianViewPagerAdapter = new BusLuXianViewPagerAdapter(getChildFragmentManager());
        busLuXianViewPagerAdapter.setList(fragments);
        mVPBusViewPager.setAdapter(busLuXianViewPagerAdapter);

        // Restores the last shown page when the view is rebuilt. This is skipped if there are too
        // few pages, for example none before the data arrives.
        if (fragments.size() > oldSelectID) {
            mVPBusViewPager.setCurrentItem(oldSelectID);
        }
    
        horizontalListView = (HorizontalListView) mView.findViewById(R.id.lv_viewpager_title);
        horizontalListViewAdapter = new TitleHorizontalListViewAdapter(context);
        // 添加
        horizontalListViewAdapter.setList(savelist);
        horizontalListView.setAdapter(horizontalListViewAdapter);

        mTVsouSuo = (TextView) mView.findViewById(R.id.tv_sousuo);
        mTVsouSuo.setOnClickListener(this);

        viewListener();

    }

    private void setViewPagerData() {

        if (savelist != null) {
            fragments.clear();

            // Each call creates new page instances, each given its media group and this fragment's
            // static reference.
            for (int i = 0; i < xinYunBusMediaList.size(); i++) {
                BusLuXianFragment mediaFragment = new BusLuXianFragment();
                mediaFragment.setBusList(xinYunBusMediaList.get(i));
                mediaFragment.setBusMediaFragment(busMediaFragment);
                fragments.add(mediaFragment);
            }

            busLuXianViewPagerAdapter.setList(fragments);
            busLuXianViewPagerAdapter.notifyDataSetChanged();
        }
    }

    private void viewListener() {

        mVPBusViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the new page's media is marked selected. This highlights its title and lets
                // only that page respond to click broadcasts in shuaXinBG.
                fragments.get(position).refresh();
                oldSelectID = position;
                for (XinYunBusMedia xinYunMedia : xinYunBusMediaList) {
                    xinYunMedia.setIsSelected(false);
                }

                xinYunBusMediaList.get(position).setIsSelected(true);
                horizontalListViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // ViewPager calls onPageSelected when this changes the page. The flags are also
                // set here so that tapping the title of the page already shown still marks it.
                mVPBusViewPager.setCurrentItem(position, true);

                for (XinYunBusMedia xinYunMedia : xinYunBusMediaList) {
                    xinYunMedia.setIsSelected(false);
                }

                horizontalListViewAdapter.notifyDataSetChanged();

                xinYunBusMediaList.get(position).setIsSelected(true);

                horizontalListViewAdapter.notifyDataSetChanged();

                oldSelectID = position;

            }
        });

    }

    /**
     * 点击筛选
     */
    private void clickShaiXuan() {
        // Built once and reused; it shares xinYunStarMenus, which the list reply fills.
        if (busMenuPopupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dapai_menu_layout, null);
            busMenuPopupWindow = new BusMenuPopupWindow(view,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, xinYunStarMenus,
                    context);
            busMenuPopupWindow.setFocusable(true);
            busMenuPopupWindow.setOutsideTouchable(true);
            busMenuPopupWindow.update();
            busMenuPopupWindow.setCallBack(this);

            // An empty background drawable lets the popup respond to touches outside it on older
            // Android versions.
            busMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // The same filter button both opens and closes the popup.
        if (!busMenuPopupWindow.isShowing()) {
            busMenuPopupWindow.showAsDropDown(mViewShaixuan);
        } else {
            busMenuPopupWindow.dismiss();
        }
    }

    /**
     * 公交列表line数据网络请求的dat a
     */
    private void getBusMediaData() {
    
        RFRequestParams requestParams = RequestParamsUtils.getDefault(context);
        mHttpClient.get(context,
                Constant.BUS_MEDIA,
                requestParams, new RFRequestCallBack(true, context) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            JsonUtils response) {

                        // Only JSON_CODE_101 counts as success; any other code shows the server's
                        // message.
                        if (response.getCode().equals(Constant.JSON_CODE_101)) {

                            ArrayList<XinYunBusMedia> list = (ArrayList<XinYunBusMedia>) response
                                    .getEntityList("data", "medialist",
                                            new XinYunBusMedia());

                            ArrayList<XinYunStarMenu> starMenusList = (ArrayList<XinYunStarMenu>) response
                                    .getEntityList("data",
                                            "star_menu_list",
                                            new XinYunStarMenu());

                            // An empty or missing media list keeps the previous groups. Otherwise
                            // both fields take the new list, and the first group is marked
                            // selected to match the pager's first page.
                            if (list != null && list.size() > 0) {
                                xinYunBusMediaList = list;
                                savelist = list;

                                savelist.get(0).setIsSelected(true);
                            }

                            if (starMenusList != null && starMenusList.size() > 0) {
                                xinYunStarMenus.clear();
                                xinYunStarMenus.addAll(starMenusList);
                            }

                            horizontalListViewAdapter.setList(savelist);
                            horizontalListViewAdapter.notifyDataSetChanged();

                            // Builds the pages as soon as the data exists, without waiting for the
                            // next resume.
                            setViewPagerData();

                        } else {
                            APPUtils.showLongToast(context, response.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String response, Throwable error) {

                    }

                });
    }

    /**
     * 公交车名搜索公交路线
     * 
     * @param busLineName
     */
    public void searchLineByLineName(String busLineName, String cityCode) {

        // Each search creates a new query and stores it in busLineQuery, which the callback
        // compares against to drop stale replies. Results are requested as page 0 with up to 10
        // lines.
        busLineQuery = new BusLineQuery(busLineName,
                BusLineQuery.SearchType.BY_LINE_NAME, cityCode);

        busLineQuery.setPageNumber(0);
        busLineQuery.setPageSize(10);

        busLineSearch = new BusLineSearch(context, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(mOnBusLineSearchListener);
        busLineSearch.searchBusLineAsyn();
    
    }

    /**
     * 以公交车id搜索公交路线
     * 
     * @param busLineId
     * @param cityCode
     */
    public void searchLineByLineId(String busLineId, String cityCode) {
        // Built and stored the same way as in searchLineByLineName, but the shared callback only
        // draws BY_LINE_NAME results.
        busLineQuery = new BusLineQuery(busLineId,
                BusLineQuery.SearchType.BY_LINE_ID, cityCode);

        busLineQuery.setPageNumber(0);
        busLineQuery.setPageSize(10);

        busLineSearch = new BusLineSearch(context, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(mOnBusLineSearchListener);
        busLineSearch.searchBusLineAsyn();
    }

    @Override
    public void clickBusName(String busName, int i, List<BusXianLu> busList) {
        // Called by a page's grid adapter, where i is the position in that page's shown, possibly
        // filtered, list and busList is that list. These fields are set before the search starts
        // because the search reply and the details button read them. The broadcast reaches every
        // page with a registered receiver, and only the page whose media is selected highlights
        // position i.
        busXianLuName = busName;
        busNameClickID = i;
        busXianLuList = busList;
        searchLineByLineName(busName, CITY_CODE_SHANGHAI);
        Intent intent = new Intent();
        intent.setAction("com.teldevio.xinyun.ui.fragment.ONCLICK");
        intent.putExtra("nowID", i);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.chakan_xiangqing:
            Intent intent = new Intent(context, MediaInfoActivity.class);

            // A tapped line is required: an empty busXianLuList, or an index past its end, shows
            // the no_select message instead of opening details.
            if (busXianLuList != null && busXianLuList.size() > 0) {

                if (busXianLuList.size() > busNameClickID) {
                    intent.putExtra("id", busXianLuList.get(busNameClickID)
                            .getMediaId());
                    startActivity(intent);
                } else {
                    APPUtils.showToast(context,
                            context.getString(R.string.no_select));
                }
            } else {
                APPUtils.showToast(context,
                        context.getString(R.string.no_select));
            }

            break;

        case R.id.layoutShaixuan:
            clickShaiXuan();
            break;

        case R.id.tv_sousuo:
            Intent intentSecond = new Intent(context, BusSearchActivity.class);
            startActivity(intentSecond);
            break;

        default:
            break;
        }
    }

    
    /**
     * Called by the popup with the chosen star name. Each page with a registered receiver filters
     * its own full line list by that name, and pages without a live view are not reached.
     */
    @Override
    public void onSelect(String starName) {
        //发送广播通知 viewPager刷新选中
        Intent intent = new Intent();
        intent.setAction("com.teldevio.xinyun.ui.fragment.ONCHENGE");
        intent.putExtra("starName", starName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        
    }

}
