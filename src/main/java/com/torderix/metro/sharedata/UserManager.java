/*
 * Singleton over the private "bwt_user" preferences file, which holds the login token, the login
 * flag, the user profile as JSON and a separately saved mobile number. The token and profile are
 * also cached in fields, and their getters fall back to the file when the cache is empty. Each
 * updateX method reads the current profile, changes one field and writes the whole profile back
 * through updateOrSaveUserInfo, which encodes the mobile and commits synchronously. logout blanks
 * the token, flag and profile but leaves the separately saved mobile.
 */
package com.torderix.metro.sharedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torderix.keymodule.KeyUtil;
import com.torderix.metro.sharedata.model.BwtUserInfo;
import com.torderix.metro.sharedata.utils.ParseUtil;
import com.torderix.metro.tools.CommonUtil;

/**
 * 用户信息管理的单例模式，保存当前登录用户的token、登录状态和用户信息
 *
 */
public class UserManager {
    private static final String SP_USER_FILE_NAME = "bwt_user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_USER_INFO = "user";
    private static final String KEY_USER_MOBILE = "key_user_Mobile";

    private static UserManager INSTANCE;

    private Context mContext;
    private SharedPreferences mSpUser;
    private String mToken;
    private BwtUserInfo mUserInfo;

    private UserManager(Context context) {
        // Holding the application context rather than the caller's context avoids keeping an
        // Activity alive for the lifetime of the singleton.
        mContext = context.getApplicationContext();
        mSpUser = mContext.getSharedPreferences(SP_USER_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance is created on the first call only; later calls ignore their context argument
     * and return the same object.
     */
    public static UserManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (UserManager.class) {
                INSTANCE = new UserManager(context);
            }
        }
        return INSTANCE;
    }

    /**
     * 设置Token和用户登录状态
     *
     * @param token         用户登录的token
     * @param isLoginStatus 用户的登录状态
     * @return 是否设置成功
     */
    public boolean setTokenAndLoginStatus(String token, boolean isLoginStatus) {
        mToken = token;
        // commit writes synchronously and returns whether the write succeeded; the token field is
        // updated even when the write fails.
        return mSpUser.edit().putString(KEY_TOKEN, token).putBoolean(KEY_LOGIN_STATUS, isLoginStatus).commit();
    }

    /**
     * 获取当前用户登录状态
     *
     * @return 当前用户是否处于已经过登录状态
     */
    public boolean isLogin() {
        // Read from the file on every call, with no cached copy; the result is false when the flag
        // was never set.
        return mSpUser.getBoolean(KEY_LOGIN_STATUS, false);
    }

    /**
     * 获取当前用户的token
     *
     * @return 用户token的字符串表现形式
     */
    public String getToken() {
        // After logout the field is "", so this reads the stored value, which logout also set to
        // "".
        if (TextUtils.isEmpty(mToken)) {
            mToken = mSpUser.getString(KEY_TOKEN, null);
        }
        return mToken;
    }

