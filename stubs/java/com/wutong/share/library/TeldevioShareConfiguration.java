// Stand-in of the Teldevio share SDK for running the app here.
package com.wutong.share.library;

import android.content.Context;

/** The app keys of the share targets (Weibo, WeChat, QQ), made with the Builder. */
public class TeldevioShareConfiguration {

    final Context context;
    final String sinaKey, sinaSecret;
    final String weChatKey, weChatSecret;
    final String qqKey, qqSecret;

    private TeldevioShareConfiguration(Builder builder) {
        context = builder.context;
        sinaKey = builder.sinaKey;
        sinaSecret = builder.sinaSecret;
        weChatKey = builder.weChatKey;
        weChatSecret = builder.weChatSecret;
        qqKey = builder.qqKey;
        qqSecret = builder.qqSecret;
    }

    public static class Builder {

        private final Context context;
        private String sinaKey, sinaSecret;
        private String weChatKey, weChatSecret;
        private String qqKey, qqSecret;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder configSina(String key, String secret) {
            sinaKey = key;
            sinaSecret = secret;
            return this;
        }

        public Builder configWeiChat(String key, String secret) {
            weChatKey = key;
            weChatSecret = secret;
            return this;
        }

        public Builder configQQ(String key, String secret) {
            qqKey = key;
            qqSecret = secret;
            return this;
        }

        public TeldevioShareConfiguration build() {
            return new TeldevioShareConfiguration(this);
        }
    }
}
