/*
 * Reads a named file from the app's assets and parses its JSON text with fastjson into a map from
 * string keys to lists of RouteClassInfo. Any exception while opening, reading or parsing is
 * printed, and null is returned.
 */
package com.torvivo.router.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.torvivo.router.model.RouteClassInfo;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class AssertUtils {
//    读取文件---assert
    public static Map<String,List<RouteClassInfo>> getArouteInfo(Context context, String fileName){
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // Convert the buffer into a string.
            String text = new String(buffer);
           // The anonymous TypeReference keeps the generic element type, so list entries become
           // RouteClassInfo objects.
           return  JSONObject.parseObject(text, new TypeReference<Map<String,List<RouteClassInfo>>>(){});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
