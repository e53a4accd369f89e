package com.torvivo.router.utils;

import java.net.URLDecoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    //获取文件名字去除后缀
    public static String withoutSuffix(String url){
        if(isEmpty(url)){
            return null;
        }
        // The last dot wins, so "a.b.jpg" gives "a.b"; a dot at index 0, as in ".cfg", or no dot
        // at all returns the input unchanged.
        int index = url.lastIndexOf(".");
        if(index <= 0 || index >= url.length()){
            return  url;
        }
        return url.substring(0, index);
    }

    //获取请求参数--例如 ？id=123
    public static String getUrlParams(String url){
        if(isEmpty(url)){
            return null;
        }
        // The result keeps the '?', so "page?id=1" gives "?id=1"; without a '?' after the first
        // character the whole URL comes back.
        int index = url.lastIndexOf("?");
        if(index <= 0 || index >= url.length()){
            return  url;
        }
        return url.substring(index);
    }

    //检测URL中是否包含参数
    public static boolean checkUrlContainsParams(String url, String param){
        if(isEmpty(url) || isEmpty(param)){
            return false;
        }
        // A match at index 0 counts as absent, so the param must appear after the first character.
        int index = url.lastIndexOf(param);
        if(index <= 0 || index >= url.length()){
            return  false;
        }
        return true;
    }

    //去除URL中的某个参数
    public static String removeUrlParams(String url, String param){
        if(isEmpty(url) || isEmpty(param)){
            return url;
        }
        int index = url.lastIndexOf(param);
        if(index <= 0 || index >= url.length()){
            return  url;
        }
        // For "a?x=1&id=2" and param "x", the left part is "a?" and the right part is "x=1&id=2".
        // The first '&' is at 3, so the result is "a?id=2".
        String urlLeft = url.substring(0, index);
        String urlRight = url.substring(index);
        // With no '&' after the param, the whole right part is dropped: "a?x=1" with "x" gives
        // "a?".
        index = urlRight.indexOf("&");
        if(index > 0 && index < url.length()){
            urlLeft += urlRight.substring(index+1);
        }
        return urlLeft;
    }


    //获取URL名字
    public static String getNameFromUrl(String url){
        if(isEmpty(url)){
            return url;
        }
        // "a/b/c.png" gives "c.png", a trailing slash gives an empty string, and a slash only at
        // index 0 returns the input.
        int index = url.lastIndexOf("/");
        if(index > 0 && index < url.length()) {
            return url.substring(index + 1);
        }
        return url;
    }

    public static boolean isUrl(String url){
        if(isEmpty(url)){
            return false;
        }
        return url.contains("http://") || url.contains("https://") || url.contains(".html");
    }
    
    public static Date stringToDate(String str){
        if(isEmpty(str)){
            return null;
        }
        // Inputs shorter than eight characters, such as a seven-character year-month string, use
        // yyyy-MM. Parsing with a ParsePosition returns null instead of throwing when the text
        // does not match.
        return stringToDate(str, str.length() < 8 ? "yyyy-MM" : "yyyy-MM-dd");
    }
    
    public static Date stringToDate(String str, String formatter) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
        return simpleDateFormat.parse(str, new ParsePosition(0));
    }

    
    public static String getTime(Date date, boolean isShowDay) {
        if (isShowDay) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else {
            return new SimpleDateFormat("yyyy-MM").format(date);
        }
    }
    
    public static Date getNowDateShort(){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving midnight in the
        // default time zone.
        return formatter.parse(dateString, new ParsePosition(0));
    }
    
    public static   String   getValidUrl(String   url)   {

        if(isEmpty(url)){
            return null;
        }
        // Only URLs with a '?' after the first character are examined; all others come back as
        // given.
        int index = url.indexOf("?");
        if(index > 0){
            int   ind   =   url.indexOf("/",   index);//?param1=111&param2=%22   /

            int   ind2   =   url.indexOf("#",   index);

            if(ind2   <   ind  &&  ind2  >  0){
                url.replace("#",   "#23");
            } else {
                ind2 = ind;
            }
            if(ind2 > 0 &&  ind2 < url.length()){
                url.replace("/",   "#2f");
            }
        }

        return   url;

    }

    public static   String   toURLDecoded(String   strToDecode)   {
        if(  strToDecode   ==   null  ||  strToDecode.equals("")  )   {
            return   "";
        }
        try   {
            // URLDecoder turns '+' into a space and %XX escapes into UTF-8 characters; a malformed
            // escape is printed and yields an empty string.
            String   strURLDecoded   =   URLDecoder.decode(new   String(strToDecode.getBytes(),  "UTF-8"),  "UTF-8");
            return   strURLDecoded;
        }   catch   (Exception   ex)   {
            ex.printStackTrace();
        }

        return   "";
    }

    //判断地址是否带有app前缀
    public static String addAppPrefixUrl(String url){
        if(isEmpty(url)){
            return null;
        }
        if(!url.contains("xbapp://")){
            return "xbapp://"+url;
        }
        return url;
    }

    //替换app的前缀
    public static String replaceAppPrefixUrl(String url){
        if(isEmpty(url)){
            return null;
        }
        if(url.contains("http://")){
            url = url.replace("http://", "xbapp://");
        }
        return url;
    }

    //兼容老版本推送的地址格式
    public static String convertPushUrl(String url){
        String targetUrl = "";
        if(!isEmpty(url)){
            int keyIndex = url.indexOf("=");
            int urlEndIndex = url.indexOf("&");
            int startIndex = url.indexOf("url=");
            int endIndex = url.indexOf("?");
            String key = "";
            String urlParam = "";
            if(urlEndIndex > keyIndex){
                key = url.substring(keyIndex+1, urlEndIndex);
                urlParam = url.substring(startIndex+4);
                key = key + "/"+urlParam;
                targetUrl = "xbapp://open/"+key;
            }else {
                urlParam = url.substring(endIndex+1);
                targetUrl = "xbapp://"+urlParam;
            }

        }
        return targetUrl;
    }
}
