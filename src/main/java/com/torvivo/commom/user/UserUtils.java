/*
 * Reads the stored user record and session id through MainSetting. isLogin parses the stored JSON
 * into a UserBean and reports true only when its IS_LOGIN is "1".
 */
package com.torvivo.commom.user;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torvivo.commom.utils.StringUtils;

public class UserUtils {

  private static final String KEY = "XIAOBUUSERBEAN";
  private static final String KEY_SESSIONID = "XIAOBUSESSION";

  public static boolean isLogin(Context context) {
    UserBean userBean = new UserBean();
    String userStr = MainSetting.getValue(context, KEY);
    // With nothing stored, the empty bean is kept; its null IS_LOGIN yields false.
    if (userStr != null && !StringUtils.isEmpty(userStr)) {
      Log.d("userdebug", userStr);
      userBean = JSON.parseObject(userStr, UserBean.class);
    }
    boolean flag = false;
    if (userBean.getIS_LOGIN() != null && userBean.getIS_LOGIN().equals("1")) {
      flag = true;
    }
    return flag;
  }

  public static String getSessionid(Context context) {
    return MainSetting.getValue(context, KEY_SESSIONID);
  }
}
