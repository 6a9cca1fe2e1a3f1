/*
 * Shows a series of guide pages described by a server list, then moves on to the main screen. With
 * no cached list JSON in shared preferences it fetches the list and shows it; with a cache it
 * shows the cached pages at once and refetches only to refresh the cache for a later launch.
 * showData builds one page per entry and starts a timer whose background ticks post page numbers
 * to a handler that turns the pager. Auto-advancing past the last page or a button on the last
 * page leaves the guide, and a tapped image can open a link or media item.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.base.ParentActivity;
import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.imageloader.RFDisplayImageOptions;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.RFLog;
import com.project.utils.SharePreferencesUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.GuideAdapter;
import com.teldevio.xinyun.entity.Guidance;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends ParentActivity {

    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;
    private GuideAdapter mAdapter;

    /**
     * Delay before the first automatic page turn and between later ones, in milliseconds.
     */
    private static final long INTERVAL = 3000L;
    private Timer timer;
    private Handler mHandler;
    /**
     * Last media id and link taken from a tapped entry; setGuideInit resets them to -1 and null.
     */
    private int mediaid;
    private String url;
    /**
     * Pending list request, kept so getGuidePageInformation can cancel it before starting another.
     */
    private RequestHandle requestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.inject(this);
        // The preference file and key, both named GuideActivityData, hold the whole last
        // successful response; the empty default means there is no cache.
        String savedData = SharePreferencesUtils.getString(this, "GuideActivityData",
                "GuideActivityData", "");
        if (TextUtils.isEmpty(savedData)) {
            setGuideInit();
            getGuidePageInformation();
        } else {
            // setGuideInit must run before showData because showData fills the adapter it creates.
            try {
                setGuideInit();
                JSONObject jsonObject = new JSONObject(savedData);
                JsonUtils jsonUtils = new JsonUtils(jsonObject);
                List<Guidance> showlist = jsonUtils.getEntityList("data", "list", new Guidance());
                showData(showlist);
                // The cached pages stay on screen; this request only overwrites the cache, so new
                // server data shows on the next launch.
                saveGuidePageInformation();
            } catch (JSONException e) {

            }

        }

    }

    /**
     * Creates a fresh adapter, so any pages set on a previous adapter are dropped.
     */
    private void setGuideInit() {
        mediaid = -1;
        url = null;

        mAdapter = new GuideAdapter(this);

    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        timer = new Timer();
        // Runs on the Timer's own thread every INTERVAL ms, starting INTERVAL ms from now, and
        // posts to the handler assigned just below.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (viewpager != null && mAdapter != null) {
                    // With 3 pages, ticks at 3 s and 6 s post pages 1 and 2, and the tick at 9 s
                    // finds next equal to 3 and opens the main screen.
                    int next = viewpager.getCurrentItem() + 1;
                    // 已是最后一页时进入主页面
                    if (next >= mAdapter.getCount()) {
                        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        // Stores true under key_first_used in the xml_usedfirst preferences once
                        // the guide runs past its last page.
                        SharePreferencesUtils.saveBoolean(GuideActivity.this, "xml_usedfirst", "key_first_used", true);
                        return;
                        // 否则跳到下一个页面
                    } else {
                        // Page changes are handed to mHandler so setCurrentItem runs on the
                        // handler's thread rather than the Timer thread.
                        Message message = mHandler.obtainMessage();
                        message.what = next;
                        mHandler.sendMessage(message);
                    }
                }
            }
        }, INTERVAL, INTERVAL);

        // 改变页面
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                boolean smooth = true;
                // 第一个页面时没有动画效果
                if (what == 0) {
                    smooth = false;
                }

                Log.d("mHandler", "" + what);

                viewpager.setCurrentItem(what, smooth);
            }

        };
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks so no page turn or screen switch fires after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void getGuidePageInformation() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        RFRequestParams params = RequestParamsUtils.getDefault(this);
        // Takes the list from the server, caches the full response on code 101 and builds the
        // pages from it; other codes leave the screen empty and without a timer.
        requestHandle = mHttpClient.get(this, Constant.YDPAGE_YDPAGE_GO,
                params, new RFRequestCallBack(false, this) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JsonUtils response) {
                        if (response.getCode().equals(Constant.JSON_CODE_101)) {
                          
                            SharePreferencesUtils.saveString(GuideActivity.this,
                                    "GuideActivityData", "GuideActivityData",
                                    response.getmJsonObj());
                            List<Guidance> showlist = response.getEntityList("data", "list", new Guidance());
                            showData(showlist);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String errorResponse, Throwable e) {
                        // On network failure only a toast is shown; no pages are built and no
                        // timer starts.
                        APPUtils.showToast(getApplicationContext(), getString(R.string.login_net_error));
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();

                    }
                });

    }

    public void showData(final List<Guidance> showlist) {

        // A null or empty list returns without touching the pager or starting the timer.
        if (showlist != null && showlist.size() > 0) {
            ArrayList<View> list = new ArrayList<View>();
            for (int i = 0; i < showlist.size(); i++) {

                // Each entry gets its own inflated guide_view page, in list order.
                View view = LayoutInflater.from(this).inflate(R.layout.guide_view, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.guide_view_iv);
                final TextView mTVmedia = (TextView) view.findViewById(R.id.guide_view_tv_media);
                final TextView mTVmore = (TextView) view.findViewById(R.id.guide_view_tv_more);


                // Captures the index so each image opens its own entry when tapped.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        jump(showlist.get(finalI));
                    }
                });



                // String concatenation turns a null icon into the text null before the URL is
                // built.
                String url = ImageUrlUtils.getOrigin("" + showlist.get(i).getIcon());
                RFLog.d("AAAAAAAAAAAAAAAAA", url);

                ImageLoader.getInstance().displayImage(url, imageView,
                        RFDisplayImageOptions.buildDefaultOptions());

                // Only the last page shows the two buttons; earlier pages hide them and drop their
                // listeners.
                if (i == (showlist.size() - 1)) {

                    mTVmore.setVisibility(View.VISIBLE);
                    mTVmedia.setVisibility(View.VISIBLE);

                    mTVmedia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                             // Cancels the timer so it cannot start another main screen after this
                             // one.
                             timer.cancel();
                             Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                             startActivity(intent);
                             finish();

                        }
                    });
                    mTVmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timer.cancel();
                            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                            // Same as the other button, but asks the main screen for tab 4 through
                            // the tab extra.
                            intent.putExtra("tab", 4);
                            startActivity(intent);
                            finish();


                        }
                    });


                } else {

                    mTVmore.setVisibility(View.GONE);
                    mTVmedia.setVisibility(View.GONE);
                    mTVmedia.setOnClickListener(null);
                    mTVmore.setOnClickListener(null);
                }
                 list.add(view);
            }
            mAdapter.setList(list);
            viewpager.setAdapter(mAdapter);
            indicator.setViewPager(viewpager);
            indicator.setFillColor(getResources().getColor(R.color.red));
            indicator.setPageColor(getResources().getColor(R.color.anlibiaoti));
            viewpager.setCurrentItem(0);
            // The list is non-empty here, so this hides the indicator for exactly one page.
            if (list.size() <= 1) {
                indicator.setVisibility(View.INVISIBLE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
            // Started only after the adapter is set, since each tick reads the pager's current
            // item and the adapter's page count.
            initTimer();
        }

    }

    private void jump(Guidance guidance) {

        if (guidance != null) {


            // Auto-advance stops for every non-null entry, even when its id or link then turns out
            // unusable and the method returns early.
            timer.cancel();
            int type = guidance.getType();
            if (type == 2) {
                url = guidance.getUrl();
                if (url == null) return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://" + url);
                intent.setData(content_url);
                startActivity(intent);


            }

            if (type == 1) {
                 mediaid = guidance.getMediaid();
                if (mediaid < 0) return;
                Intent intent = new Intent(this, MediaInfoActivity.class);
                intent.putExtra("id", mediaid);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Fetches the same list as getGuidePageInformation but only rewrites the cache on code 101;
     * the pages on screen are not changed.
     */
    public void saveGuidePageInformation() {


        RFRequestParams params = RequestParamsUtils.getDefault(this);
        // The returned handle is not stored, so getGuidePageInformation will not cancel this
        // request.
        mHttpClient.get(this, Constant.YDPAGE_YDPAGE_GO,
                params, new RFRequestCallBack(false, this) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JsonUtils response) {
                        if (response.getCode().equals(Constant.JSON_CODE_101)) {
                            SharePreferencesUtils.saveString(GuideActivity.this,
                                    "GuideActivityData", "GuideActivityData",
                                    response.getmJsonObj());

                        }
                    }

                    // Failures are ignored and the old cache remains.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String errorResponse, Throwable e) {


                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });

    }
}
