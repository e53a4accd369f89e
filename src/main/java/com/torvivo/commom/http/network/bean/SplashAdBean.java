/*
 * Holds one entry of the LIST in SplashAdResponse's body: ids, a name, two address strings and a
 * start and end time. All of them are plain strings with getters and setters.
 */
package com.torvivo.commom.http.network.bean;

public class SplashAdBean {
    private String AD_ID;        // 图片id
    private String NAME;         // 名称
    private String POSITION_ID;  // 位置id
    /**
     * Both address strings are stored unchecked and may be null.
     */
    private String PIC_URL;      // 图片地址
    private String PIC_GOTO;     // 跳转地址
    /**
     * START_TIME and END_TIME stay strings. Nothing here parses them or checks that the start
     * comes before the end, so any time-range check falls to the caller.
     */
    private String START_TIME;   // 图片开始时间
    private String END_TIME;     // 图片结束时间

    public String getAD_ID() {
        return AD_ID;
    }

    public void setAD_ID(String AD_ID) {
        this.AD_ID = AD_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPOSITION_ID() {
        return POSITION_ID;
    }

    public void setPOSITION_ID(String POSITION_ID) {
        this.POSITION_ID = POSITION_ID;
    }

    public String getPIC_URL() {
        return PIC_URL;
    }

    public void setPIC_URL(String PIC_URL) {
        this.PIC_URL = PIC_URL;
    }

    public String getPIC_GOTO() {
        return PIC_GOTO;
    }

    public void setPIC_GOTO(String PIC_GOTO) {
        this.PIC_GOTO = PIC_GOTO;
    }

    public String getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(String START_TIME) {
        this.START_TIME = START_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }
}
