/*
 * Builds a sound record from a server JSON response. A bare file name is resolved against the docs
 * directory. For url-type content, SDK channel, device and location parameters are appended to the
 * URL's query. The untouched content and file values are kept beside the rewritten ones, so toJson
 * can emit either form. Permission gaps met while building the URL are recorded as an error code,
 * and any error code makes toJson emit only the error. Static helpers build the small error JSON
 * strings returned in place of a record.
 */
package com.miterix.swsdk.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.miterix.swsdk.SoundSdk;
import com.miterix.swsdk.p2p.BdData;
import com.miterix.swsdk.utils.PrivacyManager;
import com.miterix.swsdk.utils.StorageConfig;
import com.miterix.swsdk.utils.SystemUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundData {

    /**
     * Type values are compared ignoring case by isLocalFile and the URL branch; the JSON
     * constructor also lowercases the parsed type.
     */
    @Keep
    public static final String TYPE_URL = "url";
    @Keep
    public static final String TYPE_FILE = "file";
    @Keep
    public static final String TYPE_QC = "qc";
    @Keep
    public static final String TYPE_NONE = "none";
    @Keep
    public static final String TYPE_UDF = "udf";

    private String type;
    private String content;
    /**
     * Holds content before any query parameters are appended, or the file name when content was
     * empty; toJson(true) emits it.
     */
    private String contentOriginal;
    private String com;
    private String rid;
    private String sid;

    private String cat;
    private String tit;

    private String sci;
    private String errCode;
    private String errMsg;
    private boolean wifiSignal;
    private String source;
    //带目录前缀的本地文件路径
    private String localFilePath;
    //原始的file字段
    private String fileRaw;

    private String extStr;
    private Map<String, String> ext;

    /**
     * Negative means unset; only values of 0 or above reach toJson, and neither constructor reads
     * it from JSON.
     */
    private long lifeTS;
    /**
     * These three are read from crl, cri and itv. The no-argument constructor leaves cacheLength
     * and cacheRetryInterval at 0, while parsed JSON defaults them to 144000 and 5.
     */
    public int cacheLength;
    public int cacheRetryInterval;
    public int interval;
    //bit组合，默认 0x03
    private int flags;
    //0x01  手机信息, 0x02  位置信息
    private boolean needPhoneState;
    public boolean needLocation;

    public String env;
    /**
     * Built on the first SDK_REQ_ERR request and then reused.
     */
    private static String cachedReqErrJson;


    /**
     * 构造函数，类里面的默认属性赋值
     */
    public SoundData() {
        // These are the same defaults the JSON constructor sets before parsing, so a record built
        // from empty input matches one built here.
        flags = 0x03;
        wifiSignal = false;
        needPhoneState = true;
        needLocation = true;
        lifeTS = -1;
        interval = 5;
    }

    /**
     * 构造函数，对返回JSON进行解析复制
     */
    public SoundData(String json) {
        flags = 0x03;
        wifiSignal = false;
        needPhoneState = true;
        needLocation = true;
        lifeTS = -1;
        interval = 5;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
            // optString yields an empty string for a missing key, so once an object has been
            // parsed, type is never null.
            type = object.optString("type").toLowerCase();
            content = object.optString("content");
            contentOriginal = object.optString("content");
            com = object.optString("com");
            rid = object.optString("rid");
            sid = object.optString("sid");
            source = object.optString("source");
            wifiSignal = object.optBoolean("isWifiSignal");
            // Both start as the raw file value; localFilePath gets the docs prefix below, while
            // fileRaw stays as received.
            localFilePath = object.optString("file");
            fileRaw = object.optString("file");
            env = object.optString("env");
            cat = object.optString("cat");
            tit = object.optString("tit");
            // ext
            extStr = object.optString("ext");
            ext = SystemUtils.parseJsonToMap(extStr);
            // The ext title is used only when the top-level tit is missing or empty.
            String extTit = ext.get("title");
            if (TextUtils.isEmpty(tit) && !TextUtils.isEmpty(extTit)) {
                tit = extTit;
            }

            sci = object.optString("sci", "");
            // Missing keys fall back to 144000, 5 and 5; flg falls back to 0x03, which enables
            // both phone state and location.
            cacheLength = object.optInt("crl", 144000);
            cacheRetryInterval = object.optInt("cri", 5);
            interval = object.optInt("itv", 5);
            flags = object.optInt("flg", 0x03);
            // Bit 0 selects phone state and bit 1 location: flg 2 gives needPhoneState false and
            // needLocation true, and flg 1 gives the reverse.
            needPhoneState = ((flags >> 0) & 0x01) == 1;
            needLocation = ((flags >> 1) & 0x01) == 1;

            // A permission error set in the URL branch below replaces any code read here.
            errCode = object.optString("errcode");
            errMsg = object.optString("errmsg");

            if (!TextUtils.isEmpty(localFilePath)) {
                // A file-only response therefore exposes the file name as content, in both the
                // rewritten and the original form.
                if (TextUtils.isEmpty(content)) {
                    //content为空时使用文件名
                    content = localFilePath;
                    contentOriginal = localFilePath;
                }
                //加上前缀
                localFilePath = StorageConfig.getDocsDir() + localFilePath;
            }
            if (TYPE_URL.equalsIgnoreCase(type)) {
                //追加渠道参数
                try {
                    URI uri = new URI(content);
                    StringBuilder sb = new StringBuilder(200);
                    // rid and the package name go in as they are; only the meta message is
                    // URL-encoded, using the platform default encoding of the one-argument encode.
                    sb.append("__soundbusts__=").append(rid).append("&");
                    sb.append("__soundbusudf__=").append(URLEncoder.encode(SoundSdk.getMetaMsg())).append("&");
                    sb.append("__soundbusapp__=").append(SoundSdk.getApplication().getPackageName());

                    String phoneParam = "";
                    if(needPhoneState){
                        String imeiMd5 = SystemUtils.getDeviceFingerprint();
                        // A fingerprint of "0" means none was available: the parameter is dropped
                        // and the missing permission is recorded, but the URL is still rewritten.
                        if (!"0".equalsIgnoreCase(imeiMd5)) {
                            phoneParam = "&__soundbusno__=" + imeiMd5;
                        }else{
                            setErrCode("SDK_LACK_PHONE_PERMISSION");
                        }
                    }
                    sb.append(phoneParam);

                    String locationParam = "";
                    if (needLocation) {
                        // Coordinates come from SoundSdk.params, not from a fresh location fix;
                        // without fine location permission the pair is dropped and the error is
                        // recorded.
                        if (PrivacyManager.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                            locationParam = "&__soundbusyx__=" + SoundSdk.params.latitude + ","
                                + SoundSdk.params.longitude;
                        } else {
                            setErrCode("SDK_LACK_LOCATION_PERMISSION");
                        }
                    }
                    sb.append(locationParam);

                    String query = uri.getRawQuery();
                    String query2 = sb.toString();
                    // Any existing query comes first, so its parameters stay ahead of the SDK
                    // ones.
                    if (query != null) {
                        query2 = query + "&" + query2;
                    }

                    // The raw components are reused as they are, so existing escapes are kept. The
                    // result is parsed again, and an illegal character leaves content as received.
                    StringBuilder sb2 = new StringBuilder(content.length() + query2.length() + 8);
                    if (uri.getScheme() != null) {
                        sb2.append(uri.getScheme()).append(':');
                    }
                    if (uri.getRawAuthority() != null) {
                        sb2.append("//").append(uri.getRawAuthority());
                    }
                    if (uri.getRawPath() != null) {
                        sb2.append(uri.getRawPath());
                    }
                    // query2 is never empty, so a question mark is always written, and the
                    // fragment stays after it.
                    sb2.append('?').append(query2);
                    if (uri.getRawFragment() != null) {
                        sb2.append('#').append(uri.getRawFragment());
                    }
                    URI uri2 = new URI(sb2.toString());
                    content = uri2.toString();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Invalid JSON is recorded as json_error, which makes toJson report only this code.
            setErrCode("json_error");
        }
    }

    /**
     * @return 转换成客户端想要的格式
     */
    public final String toJson(boolean original) {
        // An error code short-circuits to errcode plus errmsg when that is non-empty. Otherwise
        // each field is written only when non-empty, and wifiSignal only when true.
        JSONObject object = new JSONObject();
        try {
            //有错误直接只返回错误码和错误码属性
            if (!TextUtils.isEmpty(errCode)) {
                object.put("errcode", errCode);
                if (!TextUtils.isEmpty(errMsg)) {
                    object.put("errmsg", errMsg);
                }
                return object.toString();
            }
            if (!TextUtils.isEmpty(type)) {
                object.put("type", type);
            }
            if (!TextUtils.isEmpty(com)) {
                object.put("com", com);
            }
            if (!TextUtils.isEmpty(rid)) {
                object.put("rid", rid);
            }
            if (!TextUtils.isEmpty(sid)) {
                object.put("sid", sid);
            }
            if (!TextUtils.isEmpty(source)) {
                object.put("source", source);
            }
            if (!TextUtils.isEmpty(cat)) {
                object.put("cat", cat);
            }
            if (!TextUtils.isEmpty(tit)) {
                object.put("tit", tit);
            }
            if (!TextUtils.isEmpty(env)) {
                object.put("env", env);
            }
            if (wifiSignal) {
                object.put("isWifiSignal", wifiSignal);
            }
            if (lifeTS >= 0) {
                object.put("lifeTS", lifeTS);
            }

            // The local copy lets original mode swap in the unprefixed file value without touching
            // the field.
            String localFilePath = this.localFilePath;
            // original=true gives the values as received plus flg; false gives the rewritten URL
            // content and the docs-prefixed file path.
            if (original) {
                localFilePath = fileRaw;
                if (!TextUtils.isEmpty(contentOriginal)) {
                    object.put("content", contentOriginal);
                }
                object.put("flg", flags);
            } else {
                if (!TextUtils.isEmpty(content)) {
                    object.put("content", content);
                }
            }
            if (!TextUtils.isEmpty(sci)) {
                object.put("sci", sci);
            }
            if (!TextUtils.isEmpty(localFilePath)) {
                object.put("file", localFilePath);
            }
            // ext is written as a nested object built from the map, not as the raw extStr.
            if (ext != null && ext.size() > 0) {
                JSONObject extJson = new JSONObject();
                for (Map.Entry<String, String> iter : ext.entrySet()) {
                    extJson.put(iter.getKey(), iter.getValue());
                }
                object.put("ext", extJson);
            }
        } catch (JSONException e) {
            // On an exception, the fields added so far are still returned.
            e.printStackTrace();
        }
        return object.toString();
    }


    //get set

    @Keep
    public String getContent() {
        return content;
    }

    @Keep
    public void setContent(final String content) {
        this.content = content;
    }

    @Keep
    public String getType() {
        return type;
    }

    @Keep
    public void setType(final String type) {
        this.type = type;
    }

    @Keep
    public String getCom() {
        return com;
    }

    @Keep
    public void setCom(final String com) {
        this.com = com;
    }

    @Keep
    public String getRid() {
        return rid;
    }

    @Keep
    public String getErrCode() {
        return errCode;
    }

    @Keep
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Keep
    public String getErrMsg() {
        return errMsg;
    }

    @Keep
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Keep
    public boolean isWifiSignal() {
        return wifiSignal;
    }

    @Keep
    public String getSource() {
        return source;
    }

    @Keep
    public String getSid() {
        return sid;
    }

    @Keep
    public String getLocalFilePath() {
        return localFilePath;
    }

    @Keep
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    @Keep
    public String getEnv() {
        return env;
    }

    @Keep
    public Map<String, String> getExt() {
        return ext;
    }

    @Keep
    public String getExtStr() {
        return extStr;
    }

    @Keep
    public String getCat() {
        return cat;
    }

    @Keep
    public void setCat(final String cat) {
        this.cat = cat;
    }

    @Keep
    public String getTit() {
        return tit;
    }

    @Keep
    public void setTit(final String tit) {
        this.tit = tit;
    }

    @Keep
    public String getSci() {
        return sci;
    }

    @Keep
    public void setSci(String sci) {
        this.sci = sci;
    }

    @Keep
    public long getLifeTS() {
        return lifeTS;
    }

    @Keep
    public void setLifeTS(long lifeTS) {
        this.lifeTS = lifeTS;
    }

    @Override
    public String toString() {
        return "SoundData{" +
            "\nmType='" + type + '\'' +
            ", mContent='" + content + '\'' +
            ", mCom='" + com + '\'' +
            ", mLocalFilePath='" + localFilePath + '\'' +
            ", mRid='" + rid + '\'' +
            ", mSid='" + sid + '\'' +
            ", mCat='" + cat + '\'' +
            ", mTit='" + tit + '\'' +
            ", mSci='" + sci + '\'' +
            ", mLifeTS='" + lifeTS + '\'' +
            ", mErrCode='" + errCode + '\'' +
            ", mErrMsg='" + errMsg + '\'' +
            ", mEnv='" + env + '\'' +
            ", isWifiSignal=" + wifiSignal +
            ", mExtStr='" + extStr + '\'' +
            '}';
    }

    //<editor-fold desc="内部创建">

    /**
     * 通过服务端返回的参数，解析出soundData
     */
    public static SoundData fromResponse(BdData response) {
        // Parses the response's data string; a null response gives null rather than an empty
        // record.
        if (response == null) {
            return null;
        }
        return new SoundData(response.data);
    }

    //</editor-fold>

    @Keep
    public boolean isDataError() {
        return !TextUtils.isEmpty(errCode);
    }

    @Keep
    public boolean isLocalSource() {
        // Matches "local" ignoring case; a null or empty source is not local.
        return !TextUtils.isEmpty(source) && source.equalsIgnoreCase("local");
    }

    public final boolean isLocalFile() {
        // Both the file and udf types count, ignoring case.
        return TYPE_FILE.equalsIgnoreCase(type) || TYPE_UDF.equalsIgnoreCase(type);
    }

    /**
     * 获取SDK错误码json
     */
    public static String getErrorJson(String code) {
        // The code is matched ignoring case, but the cached string always carries the upper-case
        // SDK_REQ_ERR; every other code gets a freshly built string with an empty errmsg.
        if ("SDK_REQ_ERR".equalsIgnoreCase(code)) {
            if (TextUtils.isEmpty(cachedReqErrJson)) {
                cachedReqErrJson = buildErrorJson("SDK_REQ_ERR", "");
            }
            return cachedReqErrJson;
        }
        return buildErrorJson(code, "");
    }

    /**
     * 根据错误码 和错误信息 构造错误json串
     */
    public static String buildErrorJson(String code, String msg) {
        // Plain concatenation: code E1 with an empty msg gives {"errcode":"E1","errmsg":""}.
        return "{\"errcode\":\"" + code + "\",\"errmsg\":\"" + msg + "\"}";
    }
}
