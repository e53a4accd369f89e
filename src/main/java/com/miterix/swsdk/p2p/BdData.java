/*
 * Models one relayed payload record and the rules for accepting it. Records are rebuilt either
 * from chunked, encrypted Wi-Fi P2P TXT entries (fromWifiMap) or from a BLE message's JSON
 * (fromBleMessage). Both paths bump the hop counter, and toJson serialises a record back for
 * onward publishing. shouldTrans accepts a record by checking app ownership, hop count, mode,
 * expiry and novelty. isUpdated compares the record against lastAccepted, a static record shared
 * by all callers, which shouldTrans replaces whenever a full relay check passes.
 */
package com.miterix.swsdk.p2p;

import android.text.TextUtils;

import com.miterix.swsdk.ble.BleMessage;
import com.miterix.swsdk.utils.DesUtil;
import com.miterix.swsdk.utils.StorageConfig;
import com.miterix.swsdk.utils.SystemUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：解析数据处理类
 */
public final class BdData {
    /**
     * mode, trans (the hop limit), last (lifetime in seconds) and data (a JSON payload with
     * content and file keys) are kept as strings and parsed only when checked.
     */
    public String mode;
    public String trans;
    public String last;
    public String data;

    /**
     * Set only by fromBleMessage and never written by toJson, so neither survives a relay hop.
     */
    public long receiveTimestamp;
    public String deviceAddress;

    public String times; //已传递次数
    public String startTimestamp; //开始时间戳
    public String lastTimestamp; //上次传递时间戳
    /**
     * Written once through setAppId, which keeps the first non-empty value; fromJson assigns it
     * directly.
     */
    private String appId;//由那个应用创建的

    /**
     * Most recently accepted record, shared across all instances and threads that call
     * shouldTrans; isUpdated measures novelty against it.
     */
    private static BdData lastAccepted;