    /**
     * 获取当前登录用户的用户信息
     *
     * @return 当前登录用户的处理好的用户信息
     */
    public BwtUserInfo getUserInfo() {
        // The cache counts only when it has a non-empty user id. The profile parsed below is not
        // stored back into mUserInfo, so until a save succeeds every call parses the JSON again.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserId())) {
            return mUserInfo;
        }
        String info = mSpUser.getString(KEY_USER_INFO, null);
        if (TextUtils.isEmpty(info)) {
            // Callers always get an object, never null, so the updateX methods can set a field
            // without a null check.
            return new BwtUserInfo();
        }
        BwtUserInfo userInfo = ParseUtil.jsonToUserInfo(info);
        if (userInfo == null) {
            return new BwtUserInfo();
        } else {
            return userInfo;
        }
    }

    /**
     * 更新用户数据
     *
     * @param user 用户信息实体类，用户对象里面包含了所有的用户数据信息
     * @return 是否更新成功
     */
    public boolean updateOrSaveUserInfo(BwtUserInfo user) {
        // Only a non-null mobile that passes CommonUtil.checkPhoneNumber is encoded with
        // KeyUtil.encryptByXor. The object passed in is changed in place, so the caller's instance
        // holds the encoded value afterwards.
        if (user != null
                && user.getMobile() != null
                && CommonUtil.checkPhoneNumber(user.getMobile())) {
            //手机号不为空并且手机号格式正确
            //进行加密
            user.setMobile(KeyUtil.encryptByXor(user.getMobile(), "torderix"));
        }
        //转成JSON保存用户数据到本地
        String  safeKVToString = ParseUtil.userToJson(user);
        // The cache is replaced only when the commit succeeds, so a failed write leaves the
        // previous profile in memory.
        boolean isSaveSuccess= mSpUser.edit().putString(KEY_USER_INFO, safeKVToString).commit();
        if (isSaveSuccess) {
            mUserInfo = user;
        }
        return isSaveSuccess;
    }

    /**
     * 更新用户手机号码
     *
     * @param mobile 用户手机号码的字符串形式
     * @return 是否更新或者保存成功
     */
    public boolean updateMobile(String mobile) {
        // All the updateX methods use this read-modify-write pattern. With nothing stored, it
        // starts from an empty profile, so the saved JSON holds only this field plus default
        // values.
        BwtUserInfo userInfo = getUserInfo();
        userInfo.setMobile(mobile);
        return updateOrSaveUserInfo(userInfo);
    }

    /**
     * 更新用户的昵称信息
     *
     * @param nickname 用户昵称
     */
    public boolean updateNickName(String nickname) {
        BwtUserInfo userInfo = getUserInfo();
        userInfo.setNickname(nickname);
        return updateOrSaveUserInfo(userInfo);
    }

    /**
     * 更新用户的性别
     *
     * @param sex 用户的性别
     * @return 是否更新或者保存成功
     */
    public boolean updateSex(int sex) {
        BwtUserInfo userInfo = getUserInfo();
        userInfo.setSex(sex);
        return updateOrSaveUserInfo(userInfo);
    }

    /**
     * 更新用户的生日
     *
     * @param birthday 用户的出生年月日
     * @return 是否更新或者保存成功
     */
    public boolean updateBirthday(String birthday) {
        BwtUserInfo userInfo = getUserInfo();
        userInfo.setBirthday(birthday);
        return updateOrSaveUserInfo(userInfo);
    }

    /**
     * 更新用户的职业信息
     *
     * @param profession 用户的职业字符串信息
     * @return 是否更新或者保存成功
     */
    public boolean updateProfession(String profession) {
        BwtUserInfo userInfo = getUserInfo();
        userInfo.setProfession(profession);
        return updateOrSaveUserInfo(userInfo);
    }

    /**
     * 更新用户的头像信息
     *
     * @param imagePath 头像的路径
     * @return 是否更新或者保存成功
     */
    public boolean updateUserImage(String imagePath) {
        BwtUserInfo userInfo = getUserInfo();
        userInfo.setImagePath(imagePath);
        return updateOrSaveUserInfo(userInfo);
    }

    /**
     * 处于登录状态的用户注销账户
     */
    public boolean logout() {
        mToken = "";
        mUserInfo = null;
        // The keys are overwritten with empty strings and false rather than removed; getUserInfo
        // treats the empty profile string as absent and returns a new empty object.
        return mSpUser.edit().putString(KEY_TOKEN, "").putBoolean(KEY_LOGIN_STATUS, false).putString(KEY_USER_INFO, "").commit();
    }

    /**
     * 保存用户手机号码
     */
    public void saveUserMobile(String mobile) {
        // apply writes asynchronously and reports no result, unlike the commit used elsewhere.
        // This key is separate from the profile JSON, and logout does not clear it.
        mSpUser.edit()
                .putString(KEY_USER_MOBILE, mobile)
                .apply();
    }

    /**
     * 获取用户手机号码
     */
    public String getUserMobile() {
        // Returns "" rather than null when no mobile was saved.
        return mSpUser.getString(KEY_USER_MOBILE,"");
    }
}
