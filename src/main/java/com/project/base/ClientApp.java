/*
 * Application subclass that sets up process-wide services when the app starts and holds the
 * logged-in user. onCreate stores the instance in static fields, then creates the cache folder,
 * configures the image loader's memory and disk caches, loads the saved user, starts the Sugar
 * database and configures the share library. The user is kept as Gson JSON in a SharedPreferences
 * file. saveLoginUser and clearLoginUser write that file and keep the in-memory xinYunUser in
 * step, and isLogin reads only that field.
 */
package com.project.base;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.SugarContext;
import com.project.finals.Constant;
import com.project.finals.SharePrefKeys;
import com.project.utils.SharePreferencesUtils;
import com.teldevio.xinyun.entity.XinYunUser;
import com.wutong.share.library.TeldevioShareConfiguration;
import com.wutong.share.library.TeldevioShareLib;

import java.io.File;

public class ClientApp extends Application {

    private static ClientApp clientApp;

    private  XinYunUser xinYunUser;

    private File cacheDir;

    public static Context applicationContext;

    public String appFileDirPath;

    private  String basePath;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static references are set before any init step, so getInstance and
        // applicationContext are usable from code those steps trigger; before onCreate runs, both
        // are null.
        applicationContext = this;
        clientApp = this;
        initBasePath(); //初始化缓存文件夹
        initImageLoader();// 初始化imageLoader
        initUserInfo(); //初始化登录用户信息
        initDB(); //初始化数据库配置
        initShare(); //初始化微信、新浪、qq等分享平台信息
    }

    /**
     * 初始化微信、QQ、新浪等信息
     */
    private void initShare() {
        TeldevioShareConfiguration configuration = new TeldevioShareConfiguration.Builder(this)
                .configSina("YOUR_SINA_APP_KEY", "")
                .configWeiChat("YOUR_WECHAT_APP_ID","")
                .configQQ("YOUR_QQ_APP_ID","")
                .build();
        TeldevioShareLib.getInstance().init(configuration);
    }

    /**
     * 返回自定义Application对象实例
     */
    public static ClientApp getInstance() {
        return clientApp;
    }

    private void initDB() {
        // initialize sugar for database
        SugarContext.init(this);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    /**
     * 初始化图片缓存路径config
     */
    private void initImageLoader() {
        // 缓存图片到内存的大小 10M
        int memoryCacheSize = 10 * 1024 * 1024;
        // This call is also what assigns appFileDirPath, so getAppFileDirPath returns null until
        // the image loader has been set up.
        File cacheDir = initCacheDirPath();
        // The memory limit is 10 * 1024 * 1024 = 10,485,760 bytes, and the disk size passed is 50
        // * 1024 * 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache(memoryCacheSize))
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .writeDebugLogs() // Remove for release app
                .build();
        ImageLoader.getInstance().init(configuration);

    }

    public XinYunUser getXinYunUser() {
        return xinYunUser;
    }

    /**
     * 初始化程序用到的各缓存文件夹
     *
     * @return 该app的缓存文件夹
     */
    private File initCacheDirPath() {
        // 如果有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            appFileDirPath = Environment.getExternalStorageDirectory()
                    .getPath() + File.separator + Constant.TAG + File.separator;
        } else {
            appFileDirPath = getCacheDir().getPath() + File.separator
                    + Constant.TAG + File.separator;
        }

        File cacheDir = new File(appFileDirPath);
        if (!cacheDir.exists()) {
            // mkdirs also creates any missing parent folders, and a folder that already exists is
            // left untouched.
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private void initBasePath() {
        // 如果有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            basePath = Environment.getExternalStorageDirectory()
                    .getPath() + File.separator + Constant.TAG + File.separator;
        } else {
            basePath = getCacheDir().getPath() + File.separator
                    + Constant.TAG + File.separator;
        }
        // Called for its side effect of creating the folder and setting the cacheDir field; the
        // returned File is dropped here.
        getBaseCacheDir();
    }


    public String getAppFileDirPath() {
        return appFileDirPath;
    }

    /**
     * 获取缓存跟文件夹
     * @return
     */
    public File getBaseCacheDir() {
        // A new File is built from basePath on every call, so initBasePath must run first; new
        // File with a null path throws NullPointerException.
        cacheDir = new File(basePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 初始化userinfo,先取出sp文件存储的用户信息，如果不为null，将其转化为类，来实例化该类
     */
    private void initUserInfo() {
        String data = SharePreferencesUtils.getString(this, SharePrefKeys.XML_NAME_USER_INFO, SharePrefKeys.SP_USER_KEY, "");
        if (data != null) {
            Gson gson = new Gson();
            // Gson builds a new XinYunUser from the stored JSON, and this object is the one
            // isLogin checks.
            xinYunUser = gson.fromJson(data, XinYunUser.class);
        } else {
            xinYunUser = null;
        }
    }

    /**
     * 保存登录的用户信息
     * @param xinYunUser
     */
    public void saveLoginUser(XinYunUser xinYunUser) {
        // A null argument is ignored and the stored record stays as it was; clearLoginUser is the
        // way to log out.
        if (xinYunUser != null) {
            Gson gson = new Gson();
            String data = gson.toJson(xinYunUser);
            SharePreferencesUtils.saveString(this, SharePrefKeys.XML_NAME_USER_INFO, SharePrefKeys.SP_USER_KEY, data);
            // Re-reading from preferences means the held user is a fresh object parsed from the
            // saved JSON, not the instance passed in.
            initUserInfo();
        }
    }

    /**
     * 清除用户信息
     */
    public void clearLoginUser() {
        // This clears every key in the user-info preference file, not only the user entry.
        SharePreferencesUtils.clearAll(this, SharePrefKeys.XML_NAME_USER_INFO);
        this.xinYunUser = null;
    }

    /**
     * 判断是否登录
     */
    public boolean isLogin() {
        boolean islogin = false;
        // Login state is nothing more than whether a user object is currently held in memory.
        if (xinYunUser != null) {
            islogin = true;
        }
        return islogin;
    }
}
