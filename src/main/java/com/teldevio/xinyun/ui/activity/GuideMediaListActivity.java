/*
 * Shows a list of entries for one item whose id arrives in the id extra. onCreate runs initView,
 * initToolBar and setData in that order: initView binds the toolbar and list and attaches the
 * adapter, so initToolBar and setData rely on it running first. setData requests the item's
 * details and puts the first returned entry's sub-list into the adapter.
 */
package com.teldevio.xinyun.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.loopj.android.http.RequestHandle;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.GuideLineAdapter;
import com.teldevio.xinyun.entity.GuideMediaList;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GuideMediaListActivity extends ParentActivity {
    private  PullToRefreshAdapterViewBase guidelineList;
    private  ArrayList<GuideMediaList> mListGuideLine;
    private  GuideMediaList mGuideMediaList ;
    private  GuideLineAdapter mGuideLineAdapter;
    private MyToolBar toolbar;
    private int id;
    private RequestHandle requestHandle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidemedialist);
        initView();
        initToolBar();
        setData();
    }

    private void initToolBar() {

        toolbar.setNavigationIcon(R.drawable.esctubiao);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
          toolbar.setTitle(getString(R.string.tours_line));
          toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    private  void initView(){
        // Without the extra the id is -1, and that value is still sent to the server.
        id = getIntent().getIntExtra("id", -1);
        toolbar = (MyToolBar) findViewById(R.id.toolbar);
        guidelineList = (PullToRefreshAdapterViewBase)findViewById(R.id.list_guidelinemedia_Liebiao);
        // The adapter starts empty, so the list shows nothing until the request succeeds.
        mGuideLineAdapter = new GuideLineAdapter(getApplicationContext());
        mGuideMediaList = new GuideMediaList();
        guidelineList.setAdapter(mGuideLineAdapter);

    }

    private  void setData(){

        // Cancels any earlier request so only the latest response fills the list.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("id",id);

        requestHandle = mHttpClient.get(this, Constant.MAITI_INFO,
                params, new RFRequestCallBack(true, this) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JsonUtils response) {
                        if (response.getCode().equals(Constant.JSON_CODE_101)) {

                            List<GuideMediaList> list = response.getEntityList("data",
                                    "list", new GuideMediaList());
                            // The first entry is used only when it exists and carries a non-null
                            // sub-list; otherwise the list keeps its current contents.
                            if (list != null && list.size() > 0 && list.get(0).getsList() != null) {
                                mGuideMediaList = list.get(0);
                                mGuideLineAdapter.setMlist(mGuideMediaList.getsList());
                                mGuideLineAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // Any code other than 101 shows a generic toast.
                            APPUtils.showLongToast( getApplicationContext(),
                                    getString(R.string.toast));
                        }
                    }

                    // Network failures are ignored, leaving the list as it was.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String errorResponse, Throwable e) {

                    }
                });
    }

}
