/*
 * Holds app-wide constants: a debug flag, the tag that also names the cache folder, a success
 * code, server endpoint URLs, a page size, width and height pairs, and type codes. Each service
 * endpoint is BASE_SERVICE_URL plus a service name. BASE_SERVICE_URL is the root plus a fixed path
 * that ends in a service query parameter. The root comes from a system property, with a built-in
 * default as fallback.
 */
package com.project.finals;

public class Constant {

    public static final boolean DEBUG = true;

    /**
     * ClientApp uses this as the name of its cache folder, placed under external storage when it
     * is mounted and otherwise under the internal cache directory.
     */
    public static final String TAG = "XinYun";

    /**
     * Kept as a String, so it matches only the exact text "101" and not a numeric value.
     */
    public static final String JSON_CODE_101 = "101";//json解析出的成功码


    /**
     * Read once at class initialization, so the property must be set before Constant is first
     * used; later changes to the property have no effect on any URL here.
     */
    public static final String BASE_SERVICE_URL_ROOT = System.getProperty("xinyun.server", "http://203.0.113.10:98");
    /**
     * For example, USER_LOGIN_GO becomes the root followed by
     * /XinYun/Public/xinyun/?service=User_Login.go.
     */
    public static final String BASE_SERVICE_URL = BASE_SERVICE_URL_ROOT + "/XinYun/Public/xinyun/?service=";



    //        登录接口
    public static final String USER_LOGIN_GO = BASE_SERVICE_URL + "User_Login.go";
    //菜单接口
    public static final String MEDIA_MENU = BASE_SERVICE_URL + "Media_Menu.go";
    //资讯接口
    public static final String ZIXUN_LIST_GO = BASE_SERVICE_URL + "ZiXun_List.go";
    //各平面广告接口
    public static final String BUS_MEDIA = BASE_SERVICE_URL + "Media_BusMediaList.go";
    //所有大牌接口
    public static final String MEDIA_ALLDAPA = BASE_SERVICE_URL + "Media_AllDaPai.go";
    //栏目接口
    public static final String MENU_MEDIA_LIST = BASE_SERVICE_URL + "Media_MenuMedia.go";
    //栏目接口
    public static final String GUIDEMEDIA_GO = BASE_SERVICE_URL + "Media_MediaList.go";
    //已读过的案例接口
    public static final String ANLI_LIST_GO = BASE_SERVICE_URL + "Order_More.go";

    public static final String DIQU_MARK = BASE_SERVICE_URL+"DiQu_Mark.go";
    //获取运营商简介
    public static final String DIQU_AREA_GO = BASE_SERVICE_URL+"DiQu_Area.go";

    //查询获取媒介位置
    public static final String MEDIA_SEARCHDAPAI_GO = BASE_SERVICE_URL+"Media_SearchDaPai.go";

    //新闻列表第一次
    public static final String ZIXUN_LISTNEW_GO = BASE_SERVICE_URL+"ZiXun_ListNew.go";

    //发送资讯接口
    public static final String ZIXUN_SEND_GO = BASE_SERVICE_URL+"ZiXun_Send.go";

    //用户提交意见
    public static final String ZiXun_CallPhone = BASE_SERVICE_URL+"ZiXun_CallPhone.go";

    //详单平面广告接口
    public static final String MAITI_INFO = BASE_SERVICE_URL+"Media_Media.go";
    //版本更新
    public static final String VERSION_UPDATE_GO = BASE_SERVICE_URL+"Version_Update.go";
    //，百叶窗广告接口
    public static final String YDPAGE_YDPAGE_GO = BASE_SERVICE_URL+"YDpage_YDpage.go";

    //获取已跟随广告
    public static final String USER_FOLLOWMEDIA_GO =BASE_SERVICE_URL+"User_FollowMedia.go" ;
    //检索公交信息
    public static final String MEDIA_SEARCHBUS_GO =BASE_SERVICE_URL+"Media_SearchBUS.go";
    //获得个人信息
    public static final String USER_INFO_GO =BASE_SERVICE_URL+"User_Info.go" ;

    /**
     * Unlike the other endpoints, this service name uses a dot after File rather than an
     * underscore, so the string must be kept exactly as written.
     */
    public static final String FILE_DOWNLOAD = BASE_SERVICE_URL+"File.download.go";
    public static final String USER_EDITINFO_GO = BASE_SERVICE_URL+"User_EditInfo.go";

    //爆料
    public static final String USER_OPEN_GO= BASE_SERVICE_URL+"User_Open.go";
    public static final String USER_CLOSE_GO= BASE_SERVICE_URL+"User_Close.go";
    public static final String ZIXUN_UNREADMSGCOUNT_GO= BASE_SERVICE_URL+"ZiXun_UnreadMsgCount.go";

    public static final String ORDER_INFO_GO= BASE_SERVICE_URL+"Order_Info.go";

    //400类型码
    public static final String CODE_PCODE_GO= BASE_SERVICE_URL+"Code_Pcode.go";

    //取消，未跟随媒介
    public static final String USER_UNFOLLOWMEDIA_GO= BASE_SERVICE_URL+"User_UnfollowMedia.go";
    //收藏媒体
    public static final String USER_COLLECT_GO= BASE_SERVICE_URL+"User_Collect.go";

    //用户分享地址
    //新闻
    public static final String SHARE_URL_XinWEN=BASE_SERVICE_URL_ROOT+"/xinyun_houtai/news-news-";
    //公司介绍
    public static final String SHARE_URL_GONGSI=BASE_SERVICE_URL_ROOT+"/xinyun_houtai/news-company.html";


    public static final int PAGE_SIZE = 20;

    /**
     * Width and height constants come in pairs, giving the ratios 32:21, 16:9 and 4:3.
     */
    public static final int MAP_W = 32;
    public static final int MAP_H = 21;
    public static final int PICM_W = 16;
    public static final int PICM_H = 9;
    public static final int PICX_W = 4;
    public static final int PICX_H = 3;

    //咨询详情第一条广告类型
    public static final int TYPE_ANLI =1;
    /**
     * Codes repeat across groups: 2 is TYPE_ID, MEDIA_TYPE_BUSMEDIA and TYPE_NEW, and 1 is both
     * TYPE_ANLI and MEDIA_TYPE_BIGMEDIA, so compare a value only within its own group.
     */
    public static final int TYPE_ID = 2;
    public static final int TYPE_PROBLEM = 3;

    //百佩路大牌信息
    public static final int MEDIA_TYPE_BIGMEDIA =1;
    public static final int MEDIA_TYPE_BUSMEDIA =2;
    public static final int MEDIA_TYPE_GUIDEMEDIA =3;

    //咨询类型
    public static final int TYPE_NEW=2;
    public static final int TYPE_COMPANY=4;

}
