package com.teldevio.xinyun.wxapi;

import com.wutong.share.library.wechat.TeldevioShareWeChatActivity;

/***
 * 微信回调页面
 */
public class WXEntryActivity extends TeldevioShareWeChatActivity {
}
