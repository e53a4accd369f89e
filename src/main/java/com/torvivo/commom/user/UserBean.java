/*
 * Plain holder for a user's profile and login state. Every field is a string with a matching
 * getter and setter, and toString prints all eight fields. UserUtils fills it from stored JSON and
 * reads only its login flag.
 */
package com.torvivo.commom.user;

public class UserBean {
    private String NICK_NAME;
    private String USER_ID;
    private String SEX;
    private String ICON;
    private String PHONE;
    /**
     * UserUtils.isLogin treats only the exact string "1" as logged in; null or any other value
     * counts as logged out.
     */
    private String IS_LOGIN;
    private String ADDR;
    private String REFERAL_CODE;

    /**
     * UserUtils.isLogin uses this to build an empty bean when nothing is stored, so every field
     * stays null and the user reads as logged out.
     */
    public UserBean() {
    }

    /**
     * Sets six of the eight fields; IS_LOGIN and ADDR stay null. A bean built here reads as logged
     * out until setIS_LOGIN("1") is called.
     */
    public UserBean(String NICK_NAME, String USER_ID, String SEX, String ICON, String PHONE, String REFERAL_CODE) {
        this.NICK_NAME = NICK_NAME;
        this.USER_ID = USER_ID;
        this.SEX = SEX;
        this.ICON = ICON;
        this.PHONE = PHONE;
        this.REFERAL_CODE = REFERAL_CODE;
    }

    public String getNICK_NAME() {
        return NICK_NAME;
    }

    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getIS_LOGIN() {
        return IS_LOGIN;
    }

    public void setIS_LOGIN(String IS_LOGIN) {
        this.IS_LOGIN = IS_LOGIN;
    }

    public String getADDR() {
        return ADDR;
    }

    public void setADDR(String ADDR) {
        this.ADDR = ADDR;
    }

    public String getREFERAL_CODE() {
        return REFERAL_CODE;
    }

    public void setREFERAL_CODE(String REFERAL_CODE) {
        this.REFERAL_CODE = REFERAL_CODE;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "NICK_NAME='" + NICK_NAME + '\'' +
                ", USER_ID='" + USER_ID + '\'' +
                ", SEX='" + SEX + '\'' +
                ", ICON='" + ICON + '\'' +
                ", PHONE='" + PHONE + '\'' +
                ", IS_LOGIN='" + IS_LOGIN + '\'' +
                ", ADDR='" + ADDR + '\'' +
                ", REFERAL_CODE='" + REFERAL_CODE + '\'' +
                '}';
    }
}
