/*
 * Converts BwtUserInfo to and from JSON with Gson, creating a new Gson instance on each call.
 */
package com.torderix.metro.sharedata.utils;

import com.torderix.metro.sharedata.model.BwtUserInfo;
import com.google.gson.Gson;

public class ParseUtil {

    public static String userToJson(BwtUserInfo bwtUserInfo){
        // A null user gives a null result instead of JSON text.
        if (bwtUserInfo == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(bwtUserInfo);
    }

    public static BwtUserInfo jsonToUserInfo(String userJson){
        try {
            Gson gson = new Gson();
            BwtUserInfo bwtUserInfo = gson.fromJson(userJson, BwtUserInfo.class);
            return bwtUserInfo;
        }catch (Exception e){
            // Any parse failure, such as malformed JSON, is printed and turned into a null result.
            e.printStackTrace();
            return null;
        }
    }

}
