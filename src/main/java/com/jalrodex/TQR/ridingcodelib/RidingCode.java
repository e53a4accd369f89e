/*
 * Entry point to the riding-code SDK, kept as one process-wide instance. Most operations come in
 * pairs. A synchronous method builds signed request data through RidingCodeApi and returns it as a
 * ResultDataInfo. An asynchronous method checks the network, sends a request and reports through
 * an OnRidingCodeListener. Most sign-data methods, and judgeOpenECard, first compare the user ID
 * with the APP_USER_ID stored through PreferenceHelper and clear that store when the two differ.
 * This drops values cached for the previous user before any of them is read.
 */
package com.jalrodex.TQR.ridingcodelib;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrodex.TQR.ridingcodelib.api.RidingCodeApi;
import com.jalrodex.TQR.ridingcodelib.qrcode.QrCodeProducer;
import com.jalrodex.TQR.ridingcodelib.qrcode.QrCodeCrypto;
import com.jalrodex.TQR.ridingcodelib.util.CommonUtil2;
import com.jalrodex.TQR.ridingcodelib.util.HttpUtil;
import com.jalrodex.TQR.ridingcodelib.util.PreferenceHelper;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;

/**
 * @ClassName: RidingCode
 * @Description: SDK入口
 */
public class RidingCode {
    private Context context;
    private String deviceId;
    private RidingCodeApi api;
    /**
     * Checks encrypted QR data before a riding code is generated; see riseRidingCode.
     */
    private QrCodeProducer verifier;
    private ResultDataInfo resultData;

    /**
     * Holds only the application context taken in the constructor, so this static field keeps no
     * Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static RidingCode instance;

    private RidingCode(Context context) {
        // deviceId comes from the app key of this application context and is added to every
        // sign-data request built below.
        this.context = context.getApplicationContext();
        deviceId = CommonUtil2.getAppKey(this.context);
        HttpUtil.initHost(this.context);
        api = new RidingCodeApi(this.context);
        verifier = new QrCodeProducer(this.context);
    }

    public static synchronized RidingCode getInstance(Context context) {
        // The first caller's context creates the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new RidingCode(context);
        }
        return instance;
    }


    private ResultDataInfo buildInvalidParamResult() {
        // Overwrites the shared resultData field on every call and returns it, with code 00011 and
        // empty sign fields.
        resultData = new ResultDataInfo();
        resultData.setResultCode("00011");
        resultData.setResultMsg("传入参数不合法");
        resultData.setSignParamData("");
        resultData.setSignBodyData("");

        return resultData;
    }

    /**
     * @param userId  用户ID
     * @param phone   用户手机号
     * @param cardNum 用户车胎卡号
     * @Description: 签发二维码所需data接口(第一步)
     */
    public ResultDataInfo applyCodeBodyData(@NonNull String userId, @NonNull String phone, @NonNull String cardNum) {
        // Only userId and phone are checked; cardNum is passed on as given.
        if (userId == null || phone == null) {
            return buildInvalidParamResult();
        }

        String appUserId = (String) PreferenceHelper.get("APP_USER_ID", "", context);
        // Switching user wipes every value stored through PreferenceHelper before the new ID is
        // saved.
        if (!appUserId.equals(userId)) {
            PreferenceHelper.clear(context);
            PreferenceHelper.put("APP_USER_ID", userId, context);
        }

        return api.buildCouponSignData(userId, deviceId, phone, cardNum);
    }

    /**
     * @param userId     用户ID
     * @param cardNum    用户车胎卡号
     * @param phone      用户手机号
     * @param listener   请求监听器
     * @Description: 签发二维码接口(第二步)
     */
    public void applyNetCode(@NonNull String userId, @NonNull String phone, @NonNull String cardNum, @NonNull OnRidingCodeListener listener) {
        // Without a network, the listener fails with 00001 at once on the calling thread, and no
        // request is made.
        if (HttpUtil.isNetworkAvailable(this.context)) {
            api.applyCode(userId, phone, cardNum, listener);
        } else {
            listener.onFail("00001", "无可用网络");
        }
    }

