package com.cymevo.js;

/**
 * Receives what the script bridges collect from the page: an image URL or rectangle JSON.
 */
public interface JsCallBack {
    /**
     * 返回有效的图片Url
     */
    void getImageUrl(String imgUrl);
    void showGuideView(String jsonData);
    void showTopHeight(String jsonData);
}
