/*
 * Signs a user in with a phone number and a code sent by text message. Tapping layout_login reads
 * and checks the number, stores it in userPhoneNumber and requests a code; success disables that
 * control and starts a 60-second countdown that re-enables it at the end. The login button sends
 * the stored number with the typed code, and on success saves the returned user with its token and
 * opens the main screen. Because the number is captured only when a code is requested, editing the
 * field afterwards does not change what login sends.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.project.base.ClientApp;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.SoftKeybordUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.XinYunUser;
import com.teldevio.xinyun.ui.view.MyToolBar;

import org.apache.http.Header;

public class LoginActivity extends ParentActivity {
    private MyToolBar mTBLogintoolbar;

    private EditText mETphoneNumber;
    private EditText mETsecurityCode;
    private TextView mTVcountdown;
    private Button mBTlogin;
    private ImageView mIVloginLogo;

    private LinearLayout layout_login;
    /** 验证码60秒倒计时类 **/
    private TimeCount time;
    /** 用户输入电话号码 **/
    private String userPhoneNumber;

    /**
     * Pending code request, cancelled when a new one starts.
     */
    private RequestHandle requestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle();
        setLoginActivity();
    }

    private void setLoginActivity() {
        userPhoneNumber = null;

        mIVloginLogo = (ImageView) findViewById(R.id.login_logo);
        mETphoneNumber = (EditText) findViewById(R.id.login_phoneNumber_et);
        mETsecurityCode = (EditText) findViewById(R.id.login_code_et);
        layout_login = (LinearLayout) findViewById(R.id.layout_login);
        mTVcountdown = (TextView) findViewById(R.id.login_countDown_tv);
        mBTlogin = (Button) findViewById(R.id.login_sign_in_button);
        // 60000 ms in total with a tick every 1000 ms; it is only started after a successful code
        // request.
        time = new TimeCount(60000, 1000);
        mBTlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        layout_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testPhoneNumber();
            }

        });
    }

    public void setTitle() {
        mTBLogintoolbar = (MyToolBar) findViewById(R.id.toolbar);
        mTBLogintoolbar.setNavigationIcon(R.drawable.esctubiao);

       mTBLogintoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTBLogintoolbar.setTitle(getString(R.string.action_sign_in));
        mTBLogintoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    /** 获取验证码 **/
    private void testPhoneNumber() {
        // Trimmed text, so surrounding spaces do not count toward the length check.
        userPhoneNumber = mETphoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(userPhoneNumber)) {
            APPUtils.showLongToast(this, getString(R.string.prompt_phone));
            return;
        } else {
            SoftKeybordUtils.hide(this);
            // Exactly 11 characters are required; shorter or longer input shows an error and sends
            // no request.
            if (userPhoneNumber.length() != 11)
                APPUtils.showLongToast(this, getString(R.string.prompt_error));
            else {
                getDuanxin();
            }
        }

    }

    /**
     * 获取验证码： getDuanxin
     */
	private void getDuanxin() {
		if (requestHandle != null) {
			requestHandle.cancel(true);
		}

		RFRequestParams params = RequestParamsUtils.getDefault(this);
		params.put("phone", userPhoneNumber);
		// Type 1 is sent with every code request from this screen.
		params.put("type", "1");

		requestHandle = mHttpClient.get(this, Constant.CODE_PCODE_GO, params,
				new RFRequestCallBack(false, this) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JsonUtils response) {
						// Code 101 means the code was sent; the control stays disabled until the
						// countdown finishes.
						if (response != null
								&& response.getCode().equals(Constant.JSON_CODE_101)) {
							layout_login.setEnabled(false);
							time.start();
						} else {
							// Any other code re-enables the control and shows the server's
							// message.
							layout_login.setEnabled(true);
							Toast.makeText(LoginActivity.this,
									response.getMsg(), Toast.LENGTH_LONG)
									.show();
						}
					}

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String errorResponse, Throwable e) {
                        // Network failure re-enables the control so the user can retry.
                        layout_login.setEnabled(true);


                        APPUtils.showLongToast(LoginActivity.this, getString(R.string.login_net_error));

                    }
                });
    }

    /**
     * 登录： login
     */
    private void login() {
        // Fails when no code has been requested yet, even if the phone field holds text, since
        // userPhoneNumber is set only in testPhoneNumber.
        if(TextUtils.isEmpty(userPhoneNumber)){
            APPUtils.showLongToast(this, getString(R.string.prompt_phone));
            return;
    }
        if (TextUtils.isEmpty(mETsecurityCode.getText().toString().trim())) {
            APPUtils.showLongToast(this, getString(R.string.prompt_password));
            return;
        }
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("username", userPhoneNumber);
        params.put("duanxin", mETsecurityCode.getText().toString().trim());
        mHttpClient.get(this,Constant.USER_LOGIN_GO,
                params, new RFRequestCallBack(true, this) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JsonUtils response) {
                        if (response.getCode().equals(Constant.JSON_CODE_101)) {

                            // The token comes from data.token and the user from data.info; the
                            // token is attached to the user before it is saved.
                            String token = response.getString("data", "token");
                            XinYunUser xinYunUser = response.getEntity("data", "info",new XinYunUser());
                            // If data.info yields no user, nothing is saved and the screen stays
                            // open without a message.
                            if (xinYunUser != null){
                                xinYunUser.setToken(token);
                                ClientApp.getInstance().saveLoginUser(xinYunUser);

                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            }


                        } else {
                            APPUtils.showLongToast(LoginActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String errorResponse, Throwable e) {
                        APPUtils.showLongToast(LoginActivity.this, getString(R.string.login_net_error));
                        }
                });
    }
    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops onTick and onFinish from touching views after the screen
        // closes.
        super.onDestroy();
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Drives the resend countdown, keeping layout_login disabled on each tick and re-enabling it
     * when done.
     */
    class TimeCount extends CountDownTimer {         //计时器

        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTVcountdown.setVisibility(View.GONE);
            layout_login.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            layout_login.setEnabled(false);
            mTVcountdown.setVisibility(View.VISIBLE);
            // Integer division drops the fraction, so 59400 ms left shows 59s.
            mTVcountdown.setText(millisUntilFinished / 1000 + "s");

        }
    }


}
