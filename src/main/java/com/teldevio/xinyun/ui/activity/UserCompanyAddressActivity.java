/*
 * Lets the user change the company address. The layout's text field and confirm button are bound
 * and the toolbar is set up. A tap on the button checks the text and posts it as "address" to
 * Constant.USER_EDITINFO_GO through the inherited mHttpClient. A reply whose code equals
 * Constant.JSON_CODE_101 shows the server message, opens PersonalActivity and closes this screen;
 * any other code does nothing, and a transport failure shows a network-error toast.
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
 * 修改公司地址
 */
public class UserCompanyAddressActivity extends ParentActivity {
    private Button mBTenter;
    private EditText mETinput;
    private MyToolBar mTBusercompanyaddresstoolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercompanyaddress);
        // serInit must run after setContentView, which supplies the views it finds, and before
        // setListen, which attaches a listener to mBTenter and would otherwise hit a null field.
        serInit();
        setTitle();
        setListen();
    }
    public void serInit(){
        mBTenter  = (Button) findViewById(R.id.usercompanyaddress_enter_btn);
        mETinput = (EditText) findViewById(R.id.usercompanyaddress_input_et);
    }
    public void setTitle(){
        mTBusercompanyaddresstoolbar = (MyToolBar) findViewById(R.id.toolbar);
        mTBusercompanyaddresstoolbar.setNavigationIcon(R.drawable.esctubiao);
        // The navigation icon only finishes the activity, returning to the screen beneath it
        // without sending anything.
        mTBusercompanyaddresstoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTBusercompanyaddresstoolbar.setTitle(getString((R.string.user_modify_companyaddress)));
        mTBusercompanyaddresstoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
    public void setListen(){
        mBTenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed and has no upper length limit here, so three spaces have
                // length 3 and are uploaded as they are; only a zero-length field is rejected.
                String EditAddress = mETinput.getText().toString();
                // The keyboard is hidden on every tap, whether or not the input passes the check.
                SoftKeybordUtils.hide(UserCompanyAddressActivity.this);
                if (EditAddress.length() == 0){
                    APPUtils.showLongToast(UserCompanyAddressActivity.this, UserCompanyAddressActivity.this.getString(R.string.prompt_nickname));
                }else {
                    UploadAddress(EditAddress);
                }
            }
        });
    }
    public void UploadAddress(String address){
        // The request starts from the parameters built by RequestParamsUtils.getDefault for this
        // activity, and only the address key is added.
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        params.put("address", address);
        mHttpClient.post(this, Constant.USER_EDITINFO_GO, params, new RFRequestCallBack(true, this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                if (response.getCode().equals(Constant.JSON_CODE_101)){
                    Toast.makeText(UserCompanyAddressActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(UserCompanyAddressActivity.this,PersonalActivity.class);
                    startActivity(intent);
                    // Finishing after starting PersonalActivity keeps this edit screen off the
                    // back stack, so Back does not return to the old input.
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                APPUtils.showLongToast(UserCompanyAddressActivity.this, getString(R.string.login_net_error));
            }
        });
    }
}
