/*
 * Turns a page URL into a PageLayout by choosing among a JSON layout file stored beside a local
 * page, a plain web page, and a generated error page. build is the only method here that takes a
 * page URL. It resolves paths that have no scheme, checks connectivity and the shared allow-list,
 * then routes by URI type to the private helpers. At the end it hands the layout, with the parsed
 * URI, to URLParmeter.mergePageLayout. Every layout made here comes from createPageLayout. The
 * allow-list is set once through setLocalWhiteList and read on every build call.
 */
package com.torvivo.busapp.framework.fragment.layout;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torvivo.app.XBApp;
import com.torvivo.busapp.framework.resource.ResourceApi;
import com.torvivo.commom.utils.NetWorkUtils;
import com.torvivo.commom.utils.StreamUtils;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.toolbar.PageLayout;
import com.torvivo.commom.view.toolbar.URLParmeter;
import com.torvivo.commom.view.toolbar.WebViewLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.LOG;
import org.apache.cordova.AllowList;

public class PageFactory {

    private final static String TAG = "PageFactory";

    /**
     * Shared by every build call. It stays null until setLocalWhiteList runs, and while it is null
     * every URL counts as allowed.
     */
    private static AllowList mLocalWhiteList;
    /**
     * Used as the style of every layout this class creates itself, for real pages and error pages
     * alike.
     */
    private static final String HTTP_PAGE_STYLE = "com.torvivo.busapp.framework.fragment.SimplePageFragment";
    private static final String NOT_FOUND_PAGE_URL = "file:///android_asset/www/404.html";

    /**
     * The offline layout is merged with this URL's query string, not with the requested URL's.
     */
    private static final String NETWORK_NOT_WORK_PAGE_URL =
            "file:///android_asset/www/network_problem.html?_tv=true&_rv=false&_abs=true&_bbv=true&_im=true";

	private PageFactory() { }

    /**
     * Created once, when the class is first used, so XBApp.getContext() must already return a
     * context by then.
     */
    private static ResourceApi resourceApi = new ResourceApi(XBApp.getContext());


    public static void setLocalWhiteList(AllowList whiteList) {
		mLocalWhiteList = whiteList;
	}
    public static PageLayout build(String url){
        if(url.indexOf(":") < 0 || url.indexOf(":") > 12)//不是完整的uri
        {
            url = resourceApi.getAbsolutePath(url, null);
        }
        LOG.d(TAG,"build:"+url);
        Uri uri = Uri.parse(url);

        int res = CordovaResourceApi.getUriType(uri);

        PageLayout pageLayout =null;
        // The offline page appears only when the device is not connected and the allow-list
        // rejects the URL; with no list set, this test always passes.
        if (NetWorkUtils.isConnected(XBApp.getContext()) || isWhiteListUrl(url)) {
            if(CordovaResourceApi.URI_TYPE_FILE == res||CordovaResourceApi.URI_TYPE_ASSET==res) {
                String configUrl = url;
                int parmIndex = url.indexOf("?");
                if(parmIndex > 0)
                {
                    configUrl = url.substring(0,parmIndex);
                }
                pageLayout = loadConfigPageLayout(configUrl);
                // null means no config file could be opened. A config file that fails to parse has
                // already become an error page, so it skips this check.
                if (pageLayout == null) {
                    if(!fileExist(configUrl))
                    {
                        pageLayout = createNotFoundPage(url);
                    }
                    else
                    {
                        pageLayout = createPageLayout(HTTP_PAGE_STYLE, url);
                    }
                }
            } else if (CordovaResourceApi.URI_TYPE_HTTP == res || CordovaResourceApi.URI_TYPE_HTTPS == res) {
                pageLayout = createPageLayout(HTTP_PAGE_STYLE, url);
            } else {
                String message = String.format("INVALID_URL(%s)", url);
                pageLayout = createErrorPageLayout(message);
            }
            // Successful pages and error pages alike are merged with the requested URI.
            pageLayout = URLParmeter.mergePageLayout(uri, pageLayout);
        } else {

            PageLayout networkPageLayout = createNetWorkNotResponesPage(url);
            pageLayout = URLParmeter.mergePageLayout(Uri.parse(NETWORK_NOT_WORK_PAGE_URL),networkPageLayout);
        }

        return pageLayout;
    }