    /**
     * @param encryQrCode 通行码加密数据(pt 要素)
     * @param tempKey     临时密钥
     * @Description: 解析标签信息
     */
    public String sign(@NonNull String encryQrCode, @NonNull String tempKey) {
        // Null input yields an empty string rather than an error code.
        if (encryQrCode == null || tempKey == null) {
            return "";
        }
        return new QrCodeCrypto().decrypt(encryQrCode, tempKey);
    }

    /**
     * @param encryQrCode 通行码加密数据(pt 要素)
     * @Description: 验证二维码数据产生乘车码
     */
    public ResultRidingCode riseRidingCode(@NonNull String encryQrCode) {
        ResultRidingCode result = new ResultRidingCode();
        if (encryQrCode == null) {
            result.setResultCode("00011");
            result.setResultMsg("传入参数不合法");
            result.setRidingCode("");
            return result;
        }
        // The verifier reports a result code, and only 00000 lets RidingCodeApi generate the
        // riding code. Any other code is returned as it stands, with an empty riding code and a
        // failure message. Example: 00011 from the verifier comes back as 00011.
        String resultCode = verifier.produceQrCode(encryQrCode);
        if ("00000".equals(resultCode)) {
            // The result object built above is discarded and replaced by the one from
            // generateRidingCode.
            result = api.generateRidingCode();
        } else {
            result.setResultCode(resultCode);
            result.setResultMsg("验证生码数据无效，生码失败！");
            result.setRidingCode("");
        }
        return result;
    }

