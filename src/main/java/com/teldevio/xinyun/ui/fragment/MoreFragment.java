package com.teldevio.xinyun.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.base.ClientApp;
import com.project.base.ParentFragment;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.ui.activity.LoginActivity;
import com.teldevio.xinyun.ui.activity.MailActivity;
import com.teldevio.xinyun.ui.activity.MainActivity;
import com.teldevio.xinyun.ui.activity.MoreAboutActivity;
import com.teldevio.xinyun.ui.activity.MoreAnLiFenXiangActivity;
import com.teldevio.xinyun.ui.activity.MoreCollectActivity;
import com.teldevio.xinyun.ui.activity.MoreNewsActivity;
import com.teldevio.xinyun.ui.activity.PersonalActivity;
import com.teldevio.xinyun.ui.view.MyToolBar;

/**
 * 更多页面fragment
 */
public class MoreFragment extends ParentFragment implements View.OnClickListener {

    //定义视图
    private MyToolBar mTBmoretoolbar;

    //定义ImageView
    private ImageView mRIVintroduce;
    private ImageView mRIVnews;
    private ImageView mRIVshare;
    private ImageView mRIVcollect;
    private ImageView mRIVinformation;
    private ImageView mRIVmail;

    //布局转换视图
    private View mMoreView;

    private TextView mTVcount;

    UnreadCountReceiver unreadCountReceiver = null;

    public static MoreFragment newInstance() {
        MoreFragment moreFragment = new MoreFragment();
        return moreFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //初始化布局视图
        mMoreView = inflater.inflate(R.layout.fragment_more, container, false);

        //初始化控件
        init();

        //设置标题
        setTitle();

        //实例化未读消息数量的广播接收者
        unreadCountReceiver = new UnreadCountReceiver();
        IntentFilter filter = new IntentFilter("UnreadCount");
        getActivity().registerReceiver(unreadCountReceiver, filter);

        return mMoreView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            int unreadCount = ((MainActivity) activity).getUnreadCountNum();
            setUnreadText(unreadCount);
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(unreadCountReceiver);
        super.onDestroyView();
    }

    /**
     * 初始化控件
     */
    public void init() {
        //初始化控件
        mRIVintroduce = (ImageView) mMoreView.findViewById(R.id.riv_introduce_more);
        mRIVshare = (ImageView) mMoreView.findViewById(R.id.riv_share_more);
        mRIVnews = (ImageView) mMoreView.findViewById(R.id.riv_news_more);
        mRIVcollect = (ImageView) mMoreView.findViewById(R.id.riv_collect_more);
        mRIVinformation = (ImageView) mMoreView.findViewById(R.id.riv_message_more);
        mRIVmail = (ImageView) mMoreView.findViewById(R.id.riv_update_more);
        mTVcount = (TextView) mMoreView.findViewById(R.id.sz_icon);

        //为控件添加点击监听事件
        mRIVintroduce.setOnClickListener(this);
        mRIVshare.setOnClickListener(this);
        mRIVnews.setOnClickListener(this);
        mRIVcollect.setOnClickListener(this);
        mRIVinformation.setOnClickListener(this);
        mRIVmail.setOnClickListener(this);

    }

    /**
     * 设置标题
     */
    public void setTitle() {
        // 获取MyToolBar控件
        mTBmoretoolbar = (MyToolBar) mMoreView.findViewById(R.id.toolbar);
        // 设置标题及标题颜色
        mTBmoretoolbar.setTitle(getString(R.string.more));
        mTBmoretoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_introduce_more://点击事件
                Intent intenta = new Intent(getActivity(), MoreAboutActivity.class);
                startActivity(intenta);
                break;
            case R.id.riv_collect_more://点击事件
                if (ClientApp.getInstance().isLogin()) {
                    //当用户已经登陆
                    Intent intent = new Intent(getActivity(), MoreCollectActivity.class);
                    startActivity(intent);
                } else {
                    //当用户没有登录，跳转到登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.riv_share_more://点击事件
                Intent intentb = new Intent(getActivity(), MoreAnLiFenXiangActivity.class);
                startActivity(intentb);
                break;
            case R.id.riv_message_more://点击事件
                if (ClientApp.getInstance().isLogin()) {
                    //当用户已经登陆
                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                    startActivity(intent);
                } else {
                    //当用户没有登录，跳转到登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.riv_news_more://点击事件
                Intent intentc = new Intent(getActivity(), MoreNewsActivity.class);
                startActivity(intentc);
                break;
            case R.id.riv_update_more://点击事件
                if (ClientApp.getInstance().isLogin()) {
                    //当用户已经登陆
                    Intent intent = new Intent(getActivity(), MailActivity.class);
                    startActivity(intent);
                } else {
                    //当用户没有登录，跳转到登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void setUnreadText(int count) {
        mTVcount.setVisibility(View.VISIBLE);
        if (count <= 0) {
            mTVcount.setVisibility(View.GONE);
        } else if (count > 0 && count <= 99) {
            mTVcount.setText(count + "");
        } else {
            mTVcount.setText("99+");
        }
    }

    public class UnreadCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getExtras().getInt("count");
            setUnreadText(count);
        }
    }


}