	private static PageLayout createNotFoundPage(String url) {
        String message = null;
        try {
            // Decoding first keeps an already encoded URL from being encoded twice. The whole
            // message is then encoded so it fits as the txt query value. The catch leaves the text
            // unencoded, though UTF-8 is supported on every Java platform.
            message =  URLDecoder.decode(url,"utf-8");
            message = URLEncoder.encode(String.format("FILE_NOT_FOUND(%s)", message),"utf-8");
        } catch (UnsupportedEncodingException e) {
            message = String.format("FILE_NOT_FOUND(%s)", url);
        }

        LOG.d(TAG,message);

        url = NOT_FOUND_PAGE_URL.concat("?txt=").concat(message);
        return createPageLayout(HTTP_PAGE_STYLE, url);
	}

    private static boolean isWhiteListUrl(String url) {
        return (mLocalWhiteList != null) ? mLocalWhiteList.isUrlAllowListed(url) : true;
    }

	/**
	 * Returns the parsed layout, an error page when the config text does not parse as a
	 * PageLayout, or null when the config file cannot be opened or read. The stream is closed on
	 * every path.
	 */
	private static PageLayout loadConfigPageLayout(String url) {
        String getConfigFileName = getPageConfigFile(url);
		InputStream inputStream =null;
        String configContext=null;
        try {
            inputStream = resourceApi.openInputStream(Uri.parse(getConfigFileName));
			String configString = StreamUtils.readFromStream(inputStream);
            // Kept in a variable declared outside the try so the JSON error log can show the text
            // that failed to parse.
            configContext = configString;
			PageLayout pageLayout = JSON.parseObject(configString, PageLayout.class);
			return pageLayout;
        } catch (JSONException e) {
            LOG.e(TAG, "\n==================================\n"
                    + "配置文件解析异常\n"
                    + "LOAD URL:" + url + "\n"
                    + "LOAD ConfigFile:" + getConfigFileName + "\n"
                    + configContext
                    +"==================================");
            LOG.e(TAG, "JSONException", e);
            String message = String.format("INVALID_LAYOUT_FILE(%s):", getConfigFileName);
            return createErrorPageLayout(message);
		} catch (IOException e) {
			//文件未找到，直接返回空
		} finally {
            if(inputStream!=null) {
                closeInputStream(inputStream);
            }
        }
		return null;
	}
	/**
	 * Replaces the last extension with .json, or appends .json when there is none: "www/list.html"
	 * and "www/list" both give "www/list.json".
	 */
	private static String getPageConfigFile(String url) {
        if(url.endsWith(".json")){
            return url;
        }else
        {
            int lastDot = url.lastIndexOf('.');
            if (lastDot != -1) {
                return url.substring(0, lastDot).concat(".json");
            }
            return url.concat(".json");
        }
	}

	/**
	 * The message is appended exactly as given, so a caller that needs it URL-encoded must encode
	 * it first.
	 */
	public static PageLayout createErrorPageLayout(String message) {
        String url = NOT_FOUND_PAGE_URL.concat("?txt=").concat(message);

        return createPageLayout(HTTP_PAGE_STYLE, url);
	}
    /**
     * 网络断开时候访问内容
     */
    private static PageLayout createNetWorkNotResponesPage(String url)
    {
        String message = null;
        try {
            // url is replaced by its decoded form, and that decoded form is what setOriginalUrl
            // receives; message is only logged.
            url =  URLDecoder.decode(url,"utf-8");
            message = URLEncoder.encode(String.format("Notwrok Problem(%s)", url),"utf-8");
        } catch (UnsupportedEncodingException e) {
            message = String.format("Notwrok Problem(%s)", url);
        }

        LOG.d(TAG,message);

        StringUtils.getUrlParams(url);
        PageLayout pageLayout = createPageLayout(HTTP_PAGE_STYLE, NETWORK_NOT_WORK_PAGE_URL);
        pageLayout.getWebView().setTouchReload(true);//手指点击时候重新加载url
        pageLayout.getWebView().setOriginalUrl(url);
        return pageLayout;

    }




    /**
     * A fresh layout with the given style and a single web view pointed at url.
     */
    private static PageLayout createPageLayout(String style, String url) {
        PageLayout pageLayout = new PageLayout();
        pageLayout.setStyle(style);
        WebViewLayout webViewLayout = new WebViewLayout();
        webViewLayout.setUrl(url);
        pageLayout.setWebView(webViewLayout);
        return pageLayout;
    }

    /**
     * A failed close is ignored, so cleanup never replaces the caller's result or exception.
     */
    private static void closeInputStream(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException e) {
        }
    }


    /**
     * A resource counts as existing when it can be opened. The stream is closed at once, and any
     * IOException, not only a missing file, gives false.
     */
    private static boolean fileExist(String url)
    {
        Uri uri = Uri.parse(url);
        try {
            resourceApi.openInputStream(uri).close();
        } catch (IOException e) {
           return false;
        }
        return true;
    }

}
