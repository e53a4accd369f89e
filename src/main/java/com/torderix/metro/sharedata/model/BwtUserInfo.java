/*
 * Holds a user's profile fields. Only userId and mobile can be read through this class. nickname,
 * sex, birthday, profession and imagePath can only be written through it, and userId cannot be set
 * through it at all.
 */
package com.torderix.metro.sharedata.model;

/**
 * 登录用户信息，由 Gson 存取
 */
public class BwtUserInfo {
    private String userId;
    private String mobile;
    private String nickname;
    /**
     * A primitive int, so a value never set reads as 0 instead of null.
     */
    private int sex;
    private String birthday;
    private String profession;
    private String imagePath;

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