    /**
     * @param userId     用户ID
     * @param cardNum    用户车胎卡号
     * @param phone      用户手机号
     * @param listener   请求监听器
     * @Description: 更新保护key的请求接口
     */
    public void updateKeyData(@NonNull String userId, @NonNull String phone, @NonNull String cardNum, @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkAvailable(this.context)) {
            api.updateUserKey(userId, phone, cardNum, listener);
        } else {
            listener.onFail("00001", "无可用网络");
        }
    }

    /**
     * @param userId     用户ID
     * @param cardNum    用户车胎卡号
     * @Description: 构建保护key请求所需签名接口
     */
    public ResultDataInfo updateKeySignBodyData(@NonNull String userId, @NonNull String cardNum) {
        // Here cardNum is checked as well as userId, unlike applyCodeBodyData.
        if (userId == null || cardNum == null) {
            return buildInvalidParamResult();
        }

        String appUserId = (String) PreferenceHelper.get("APP_USER_ID", "", context);
        if (!appUserId.equals(userId)) {
            PreferenceHelper.clear(context);
            PreferenceHelper.put("APP_USER_ID", userId, context);
        }

        return api.buildProtectKeyData(userId, deviceId, cardNum);
    }

    /**
     * @param userId     用户ID
     * @param phone      用户手机号
     * @param cardNum    用户车胎卡号
     * @param listener   请求监听器
     * @Description: 更新用户注册信息请求接口
     */
    public void updateCardIssuerData(@NonNull String userId, @NonNull String phone, @NonNull String cardNum, @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkAvailable(this.context)) {
            api.updateCardIssuerSign(userId, phone, cardNum, listener);
        } else {
            listener.onFail("00001", "无可用网络");
        }
    }

    /**
     * @param userId     用户ID
     * @Description: 更新用户注册信息所需签名接口
     */
    public ResultDataInfo updateCardIssuerSignBodyData(@NonNull String userId) {
        if (userId == null) {
            return buildInvalidParamResult();
        }

        String appUserId = (String) PreferenceHelper.get("APP_USER_ID", "", context);
        if (!appUserId.equals(userId)) {
            PreferenceHelper.clear(context);
            PreferenceHelper.put("APP_USER_ID", userId, context);
        }

        // Built from the user ID and device ID alone; no phone or card number is used at this
        // step.
        return api.buildUpdateCardIssuerData(userId, deviceId);
    }

    /**
     * @param userId     用户ID
     * @param phone      用户手机号
     * @param cardNum    用户车胎卡号
     * @param listener   请求监听器
     * @Description: 注册一码通用户
     */
    public void registerJalroDex(@NonNull String userId, @NonNull String phone, @NonNull String cardNum, @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkAvailable(this.context)) {
            api.registerCodeUser(userId, phone, cardNum, listener);
        } else {
            listener.onFail("00001", "无可用网络");
        }
    }

    /**
     * @param userId     用户ID
     * @Description: 注册所需签名接口
     */
    public ResultDataInfo registerJalroDexSignBodyData(@NonNull String userId) {
        // Unlike the other sign-data methods, this one neither compares nor stores APP_USER_ID.
        if (userId == null) {
            return buildInvalidParamResult();
        }

        return api.buildSignData(userId, deviceId);
    }

    /**
     * @param userId     用户ID
     * @param phone      用户手机号
     * @param cardNum    用户车胎卡号
     * @param listener   请求监听器
     * @Description: 注册用户及电子卡正所需签名接口
     */
    public void registerUserAndEcard(@NonNull String userId, @NonNull String phone, @NonNull String cardNum, @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkAvailable(this.context)) {
            api.registerUserAndEcard(userId, phone, cardNum, listener);
        } else {
            listener.onFail("00001", "无可用网络");
        }
    }

    /**
     * @param userId     用户ID
     * @Description: 申请电子卡片正所需签名接口
     */
    public ResultDataInfo applyECardSignBodyData(@NonNull String userId) {
        if (userId == null) {
            return buildInvalidParamResult();
        }

        String appUserId = (String) PreferenceHelper.get("APP_USER_ID", "", context);
        if (!appUserId.equals(userId)) {
            PreferenceHelper.clear(context);
            PreferenceHelper.put("APP_USER_ID", userId, context);
        }

        return api.buildApplyECardSignData(userId, deviceId);
    }

    /**
     * @param userId     用户ID
     * @param phone      用户手机号
     * @param cardNum    用户车胎卡号
     * @param listener   请求监听器
     * @Description: 申请电子卡片
     */
    public void applyECardData(@NonNull String userId, @NonNull String phone, @NonNull String cardNum, @NonNull OnRidingCodeListener listener) {
        if (HttpUtil.isNetworkAvailable(this.context)) {
            api.applyECard(userId, phone, cardNum, listener);
        } else {
            listener.onFail("00001", "无可用网络");
        }
    }

    /**
     * @param userId     用户ID
     * @param listener   请求监听器
     * @Description: 电子卡开通状态查询
     */
    public void judgeOpenECard(@NonNull String userId, @NonNull OnRidingCodeListener listener) {
        // A null userId returns without calling the listener.
        if (userId == null) {
            return;
        }
        String appUserId = (String) PreferenceHelper.get("APP_USER_ID", "", context);
        if (!appUserId.equals(userId)) {
            PreferenceHelper.clear(context);
            PreferenceHelper.put("APP_USER_ID", userId, context);
        }
        // The cached state decides the path. An empty value asks the server, 0 fails with 00009, 1
        // succeeds with the cached ECARD_ID, and any other value produces no callback. Example:
        // with nothing cached, the read returns the empty default and the server is queried.
        String isOpenECard = (String) PreferenceHelper.get("IS_OPEN_ECARD", "", context);
        if ("".equals(isOpenECard)) {
            api.queryECardOpened(userId, deviceId, listener);
        } else if ("0".equals(isOpenECard)) {
            listener.onFail("00009", "未开通电子卡");
        } else if ("1".equals(isOpenECard)) {
            listener.onSuccess("00000", "已开通电子卡", (String) PreferenceHelper.get("ECARD_ID", "", context));
        }
    }

}
