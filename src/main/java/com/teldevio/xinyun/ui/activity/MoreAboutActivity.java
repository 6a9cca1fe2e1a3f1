/*
 * Shows the company introduction: a full-width picture, the company name, a scrollable
 * description, a share button and a toolbar back button that opens MainActivity. The content comes
 * from one list request tagged with Constant.TYPE_COMPANY. Its raw JSON is cached in shared
 * preferences under "MoreAboutActivityData". On create, NoFlash draws the cached copy at once when
 * there is one and then refreshes only the cache, so new content appears on the next visit. With
 * no cache, firstSetView fetches, caches and draws. Both fetch paths share requestHandle, and each
 * cancels the previous request before sending.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.imageloader.RFDisplayImageOptions;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.DensityUtils;
import com.project.utils.SharePreferencesUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.ItemIcons;
import com.teldevio.xinyun.entity.XinYunCompanyIntroduction;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAboutActivity extends ParentActivity {
    private MyToolBar mTBMoreaboutToolbar; // 我的标题栏按钮设置
    private ImageView mIVtuMoreabout; // 图片
    private TextView mTVWenZiMoreabout; // 内容

    private TextView mTVCompanyName; // 公司名称
    private View viewJiePing; // 截屏所使用的view
    /**
     * 请求句柄
     */
    private RequestHandle requestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreabout);
        // init must run before NoFlash, because a cached page is drawn synchronously through
        // setViewData, which needs the views found in init.
        this.init();
        this.setTitle();

        NoFlash();
    }

    public void init() {

        this.mIVtuMoreabout = (ImageView) findViewById(R.id.iv_tupian_moreabout);
        this.mTVWenZiMoreabout = (TextView) findViewById(R.id.tv_wenzi_moreabout);
        this.mTVCompanyName = (TextView) findViewById(R.id.tv_company_name);
        int imwdith = DensityUtils.deviceWidthPX(this);
        this.mIVtuMoreabout.getLayoutParams().width = imwdith;
        // Keeps the picture at the PICM_W:PICM_H aspect ratio across the full screen width.
        // Multiplying before dividing keeps integer division from losing the ratio: 1080 * 2 / 3 =
        // 720, while 2 / 3 alone would be 0.
        this.mIVtuMoreabout.getLayoutParams().height = imwdith * Constant.PICM_H / Constant.PICM_W;
        //文本设为可滚动
        mTVWenZiMoreabout.setMovementMethod(new ScrollingMovementMethod());
        viewJiePing = findViewById(R.id.ll_company);

        ImageView imageView = (ImageView) findViewById(R.id.iv_company_share);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share screen with the app name, the text "关于我们" and the company share
                // URL; nothing from the loaded content is passed.
                ShareToNetworkWebStyleActivity.launcher(MoreAboutActivity.this, getString(R.string.app_name), "关于我们", Constant.SHARE_URL_GONGSI);
            }
        });

    }

    public void setTitle() {
        mTBMoreaboutToolbar = (MyToolBar) this.findViewById(R.id.toolbar);
        mTBMoreaboutToolbar.setNavigationIcon(R.drawable.esctubiao);
        mTBMoreaboutToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MoreAboutActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        mTBMoreaboutToolbar.setTitle(getString(R.string.more_about_title));
        mTBMoreaboutToolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 请求最新数据并保存到缓存中。
     */
    private void saveViewData() {
        // Cancelling the earlier request keeps this activity to one company request at a time, so
        // an older reply does not land after a newer one.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("type", Constant.TYPE_COMPANY);
        // The reply is written only to the cache, not to the views. The screen keeps the cached
        // copy that NoFlash drew, and this fresh copy is shown the next time the activity opens.
        requestHandle = mHttpClient.get(this, Constant.ANLI_LIST_GO, params, new RFRequestCallBack(false, this) {

            @Override
            public void onSuccess(int i, Header[] headers, JsonUtils jsonUtils) {

                // A code other than JSON_CODE_101 leaves the existing cache as it was.
                if (jsonUtils.getCode().equals(Constant.JSON_CODE_101)) {

                    SharePreferencesUtils.saveString(MoreAboutActivity.this, "MoreAboutActivityData", "MoreAboutActivityData",
                            jsonUtils.getmJsonObj());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    private void firstSetView() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("type", Constant.TYPE_COMPANY);
        requestHandle = mHttpClient.get(this, Constant.ANLI_LIST_GO, params, new RFRequestCallBack(false, this) {

            @Override
            public void onSuccess(int i, Header[] headers, JsonUtils jsonUtils) {

                if (jsonUtils.getCode().equals(Constant.JSON_CODE_101)) {

                    SharePreferencesUtils.saveString(MoreAboutActivity.this, "MoreAboutActivityData", "MoreAboutActivityData",
                            jsonUtils.getmJsonObj());
                    // Parses the same data.list array that NoFlash reads from the cache, so first
                    // and later visits render through one path.
                    ArrayList<XinYunCompanyIntroduction> xinyunCompanyIntroduction = (ArrayList<XinYunCompanyIntroduction>) jsonUtils.getEntityList("data", "list", new XinYunCompanyIntroduction());
                    setViewData(xinyunCompanyIntroduction);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });


    }

    private void NoFlash() {
        String jsonString =
                SharePreferencesUtils.getString(this, "MoreAboutActivityData", "MoreAboutActivityData", "");
        // 保存请求不到的数据，可以用缓存数据填上。
        if (TextUtils.isEmpty(jsonString)) {
            // With no cache yet, the network reply is both cached and drawn.
            firstSetView();
        } else {
            JsonUtils jsonUtils = null;
            try {
                // Rebuilds a JsonUtils from the cached string so the cached copy can go through
                // the same getEntityList call as a network reply.
                jsonUtils = new JsonUtils(new JSONObject(jsonString));
                ArrayList<XinYunCompanyIntroduction> xinyunCompanyIntroduction = (ArrayList<XinYunCompanyIntroduction>) jsonUtils.getEntityList("data", "list", new XinYunCompanyIntroduction());
                setViewData(xinyunCompanyIntroduction);
                // The refresh runs only after the cached copy has been parsed and shown; a
                // JSONException from the parse skips both the display and this refresh.
                saveViewData();
            } catch (JSONException e) {

            }

        }
    }

    private void setViewData(ArrayList<XinYunCompanyIntroduction> xinyunCompanyIntroduction) {
        // A null or empty list leaves every view as it is; otherwise only the first entry is
        // shown.
        if (xinyunCompanyIntroduction != null && xinyunCompanyIntroduction.size() > 0) {
            // The mask is set before setText because TextView applies it while setting text, so
            // web addresses, email addresses, phone numbers and map addresses in the description
            // become links.
            mTVWenZiMoreabout.setAutoLinkMask(Linkify.ALL);
            mTVWenZiMoreabout.setText(xinyunCompanyIntroduction.get(0).getComPanyMiaoShu());
            mTVCompanyName.setText(xinyunCompanyIntroduction.get(0).getCompanyName());
            // When the entry has no icons, url stays empty and displayImage is still called with
            // it.
            String url = "";
            ArrayList<ItemIcons> itemIconses = xinyunCompanyIntroduction.get(0).getItemIcons();
            if (itemIconses != null && itemIconses.size() > 0) {
                // Only the first icon's id is used; it is turned into a string and passed to
                // ImageUrlUtils.get640 to build the image URL.
                url = ImageUrlUtils.get640(itemIconses.get(0).getIconid() + "");
            }
            ImageLoader.getInstance().displayImage(url, mIVtuMoreabout, RFDisplayImageOptions.buildDefaultOptions());
        }
    }
}
