/*
 * Writes log messages into timestamped files through the JDK logger named "torderix", whose file
 * handler this class opens, splits and replaces. Each write becomes a task on a single-thread
 * executor that first runs checkLogFile, which may reopen the handler, and then publishes a
 * LogRecord, so file changes and writes happen in call order on one worker. The directory and
 * formatter must be set before the first write, because every file path and new handler is built
 * from them.
 */
package com.torderix.metro.logger.logger;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.torderix.metro.logger.LoggerConfig;
import com.torderix.metro.logger.base.AbstractLogger;
import com.torderix.metro.logger.base.IFileLogger;
import com.torderix.metro.logger.formatter.SimpleFormatter;
import com.torderix.metro.logger.utils.DateUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 文件Logger输出类
 */
public class FileLogger extends AbstractLogger implements IFileLogger {

    private static final String TAG = "FileLogger";
    // 当前Log文件
    private volatile File mCurrFile;

    // handler info
    private HandlerThread mLoggerThread;

    // 记录上次检查日期的时间(每分钟最多检查一次是否跨天)
    private long mLastCheckTime;

    /**
     * After their setters run, both directories end with "/", so the file-name builders can append
     * directly; an empty or null prefix adds nothing to the name.
     */
    private String mLogDir;
    private String mFileNamePrefix;
    private String mSDKLogDir;

    /**
     * One worker thread: queued log tasks never overlap and run in the order the write methods
     * were called.
     */
    private ExecutorService mFileLogThreadPool = Executors.newFixedThreadPool(1);

    // logger
    private final Logger mLogger = Logger.getLogger("torderix");

    // 格式化输出类
    private Formatter mFormatter;

    // 文件输出handler
    private FileHandler mFileHandler;

    public FileLogger() {
        // Logger.getLogger returns one shared instance per name, so every FileLogger adds its
        // handler to the same logger; disabling parent handlers stops records also reaching the
        // root logger's handlers.
        mLogger.setUseParentHandlers(false);
        mLoggerThread = new HandlerThread(TAG);
        mLoggerThread.start();
        mLastCheckTime = System.currentTimeMillis();
    }

    @Override
    public Formatter fileFormatter() {
        return mFormatter;
    }

    @Override
    public String logDirectory() {
        return mLogDir;
    }

    @Override
    public String sdkLogDirectory() {
        return mSDKLogDir;
    }

    @Override
    public void setLogDirectoryAndFormatter(String dir, Formatter formatter) {
        mLogDir = dir;
        mFormatter = formatter;
        // A null dir throws NullPointerException here; "logs" becomes "logs/".
        if (!mLogDir.endsWith("/")) {//log目录最后添加一个/
            mLogDir += "/";
        }
    }

    @Override
    public void setSDKLogDirectory(String dir) {
        mSDKLogDir = dir;
        if (!mSDKLogDir.endsWith("/")) {//log目录最后添加一个/
            mSDKLogDir += "/";
        }
    }

    @Override
    public void setFileNamePrefix(String prefix) {
        mFileNamePrefix = prefix;
    }

    @Override
    public String getCurrFileName() {
        return mCurrFile != null ? mCurrFile.getName() : null;
    }