    static BdData fromWifiMap(Map<String, String> map) {
        new StringBuilder("getFromWifi -- ").append(map);
        if (map == null) {
            return null;
        }

        // Key-> "data"+N,value->base64
        String base64String = "";
        String partityString;
        int N = 1;
        // Joins data1, data2, ... in order and stops at the first missing or empty key; e.g.
        // {data1:"ab", data2:"cd", data4:"x"} yields "abcd" and data4 is never read.
        while (!TextUtils.isEmpty((partityString = map.get("data" + (N++))))) {
            base64String += partityString;
        }
        // The joined text is decrypted and parsed; an empty or non-JSON result yields null.
        BdData data = fromJson(DesUtil.decryptBase64(base64String));
        if (data == null) {
            return null;
        }

        // Hop count rises by one per receipt, e.g. "2" becomes "3", and lastTimestamp is restamped
        // only when times was present. A non-numeric times makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(data.times)) {
            data.times = "" + (Long.valueOf(data.times) + 1);
            data.lastTimestamp = "" + System.currentTimeMillis();
        }
        return data;
    }

    /**
     * 从BleMessage中获取传递的数据，并重计数
     */
    public static BdData fromBleMessage(BleMessage message) {
        // A null message or empty plain content gives null.
        if (message == null || TextUtils.isEmpty(message.getPlainContent())) {
            return null;
        }
        BdData bdData = new BdData();

        String bdStr = message.getPlainContent();
        try {
            // getString throws when any required key, including appid and times, is missing, so an
            // incomplete message returns null instead of a partial record.
            JSONObject jsonObject = new JSONObject(bdStr);

            bdData.mode = jsonObject.getString("mode");
            bdData.trans = jsonObject.getString("trans");
            bdData.last = jsonObject.getString("last");
            bdData.data = jsonObject.getString("data");
            bdData.startTimestamp = jsonObject.getString("startTimestamp");
            // Unlike the Wi-Fi path, the sender's lastTimestamp is ignored and replaced with the
            // receive time.
            bdData.lastTimestamp = String.valueOf(System.currentTimeMillis());
            bdData.setAppId(jsonObject.getString("appid"));
            bdData.receiveTimestamp = System.currentTimeMillis();
            bdData.deviceAddress = message.getRemoteDevice().getAddress();

            // Hop count is incremented on receipt, e.g. "0" becomes "1".
            String nowTimes = String.valueOf(SystemUtils.parseIntSafe(jsonObject.getString("times")) + 1); //增加传递次数
            bdData.times = nowTimes;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return bdData;
    }

    /**
     * 描述：数据是否需要传递
     */
    public static boolean shouldTrans(BdData newData, boolean onlyUpdate) {
        //如果是旧的就不转发
        new StringBuilder("isShouldTrans: old data = ").append(lastAccepted)
                .append("\nnew data = ").append(newData);
        boolean shouldTrans;

        //不是自家的不转发
        if (newData == null || !SystemUtils.isOwnApp(newData.appId)) {
            return false;
        }

        //超过多次传递
        boolean timesValid = SystemUtils.parseDurationMillis(newData.times) <=
                SystemUtils.parseDurationMillis(newData.trans) || onlyUpdate;

        //模式不匹配
        String cMode = newData.mode;
        // Mode matches when it equals the local buffer size or when either side is 3. E.g. a local
        // size of 2 accepts "2" or "3" but rejects "1", while a local size of 3 accepts any mode.
        int bufferSize = StorageConfig.getBufferSize();
        boolean modeValid = TextUtils.equals(cMode, String.valueOf(bufferSize)) || bufferSize == 3
                || TextUtils.equals(cMode, "3");

        //时间戳不匹配
        long startTimestamp = SystemUtils.parseDurationMillis(newData.startTimestamp);
        // last is read as seconds: with startTimestamp 1000 and last "60" the end is 61000 ms, and
        // the record stays valid while the current time is at or before that.
        long duration = SystemUtils.parseDurationMillis(newData.last) * 1000; //持续时长
        long curTime = System.currentTimeMillis();
        long endTimestamp = startTimestamp + duration;
        boolean timeValid = curTime <= endTimestamp;
        if (!timeValid) {
            new StringBuilder("时间戳不匹配,不予转发也不回调通知app: ").append(System.currentTimeMillis())
                    .append(" --> ").append(endTimestamp);
        }

        //数据内容是新的
        boolean contentValid = isUpdated(newData);

        // All four checks must pass. The hop check is bypassed when onlyUpdate is true; e.g. times
        // "4" with trans "3" passes only as an update check.
        shouldTrans = timesValid && modeValid && timeValid && contentValid;

        new StringBuilder("isShouldTrans: shouldTrans  = ").append(shouldTrans).append("\t")
                .append("details: ").append(timesValid).append(" - ").append(modeValid)
                .append(" -").append(timeValid).append(" - ").append(contentValid);
        // Only a full relay check records the acceptance. An onlyUpdate check leaves lastAccepted
        // alone, so the same record can still pass a later relay check.
        if (shouldTrans && !onlyUpdate) {
            BdData.lastAccepted = newData;
        }

        return shouldTrans;
    }

    public static boolean isUpdated(BdData newData) {
        // With nothing accepted yet, every record counts as new.
        if (BdData.lastAccepted == null) {
            return true;
        }

        if (newData == null) {
            return false;
        }

        boolean isUpdated;
        try {
            String oldDataStr = BdData.lastAccepted.data;
            String newDataStr = newData.data;

            // Both data fields must parse as JSON objects; any failure lands in the catch and
            // reports the record as not updated.
            JSONObject oldDataJson = new JSONObject(oldDataStr);
            JSONObject newDataJson = new JSONObject(newDataStr);

            String oldContent = oldDataJson.optString("content");
            // File values are compared only after passing through StorageConfig.stripDocsPrefix on
            // both sides.
            String oldFile = StorageConfig.stripDocsPrefix(oldDataJson.optString("file"));
            String newContent = newDataJson.optString("content");
            String newFile = StorageConfig.stripDocsPrefix(newDataJson.optString("file"));

            new StringBuilder().append(oldContent)
                    .append(" --> ").append(newContent).append(" == ")
                    .append(newContent.equals(oldContent)).append(" \t ")
                    .append(oldFile).append(" --> ").append(newFile).append(" result = ")
                    .append(newFile.equals(oldFile));
            boolean isSameData = newContent.equals(oldContent) && newFile.equals(oldFile);

            long oldTimestamp = SystemUtils.parseDurationMillis(
                    BdData.lastAccepted.lastTimestamp);
            long newTimestamp = SystemUtils.parseDurationMillis(newData.lastTimestamp);
            //超过多长时间的传递也认为是开新一轮
            boolean isTimeInterval = (newTimestamp - oldTimestamp) > StorageConfig.getTimeout();

            // Same content and file still count as new once the lastTimestamp gap exceeds the
            // timeout; e.g. with a timeout of 60000, stamps 0 and 60001 give true.
            isUpdated = !isSameData || isTimeInterval;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isUpdated;
    }

    /**
     * Keeps the first non-empty appId; later calls cannot overwrite it.
     */
    public final void setAppId(String appId) {
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = appId;
        }
    }

    //-----------------------------------
    //     json toString
    //-----------------------------------

    /**
     * 描述：将当前对象的字段转移到json中
     */
    public final String toJson() {
        // Empty or null fields are left out, so a fresh object serialises as {}. Keys mirror
        // fromJson, including lowercase appid; receiveTimestamp and deviceAddress are not written.
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mode)) {
                result.put("mode", mode);
            }

            if (!TextUtils.isEmpty(trans)) {
                result.put("trans", trans);
            }

            if (!TextUtils.isEmpty(last)) {
                result.put("last", last);
            }

            if (!TextUtils.isEmpty(data)) {
                result.put("data", data);
            }

            if (!TextUtils.isEmpty(startTimestamp)) {
                result.put("startTimestamp", startTimestamp);
            }

            if (!TextUtils.isEmpty(lastTimestamp)) {
                result.put("lastTimestamp", lastTimestamp);
            }

            if (!TextUtils.isEmpty(times)) {
                result.put("times", times);
            }

            if (!TextUtils.isEmpty(appId)) {
                result.put("appid", appId);
            }
        } catch (JSONException e) {
            new StringBuilder("转换BdData为json字符串时出错: ").append(e.getMessage());
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Missing keys become empty strings through optString rather than failing; only empty input or
     * malformed JSON gives null.
     */
    private static BdData fromJson(String bdString) {
        if (TextUtils.isEmpty(bdString)) {
            return null;
        }

        BdData bdData;

        try {
            bdData = new BdData();
            JSONObject jsonObject = new JSONObject(bdString);

            bdData.mode = jsonObject.optString("mode");
            bdData.trans = jsonObject.optString("trans");
            bdData.last = jsonObject.optString("last");
            bdData.data = jsonObject.optString("data");
            bdData.startTimestamp = jsonObject.optString("startTimestamp");
            bdData.lastTimestamp = jsonObject.optString("lastTimestamp");
            bdData.times = jsonObject.optString("times");
            bdData.appId = jsonObject.optString("appid");
        } catch (JSONException e) {
            return null;
        }

        return bdData;
    }

    @Override
    public final String toString() {
        // Leaves out appId and deviceAddress, and its labels differ from the JSON key names.
        return "BdData{" +
                "mExtMode='" + mode + '\'' +
                ", mExtTrans='" + trans + '\'' +
                ", mExtLast='" + last + '\'' +
                ", mExtData='" + data + '\'' +
                ", mExtStartTimestamp='" + startTimestamp + '\'' +
                ", mExtLastTimestamp='" + lastTimestamp + '\'' +
                ", mExtTimes='" + times + '\'' +
                ", mReceiveTimestamp=" + receiveTimestamp +
                '}';
    }
}
