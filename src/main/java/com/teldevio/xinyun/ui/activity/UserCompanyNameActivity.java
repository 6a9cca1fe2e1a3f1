/*
 * Lets the user change the company name. Its layout's field and confirm button are bound and the
 * toolbar is configured. A tap validates the text and posts it as "company" to
 * Constant.USER_EDITINFO_GO, the same endpoint the address and nickname screens use. A reply with
 * code Constant.JSON_CODE_101 shows the server message, opens PersonalActivity and finishes this
 * activity, and a transport failure shows a network-error toast.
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
 * 修改公司名称
 */
public class UserCompanyNameActivity extends ParentActivity {
    private Button mBTenter;
    private EditText mETinput;
    private MyToolBar mTBusercompanynametoolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercompanyname);
        // serInit has to follow setContentView and precede setListen, because setListen
        // dereferences mBTenter, which serInit assigns.
        serInit();
        setTitle();
        setListen();
    }
    public void serInit(){
        mBTenter = (Button) findViewById(R.id.usercompanyname_enter_btn);
        mETinput = (EditText) findViewById(R.id.usercompanyname_input_et);
    }
    public void setTitle(){
        mTBusercompanynametoolbar = (MyToolBar) findViewById(R.id.toolbar);
        mTBusercompanynametoolbar.setNavigationIcon(R.drawable.esctubiao);
        // Tapping the navigation icon just finishes the activity, with no request sent.
        mTBusercompanynametoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTBusercompanynametoolbar.setTitle(getString(R.string.user_modify_companyname));
        mTBusercompanynametoolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
    public void setListen(){
        mBTenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is used untrimmed, so leading and trailing spaces count toward the
                // limit and are uploaded with the name.
                String EditCompany = mETinput.getText().toString();
                // The keyboard is hidden on every tap, before validation decides anything.
                SoftKeybordUtils.hide(UserCompanyNameActivity.this);
                // Empty text shows one prompt and more than 30 characters another. A 31-character
                // name is rejected, while exactly 30 characters is sent.
                if (EditCompany.length()==0){
                    APPUtils.showLongToast(UserCompanyNameActivity.this,UserCompanyNameActivity.this.getString(R.string.prompt_nickname));
                }else if (EditCompany.length()>30){
                    APPUtils.showLongToast(UserCompanyNameActivity.this,UserCompanyNameActivity.this.getString(R.string.promptname_error));
                }else {
                    UploadCompany(EditCompany);
                }
            }
        });
    }
    public void UploadCompany(String company){
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        // Only the "company" key is added to the default parameters from
        // RequestParamsUtils.getDefault.
        params.put("company", company);
        mHttpClient.post(this, Constant.USER_EDITINFO_GO, params, new RFRequestCallBack(true, this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                // Any code other than Constant.JSON_CODE_101 leaves the screen open and shows
                // nothing.
                if (response.getCode().equals(Constant.JSON_CODE_101)){
                    Toast.makeText(UserCompanyNameActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(UserCompanyNameActivity.this,PersonalActivity.class);
                    startActivity(intent);
                    // Finishing here means Back from PersonalActivity does not reopen this edit
                    // screen.
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                APPUtils.showLongToast(UserCompanyNameActivity.this,getString(R.string.login_net_error));
            }
        });
    }
}
