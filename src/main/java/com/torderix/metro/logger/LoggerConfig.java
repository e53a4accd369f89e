/*
 * Holds the logger settings made through the nested Builder and gives them to Logger. These are
 * the application context, a composite InnerLogger that passes every call to each registered
 * ILogger, and the directories and current file name of the first file-capable logger in that
 * list. The constructor adds the Builder's loggers in order, then appends a FileLogger when file
 * logging is enabled with a directory, and finally pushes the level and debug flag to every
 * logger. A static maximum log file size, which the setter limits to 2–10 MB, is shared by the
 * whole process.
 */
package com.torderix.metro.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torderix.metro.logger.base.IFileLogger;
import com.torderix.metro.logger.base.ILogger;
import com.torderix.metro.logger.formatter.SimpleFormatter;
import com.torderix.metro.logger.logger.FileLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;

/**
 * Desc: 日志配置类，使用builder模式构建(添加新Logger只需要创建一个ILogger接口的实现类即可)
 */
public class LoggerConfig {

    /**
     * Defaults to 4 MB (4194304 bytes). The field is public and mutable, so a direct write skips
     * the range check in setLogFileMaxSize.
     */
    public static long LOG_FILE_MAX_SIZE = 1024 * 1024 * 4;

    public static long getLogFileMaxSize(){
        return LOG_FILE_MAX_SIZE;
    }

    /**
     * Ignores values under 2 MB (2097152 bytes) or over 10 MB (10485760 bytes) and keeps the old
     * size. The rejection is only reported through Logger.d, which is dropped if Logger is not
     * initialized. For example, 5 MB is accepted and 1 MB is ignored.
     */
    public static void setLogFileMaxSize(long fileMaxSize){
        if(fileMaxSize < 1024 * 1024 * 2){
            Logger.d("zipFile",LoggerConfig.class.getName(),"getLogFileMaxSize","-->日志文件大小不能小于2M");
            return;
        }
        if(fileMaxSize > 1024 * 1024 * 10){
            Logger.d("zipFile",LoggerConfig.class.getName(),"getLogFileMaxSize","-->日志文件大小不能大于10M");
            return;
        }
        LOG_FILE_MAX_SIZE = fileMaxSize;
    }

    private Context mApplicationContext;
    private LoggerConfig.InnerLogger mInnerLogger;

    private LoggerConfig(LoggerConfig.Builder builder) {
        mInnerLogger = new LoggerConfig.InnerLogger();
        mApplicationContext = builder.applicationContext;
        if (builder.loggerList != null) {
            for (ILogger logger : builder.loggerList) {
                mInnerLogger.addLogger(logger);
            }
        }
        // The FileLogger is appended after the Builder's loggers. getFileLogger therefore returns
        // a Builder-supplied IFileLogger first if one was added.
        if (builder.enableFileLogger && !TextUtils.isEmpty(builder.fileDirectory)) {
            FileLogger fileLogger = new FileLogger();
            // Formatter is a java.util.logging.Formatter.
            if (builder.fileFormatter == null) {
                // 设置默认的format
                builder.fileFormatter = new SimpleFormatter();
            }
            fileLogger.setLogDirectoryAndFormatter(builder.fileDirectory, builder.fileFormatter);
            // sdkFileDirectory and fileNamePrefix stay null here when the Builder did not set
            // them.
            fileLogger.setSDKLogDirectory(builder.sdkFileDirectory);
            fileLogger.setFileNamePrefix(builder.fileNamePrefix);
            mInnerLogger.addLogger(fileLogger);
        }
        // Applied after every logger is added, so the FileLogger also receives the level and the
        // debug flag.
        mInnerLogger.setLogLevel(builder.logLevel);
        mInnerLogger.setDebug(builder.debug);
    }

    public Context getContext() {
        return mApplicationContext;
    }

    public ILogger getLogger() {
        return mInnerLogger;
    }

    /**
     * Returns null when no file logger is registered, and Logger.getLogFiles treats that as
     * nothing to report.
     */
    public String getFileLogDir() {
        IFileLogger fileLogger = mInnerLogger.getFileLogger();
        if (fileLogger == null) {
            return null;
        }
        return fileLogger.logDirectory();
    }

    public String getSDKFileLogDir() {
        IFileLogger fileLogger = mInnerLogger.getFileLogger();
        if (fileLogger == null) {
            return null;
        }
        return fileLogger.sdkLogDirectory();
    }

    /**
     * Logger trims this name at its first dot and skips logs whose names start with the result.
     */
    public String getCurrLogFileName() {
        IFileLogger fileLogger = mInnerLogger.getFileLogger();
        if (fileLogger == null) {
            return null;
        }
        return fileLogger.getCurrFileName();
    }

