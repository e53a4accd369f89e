/*
 * Snapshots the current time, device id and last known location as strings when constructed. It
 * can also copy a SoundData's type and content, with the docs directory prefix removed.
 */
package com.miterix.swsdk.bean;

import android.location.Location;
import android.text.TextUtils;

import com.miterix.swsdk.utils.DeviceUtils;
import com.miterix.swsdk.utils.StorageConfig;

public final class SoundReport {
    public String time = "";
    public String longitude = "";
    public String latitude = "";
    public String deviceId = "";
    public String type = "";
    public String content = "";

    public SoundReport() {
        fillDeviceInfo();
    }


    public SoundReport(SoundData data) {
        fillDeviceInfo();
        // A null SoundData leaves type and content empty; type can still become null, since
        // getType is copied as is.
        if (data != null) {
            type = data.getType();
            content = data.getContent();
            if (content == null) {
                content = "";
            }
            //去掉本地目录前缀
            String docsDir = StorageConfig.getDocsDir();
            int pos = docsDir.length();
            if (!TextUtils.isEmpty(content)) {
                // The prefix may sit anywhere in content, and everything up to its end is cut:
                // with docsDir /d/, the content /d/a.mp3 becomes a.mp3.
                int pre = content.indexOf(docsDir);
                if (pre != -1) {
                    content = content.substring(pre+pos);
                }
            }
        }
    }

    private void fillDeviceInfo() {
        // Concatenation turns a null device id into "null"; without a last location, both
        // coordinates stay empty.
        deviceId = "" + DeviceUtils.getDeviceId();
        time = "" + System.currentTimeMillis();
        Location location = DeviceUtils.getInstance().getLastLocation();
        if (location != null) {
            longitude = "" + location.getLongitude();
            latitude = "" + location.getLatitude();
        }
    }
}
