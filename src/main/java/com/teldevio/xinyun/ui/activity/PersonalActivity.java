/*
 * Shows and edits the signed-in user's profile: avatar, nickname, company, phone and address.
 * Antiflash fills the views from the locally saved user. ObtainUserInformation then fetches the
 * current profile from Constant.USER_INFO_GO, fills the same views again and saves the fresh user
 * with the old token. Each text row opens its own edit screen. The avatar row goes through
 * LocalPhotoUtils, and onActivityResult previews the chosen file before Uploadcon posts it to
 * Constant.USER_EDITINFO_GO. The exit button asks for confirmation in a dialog before clearing the
 * saved login.
 */
package com.teldevio.xinyun.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.base.ClientApp;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.imageloader.RFDisplayImageOptions;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.LocalPhotoUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.XinYunUser;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class PersonalActivity  extends ParentActivity{
	private LinearLayout mLLicon;
	private LinearLayout mLLname;
	private LinearLayout mLLcompany;
	private LinearLayout mLLphoneNum;
	private LinearLayout mLLaddress;
	private MyToolBar mTBpersonaltoolbar;
	private TextView mTVname;
	private TextView mTVcompany;
	private TextView mTVphoneNum;
	private TextView mTVaddress;
    private TextView mTVexit;
    /**
     * Pending profile request, kept so a new call can cancel it before sending another.
     */
    private RequestHandle requestHandle;
    /**
     * Pending avatar upload, kept for the same reason.
     */
    private RequestHandle uploadRequestHandle;
	private ImageView mIVicon;
	private LocalPhotoUtils mlocalPhotoUtils;
	/**
	 * Tag passed to LocalPhotoUtils and compared with the first element of its result, so only
	 * results for this picker update the avatar.
	 */
	private String mIntentType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		// setInit must come first because Antiflash, the request callback and the listeners all
		// use the views it looks up.
		setInit();
        Antiflash();
		ObtainUserInformation();
		setTitle();
		setListener();
	}
	public void setInit(){
		mLLicon=(LinearLayout)findViewById(R.id.personal_avatar_ll);
		mLLname=(LinearLayout)findViewById(R.id.personal_name_ll);
		mLLcompany=(LinearLayout)findViewById(R.id.personal_company_ll);
		mLLphoneNum=(LinearLayout)findViewById(R.id.personal_companyPhoneNum_ll);
		mLLaddress=(LinearLayout)findViewById(R.id.personal_address_ll);
		mTVname=(TextView)findViewById(R.id.personal_name_btn);
		mTVcompany=(TextView)findViewById(R.id.personal_company_btn);
		mTVphoneNum=(TextView)findViewById(R.id.personal_companyPhoneNum_btn);
		mTVaddress=(TextView)findViewById(R.id.personal_address_btn);
        mTVexit=(Button)findViewById(R.id.personal_exit_button);
		mIVicon=(ImageView)findViewById(R.id.personal_avatar_iv);
		mlocalPhotoUtils=new LocalPhotoUtils(this);
		mIntentType="UserIcon";

	}

	public void ObtainUserInformation(){
        // Cancelling any earlier request, with interruption allowed, means only the latest reply
        // fills the views.
        if(requestHandle!=null  ){
            requestHandle.cancel(true);
        }
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        // Requires a saved user: its id keys the request, and its token is carried over on
        // success.
        XinYunUser xinYunUser= ClientApp.getInstance().getXinYunUser();
        params.put("userId", xinYunUser.getId());
        requestHandle= mHttpClient.get(this,Constant.USER_INFO_GO, params, new RFRequestCallBack(false, this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                // Only a JSON_CODE_101 reply with an "info" entity changes anything; otherwise the
                // values shown by Antiflash remain.
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    XinYunUser userInfo= response.getEntity("data", "info", new XinYunUser());
                    if(userInfo!=null){
                        mTVname.setText(userInfo.getNickname());
                        // The literal text "null" is shown as an empty field. Company and address
                        // must not be null themselves, since equals is called on them.
                        if(userInfo.getCompany().equals("null")) {
                            mTVcompany.setText("");
                        }else{
                            mTVcompany.setText(userInfo.getCompany());
                        }
                        mTVphoneNum.setText(userInfo.getPhone());
                        if(userInfo.getAddress().equals("null")) {
                            mTVaddress.setText("");
                        }else{
                            mTVaddress.setText(userInfo.getAddress());
                        }
                        // Appending "" turns the avatar value into a string for
                        // ImageUrlUtils.get320, whatever type getAvatar returns.
                        String avatarId=userInfo.getAvatar()+"";
                        String url = ImageUrlUtils.get320(avatarId);
                        ImageLoader.getInstance().displayImage(url, mIVicon, RFDisplayImageOptions.buildDefaultOptions());
                        // Copies in the token from the saved user before saving, so the stored
                        // login keeps the token it had before this request.
                        userInfo.setToken(xinYunUser.getToken());
                        ClientApp.getInstance().saveLoginUser(userInfo);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failure leaves the saved values on screen and only shows a long network-error
				// toast.
				APPUtils.showLongToast(PersonalActivity.this, getString(R.string.login_net_error));
            }

        });
    }

	public void setTitle(){
		mTBpersonaltoolbar=(MyToolBar)findViewById(R.id.toolbar);
		mTBpersonaltoolbar.setNavigationIcon(R.drawable.esctubiao);
		mTBpersonaltoolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Back starts MainActivity and then finishes this screen, instead of only closing
                // it.
                Intent intent = new Intent(PersonalActivity.this,MainActivity.class);
                startActivity(intent);
				finish();
			}
		});
		mTBpersonaltoolbar.setTitle(getString(R.string.my_information));
		mTBpersonaltoolbar.setTitleTextColor(getResources().getColor(R.color.white));
	}
    public void setListener(){
		mLLicon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
                setUserIcon();
			}
		});
		mLLname.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this,UserNickNameActivity.class);
                startActivity(intent);
            }
        });
		mLLcompany.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this,UserCompanyNameActivity.class);
                startActivity(intent);
            }
        });
		mLLphoneNum.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this,UserPhoneNumberActivity.class);
                startActivity(intent);
            }
        });
		mLLaddress.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this,UserCompanyAddressActivity.class);
                startActivity(intent);
            }
        });
        mTVexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出;
                AlertDialog.Builder dialog = new AlertDialog.Builder(PersonalActivity.this);
                AlertDialog alertDialog = dialog.create();
                alertDialog.setTitle(PersonalActivity.this.getString(R.string.exit_error));
                // The negative button, labelled personal_Dialog_enter, performs the logout: it
                // clears the saved login and finishes this screen.
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, PersonalActivity.this.getString(R.string.personal_Dialog_enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClientApp.getInstance().clearLoginUser();
                        PersonalActivity.this.finish();
                    }
                });
                // The positive button, labelled personal_Dialog_cancel, has an empty handler, so
                // pressing it only dismisses the dialog.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, PersonalActivity.this.getString(R.string.personal_Dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });
	}
    public void setUserIcon(){
            // Opens the picker tagged with mIntentType; the crop size is set on the same
            // LocalPhotoUtils instance that later handles the result.
            mlocalPhotoUtils.show(mIntentType);
            mlocalPhotoUtils.setCropSize(120);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null result is read as the picker tag at index 0 and the local file path at index
        // 1.
        String[] photoResult = mlocalPhotoUtils.onActivityResult(requestCode, resultCode, data);
        if (photoResult != null) {
            if(photoResult[0].equals(mIntentType)) {
                String imgFilePath = photoResult[1];
                ImageLoader.getInstance().displayImage("file://" + imgFilePath, mIVicon);
                Uploadcon(imgFilePath);
            }
        }
    }
    public void Uploadcon(String path){
        // A new upload cancels any upload still in flight, so only the most recently picked image
        // is sent.
        if(uploadRequestHandle!=null  ){
            uploadRequestHandle.cancel(true);
        }
        RFRequestParams params = RequestParamsUtils.getDefault(this);
        File file = new File(path);
        try {
            // Attaching throws FileNotFoundException when the file cannot be opened; in that case
            // the error toast is shown and no request is sent.
            params.put("avatar", file);
        } catch (FileNotFoundException e) {
            APPUtils.showLongToast(this,getString(R.string.upload_icon_error));
            return;
        }
        uploadRequestHandle= mHttpClient.post(this,Constant.USER_EDITINFO_GO, params, new RFRequestCallBack(true,  this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    // On JSON_CODE_101 the server message is shown and a new PersonalActivity is
                    // started. This instance is not finished, so the new one stacks on top and
                    // loads the profile afresh.
                    Toast.makeText(PersonalActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(PersonalActivity.this,PersonalActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // An upload failure leaves the local preview on screen and only shows the
                // network-error toast.
                APPUtils.showLongToast(PersonalActivity.this, getString(R.string.login_net_error));
            }

        });
    }
    /**
     * Applies the same display rules as the request callback, including the "null" text check, but
     * does not save anything.
     */
    public void  Antiflash(){
        XinYunUser savedUser= ClientApp.getInstance().getXinYunUser();
        mTVname.setText(savedUser.getNickname());
        if(savedUser.getCompany().equals("null")) {
            mTVcompany.setText("");
        }else{
            mTVcompany.setText(savedUser.getCompany());
        }
        mTVphoneNum.setText(savedUser.getPhone());
        if(savedUser.getAddress().equals("null")) {
            mTVaddress.setText("");
        }else{
            mTVaddress.setText(savedUser.getAddress());
        }
        String avatarId=savedUser.getAvatar()+"";
        String url = ImageUrlUtils.get320(avatarId);
        ImageLoader.getInstance().displayImage(url, mIVicon, RFDisplayImageOptions.buildDefaultOptions());
    }
}