    /**
     * Every setter returns this for chaining. Each build call makes a new LoggerConfig from the
     * Builder's current state, and a FileLogger is created for each one.
     */
    public static class Builder {
        private Context applicationContext;
        private List<ILogger> loggerList;
        private boolean enableFileLogger;
        private String fileDirectory;
        private String sdkFileDirectory;
        private Formatter fileFormatter;
        private String fileNamePrefix;
        /**
         * -1 marks an unset level, and build replaces it with 0.
         */
        private int logLevel = -1;
        private boolean debug;
        private String userId;

        /**
         * Stores the application context instead of the one passed in, so the config outlives any
         * single component. context must be non-null.
         */
        public Builder(Context context) {
            applicationContext = context.getApplicationContext();
        }

        public LoggerConfig.Builder addLogger(ILogger logger) {
            if (loggerList == null) {
                loggerList = new ArrayList<>();
            }
            loggerList.add(logger);
            return this;
        }

        public LoggerConfig.Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public LoggerConfig.Builder setDebug(boolean isDebug){
            this.debug=isDebug;
            return this;
        }

        public LoggerConfig.Builder setUserId(String userId){
            this.userId=userId;
            return this;
        }

        public LoggerConfig.Builder fileLogger(boolean isEnableFileLogger) {
            this.enableFileLogger = isEnableFileLogger;
            return this;
        }

        /**
         * Throws on a null or empty path. A missing directory is created at once; if that fails,
         * the failure is only written to Log and the path is still kept.
         */
        public LoggerConfig.Builder fileDirectory(String logFilePath) {
            if (TextUtils.isEmpty(logFilePath)) {
                throw new IllegalArgumentException("Unexpected path");
            }
            File dir = new File(logFilePath);
            if (!dir.exists()) {
                boolean suc = dir.mkdirs();
                if (!suc) {
                    Log.e("Logger", "Make dir fail, please check permission.");
                }
            }
            this.fileDirectory = logFilePath;
            return this;
        }

        /**
         * Checks and creates the directory the same way as fileDirectory. The path is used only
         * when the file logger is enabled.
         */
        public LoggerConfig.Builder sdkFileDirectory(String sdkFilePath) {
            if (TextUtils.isEmpty(sdkFilePath)) {
                throw new IllegalArgumentException("Unexpected path");
            }
            File dir = new File(sdkFilePath);
            if (!dir.exists()) {
                boolean suc = dir.mkdirs();
                if (!suc) {
                    Log.e("Logger", "Make dir fail, please check permission.");
                }
            }
            this.sdkFileDirectory = sdkFilePath;
            return this;
        }

        public LoggerConfig.Builder fileFormatter(Formatter formatter){
            this.fileFormatter = formatter;
            return this;
        }

        public LoggerConfig.Builder setFileNamePrefix(String fileNamePrefix){
            this.fileNamePrefix = fileNamePrefix;
            return this;
        }

        /**
         * Calling build without setLogLevel gives level 0.
         */
        public LoggerConfig build() {
            if (logLevel == -1) {
                logLevel = 0;
            }
            return new LoggerConfig(this);
        }
    }

    /**
     * Forwards each call to the registered loggers in the order they were added, and does nothing
     * when none are registered. Each instance belongs to the LoggerConfig that created it.
     */
    class InnerLogger implements ILogger {
        private List<ILogger> loggerList;

        /**
         * Returns the first IFileLogger in the order added, or null if there is none.
         */
        public IFileLogger getFileLogger() {
            if (loggerList == null || loggerList.isEmpty()) {
                return null;
            }
            for (ILogger logger : loggerList) {
                if (logger instanceof IFileLogger) {
                    return (IFileLogger) logger;
                }
            }
            return null;
        }

        /**
         * Duplicates are not checked, so adding a logger twice makes it receive every call twice.
         */
        public void addLogger(ILogger logger) {
            if (loggerList == null) {
                loggerList = new ArrayList<>();
            }
            loggerList.add(logger);
        }

        @Override
        public void d(String tag, String msg) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.d(tag, msg);
                }
            }
        }

        @Override
        public void setLogLevel(int logLevel) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.setLogLevel(logLevel);
                }
            }
        }

        @Override
        public void setDebug(boolean isDebug) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.setDebug(isDebug);
                }
            }
        }

        @Override
        public void v(String tag, String msg) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.v(tag, msg);
                }
            }
        }

        @Override
        public void i(String tag, String msg) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.i(tag, msg);
                }
            }
        }

        @Override
        public void w(String tag, String msg) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.w(tag, msg);
                }
            }
        }

        @Override
        public void e(String tag, String msg) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.e(tag, msg);
                }
            }
        }

        /**
         * Passes the Throwable itself to each logger, unlike Logger.e(tag, tr), which sends only
         * its message.
         */
        @Override
        public void e(String tag, Throwable t) {
            if (loggerList != null) {
                for (ILogger logger : loggerList) {
                    logger.e(tag, t);
                }
            }
        }
    }
}
