/*
 * Lists the user's favorites in a pull-to-refresh list, and a tap opens MediaInfoActivity with the
 * favorite's media id. The data always comes from the network. onCreate requests page 1, pulling
 * down reloads page 1 and replaces mList, and pulling up requests the next page and appends it.
 * mList is created in init and handed to the adapter, so each load changes it in place and
 * notifies the adapter. pageIndex holds the last page requested, and every first-page load resets
 * it.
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
import com.teldevio.xinyun.adapter.MoreCollectLieBiaoAdapter;
import com.teldevio.xinyun.entity.Favorite;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MoreCollectActivity extends ParentActivity {
    private PullToRefreshListView listLiebiao;
    private MoreCollectLieBiaoAdapter mAdaptermorecollect; // 我的收藏列表的Adapter
    private ArrayList<Favorite> mList; // 我的收藏信息的实体类

    private MyToolBar mTBmorecollecttoolbar; // 我的标题栏按钮
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morecollect);
        setTitle();
        init();
        setListener();
        // This runs after init because its callbacks use the mList and adapter made there.
        this.getNewCollectList();
    }

    public void init() {
        listLiebiao = (PullToRefreshListView) this.findViewById(R.id.list_morecollect_Liebiao);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_data, null);
        listLiebiao.setEmptyView(view);
        // BOTH enables pull-down and pull-up, so both callbacks registered in setListener can
        // fire.
        listLiebiao.setMode(PullToRefreshBase.Mode.BOTH);
        mAdaptermorecollect = new MoreCollectLieBiaoAdapter(getApplicationContext());
        mList = new ArrayList<>();
        mAdaptermorecollect.setList(mList);
        mAdaptermorecollect.notifyDataSetChanged();
        listLiebiao.setAdapter(mAdaptermorecollect);
        listLiebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoreCollectActivity.this, MediaInfoActivity.class);
                // The item id is used as the index into mList, so this relies on the adapter's ids
                // matching list positions. The favorite's media id goes out under the extra "id".
                intent.putExtra("id", mList.get((int) id).getMediaid());
                startActivity(intent);
            }
        });
    }

    public void setTitle() {
        mTBmorecollecttoolbar = (MyToolBar) this.findViewById(R.id.toolbar);
        mTBmorecollecttoolbar.setNavigationIcon(R.drawable.esctubiao);
        mTBmorecollecttoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MoreCollectActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        mTBmorecollecttoolbar.setTitle(getString(R.string.more_collect_title));
        mTBmorecollecttoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    private void setListener() {
        listLiebiao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNewCollectList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                laodMoreCollectList();
            }
        });
    }

    public void getNewCollectList() {
        // Starting from 1 makes a pull-down a full reload, and the next pull-up then asks for page
        // 2.
        pageIndex = 1;
        RFRequestParams requestParams = RequestParamsUtils.getDefault(this);
        requestParams.put("page_index", "" + pageIndex);
        requestParams.put("page_size", "20");
        mHttpClient.get(this, Constant.USER_COLLECT_GO, requestParams, new RFRequestCallBack(true, this) {
            @Override
            public void onSuccess(int i, Header[] headers, JsonUtils jsonUtils) {
                // The refresh indicator stops before the code is checked, so it stops on every
                // successful reply.
                listLiebiao.onRefreshComplete();
                if (jsonUtils.getCode().equals(Constant.JSON_CODE_101)) {
                    // Clearing before adding replaces the favorites shown; a null list leaves the
                    // list empty and the empty view visible.
                    mList.clear();
                    List<Favorite> list = jsonUtils.getEntityList("data", "list", new Favorite());
                    if (list != null) {
                        mList.addAll(list);
                    }
                    mAdaptermorecollect.setList(mList);
                    mAdaptermorecollect.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                listLiebiao.onRefreshComplete();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                listLiebiao.onRefreshComplete();
            }
        });
    }

    /**
     * Moves to the next page before sending, and back when the request fails or is cancelled. After
     * the first load, the first pull-up asks for page 2.
     */
    public void laodMoreCollectList() {
        pageIndex++;
        RFRequestParams requestParams = RequestParamsUtils.getDefault(this);
        requestParams.put("page_index", "" + pageIndex);
        requestParams.put("page_size", "20");
        mHttpClient.get(this, Constant.USER_COLLECT_GO, requestParams, new RFRequestCallBack(true, this) {
            @Override
            public void onSuccess(int i, Header[] headers, JsonUtils jsonUtils) {
                listLiebiao.onRefreshComplete();
                // A reply with a code other than JSON_CODE_101 counts as success, so pageIndex
                // stays on the page just requested and nothing is appended.
                if (jsonUtils.getCode().equals(Constant.JSON_CODE_101)) {
                    List<Favorite> list = jsonUtils.getEntityList("data", "list", new Favorite());
                    if (list != null) {
                        // Favorites are appended after those already shown; the list is not
                        // cleared here.
                        mList.addAll(list);
                        mAdaptermorecollect.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Undoing the increment lets the next pull-up retry the same page. For example, if
                // page 3 fails, pageIndex returns to 2 and the next pull-up asks for page 3 again.
                pageIndex--;
                listLiebiao.onRefreshComplete();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                pageIndex--;
                listLiebiao.onRefreshComplete();
            }
        });
    }
}
