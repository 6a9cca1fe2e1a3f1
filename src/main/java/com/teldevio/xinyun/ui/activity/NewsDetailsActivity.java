/*
 * Shows one news entry: its headline, creation date, linkified description and a swipeable image
 * strip with a dot indicator sized to the screen width. The entry comes either from the
 * serializable "news" extra or, when that extra is absent, from a POST to Constant.ORDER_INFO_GO
 * keyed by the "new_id" extra. init chooses between the two paths. Once the entry is known, init
 * collects its image ids, builds MoreDetailsAdapter and calls setViewData. The share icon sends
 * the headline, the description and a page URL built from the entry id to
 * ShareToNetworkWebStyleActivity.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.base.ClientApp;
import com.project.base.ParentActivity;
import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.DensityUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MoreDetailsAdapter;
import com.teldevio.xinyun.entity.ItemIcons;
import com.teldevio.xinyun.entity.XinYunNewsViewCount;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NewsDetailsActivity extends ParentActivity {

    private TextView mTVNewsName;
    private TextView mTVVNewsCreateTime;
    private TextView mTVNewsMiaoShu;
    private MyToolBar mTB_more_newsdetails_toolbar;
    private View viewJiePing;
    private ViewPager mVp_tu_more_newsdetails;
    private String newsId;
    /**
     * Image ids taken from the entry's icons, in order; the list's size also sets the length of
     * mIVImageItems.
     */
    private List<Integer> newsImageList = new ArrayList<>();
    private MoreDetailsAdapter newsDetaileAdapter;
    private CirclePageIndicator indicator;
    private ImageView[] mIVImageItems;
    private Bitmap bitmap;
    private String saveFilePath;
    private final boolean IS_NEED_BIG_IMAGE = true;
    private XinYunNewsViewCount xinYunNewsViewCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_newsdetails);
        // A path in the app file directory, named by the current time in milliseconds with a .jpg
        // suffix.
        saveFilePath = ClientApp.getInstance().getAppFileDirPath() + System.currentTimeMillis() + ".jpg";

        Intent intent=getIntent();
        newsId=intent.getStringExtra("new_id");
        // Null when the screen is opened with only a "new_id" extra, in which case init fetches
        // the entry.
        xinYunNewsViewCount = (XinYunNewsViewCount)intent.getSerializableExtra("news");
        init();
        setTitle();
    }
    public void init(){
        mVp_tu_more_newsdetails=(ViewPager)findViewById(R.id.vp_tupian_more_newsdetails);
        indicator = (CirclePageIndicator) findViewById(R.id.cp_indicator_news_diandian);
        mTVNewsName=(TextView)findViewById(R.id.tv_news_biaoti);
        mTVVNewsCreateTime=(TextView)findViewById(R.id.tv_createtime);
        mTVNewsMiaoShu=(TextView)findViewById(R.id.tv_news_miaoshu);
        mTVNewsMiaoShu.setMovementMethod(new ScrollingMovementMethod());

        // Without an entry, the views stay empty until getNewsInfo's callback stores one and calls
        // init again.
        if (xinYunNewsViewCount == null) {
            getNewsInfo();
        } else {
            List<ItemIcons> list = xinYunNewsViewCount.getNewsIcons();
            // An absent or empty icon list gives an empty id list and a zero-length ImageView
            // array.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    newsImageList.add(list.get(i).getIconid());
                }
            }
            mIVImageItems= new ImageView[newsImageList.size()];
            newsDetaileAdapter=new MoreDetailsAdapter(newsImageList, mIVImageItems,
                    this, indicator,mVp_tu_more_newsdetails, IS_NEED_BIG_IMAGE, true);
            setViewData();
        }

        ImageView imageView = (ImageView) findViewById(R.id.iv_news_share);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping share before the entry is known does nothing; the URL is
                // SHARE_URL_XinWEN followed by the entry id and ".html".
                if (xinYunNewsViewCount != null) {
                    ShareToNetworkWebStyleActivity.launcher(NewsDetailsActivity.this,xinYunNewsViewCount.getHeadline() ,
                            xinYunNewsViewCount.getNewsMiaoShu(),
                            Constant.SHARE_URL_XinWEN + xinYunNewsViewCount.getId() + ".html");
                }
            }
        });
    }
    public void setTitle(){
        mTB_more_newsdetails_toolbar=(MyToolBar)findViewById(R.id.toolbar);
        mTB_more_newsdetails_toolbar.setNavigationIcon(R.drawable.esctubiao);
        mTB_more_newsdetails_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTB_more_newsdetails_toolbar.setTitle(getString(R.string.more_news_title));
        mTB_more_newsdetails_toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    public void setViewData(){

        mTVNewsName.setText(xinYunNewsViewCount.getHeadline());
        // Expects the creation time to begin with a ten-character year-month-day part separated by
        // hyphens; a shorter string or a missing hyphen throws. For example, "YYYY-MM-DD hh:mm"
        // becomes "MM.DD.YYYY".
        String[] nTime=xinYunNewsViewCount.getNewsCreateTime().substring(0,10).split("-");
        String mTime= nTime[1]+"."+nTime[2]+"."+nTime[0];
        mTVVNewsCreateTime.setText(mTime);
        mTVNewsMiaoShu.setAutoLinkMask(Linkify.ALL);
        mTVNewsMiaoShu.setText(xinYunNewsViewCount.getNewsMiaoShu());
        mVp_tu_more_newsdetails.setAdapter(newsDetaileAdapter);

        // The indicator is bound after the adapter is set, so it can read the page count.
        indicator.setViewPager(mVp_tu_more_newsdetails);
        int imwdith = DensityUtils.deviceWidthPX(this);
        mVp_tu_more_newsdetails.getLayoutParams().width=imwdith;
        // The height keeps the PICM_H to PICM_W ratio to the width. Multiplying before dividing
        // stops integer division from truncating the ratio.
        mVp_tu_more_newsdetails.getLayoutParams().height=(imwdith * Constant.PICM_H / Constant.PICM_W);
    }

    private void getNewsInfo() {
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        // The request parameter is named "_new_id", while the incoming extra is read as "new_id".
        params.put("_new_id", newsId);
        mHttpClient.post(this,Constant.ORDER_INFO_GO, params, new RFRequestCallBack(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    // Reads a single entity from "data"/"list"; only a JSON_CODE_101 reply with a
                    // non-null entity updates the screen.
                    XinYunNewsViewCount xinYunNew = response.getEntity("data", "list", new XinYunNewsViewCount());
                    if(xinYunNew!=null){
                        // Storing the entity first makes the repeated init take its non-null
                        // branch, which builds the adapter that setViewData attaches.
                        xinYunNewsViewCount = xinYunNew;
                        init();
                        setViewData();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure, the method logs and shows the network-error toast, and the fields
                // stay empty.
                RFLog.i("devuser..","222");
                APPUtils.showToast(NewsDetailsActivity.this, getString(R.string.login_net_error));
            }

        });
    }
}
