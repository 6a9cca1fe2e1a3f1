// Stand-in of the Teldevio share SDK for running the app here.
package com.wutong.share.library.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The activity WeChat answers a share to: it takes the answer intent and finishes. */
public class TeldevioShareWeChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
