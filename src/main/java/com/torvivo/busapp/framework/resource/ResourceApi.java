/*
 * Opens URLs or URIs for reading through Cordova's resource API and turns relative page paths into
 * file URLs under the bundled asset web root. The String overload only parses and delegates to the
 * Uri overload.
 */
package com.torvivo.busapp.framework.resource;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.CordovaResourceApi;

public class ResourceApi {
    CordovaResourceApi cordovaResourceApi;
    public ResourceApi(Context context) {
        cordovaResourceApi=new CordovaResourceApi(context,null);
    }
    public InputStream openInputStream(String url) throws IOException {
        Uri uri=Uri.parse(url);
        return openInputStream(uri);
    }
    public InputStream openInputStream(Uri uri) throws IOException {
            // The caller owns the returned stream and must close it.
            return cordovaResourceApi.openForRead(uri,true).inputStream;
    }
    public String getAbsolutePath( String url,String folder)
    {
        String absoluteUrl;
            // Already absolute file URLs pass through unchanged, and a null url throws here.
            if (url.startsWith("file://"))
                return url;
            StringBuilder sb = new StringBuilder();
            sb.append(getRootFolder());
            if (url.startsWith("/")) {
                sb.append(url);
            } else if (folder != null && folder.length() != 0) {
                sb.append("/");
                sb.append(folder);
                sb.append("/");
                sb.append(url);
            } else {
                sb.append("/");
                sb.append(url);
            }
            absoluteUrl = sb.toString();
        return absoluteUrl;
    }
    public String getRootFolder()
    {
        return "file:///android_asset/www";
    }
}
