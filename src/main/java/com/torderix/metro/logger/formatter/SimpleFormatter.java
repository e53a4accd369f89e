/*
 * Formats a record as its raw message plus a newline, leaving out level, time and logger name; a
 * static helper turns a throwable's stack trace into a string.
 */
package com.torderix.metro.logger.formatter;

import com.torderix.metro.logger.utils.IOUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * 简单的Logger格式化输出类
 */
public class SimpleFormatter extends Formatter {

    @Override
    public String format(LogRecord r) {
        StringBuffer message = new StringBuffer();
        // getMessage returns the unformatted text, so "{0}"-style parameters are written as they
        // are.
        message.append(r.getMessage());
        message.append("\n");
        return message.toString();
    }

    public static String formatThrowable(Throwable throwable) {
        // Null gives an empty string rather than an exception.
        if (null == throwable) {
            return "";
        }
        PrintWriter pw = null;
        try {
            StringWriter sw = new StringWriter();
            pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            IOUtil.close(pw);
        }
    }
}
