// Stand-in of the Teldevio share SDK for running the app here.
package com.wutong.share.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hands a share to the target app (Weibo, WeChat, QQ) with an ACTION_SEND intent addressed to
 * that app's package: title as EXTRA_SUBJECT, text and link as EXTRA_TEXT, the image as a file
 * Uri in EXTRA_STREAM (a Bitmap is first saved to a file in the cache folder).
 */
public class TeldevioShareLib {

    static final String PACKAGE_WEIBO = "com.sina.weibo";
    static final String PACKAGE_WECHAT = "com.tencent.mm";
    static final String PACKAGE_QQ = "com.tencent.mobileqq";

    private static TeldevioShareLib instance;

    private TeldevioShareConfiguration configuration;

    public static synchronized TeldevioShareLib getInstance() {
        if (instance == null) {
            instance = new TeldevioShareLib();
        }
        return instance;
    }

    public void init(TeldevioShareConfiguration configuration) {
        this.configuration = configuration;
    }

    public void shareSinaImage(Context context, Bitmap bitmap) {
        share(context, PACKAGE_WEIBO, null, null, null, save(context, bitmap));
    }

    /** timeline: to WeChat Moments rather than a chat; a plain ACTION_SEND cannot tell them apart. */
    public void shareWeChatImage(Context context, boolean timeline, String imagePath) {
        share(context, PACKAGE_WECHAT, null, null, null, imagePath);
    }

    public void shareQQImage(Context context, String imagePath) {
        share(context, PACKAGE_QQ, null, null, null, imagePath);
    }

    /** QZone through the QQ app; ACTION_SEND carries one image, the first of the list. */
    public void shareQQZone(Context context, String title, String url, String text,
            ArrayList<String> imagePaths) {
        String imagePath = imagePaths == null || imagePaths.isEmpty() ? null : imagePaths.get(0);
        share(context, PACKAGE_QQ, title, text, url, imagePath);
    }

    /** The image is the bitmap, or the file at imagePath when there is no bitmap. */
    public void shareSinaWeb(Context context, String title, String text, Bitmap bitmap,
            String imagePath, String url) {
        share(context, PACKAGE_WEIBO, title, text, url, bitmap != null ? save(context, bitmap) : imagePath);
    }

    public void shareWeChatWeb(Context context, boolean timeline, String title, String text,
            String url, Bitmap thumb) {
        share(context, PACKAGE_WECHAT, title, text, url, save(context, thumb));
    }

    public void shareQQ(Context context, String title, String url, String text, String imagePath) {
        share(context, PACKAGE_QQ, title, text, url, imagePath);
    }

    private void share(Context context, String targetPackage, String title, String text,
            String url, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(targetPackage);
        if (title != null && title.length() > 0) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        StringBuilder body = new StringBuilder();
        if (text != null && text.length() > 0) {
            body.append(text);
        }
        if (url != null && url.length() > 0) {
            body.append(body.length() > 0 ? "\n" : "").append(url);
        }
        if (body.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        if (imagePath != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Saves the bitmap as a PNG in the cache folder; null when there is none or it cannot be saved. */
    private String save(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "teldevio_share.png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
