/*
 * Sends each log line through the single instance built from a LoggerConfig. Every level method
 * checks that init has run and passes the message through buildMsg, which adds a timestamp, app
 * name, version, device token, Android version name, log type and caller, then hands the line to
 * the configured ILogger. Calls made before init are dropped without notice. getLogFiles and
 * getSDKLogFiles also prune the configured log directories: they delete files untouched for seven
 * days, zip finished .log files one per archive, and return a bounded list of zips (three for the
 * app directory, one for the SDK directory). The static sZipFailed flag carries the outcome of
 * zipFile back to getLogFiles.
 */
package com.torderix.metro.logger;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torderix.R;
import com.torderix.metro.logger.base.ILogger;
import com.torderix.metro.logger.utils.DateUtil;
import com.torderix.metro.sharedata.sp.SharePreference;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.metro.tools.TimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Logger {
    /**
     * Set only by init. Every public method checks it and does nothing while it is null, and a
     * second init replaces it for all later calls.
     */
    private static Logger INSTANCE;

    private static String USERID;
    private LoggerConfig mConfig;
    /**
     * Holds the outcome of the latest zipFile call. zipFile sets it true on entry and false only
     * after the archive is fully written, so it must be read right after the call. It is shared
     * static state and no lock guards it.
     */
    private static boolean sZipFailed;

    /**
     * Must run before any logging or log-file listing, and a later call swaps in the new config
     * for every following call.
     */
    public static void init(LoggerConfig config) {
        INSTANCE = new Logger(config);
    }

    public static void  setUserId(String userId){
        USERID=userId;
    }

    private Logger(LoggerConfig config) {
        mConfig = config;
    }

    /**
     * Reads INSTANCE without a null check, so each caller first checks that INSTANCE and mConfig
     * are set.
     */
    private static ILogger getLogger() {
        return INSTANCE.mConfig.getLogger();
    }

    /**
     * Each deprecated two-argument form forwards with "unknown" as the class and function name, so
     * the built message contains " - (unknown unknown) ".
     */
    @Deprecated
    public static void v(String tag, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            v(tag, "unknown", "unknown", msg);
        }
    }

    @Deprecated
    public static void d(String tag, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            d(tag, "unknown", "unknown", msg);
        }
    }

    @Deprecated
    public static void i(String tag, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            i(tag, "unknown", "unknown", msg);
        }
    }

    @Deprecated
    public static void w(String tag, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            w(tag, "unknown", "unknown", msg);
        }
    }

    @Deprecated
    public static void e(String tag, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            e(tag, "unknown", "unknown", msg);
        }
    }

    @Deprecated
    public static void h(String logType, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            h(logType, "unknown", "unknown", msg);
        }
    }

    /**
     * Logs only tr.getMessage(), not the stack trace, and tr must be non-null or the call throws.
     */
    @Deprecated
    public static void e(String tag,Throwable tr) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            e(tag, "unknown", "unknown", tr.getMessage());
        }
    }

    /**
     * v and d label the message with log type "log", i with "info", w with "warning" and e with
     * "error", which are the same words that h maps to level letters.
     */
    public static void v(String tag, String className, String functionName, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            getLogger().v(tag, buildMsg(INSTANCE.mConfig.getContext(), "log", className, functionName, msg));
        }
    }

    public static void d(String tag, String className, String functionName, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            getLogger().d(tag, buildMsg(INSTANCE.mConfig.getContext(), "log", className, functionName, msg));
        }
    }

    public static void i(String tag, String className, String functionName, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            getLogger().i(tag, buildMsg(INSTANCE.mConfig.getContext(), "info", className, functionName, msg));
        }
    }

    public static void w(String tag, String className, String functionName, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            getLogger().w(tag, buildMsg(INSTANCE.mConfig.getContext(), "warning", className, functionName, msg));
        }
    }

    public static void e(String tag,String className, String functionName, String msg) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            getLogger().e(tag, buildMsg(INSTANCE.mConfig.getContext(), "error", className, functionName, msg));
        }
    }

    /**
     * Skips buildMsg, so the message goes out under tag "debug" with no timestamp, device or
     * caller prefix.
     */
    public static void debugLog(String message) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            getLogger().d("debug", message);
        }
	}

    /**
     * Turns logType into a one-letter tag, so h("warning", ...) sends tag "w". An unrecognised
     * type keeps "i" while the raw logType still appears in the message. logType must be non-null,
     * because a switch on a String calls its hashCode.
     */
    public static void h(String logType, String className, String functionName, String message) {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            String level = "i";
            switch (logType){
                case "log":{
                    level="l";
                    break;
                }
                case "info":{
                    level="i";
                    break;
                }
                case "warning":{
                    level="w";
                    break;
                }
                case "error":{
                    level="e";
                    break;
                }
                default:{
                    break;
                }
            }
            // Always sent through the logger's e channel, so the letter in the tag carries the
            // level, not the channel used.
            getLogger().e(level, buildMsg(INSTANCE.mConfig.getContext(), logType, className, functionName, message));
        }
    }

    /**
     * Synchronized on the Logger class, so message building runs one thread at a time. It needs a
     * non-null context to read the app name resource. The result has the shape "<timestamp>
     * [Android <app> <version> <token>] <system name> error - (Cls fn) msg".
     */
    private synchronized static String buildMsg(Context context, String logType, String className, String functionName, String message) {

        StringBuilder sb = new StringBuilder();
        //2018-1-1 23:59:59.456
        sb.append(TimeUtil.getCurrDate( "yyyy-MM-dd HH:mm:ss.SSS"));

        //[Android 应用名 版本号 设备token]
        sb.append(" [Android ").append(context.getResources().getString(R.string.app_name)).append(" ").append(CommonUtil.getVersion(context))
                .append(" ").append(SharePreference.getInstance().getDeviceToken()).append("] ");

        //Android 6.0
        sb.append(CommonUtil.transformSystemVersionToName(Build.VERSION.SDK_INT));

        //error
        sb.append(" ").append(logType);

        //Logger.java getLogFiles
        sb.append(" - (").append(className).append(" ").append(functionName).append(") ");

        sb.append(message);
        return sb.toString();
    }

    /**
     * Returns null when Logger is not initialized, there is no file log directory, the directory
     * is empty or unreadable, or every file has expired. Otherwise it returns up to three zips,
     * newest first, and that list may be empty.
     */
    public static List<File> getLogFiles() {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            String logDir = INSTANCE.mConfig.getFileLogDir();
            if (logDir == null) {
                return null;
            } else {
            	File dirFile = new File(logDir);
                File[] files = dirFile.listFiles();
                
                if (files == null || files.length == 0) {
                	return null;
                }
                
                List<File> fileList = checkFile(files);
                if(fileList == null || fileList.isEmpty()){
                	return null;
                }
                // Sorts newest first only when more than three files remain. With three or fewer,
                // the directory listing order is kept.
                if(fileList.size() > 3) {
                	fileList = orderByDate(fileList);
                }
                // The name is cut at its first dot below, so "main.log" becomes "main". Any .log
                // whose name starts with "main" is then treated as the file still being written
                // and is skipped.
                String currLogName = INSTANCE.mConfig.getCurrLogFileName();
                List<File> logFiles = new ArrayList<File>();
                int num = 0;
                int zipNum = 0;
                for (File file : fileList) {
                    if (!file.getName().endsWith(".log")) {
                        continue ;
                    }

                    // The trim repeats for every file but changes the name only the first time,
                    // because the trimmed result contains no dot.
                    if (currLogName != null) {
                        int size = currLogName.indexOf(".");
                        if (size != -1) {
                            currLogName = currLogName.substring(0, size);
                        }
                    }
                    
                    if (!TextUtils.isEmpty(currLogName) && file.getName().startsWith(currLogName)) {
                    	continue;
                    }
                    
                    if(file.getName().endsWith(".lck")){
                    	file.delete();
                    	continue;
                    }
                    
                    // Empty logs are deleted instead of being archived.
                    if(file.length() == 0){
                    	file.delete();
                    	continue;
                    }
                    
                    // At most three logs are zipped per call, and any further finished logs are
                    // deleted without being archived. When the list was sorted, the three kept are
                    // the most recently modified.
                    if(zipNum >= 3){
                    	file.delete();
                    	continue;
                    }
                    
                    zipNum++;
                    // zipFile swallows IO errors, so the source is kept when its archive failed
                    // to be written.
                    zipFile(logDir, file);
                    // The source is removed only after its archive was written. If zipping fails,
                    // the log stays and is tried again on the next call.
                    if (!sZipFailed) {
                        file.delete();
                    }
                }
                // Lists the directory again so the new zips are included. checkFile runs a second
                // time and may expire more files.
                logFiles = new ArrayList<File>();
                files = dirFile.listFiles();
                if (files == null) {
                    return null;
                }
                fileList = checkFile(files);
                if (fileList != null) {
                    fileList = orderByDate(fileList);
                    for (File f : fileList) {
                        if (f.getName().endsWith(".zip")) {
                        	// Keeps at most three zips, newest first, and deletes the older
                        	// rest.
                        	if(num >= 3){
                            	f.delete();
                            	continue;
                            }
                        	num++;
                            logFiles.add(f);
                        }
                    }
                }
                return logFiles;
            }
        }
        return null;
    }

    /**
     * Works like getLogFiles on the SDK directory with a limit of one. Only the first non-empty
     * .log in the order is zipped, and the remaining .log files stay on disk.
     */
    public static  List<File> getSDKLogFiles() {
        if (INSTANCE != null && INSTANCE.mConfig != null) {
            String logDir = INSTANCE.mConfig.getSDKFileLogDir();
            if (logDir == null) {
                return null;
            } else {
                File dirFile = new File(logDir);
                File[] files = dirFile.listFiles();

                if (files == null || files.length == 0) {
                    return null;
                }

                List<File> fileList = checkFile(files);
                if (fileList == null || fileList.isEmpty()) {
                    return null;
                }
                if (fileList.size() > 1) {
                    fileList = orderByDate(fileList);
                }
                String currLogName = INSTANCE.mConfig.getCurrLogFileName();
                List<File> logFiles = new ArrayList<File>();
                int num = 0;
                int zipNum = 0;
                for (File file : fileList) {
                    if (!file.getName().endsWith(".log")) {
                        continue;
                    }

                    if (currLogName != null) {
                        int size = currLogName.indexOf(".");
                        if (size != -1) {
                            currLogName = currLogName.substring(0, size);
                        }
                    }

                    if (file.getName().endsWith(".lck")) {
                        file.delete();
                        continue;
                    }

                    if (file.length() == 0) {
                        file.delete();
                        continue;
                    }

                    // After one log has been zipped, the other logs are skipped and left in place.
                    if (zipNum >= 1) {
                        continue;
                    }

                    zipNum++;
                    zipFile(logDir, file);
                }
                logFiles = new ArrayList<File>();
                files = dirFile.listFiles();
                if (files == null) {
                    return null;
                }
                fileList = checkFile(files);
                // This list is not sorted again, so the zip returned is the first one in directory
                // listing order, and every other zip is deleted.
                if (fileList != null) {
                    for (File f : fileList) {
                        if (f.getName().endsWith(".zip")) {
                            if (num >= 1) {
                                f.delete();
                                continue;
                            }
                            num++;
                            logFiles.add(f);
                        }
                    }
                }
                return logFiles;
            }
        }
        return null;
    }


    /**
     * Writes the file into a new archive in targetDir, named after the current time to the
     * millisecond plus ".zip", with one entry under the file's own name. A null, missing or empty
     * file, or an empty targetDir, returns early and leaves sZipFailed true.
     */
    private static void zipFile(String targetDir, File file) {
	    // Set before the early returns, so every exit except a completed write reports failure.
	    sZipFailed = true;
	    if(file == null || !file.exists() || file.length() == 0){
	    	return;
	    }
		
	    if(TextUtils.isEmpty(targetDir)){
	    	return;
	    }
	    
    	byte[] buffer = new byte[1024];
        int len;
        
        String zipFileName = DateUtil.getCurrDate("yyyyMMddHHmmssSSS") + ".zip";
        try {
        	File zipfile = new File(targetDir, zipFileName);
        	ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipfile));
        	FileInputStream in = new FileInputStream(file);

        	ZipEntry entry = new ZipEntry(file.getName()); // using the filename as entry name
        	zipOut.putNextEntry(entry);
        	// Copies the file in 1024-byte chunks. read returns -1 at end of file, which ends the
        	// loop.
        	while ((len = in.read(buffer)) > 0) {
        		zipOut.write(buffer, 0, len);
        	}

        	zipOut.closeEntry();
        	in.close();
            zipOut.close();
            // Cleared only after both streams close without an exception.
            sZipFailed = false;

        } catch (FileNotFoundException fileNotFoundException) {
            //压缩文件失败
        	d("zipFile", Logger.class.getName(), "zipFile", "-->日志文件压缩失败:"+ fileNotFoundException.getMessage());
        } catch (IOException iOException) {
            //压缩文件失败
        	d("zipFile", Logger.class.getName(),"zipFile", "-->日志文件压缩失败:" + iOException.getMessage());
        }
        
        
    }
	
	private static String zipFiles(String targetDir, List<File> files) {
		if (files == null || files.isEmpty()) {
			return null;
		}

		byte[] buffer = new byte[1024];
		int length;

		String zipFileName = DateUtil.getCurrDate("yyyyMMddHHmmssSSS") + ".zip";
		try {
			File zipfile = new File(targetDir, zipFileName);
			ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipfile));
			FileInputStream in;

			for (File file : files) {
				in = new FileInputStream(file);

				ZipEntry entry = new ZipEntry(file.getName()); // using the filename as entry name
				zipOut.putNextEntry(entry);
				while ((length = in.read(buffer)) > 0) {
					zipOut.write(buffer, 0, length);
				}

				zipOut.closeEntry();
				in.close();
			}
			zipOut.close();

		} catch (IOException iOException) {
		    return null;
		}
		return zipFileName;
	}
	
    /**
     * Sorts the list in place, newest lastModified first, and returns the same list. For example,
     * with times 100 and 200, compare(100, 200) sees a diff of -100 and returns 1, so 200 sorts
     * first. Comparing the sign of the long diff avoids narrowing it to an int.
     */
    public static List<File> orderByDate(List<File> fileList){
    	Collections.sort(fileList, new Comparator<File>() {

			@Override
			public int compare(File lhs, File rhs) {
				long diff = lhs.lastModified() - rhs.lastModified();
	            if (diff > 0)
	                return -1;
	            else if (diff == 0)
	                return 0;
	            else
	                return 1;
			}

            @Override
            public boolean equals(Object object) {
                return true;
            }
		});
    	return fileList;
    }
    
    /**
     * Both filters and expires files. Each entry modified at least seven days ago (604800000 ms)
     * is deleted, and the rest are returned in input order. Every entry in the array is checked,
     * whatever its type.
     */
    public static List<File> checkFile(File[] files){
    	List<File> fileList = new ArrayList<File>();
        for (File file : files) {
        	long diff = System.currentTimeMillis() - file.lastModified();
        	long weekInMills = 7L * 24L * 60L * 60L * 1000L;
        	
        	if (diff >= weekInMills) {
                file.delete();
            } else {
            	fileList.add(file);
            }
        }
        return fileList;
    }
}
