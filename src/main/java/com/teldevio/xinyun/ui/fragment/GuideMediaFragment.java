/*
 * Shows the browse-media screen with images for kinds of guide media, loads the guide media
 * entries once into gList, and opens a detail or list screen when an image is tapped. Each tap
 * looks up entries by exact menu name through getListData. It rebuilds mlist and infoList from the
 * 911, BIG BUS and tours entries before acting on the tapped image. Until getGuideMediaData has
 * answered, gList is empty, so a tap only shows the missing-entry toasts.
 */
package com.teldevio.xinyun.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.project.base.ParentFragment;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.GuideMediaInfo;
import com.teldevio.xinyun.entity.SubMediaInfo;
import com.teldevio.xinyun.ui.activity.GuanGuangListActivity;
import com.teldevio.xinyun.ui.activity.GuideMediaListActivity;
import com.teldevio.xinyun.ui.activity.MediaInfoActivity;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 逛媒体第一界面
 */
public class GuideMediaFragment extends ParentFragment {


    /**
     * These names are compared with equals against each entry's getMenuMame, so a server menu name
     * that differs in case or spacing matches nothing.
     */
    public static String TYPE_DANGDANGCHE = "铛铛车";
    public static String TYPE_TOURS = "都市观光线";
    public static String TYPE_BIGBUS = "BIG BUS";
    public static String TYPE_911 = "911";
    private ImageView imDangdc, imDushi, imBigbus,im911;
    private View mView;
    private MyToolBar toolbar;
    /**
     * Replaced as a whole by each successful getGuideMediaData response, never merged; getListData
     * searches it on every tap.
     */
    private ArrayList<GuideMediaInfo> gList = new ArrayList<GuideMediaInfo>();
    private GuideMediaInfo guideMediaInfo;
    private RelativeLayout rl_guanguang_bus;
    /**
     * infoList collects the three entries looked up on each tap, null ones included, and mlist
     * collects their sub-media in 911, BIG BUS, tours order.
     */
    private ArrayList<GuideMediaInfo> infoList = new ArrayList<GuideMediaInfo>();
    private GuideMediaInfo guideMediaInfo1;
    private GuideMediaInfo guideMediaInfo2;
    private GuideMediaInfo guideMediaInfo3;
    ArrayList<SubMediaInfo> mlist = new ArrayList<SubMediaInfo>();
    private Intent intent = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        // Placeholder entries; the first tap replaces each one with the result of getListData,
        // which may be null.
        guideMediaInfo = new GuideMediaInfo();
        guideMediaInfo1 = new GuideMediaInfo();
        guideMediaInfo2 = new GuideMediaInfo();
        guideMediaInfo3 = new GuideMediaInfo();
        imDangdc = (ImageView) mView.findViewById(R.id.im_dangdc);
        toolbar = (MyToolBar) mView.findViewById(R.id.toolbar);
        imDushi = (ImageView) mView.findViewById(R.id.im_dushi);
        imBigbus = (ImageView) mView.findViewById(R.id.im_bigbus);
        im911 = (ImageView) mView.findViewById(R.id.im_911);
        rl_guanguang_bus = (RelativeLayout) mView.findViewById(R.id.rl_guanguang_bus);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the data requested only on the first call; later calls return the
        // same view.
        if (mView == null) {
        mView = inflater.inflate(R.layout.guidemedia_fragment1, container, false);
        initView();
        listen();
        initToolBar();
        getGuideMediaData();
        } else {
            // A reused view may still be attached to the old container and must be detached before
            // it can be added again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        return mView;
    }

