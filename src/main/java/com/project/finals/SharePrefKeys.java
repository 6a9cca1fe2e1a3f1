/*
 * Names of SharedPreferences files and the keys stored in them; ClientApp keeps the user JSON
 * under the user-info pair.
 */
package com.project.finals;

public class SharePrefKeys {

    //保存用户信息的sharepreferencs名称
    public static final String XML_NAME_USER_INFO = "xml_userinfo";

    public final static String SP_USER_KEY = "key_userinfo";

    //保存是否是第一次使用的sharepreferencs名称
    public static final String XML_USED_FIRST = "xml_usedfirst";
    public static final String KEY_FIRST_USED = "key_first_used";
}
