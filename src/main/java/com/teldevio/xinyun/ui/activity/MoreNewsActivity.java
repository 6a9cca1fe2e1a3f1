/*
 * Shows a pull-to-refresh list of news entries fetched from Constant.ANLI_LIST_GO with type
 * Constant.TYPE_NEW, twenty per page. A pull-down reloads from page 1 and replaces the list, and a
 * pull-up requests the next page and appends it. Both paths share pageIndex and mListmorenews,
 * which the adapter also holds, so each change is followed by notifyDataSetChanged. Tapping a row
 * passes the chosen entry to NewsDetailsActivity as a serializable "news" extra.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MoreNewsLieBiaoAdapter;
import com.teldevio.xinyun.entity.XinYunNewsViewCount;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MoreNewsActivity extends ParentActivity {
    private PullToRefreshListView listmorenewsLiebiao;
    private MoreNewsLieBiaoAdapter mAdaptermorenews;
    /**
     * Backing list handed to the adapter in init; the request callbacks change it in place and
     * then notify the adapter.
     */
    private List<XinYunNewsViewCount> mListmorenews = new ArrayList<>();
    private MyToolBar mTBmorenewstoolbar;
    // 分页索引
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morenews);
        // init must run before the first request because the response callbacks use the list view
        // and adapter it creates; the refresh listener is attached last.
        init();
        setTitle();
        getNewnew();
        setlistener();
    }

    public void init(){
        listmorenewsLiebiao=(PullToRefreshListView)findViewById(R.id.list_morenews_Liebiao);
        // The list shows this placeholder whenever the adapter has no rows, including before the
        // first page arrives.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_data, null);
        listmorenewsLiebiao.setEmptyView(emptyView);
        mAdaptermorenews=new MoreNewsLieBiaoAdapter(getApplicationContext());
        mAdaptermorenews.setList(mListmorenews);
        mAdaptermorenews.notifyDataSetChanged();
        listmorenewsLiebiao.setAdapter(mAdaptermorenews);
        listmorenewsLiebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MoreNewsActivity.this, NewsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The whole entry is looked up by the row id and passed on, so the details screen
                // can show it without fetching it again.
                bundle.putSerializable("news", mListmorenews.get((int)id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    public void setTitle(){
        mTBmorenewstoolbar=(MyToolBar)findViewById(R.id.toolbar);
        mTBmorenewstoolbar.setNavigationIcon(R.drawable.esctubiao);
        mTBmorenewstoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTBmorenewstoolbar.setTitle(getString(R.string.more_news_title));
        mTBmorenewstoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
    private void setlistener() {
        listmorenewsLiebiao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNewnew();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                laodMorenew();
            }
        });
    }
    private void getNewnew() {
        // A refresh always restarts at page 1. For example, after two successful pull-ups
        // pageIndex is 3; a pull-down sets it back to 1, so the next pull-up asks for page 2
        // again.
        pageIndex = 1;
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("type", Constant.TYPE_NEW);
        params.put("page_index", pageIndex + "");
        params.put("page_size", "20");
        mHttpClient.get(this,Constant.ANLI_LIST_GO, params, new RFRequestCallBack(true, this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                // The refresh indicator is stopped on success, failure and cancel alike, so the
                // list does not stay in its loading state.
                listmorenewsLiebiao.onRefreshComplete();
                // Only a JSON_CODE_101 reply replaces the contents; any other code leaves the
                // current rows as they are.
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    // Clearing before adding replaces the rows instead of appending; a missing
                    // "data"/"list" array leaves the list empty.
                    mListmorenews.clear();
                    List<XinYunNewsViewCount> list = response.getEntityList("data", "list",
                            new XinYunNewsViewCount());
                    if (list != null) {
                        mListmorenews.addAll(list);
                    }
                    mAdaptermorenews.setList(mListmorenews);
                    mAdaptermorenews.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listmorenewsLiebiao.onRefreshComplete();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                listmorenewsLiebiao.onRefreshComplete();
            }
        });
    }

    private void laodMorenew() {
        // The counter is advanced before the request so the next page is sent. With page_size 20,
        // page 2 brings entries 21 to 40, which are appended after the first twenty.
        pageIndex += 1;
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("type", Constant.TYPE_NEW);
        params.put("page_index", pageIndex + "");
        params.put("page_size", "20");
        mHttpClient.get(this,Constant.ANLI_LIST_GO, params, new RFRequestCallBack(true, this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                listmorenewsLiebiao.onRefreshComplete();
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    List<XinYunNewsViewCount> list = response.getEntityList("data", "list",
                            new XinYunNewsViewCount());
                    if (list != null) {
                        // Appends to the rows already shown instead of replacing them.
                        mListmorenews.addAll(list);
                        mAdaptermorenews.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure rolls the counter back, so the next pull-up asks for the same page
                // instead of skipping it.
                pageIndex -= 1;
                listmorenewsLiebiao.onRefreshComplete();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                // Cancel also rolls the counter back, after the base callback's own cancel
                // handling.
                pageIndex -= 1;
                listmorenewsLiebiao.onRefreshComplete();
            }
        });
    }

}