    private void initToolBar() {
        toolbar.setTitle(getString(R.string.LookRoundMedia));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    private void getGuideMediaData() {
        RFRequestParams param = RequestParamsUtils.getDefault(getActivity());
        param.put("type", Constant.MEDIA_TYPE_GUIDEMEDIA);
        // page_size 999 with page_index 1 asks for up to 999 entries in a single page, and no
        // later pages are requested.
        param.put("page_size", 999);
        param.put("page_index", 1);
        mHttpClient.get(getActivity(), Constant.GUIDEMEDIA_GO, param, new RFRequestCallBack(true, getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                // On any code other than JSON_CODE_101, gList is left unchanged and the server
                // message is shown; adding "" turns a null message into the text "null".
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    gList = (ArrayList<GuideMediaInfo>) response.getEntityList("data", "list", new GuideMediaInfo());
                } else {
                    APPUtils.showLongToast(getActivity(), response.getMsg() + "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // The fragment may have been detached before the response arrived, and getString
                // would then throw.
                if (getActivity() != null) {
                    APPUtils.showLongToast(getActivity(), getString(R.string.login_net_error));
                }
            }
        });
    }

    private void listen() {

        // The tram, tours and BIG BUS images get the click listener. im911 is looked up but does
        // not react to taps here.
        imDangdc.setOnClickListener(lis);
        imDushi.setOnClickListener(lis);
        imBigbus.setOnClickListener(lis);

    }

    private View.OnClickListener lis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // mlist and infoList are cleared on every click and rebuilt from the 911, BIG BUS and
            // tours entries, in that order. The BIG BUS screen therefore shows the merged entries
            // of all three.
            if(mlist != null){
            mlist.clear();
            }
            infoList.clear();

            // Each lookup shows its own toast when its entry is missing, whatever image was
            // tapped; with no 911 entry, tapping the first image also shows the 911 toast.
            goTo911Info();
            goToBigBusInfo();
            goToToursInfo();
            switch (v.getId()) {
                case R.id.im_dangdc:
                    goToDangDangInfo();


                    break;
                case R.id.im_bigbus:


                    goToShuangcengGuanGuang();

                    break;
                case R.id.im_dushi:
                    // goToToursInfo has already shown the toast when there is no tours entry.
                    if (guideMediaInfo3 != null) {
                        intent = new Intent(getActivity(), GuideMediaListActivity.class);
                        intent.putExtra("id", guideMediaInfo3.getId());
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * 铛铛车信息
     */
    private void goToDangDangInfo() {


        // A missing entry and an entry with a null or empty sub-media list give the same toast.
        guideMediaInfo = getListData(TYPE_DANGDANGCHE);
        if (guideMediaInfo == null) {
            APPUtils.showToast(getActivity(), getString(R.string.no_dangdangche));
        } else {

            ArrayList<SubMediaInfo> subMediaInfo = guideMediaInfo.getsList();
            if (subMediaInfo == null || subMediaInfo.size() == 0) {

                APPUtils.showToast(getActivity(), getString(R.string.no_dangdangche));
            } else {
                // A single sub-media opens its detail page by id. More than one opens the list
                // screen with the tram's own sub-media list under the "mlist" key.
                if (subMediaInfo.size() == 1) {
                    intent = new Intent(getActivity(), MediaInfoActivity.class);
                    intent.putExtra("id", subMediaInfo.get(0).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GuanGuangListActivity.class);
                    intent.putExtra("mlist", subMediaInfo);

                    startActivity(intent);
                }
            }
        }


    }


    /*
     * 逛媒体的双层巴士
	 */
    private void goToShuangcengGuanGuang() {

        // mlist is only cleared, never reassigned, so it is not null here. A size of exactly 1
        // opens that sub-media's detail page; any other size, including 0, opens the list screen
        // with all of mlist. For example, 2, 1 and 0 sub-media from the three entries give 3 rows.
        if (mlist != null) {
            RFLog.i("list............................", mlist.toString());

            if (mlist.size() == 1) {
                intent = new Intent(getActivity(), MediaInfoActivity.class);
                intent.putExtra("id", mlist.get(0).getId());
                startActivity(intent);
            } else {
                // infoList is never reassigned in this class, so this check always passes.
                if (infoList != null) {
                    Intent intent = new Intent(getActivity(), GuanGuangListActivity.class);
                    intent.putExtra("mlist", mlist);

                    startActivity(intent);
                }
            }
        }
    }
/**
 * 获取911信息
  */
    private void goTo911Info(){

        guideMediaInfo1 = getListData(TYPE_911);
        // The entry is added to infoList even when it is null; only a non-null entry with a
        // sub-media list extends mlist.
        infoList.add(guideMediaInfo1);
        if (guideMediaInfo1 ==null) {
            APPUtils.showToast(getActivity(), getString(R.string.no_911));
        }else if (guideMediaInfo1.getsList() != null) {
            ArrayList<SubMediaInfo> list1 = guideMediaInfo1.getsList();
            RFLog.i("list1............................", list1.toString());
            mlist.addAll(list1);
        }

    }




    /**
     * 双层巴士
     */
    private void goToBigBusInfo(){

        guideMediaInfo2 = getListData(TYPE_BIGBUS);
        // Runs after goTo911Info, so BIG BUS sub-media follow the 911 ones in mlist.
        infoList.add(guideMediaInfo2);
        if (guideMediaInfo2 ==null) {
            APPUtils.showToast(getActivity(), getString(R.string.no_bigbus));
        }else if (guideMediaInfo2.getsList() != null) {
            ArrayList<SubMediaInfo> list2 = guideMediaInfo2.getsList();
            mlist.addAll(list2);
            RFLog.i("list2............................", list2.toString());
            RFLog.i("mlist2............................", mlist.toString());

        }
    }

    /**
     * 都市观光
     */
    private void goToToursInfo(){

        guideMediaInfo3 = getListData(TYPE_TOURS);
        // Runs last, so tours sub-media come after 911 and BIG BUS in mlist, and guideMediaInfo3
        // is up to date when the tours branch of the click listener reads it.
        infoList.add(guideMediaInfo3);
        if (guideMediaInfo3 ==null) {
            APPUtils.showToast(getActivity(), getString(R.string.no_dushiguanguang));
        }else if (guideMediaInfo3.getsList() != null) {
            ArrayList<SubMediaInfo> list3 = guideMediaInfo3.getsList();
            mlist.addAll(list3);
            RFLog.i("list3..............", list3.toString());
            RFLog.i("mlist3..............", mlist.toString());
        }
    }


    /**
     * 获得要添加的GuideMediaInfo
     */
    private GuideMediaInfo getListData(String menuName) {
        // Scans in order and returns the first entry whose menu name equals menuName, so of two
        // entries named BIG BUS the earlier one wins. It returns null when gList is null, empty,
        // or has no match.
        if (gList != null && gList.size() > 0) {
            for (GuideMediaInfo d : gList) {
                if (menuName.equals(d.getMenuMame())) {
                    return d;
                }
            }
        }
        return null;
    }
    @Override
    public void onDestroyView() {
        // mView is kept, so the next onCreateView reuses it and does not request the data again.
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
