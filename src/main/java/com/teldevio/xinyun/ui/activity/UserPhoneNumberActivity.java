/*
 * Changes the user's phone number in two steps. Tapping the get-code layout validates the number
 * and requests an SMS code; then the confirm button posts the stored number with the entered code
 * to Constant.USER_EDITINFO_GO. usernewPhoneNumber is the state shared between the steps. Only
 * testPhoneNumber writes it, and the confirm handler reads it, so the number submitted is the one
 * captured at the last code request. A TimeCount runs for 60 seconds after a code is sent, keeping
 * the get-code layout disabled and showing the remaining seconds, and onDestroy cancels it.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.SoftKeybordUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.ui.view.MyToolBar;

import org.apache.http.Header;

/**
 * 修改手机号
 */
public class UserPhoneNumberActivity extends ParentActivity {
    private MyToolBar mTBuserphonenumbertoolbar;
    private Button mBTenter;
    private EditText mETinput;
    private EditText mETinputcode;
    private TextView mTVcountdown;
    private LinearLayout layout_code;
    private String usernewPhoneNumber;
    private TimeCount time;
    private RequestHandle requestHandle;//连接对象，取消连接用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userphonenumber);
        serInit();
        setTitle();
        setListen();
    }
    public void serInit(){
        usernewPhoneNumber = null;
        mBTenter = (Button) findViewById(R.id.userphonenumber_enter_btn);
        mETinput = (EditText) findViewById(R.id.userphonenumber_input_et);
        mETinputcode = (EditText) findViewById(R.id.userphonenumber_code_et);
        mTVcountdown = (TextView) findViewById(R.id.userphonenumber_countDown_tv);
        layout_code = (LinearLayout) findViewById(R.id.userphonenumber_GetCode_ll);
        // 60000 ms in total at a 1000 ms interval gives roughly sixty onTick calls before
        // onFinish.
        time = new TimeCount(60000, 1000);
    }
    public void setTitle(){
        mTBuserphonenumbertoolbar = (MyToolBar) findViewById(R.id.toolbar);
        mTBuserphonenumbertoolbar.setNavigationIcon(R.drawable.esctubiao);
        mTBuserphonenumbertoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTBuserphonenumbertoolbar.setTitle(getString(R.string.user_modify_phonenumber));
        mTBuserphonenumbertoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
    public void setListen(){
        layout_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testPhoneNumber();
            }
        });
        mBTenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument is the number stored by the last get-code tap; text typed into the
                // phone field afterwards is not read here.
                UploadNewPhone(usernewPhoneNumber);
            }
        });
    }
    private void testPhoneNumber() {
        // The trimmed text is stored even when it fails the checks below, and it then becomes what
        // the confirm button submits.
        usernewPhoneNumber = mETinput.getText().toString().trim();
        if (TextUtils.isEmpty(usernewPhoneNumber)) {
            APPUtils.showLongToast(this, getString(R.string.prompt_phone));
        } else {
            // The keyboard is hidden only once the field is non-empty.
            SoftKeybordUtils.hide(this);
            // Only the length is checked: exactly 11 characters pass, so a 10-character entry is
            // rejected, and non-digit characters are not screened.
            if (usernewPhoneNumber.length() != 11) {
                APPUtils.showLongToast(this, getString(R.string.prompt_error));
            } else {
                getDuanxin();
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getDuanxin(){
        // Any earlier code request still held is cancelled before a new one is issued, so repeated
        // taps do not leave several requests running at once.
        if (null != requestHandle) {
            requestHandle.cancel(true);// 取消之前请求
        }
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("phone", usernewPhoneNumber);
        params.put("type", "1");
        requestHandle = mHttpClient.get(this, Constant.CODE_PCODE_GO, params,
                new RFRequestCallBack(false, this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JsonUtils response) {
                        // Only a reply with code Constant.JSON_CODE_101 disables the get-code
                        // layout and starts the countdown; any other reply re-enables it and shows
                        // the server's message.
                        if (response != null && response.getCode().equals(Constant.JSON_CODE_101)) {
                            layout_code.setEnabled(false);
                            time.start();// 开始计时
                        }else{
                            layout_code.setEnabled(true);
                            Toast.makeText(UserPhoneNumberActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String response, Throwable error) {
                        // A transport failure re-enables the layout so the user can ask for a code
                        // again.
                        layout_code.setEnabled(true);
                        APPUtils.showLongToast(UserPhoneNumberActivity.this, getString(R.string.login_net_error));
                    }
                });
    }

    /**
     * 计时器
     *
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the seconds label is hidden and the get-code layout accepts
            // taps again.
            mTVcountdown.setVisibility(View.GONE);
            layout_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Each tick disables the layout again and shows whole seconds left by integer
            // division: 59400 ms remaining displays "59s", and 800 ms displays "0s".
            layout_code.setEnabled(false);
            mTVcountdown.setVisibility(View.VISIBLE);
            mTVcountdown.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further onTick and onFinish callbacks from updating this
        // destroyed activity's views.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
    public void UploadNewPhone(String phonenumber){
        // The check tests the stored number, which the only caller also passes as phonenumber. It
        // is null before the first get-code tap and empty if that tap found an empty field, and
        // TextUtils.isEmpty rejects both.
        if (TextUtils.isEmpty(usernewPhoneNumber)) {
            APPUtils.showLongToast(this, getString(R.string.prompt_phone));
        } else if (TextUtils.isEmpty(mETinputcode.getText().toString()
                .trim())) {
            // A code that is blank after trimming is rejected before any request is made.
            APPUtils.showLongToast(this, getString(R.string.prompt_password));
        }else{
            RFRequestParams params = RequestParamsUtils.getDefault(this);
            params.put("phone", phonenumber);
            // The code is sent trimmed under the "duanxin" key alongside the phone number.
            params.put("duanxin", mETinputcode.getText().toString().trim());
            mHttpClient.post(this, Constant.USER_EDITINFO_GO, params, new RFRequestCallBack(true, this) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                    // Only code Constant.JSON_CODE_101 leads to PersonalActivity and finishing
                    // this screen; other codes leave it open without a message.
                    if (response.getCode().equals(Constant.JSON_CODE_101)){
                        Toast.makeText(UserPhoneNumberActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(UserPhoneNumberActivity.this,PersonalActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    APPUtils.showLongToast(UserPhoneNumberActivity.this,getString(R.string.login_net_error));
                }
            });
        }
    }
}
