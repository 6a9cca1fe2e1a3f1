/*
 * Lets the user change their nickname. setActivity binds the input field and confirm button, and
 * setTitle sets up the toolbar. A tap validates the text and posts it as "nickname" to
 * Constant.USER_EDITINFO_GO via the inherited mHttpClient. A reply coded Constant.JSON_CODE_101
 * shows the server's message, opens PersonalActivity and finishes this screen; a failed request
 * shows a network-error toast.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
 * 修改用户昵称
 */
public class UserNickNameActivity extends ParentActivity {
    private MyToolBar mTBusernicknametoolbar;
    private EditText mETinput;
    private Button mBTenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usernickname);
        // setActivity must run after setContentView and before setListen, since setListen attaches
        // a listener to mBTenter.
        setActivity();
        setTitle();
        setListen();
    }
    public void setActivity(){
        mETinput = (EditText) findViewById(R.id.usernickname_input_et);
        mBTenter = (Button) findViewById(R.id.usernickname_enter_btn);
    }
    public void setTitle(){
        mTBusernicknametoolbar = (MyToolBar) findViewById(R.id.toolbar);
        mTBusernicknametoolbar.setNavigationIcon(R.drawable.esctubiao);
        // Back navigation from the toolbar only finishes the activity.
        mTBusernicknametoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTBusernicknametoolbar.setTitle(getString(R.string.user_modify_nickname));
        mTBusernicknametoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
    public void setListen(){
        mBTenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The nickname is not trimmed, so spaces count toward the length and are sent as
                // typed.
                String EditName = mETinput.getText().toString();
                // The keyboard is hidden on each tap regardless of the outcome of the checks
                // below.
                SoftKeybordUtils.hide(UserNickNameActivity.this);
                // Zero characters and more than 16 characters show different prompts. For example,
                // a 17-character nickname is rejected and a 16-character one is uploaded.
                if (EditName.length() == 0){
                    APPUtils.showLongToast(UserNickNameActivity.this,UserNickNameActivity.this.getString(R.string.prompt_nickname));
                }else if (EditName.length() > 16){
                    APPUtils.showLongToast(UserNickNameActivity.this,UserNickNameActivity.this.getString(R.string.promptname_error));
                }else {
                    UploadName(EditName);
                }
            }
        });
    }
    public void UploadName(String name){
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        // The name goes under the "nickname" key, added to the parameters from
        // RequestParamsUtils.getDefault.
        params.put("nickname", name);
        mHttpClient.post(this, Constant.USER_EDITINFO_GO, params, new RFRequestCallBack(true, this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                // Codes other than Constant.JSON_CODE_101 are ignored, leaving the user on this
                // screen with no message.
                if (response.getCode().equals(Constant.JSON_CODE_101)){
                    Toast.makeText(UserNickNameActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(UserNickNameActivity.this,PersonalActivity.class);
                    startActivity(intent);
                    // Finishing after the launch keeps this edit screen out of the back stack.
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                APPUtils.showLongToast(UserNickNameActivity.this,getString(R.string.login_net_error));
            }
        });
    }
}
