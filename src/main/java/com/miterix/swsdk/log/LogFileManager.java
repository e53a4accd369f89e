/*
 * Keeps a running log of recognition results in the app's files directory under SoundLog and ships
 * finished files to the log server named in the settings. appendLog writes one line to the current
 * file, creating one first if needed. Once a file reaches 4000 bytes, a new file becomes current
 * and uploadPendingLogs zips and uploads every other file on a background thread, deleting each
 * after a 200 response. The current file name is also stored in preferences.
 */
package com.miterix.swsdk.log;

import android.app.Application;
import android.text.TextUtils;

import com.miterix.swsdk.SoundSdk;
import com.miterix.swsdk.bean.SoundData;
import com.miterix.swsdk.bean.SoundReport;
import com.miterix.swsdk.utils.PrefsUtil;
import com.miterix.swsdk.utils.SystemUtils;
import com.miterix.swsdk.utils.UploadUtils;
import com.miterix.swsdk.utils.ZipUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 识别结果日志：每条结果一行，文件满 4000 字节后换新文件；写完的文件压缩后上传到设置中的日志服务器。
 */
public final class LogFileManager {
    private static LogFileManager instance;
    /**
     * Empty until the first createLogFile call; appendLog treats empty as the signal to create a
     * file.
     */
    public String logFileName = "";

    private LogFileManager() {
    }

    public static synchronized LogFileManager getInstance() {
        if (instance == null) {
            instance = new LogFileManager();
        }
        return instance;
    }

    /**
     * Creates the directory on every call so callers can write straight into the returned path.
     */
    private static String getLogDir() {
        Application application = SoundSdk.getApplication();
        File dir = new File(application.getFilesDir(), "SoundLog");
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getLogFilePath(String name) {
        return getLogDir() + File.separator + name;
    }

    public void createLogFile(String name) {
        if (TextUtils.isEmpty(name)) {
            // The default name comes from the current time in milliseconds, giving the form
            // log_<millis>.txt.
            name = "log_" + System.currentTimeMillis() + ".txt";
        }
        logFileName = name;
        try {
            new File(getLogFilePath(name)).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Saved in the "SoundSdkLog" preferences so the name is also kept outside this object.
        PrefsUtil.setString("SoundSdkLog", "current_log_file_name", name);
    }

    /**
     * Synchronized so lines from different threads do not interleave and a full file is rotated
     * only once.
     */
    public synchronized void appendLog(String line) {
        if (TextUtils.isEmpty(logFileName)) {
            createLogFile(null);
        }
        File file = new File(getLogFilePath(logFileName));
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The size is checked after writing, so a file can pass 4000 bytes by its last line: 3990
        // bytes plus a 50-byte line ends at 4040 before the switch.
        if (file.length() >= 4000L) {
            createLogFile(null);
            // Runs after the switch, so the full file is no longer current and is included in the
            // upload.
            uploadPendingLogs();
        }
    }

    /**
     * 上传除当前文件外的日志，成功后删除。
     */
    public void uploadPendingLogs() {
        final String url = SystemUtils.getSetting("setting_sound_log_url");
        // The file list and current name are captured on the calling thread, and the worker uses
        // this snapshot.
        final File[] files = new File(getLogDir()).listFiles();
        if (TextUtils.isEmpty(url) || files == null) {
            return;
        }
        final String current = logFileName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    // Skips the file still being written and any leftover archives.
                    if (file.getName().equals(current) || file.getName().endsWith(".zip")) {
                        continue;
                    }
                    File zip = new File(file.getPath() + ".zip");
                    // The original is deleted only when zipping succeeds and the upload returns
                    // HTTP 200; otherwise it stays for a later run. The archive is removed either
                    // way.
                    if (ZipUtils.zipFile(file.getPath(), zip.getPath())
                            && UploadUtils.uploadFile(zip, "file", url) == 200) {
                        file.delete();
                    }
                    zip.delete();
                }
            }
        }).start();
    }

    /**
     * Builds one comma-separated line of time, device id, latitude, longitude, type and content.
     */
    public static String formatSoundData(SoundData data) {
        SoundReport report = new SoundReport(data);
        return report.time + "," + report.deviceId + "," + report.latitude + "," + report.longitude
                + "," + report.type + "," + report.content;
    }
}
