/*
 * Shows the details of one media item whose id arrives in the launching intent: it fetches the
 * record from the server and fills the screen according to the item's type. onCreate binds the
 * views, then getRequestMediaInfo loads the record into mediaInfo. setMediaInfo and the follow,
 * share, dial and message actions all read that field afterwards. The scroll view stays invisible
 * until a load succeeds, and a missing or hidden item closes the screen. One second after each
 * successful load, a snapshot of the content layout is written to saveFilePath for sharing. Every
 * exit goes through the overridden finish, which opens the main screen when this is the task's
 * last activity.
 */
package com.teldevio.xinyun.ui.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.base.ClientApp;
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
import com.project.utils.DensityUtils;
import com.project.utils.FileUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MediaInfoTopViewPageAdapter;
import com.teldevio.xinyun.entity.ItemIcons;
import com.teldevio.xinyun.entity.MediaInfo;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 媒体详情页面
 */
public class MediaInfoActivity extends ParentActivity {
    /**
     * Display variants chosen in setMediaInfo from the server's type string; each decides which
     * rows are shown and how their labels read.
     */
    private enum MediaType {DAPAI, GUANGUANG, GONGJIAO}

    @InjectView(R.id.toolbar)
    MyToolBar toolbar;
    /**
     * Stays at its current value, initially DAPAI, when the type string matches none of the known
     * codes.
     */
    private MediaType mMediaType = MediaType.DAPAI;
    private ArrayList<Integer> imageviewIdList;
    /**
     * Null until the first successful fetch; replaced on every refetch, including the one after a
     * follow toggle.
     */
    private MediaInfo mediaInfo;
    private ViewPager viewpager;
    private CirclePageIndicator indicator;
    private ImageView[] imageViewArray;
    private ImageView ivFollow;
    private MediaInfoTopViewPageAdapter viewPageAdapter;
    private Intent intent;
    private Bitmap mBitmap;
    private TextView media_name, media_add;
    private TextView  tv1_media, tv2_media, tv3_media,tv4_media;

    private Button tv_phone,tv_msg;
    private TextView tv_personinfo;
    private TextView tv1_mediatoast, tv2_mediatoast, tv3_mediatoast,tv4_mediatoast;
    private LinearLayout ll_media_info;
    private TextView media_add_toast;

    private View ll_address;
    private int id;//媒体id
    private String saveFilePath;//分享图片的存储路径
    private LinearLayout ll_jietu_layout;//要截图的linearLayout
    private ImageView ivShare;//分享
    private ScrollView scrollView;

    private LinearLayout ll_rkll_parent;
    private View v_rkll_parent;
    private String phone = null;//手机电话号码
    /**
     * Created in setMediaInfo to run the delayed snapshot; onDestroy clears its queue so the
     * snapshot does not run after the screen is gone.
     */
    private Handler handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the fallback when the extra is absent, so a missing extra and any non-positive id
        // both take the early exit below.
        id = getIntent().getIntExtra("id", -1);
        if (id <= 0) {
            APPUtils.showToast(this, getString(R.string.can_not_found_media));
            // finish is overridden, so this path may still open the main screen; returning before
            // setContentView means no views are bound and no request is made.
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // The millisecond timestamp gives a different name on each creation, so openShare's
        // existence check never picks up a snapshot left by an earlier visit.
        saveFilePath = ClientApp.getInstance().getAppFileDirPath() + System.currentTimeMillis() + ".jpg";
        setContentView(R.layout.media_info_activity);
        // Runs after setContentView so the toolbar can be found, and before initToolBar, which
        // dereferences it.
        ButterKnife.inject(this);
        initToolBar();
        init();
        getRequestMediaInfo();
    }