    @Override
    public void v(String tag, String msg) {
        if (isVerboseEnable()) {
            // Verbose, debug and info all map to the JDK INFO level, so the record level does not
            // tell them apart.
            log(Level.INFO, tag, msg, null);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (isDebugEnable()) {
            log(Level.INFO, tag, msg, null);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (isInfoEnable()) {
            log(Level.INFO, tag, msg, null);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (isWarnEnable()) {
            log(Level.WARNING, tag, msg, null);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (isErrorEnable()) {
            log(Level.SEVERE, tag, msg, null);
        }
    }

    @Override
    public void e(String tag, Throwable throwable) {
        if (isErrorEnable()) {
            // The stack trace is the message, so the record passes the empty-message check.
            log(Level.SEVERE, tag, SimpleFormatter.formatThrowable(throwable), throwable);
        }
    }


    private synchronized void initFileHandler() {
        // Flushing and closing the old handler writes out its pending output and releases its file
        // before a new one is attached, leaving the logger with a single handler.
        if (mFileHandler != null) {
            mFileHandler.flush();
            mFileHandler.close();
            mLogger.removeHandler(mFileHandler);
            mFileHandler = null;
        }
        try {
            // If creating the handler throws, mFileHandler stays null and nothing is written until
            // a later checkLogFile finds the file missing and tries again.
            mCurrFile = new File(generateLogFileName());
            //设置日志文件路径
            mFileHandler = new FileHandler(mCurrFile.toString(), true);
            mFileHandler.setFormatter(mFormatter);
            mFileHandler.setEncoding("UTF-8");
            mLogger.addHandler(mFileHandler);
        } catch (Exception e) {
        }
    }

    public static void renameFile(String oldfilePath, String newfilePath) {
        File oldfile = new File(oldfilePath);
        File newfile = new File(newfilePath);

        oldfile.renameTo(newfile);

    }

    /**
     * 生成Log file
     *
     * @return
     */
    private String generateLogFileName() {
        // Builds "<dir><prefix>_<yyyyMMddHHmmss>.log", or "<dir><yyyyMMddHHmmss>.log" without a
        // prefix; the timestamp is the moment of opening, so two opens in the same second share a
        // name.
        StringBuffer logFilePath = new StringBuffer();
        logFilePath.append(mLogDir);
        if (!TextUtils.isEmpty(mFileNamePrefix)) {
            logFilePath.append(mFileNamePrefix).append("_");
        }
        logFilePath.append(DateUtil.getCurrDateLong()).append(".log");
        return logFilePath.toString();
    }

    /**
     * Same as the main name plus "_" and the epoch milliseconds, naming the split-off part after
     * the time it was split.
     */
    private String generatePartLogFileName() {
        StringBuffer logFilePath = new StringBuffer();
        logFilePath.append(mLogDir);
        if (!TextUtils.isEmpty(mFileNamePrefix)) {
            logFilePath.append(mFileNamePrefix).append("_");
        }
        logFilePath.append(DateUtil.getCurrDateLong()).append("_").append(System.currentTimeMillis()).append(".log");
        return logFilePath.toString();
    }

    private void log(final Level level, final String tag, final String msg, final Throwable throwable) {
        mFileLogThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                checkLogFile();
                // Other tags, null included, are dropped, but only after checkLogFile has already
                // run.
                if ("i".equals(tag) || "l".equals(tag) || "e".equals(tag) || "w".equals(tag)) {
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    String loggerName = "?";
                    switch (tag) {
                        case "i":
                            loggerName = "info";
                            break;
                        case "l":
                            loggerName = "log";
                            break;
                        case "e":
                            loggerName = "error";
                            break;
                        case "w":
                            loggerName = "warning";
                            break;

                    }
                    LogRecord record = new LogRecord(level, msg);
                    record.setLoggerName(loggerName);
                    // The time is taken when the worker runs, which can trail the caller's log
                    // call while the queue is busy.
                    record.setMillis(System.currentTimeMillis());
                    mLogger.log(record);
                }
            }
        });
    }

    private void partLogFile() {
        // A missing or unset file leaves nothing to split; after a successful rename the old path
        // no longer exists, so the delete finds nothing.
        if (mCurrFile != null && mCurrFile.exists()) {
            renameFile(mCurrFile.getPath(), generatePartLogFileName());
            mCurrFile.delete();
        }
    }

    /**
     * 检查当前Log文件是否需要RollOver
     */
    private void checkLogFile() {
        // Covers the first write and a file deleted externally: both open a new timestamped file.
        if (null == mCurrFile || !mCurrFile.exists()) { // 文件还未生成或被删除
            initFileHandler();
            mLastCheckTime = System.currentTimeMillis();
        } else {
            // Size is checked before each write, so a file can pass LOG_FILE_MAX_SIZE by up to one
            // record before the next write splits it.
            if (mCurrFile.length() >= LoggerConfig.LOG_FILE_MAX_SIZE) { //文件大小超过限制，分割文件，重新生成文件
                partLogFile();
                initFileHandler();
                mLastCheckTime = System.currentTimeMillis();
            } else {
                // Dates are compared only after more than 60000 ms. Example: checked at 23:59:30,
                // a write at 00:00:10 skips the check, but one at 00:00:45 sees different dates
                // and opens a new file.
                if (System.currentTimeMillis() - mLastCheckTime > 60000l) {
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTimeInMillis(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date1 = sdf.format(cal1.getTime());
                    cal1.setTimeInMillis(mLastCheckTime);
                    String date2 = sdf.format(cal1.getTime());
                    // Reset before comparing, so the next check is at least a minute away whether
                    // or not the day changed.
                    mLastCheckTime = System.currentTimeMillis();
                    if (!date1.equals(date2)) { // 不同天，产生新的文件
                        initFileHandler();
                    }
                }
            }
        }
    }
}
