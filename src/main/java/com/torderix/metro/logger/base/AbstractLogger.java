/*
 * Turns a numeric threshold from Level into five boolean flags that subclasses test before every
 * write, and keeps a separate debug-mode switch. All flags start false, so a new logger writes
 * nothing until setLogLevel is called.
 */
package com.torderix.metro.logger.base;

/**
 * Description:Logger抽象类
 * Package:com.torderix.metro.logger.base
 */
public abstract class AbstractLogger implements ILogger {
    private int mLevel = Level.OFF;

    private boolean mVerboseEnable = false;
    private boolean mDebugEnable = false;
    private boolean mInfoEnable = false;
    private boolean mWarnEnable = false;
    private boolean mErrorEnable = false;

    /**
     * Independent of the level flags: setDebug changes nothing that the is*Enable methods return.
     */
    private boolean mDebug = false;

    @Override
    public void setDebug(boolean isDebug) {
        mDebug = isDebug;
    }

    public boolean isDebug() {
        return mDebug;
    }


    /**
     * 设置LOG输出级别
     *
     * @param level
     */
    @Override
    public void setLogLevel(int level) {
        this.mLevel = level;

        // Every flag is cleared first, so only the levels up to the threshold are enabled; OFF
        // enables none.
        mVerboseEnable = false;
        mDebugEnable = false;
        mInfoEnable = false;
        mWarnEnable = false;
        mErrorEnable = false;

        // Example: level 3 (INFO) fails 5 <= 3 and 4 <= 3 but passes for 3, 2 and 1, enabling
        // info, warn and error; any level above 5 enables all five.
        if (Level.VERBOSE <= mLevel) {
            mVerboseEnable = true;
        }

        if (Level.DEBUG <= mLevel) {
            mDebugEnable = true;
        }

        if (Level.INFO <= mLevel) {
            mInfoEnable = true;
        }

        if (Level.WARN <= mLevel) {
            mWarnEnable = true;
        }

        if (Level.ERROR <= mLevel) {
            mErrorEnable = true;
        }
    }

    public boolean isDebugEnable() {
        return mDebugEnable;
    }

    public boolean isErrorEnable() {
        return mErrorEnable;
    }

    public boolean isInfoEnable() {
        return mInfoEnable;
    }

    public boolean isVerboseEnable() {
        return mVerboseEnable;
    }

    public boolean isWarnEnable() {
        return mWarnEnable;
    }
}