    /**
     * 逻辑toolbar
     */
    private void initToolBar() {
        toolbar.setNavigationIcon(R.drawable.esctubiao);
        // The back arrow goes through the overridden finish, so leaving the last activity of a
        // task lands on the main screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(getString(R.string.media_info));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    private void init() {
        mBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.applogo_60);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivFollow = (ImageView) findViewById(R.id.iv_follow);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShare();
            }
        });
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFollow();
            }
        });
        ll_jietu_layout = (LinearLayout) findViewById(R.id.ll_jietu_layout);
        scrollView = ((ScrollView) findViewById(R.id.scrollView));
        // Hidden until setMediaInfo has data, so the empty placeholders are never shown.
        scrollView.setVisibility(View.INVISIBLE);
        ll_media_info=(LinearLayout) findViewById(R.id.ll_media_info);
        media_add_toast = (TextView) findViewById(R.id.media_add_toast);
        ll_address = findViewById(R.id.ll_address);
        media_name = (TextView) findViewById(R.id.media_name);
        media_add = (TextView) findViewById(R.id.media_add);
        tv1_media = (TextView) findViewById(R.id.tv1_media);
        tv2_media = (TextView) findViewById(R.id.tv2_media);
        tv3_media = (TextView) findViewById(R.id.tv3_media);
        tv1_mediatoast = (TextView) findViewById(R.id.tv1_mediatoast);
        tv2_mediatoast = (TextView) findViewById(R.id.tv2_mediatoast);
        tv3_mediatoast = (TextView) findViewById(R.id.tv3_mediatoast);
        tv4_media = (TextView) findViewById(R.id.tv4_media);
        tv4_mediatoast =(TextView) findViewById(R.id.tv4_media1);

        ll_rkll_parent = ((LinearLayout) findViewById(R.id.ll_rkll_parent));
        v_rkll_parent = findViewById(R.id.v_rkll_parent);

        tv_personinfo = (TextView) findViewById(R.id.tv_personinfo);
        tv_phone = (Button) findViewById(R.id.tv_phone);
        tv_msg = (Button) findViewById(R.id.tv_msg);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setFillColor(getResources().getColor(R.color.viewpager_select_diandian));
        indicator.setPageColor(getResources().getColor(R.color.viewpager_noselect_diandian));
        // The adapter starts empty; setViewPagerData fills it once the picture list arrives.
        viewPageAdapter = new MediaInfoTopViewPageAdapter(MediaInfoActivity.this);
        viewpager.setAdapter(viewPageAdapter);
        indicator.setViewPager(viewpager);
        viewpager.getLayoutParams().width = DensityUtils.deviceWidthPX(this);
        // Height keeps the PICM_H to PICM_W proportion at full screen width, and multiplying
        // before dividing limits integer truncation; for example, with H=2 and W=3 a 1080 px width
        // gives 1080 * 2 / 3 = 720 px.
        viewpager.getLayoutParams().height = DensityUtils.deviceWidthPX(this) * Constant.PICM_H / Constant.PICM_W;
        viewpager.invalidate();
        // Wires the phone and message buttons; lis is assigned when the activity is constructed,
        // so it is already non-null here.
        listener();
    }

    /**
     * 获取截图bitmap
     *
     * @return bitmap
     */
    private Bitmap takeScreenBitmap() {
        // Enabling and building the cache renders the layout into a bitmap held by the view;
        // callers pass that bitmap straight to FileUtils.saveBitmap.
        ll_jietu_layout.setDrawingCacheEnabled(true);
        ll_jietu_layout.buildDrawingCache();
        Bitmap bitmap = ll_jietu_layout.getDrawingCache();
        return bitmap;
    }

    /**
     * 请求关注
     */
    private void requestFollow() {
        // A user who is not logged in is sent to the login screen and nothing is requested.
        if (!ClientApp.getInstance().isLogin()){//没有登录过
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else {
            // Before the first fetch completes the tap does nothing, since the current follow
            // state is unknown.
            if(mediaInfo!=null) {
                String url;
                boolean isFollow = mediaInfo.isFollowed();
                // The current state picks the opposite action: a followed item calls the unfollow
                // endpoint, any other item calls the follow endpoint.
                if (isFollow) {
                    url = Constant.USER_UNFOLLOWMEDIA_GO;
                } else {
                    url = Constant.USER_FOLLOWMEDIA_GO;
                }
                RFRequestParams params = RequestParamsUtils.getDefault(this);
                params.put("media_id", id);
                mHttpClient.get(this, url, params, new RFRequestCallBack(false, this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                        // The server's message is shown whatever the code. Only code 101 triggers
                        // a refetch, which redraws the follow icon from the new state and posts a
                        // fresh snapshot.
                        APPUtils.showToast(MediaInfoActivity.this.getApplicationContext(), response.getMsg());
                        if (Constant.JSON_CODE_101.equals(response.getCode())) {
                            getRequestMediaInfo();
                        }
                    }

                    // Network failures are ignored, so the icon keeps its old state.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    }
                });
            }
        }
    }

    /**
     * 打开分享
     */
    private void openShare(){
        if(mediaInfo!=null){
            File file=new File(saveFilePath);
            // On a normal load the delayed save in setMediaInfo has already written this file, and
            // each later load overwrites it. A snapshot is taken here only if that save has not
            // happened yet.
            if(!file.exists()){//文件不存在
                FileUtils.saveBitmap(saveFilePath,takeScreenBitmap());
            }
            // Only the file path is passed; the sharing screen reads the image from there.
            Intent intent=new Intent(MediaInfoActivity.this,ShareToNetworkActivity.class);
            intent.putExtra("savePath",saveFilePath);
            startActivity(intent);
        }
    }


    /**
     * 为打电话和站内信添加监听
     */
    private void listener(){
        tv_phone.setOnClickListener(lis);
        tv_msg.setOnClickListener(lis);
    }

    private View.OnClickListener lis =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons, told apart by view id.
            switch (v.getId()) {
                case R.id.tv_phone:
                    openDIAL();
                    break;
                case R.id.tv_msg:
                    openZhanNeiXin();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打开站内信界面
     */
    private void openZhanNeiXin() {
        // Login is checked first; a logged-in user gets the message screen, addressed by the media
        // id and the sales id from the loaded record.
        if (!ClientApp.getInstance().isLogin()){//没有登录过
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(MediaInfoActivity.this, MailActivity.class);
            intent.putExtra("media_id", mediaInfo.getId());
            intent.putExtra("sales_id", mediaInfo.getSales_id());
            startActivity(intent);
        }
    }

    /**
     * 打开拨号界面
     */
    public void openDIAL(){
        // If nothing has loaded yet, phone keeps its previous value, which is null at start.
        if(mediaInfo!=null){
            phone = mediaInfo.getSales_phone();
        }
        if (!ClientApp.getInstance().isLogin()){//没有登录
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else{
            // The number is first sent to the ZiXun_CallPhone endpoint; the dialer opens only
            // after the server answers with code 101.
            RFRequestParams params=RequestParamsUtils.getDefault(this);
            params.put("phone",phone);
            mHttpClient.get(this, Constant.ZiXun_CallPhone, params, new RFRequestCallBack(true,this){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                    if (response.getCode().equals(Constant.JSON_CODE_101)) {
                        // A null or empty number skips the dialer silently. ACTION_DIAL only
                        // pre-fills the dialer; the user still places the call.
                        if(!TextUtils.isEmpty(phone)){
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                }
            });
        }
    }
    /**
     * 请求媒体信息
     */
    public void getRequestMediaInfo() {
        // Called from onCreate and after a successful follow toggle; each success replaces
        // mediaInfo and reruns setMediaInfo.
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("media_id", id);
        mHttpClient.get(this, Constant.MAITI_INFO, params, new RFRequestCallBack(true,this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    // The record is read from data.info in the response.
                    mediaInfo = response.getEntity("data", "info", new MediaInfo());
                    RFLog.e("mediainfo******************",String.valueOf(mediaInfo));
                    // A missing record and a hidden one both close the screen through the
                    // overridden finish, after a toast giving the reason.
                    if(mediaInfo==null){//无数据
                        APPUtils.showToast(MediaInfoActivity.this,getString(R.string.can_not_found_media));
                        finish();
                        overridePendingTransition(0, 0);
                     }else {
                        if(mediaInfo.isHide()){//下架
                            APPUtils.showToast(MediaInfoActivity.this,getString(R.string.media_xiajia));
                            finish();
                            overridePendingTransition(0, 0);
                        }else {
                            setMediaInfo();
                        }
                    }
                }else{
                    // Any other code keeps the screen open, still blank on the first load, and
                    // shows a generic long toast.
                    APPUtils.showLongToast(MediaInfoActivity.this.getApplicationContext(), getString(R.string.toast));
                }
            }

            // Transport failures are ignored; on the first load the screen stays blank.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending snapshot runnable so it cannot touch the views of a destroyed
        // activity.
        if (handle != null) {
            handle.removeCallbacksAndMessages(null);
        }

    }

    private void setMediaInfo() {
        // Reveals the content that init hid, now that data is present.
        scrollView.setVisibility(View.VISIBLE);
               /*
        1：大牌
        2：公交
        3：广广*/
        if (mediaInfo.getType().equals("1")) {
            mMediaType = MediaType.DAPAI;
        } else if (mediaInfo.getType().equals("2")) {
            mMediaType = MediaType.GONGJIAO;
        } else if (mediaInfo.getType().equals("3")) {
            mMediaType = MediaType.GUANGUANG;
        }
        // The common parts (pictures, follow icon, contact line) are filled first; then exactly
        // one type-specific method fills the names, labels and rows for that type.
        setCommonData();
        if (mMediaType == MediaType.DAPAI) {
            setUpDaPaiMediaData();
        } else if (mMediaType == MediaType.GUANGUANG) {
            setUpGuanGuangMediaData();
        } else if (mMediaType == MediaType.GONGJIAO) {
            setUpGongJiaoMediaData();
        }
        // A new Handler is made on each load. The one-second delay gives the freshly filled views
        // time to be laid out and drawn before the layout is captured.
        handle=new Handler();
        handle.postDelayed(new Runnable() {

            @Override
            public void run() {
                FileUtils.saveBitmap(saveFilePath,takeScreenBitmap());
            }
        }, 1000);

    }


    /**
     * 设置公共的数据：ViewPager，收藏等
     */
    private void setCommonData() {
        setViewPagerData();
        if(mediaInfo.isFollowed()){//关注了
            ivFollow.setImageResource(R.drawable.shoucang_icon_yes);
        }else {
            ivFollow.setImageResource(R.drawable.shoucang_tubiao);
        }


        // The contact line is updated only when both name and email are present; otherwise it
        // keeps its current text.
        if(mediaInfo.getSales_name()!=null&&mediaInfo.getSales_email()!=null){
            tv_personinfo.setText(mediaInfo.getSales_name()+" "+mediaInfo.getSales_email());
        }

    }

    //主要显示大牌媒体数据
    private void setUpDaPaiMediaData() {
        // DAPAI keeps the layout's own row labels apart from the address label, and fills all four
        // value rows.
        media_add_toast.setText(getString(R.string.media_add_toast));
        media_name.setText(mediaInfo.getTitle());
        media_add.setText(" "+mediaInfo.getAddress());
        tv1_media.setText(mediaInfo.getState());
        tv2_media.setText(mediaInfo.getSize());
        // The count is formatted into the rikeliuliang string resource.
        tv3_media.setText(getString(R.string.rikeliuliang, mediaInfo.getNums()));
        tv4_media.setText(mediaInfo.getMiaoshu());
        // Lets a long description scroll inside its own text view.
        tv4_media.setMovementMethod(ScrollingMovementMethod.getInstance());
        if(mediaInfo.isFollowed()){
            ivFollow.setImageResource(R.drawable.shoucang_icon_yes);
        }else {
            ivFollow.setImageResource(R.drawable.shoucang_tubiao);
        }
    }

    private enum GUANGUANG_TYPE {DANGDANGCHE, DUSHI_GUANGUANGXIAN, BIG_BUS, TYPE_911}

    //主要显示广广媒体数据
    private void setUpGuanGuangMediaData() {
        String guanguang_type = mediaInfo.getGuanguang_type();
        // This type never shows the address row.
        ll_address.setVisibility(View.GONE);
        // The 911 subtype hides the rkll row and its companion view and puts getShangquan under
        // the fugaishangquan label in row two. Every other subtype shows the car type in row two
        // and getShangquan in row three.
        if ("911".equals(guanguang_type)) {//911
            ll_rkll_parent.setVisibility(View.GONE);
            v_rkll_parent.setVisibility(View.GONE);
            tv2_mediatoast.setText(getString(R.string.fugaishangquan));
            tv2_media.setText(mediaInfo.getShangquan());
        } else {
            tv2_mediatoast.setText(getString(R.string.jutichexing));
            tv2_media.setText(mediaInfo.getCar_type());
            tv3_mediatoast.setText(getString(R.string.fugaishangquan));
            tv3_media.setText(mediaInfo.getShangquan());

        }

        media_name.setText(mediaInfo.getTitle());
        media_add.setText(mediaInfo.getAddress());
        // Rows one and four get the same labels and values for every subtype.
        tv1_mediatoast.setText(getString(R.string.luxiandengji));
        tv1_media.setText(mediaInfo.getStar_menu());
        tv4_mediatoast.setText(getString(R.string.tujingzhandian));
        tv4_media.setText(mediaInfo.getBus_across_station());

    }


    //主要显示公交媒体数据
    private void setUpGongJiaoMediaData() {
        // Rows one, two and four are relabelled and filled; row three is left as the layout has
        // it.
        media_name.setText(mediaInfo.getTitle());
        media_add.setText(mediaInfo.getAddress());
        tv1_mediatoast.setText(getString(R.string.luxiandengji));
        tv1_media.setText(mediaInfo.getStar_menu());
        tv2_mediatoast.setText(getString(R.string.fugaishangquan));
        tv2_media.setText(mediaInfo.getShangquan());
        tv4_mediatoast.setText(getString(R.string.tujingzhandian));
        tv4_media.setText(mediaInfo.getBus_across_station());

        // Hides the rkll row together with its companion view.
        ll_rkll_parent.setVisibility(View.GONE);
        v_rkll_parent.setVisibility(View.GONE);

    }

    private void setViewPagerData() {
        // With no record, a null list or an empty list, the pager is left unchanged.
        if (mediaInfo != null) {
            ArrayList<ItemIcons> list = mediaInfo.getMediaicon();
            if (list != null && list.size() != 0) {
                if (list.size() == 1) {
                    // A single picture hides the indicator dots, since there is nothing to page
                    // to.
                    indicator.setVisibility(View.INVISIBLE);
                }
                final ArrayList<ImageView> imageViewArrayList = new ArrayList<>();
                // The full list of icon ids goes to the big-image screen so it can page through
                // every picture.
                final ArrayList<Integer> anLiImageList = new ArrayList<>();
                for (ItemIcons icons : list) {
                    anLiImageList.add(icons.getIconid());
                }
                for (int i = 0; i < list.size(); i++) {
                    ItemIcons icons = list.get(i);
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setTag(icons);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each page captures its own index; for example, with three pictures a tap on
                    // the second sends nowID 1 along with the same three-id list.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MediaInfoActivity.this, BigImageActivity.class);
                            intent.putExtra("imageIDs", anLiImageList);
                            intent.putExtra("nowID", finalI);
                            startActivity(intent);
                        }
                    });
                    imageViewArrayList.add(imageView);

                    // The icon id is turned into the 320-size image URL, and ImageLoader loads it
                    // into the page asynchronously.
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.get320(icons.getIconid() + ""), imageView, RFDisplayImageOptions.buildDefaultOptions());
                }
                viewPageAdapter.setList(imageViewArrayList);
                // Setting the adapter again and rebinding the indicator makes both pick up the new
                // page list.
                viewpager.setAdapter(viewPageAdapter);
                indicator.setViewPager(viewpager);
            }
        }

    }


    @Override
    public void finish() {
        // Runs before super.finish, so the task still counts this activity when judge inspects it.
        judge();
        super.finish();
    }
    private void judge(){
        // Only the topmost running task is examined, and it is taken to be the one holding this
        // activity.
        ActivityManager am=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos=am.getRunningTasks(1);
        if(runningTaskInfos!=null&&runningTaskInfos.size()>0){
            int activtyCount=runningTaskInfos.get(0).numActivities;
            // if this is the only Activity in the task, open the main screen
            if(activtyCount==1){
                jumpToMainActivity();
            }
        }else{
            // With no task information at all, the main screen is opened as well.
            jumpToMainActivity();
        }
    }
    private void jumpToMainActivity(){
        Intent intent=new Intent(MediaInfoActivity.this,MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the target task before MainActivity starts, so
        // it becomes the only activity there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
