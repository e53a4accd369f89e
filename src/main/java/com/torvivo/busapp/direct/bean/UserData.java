/*
 * Keeps the current user's id, open id, union id and third-party app id in static fields, so one
 * set of values is shared by every caller in the process. Each setter overwrites the previous
 * value, and each getter returns null until its setter has run.
 */
package com.torvivo.busapp.direct.bean;

public class UserData {

    private static String userId;
    private static String openId;
    private static String unionId;
    private static String thirdyAppId;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        UserData.userId = userId;
    }

    public static String getOpenId() {
        return openId;
    }

    public static void setOpenId(String openId) {
        UserData.openId = openId;
    }

    public static String getUnionId() {
        return unionId;
    }

    public static void setUnionId(String unionId) {
        UserData.unionId = unionId;
    }

    public static String getThirdyAppId() {
        return thirdyAppId;
    }

    public static void setThirdyAppId(String thirdyAppId) {
        UserData.thirdyAppId = thirdyAppId;
    }
}
