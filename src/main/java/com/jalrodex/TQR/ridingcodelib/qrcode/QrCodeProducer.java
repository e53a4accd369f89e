/*
 * Decides from values cached in SharedPreferences whether a riding code may be produced for a
 * user, and returns a five-digit status string. The cache must belong to the same user and hold
 * every key field. Its effective time must still lie ahead, the expiry embedded in the card
 * issuing info must not have passed, and the remaining count must be positive. Only then is the
 * count lowered and "00000" returned. Every failure path writes the caller's userId back as
 * APP_USER_ID, but the paths differ in how much else they wipe.
 */
package com.jalrodex.TQR.ridingcodelib.qrcode;

import android.content.Context;

import com.jalrodex.TQR.ridingcodelib.util.CommonUtil2;
import com.jalrodex.TQR.ridingcodelib.util.PreferenceHelper;

public class QrCodeProducer {

    private Context context;

    public QrCodeProducer(Context context) {
        this.context = context;
    }

    /**
     * 生成二维码的安全校验方法
     */
    public String produceQrCode(String userId) {
        Integer zero = 0;
        String riseTime = (String) PreferenceHelper.get("KEY_RISE_TIME", "", context);
        String effectiveTime = (String) PreferenceHelper.get("KEY_EFFECTIVE_TIME", "", context);
        String pxUserPublicKey = (String) PreferenceHelper.get("USER_PUBLIC_KEY_X", "", context);
        String pyUserPublicKey = (String) PreferenceHelper.get("USER_PUBLIC_KEY_Y", "", context);
        String userPrivateKey = (String) PreferenceHelper.get("USER_PRIVATE_KEY", "", context);
        String userPrivateKeySm4Key = (String) PreferenceHelper.get("USER_PRIVATE_KEY_SM4_KEY", "", context);
        String cardIssuingInfo = (String) PreferenceHelper.get("CARD_ISSUING_INFO", "", context);
        String appUserId = (String) PreferenceHelper.get("APP_USER_ID", "", context);
        // The Integer default makes PreferenceHelper.get read an int; if nothing is stored, the
        // count is 0 and the count check fails.
        int avaliQrCount = (int) PreferenceHelper.get("PRODUCE_QR_COUNT", zero, context);
        // userId must not be null because equals is called on it. A first call with no stored
        // APP_USER_ID takes the else branch, clears everything and returns 00004.
        if (userId.equals(appUserId)) {
            //2.数据缺失的情况
            if (riseTime.equals("") || riseTime == "" || effectiveTime.equals("") || pxUserPublicKey.equals("")
                    || pyUserPublicKey.equals("") || userPrivateKey.equals("") || cardIssuingInfo.equals("")
                    || userPrivateKeySm4Key.equals("")) {
                // Any missing field wipes the whole cache, and only APP_USER_ID is restored
                // afterwards.
                PreferenceHelper.clear(context);
                PreferenceHelper.put("APP_USER_ID", userId, context);
                return "00005";
            }
            //3.生效期校验
            if (!CommonUtil2.isBeforeTime(effectiveTime)) {
                PreferenceHelper.clear(context);
                PreferenceHelper.put("APP_USER_ID", userId, context);
                return "00012";
            }
            //4.cardissuinginfo校验
            if (CommonUtil2.isExpiryValid(cardIssuingInfo)) {
                //5.次数校验
                if (avaliQrCount > 0) {
                    // Each success uses one count: a stored 3 becomes 2 and 00000 is returned.
                    avaliQrCount--;
                    PreferenceHelper.put("PRODUCE_QR_COUNT", avaliQrCount, context);
                    //6.产码流程
                    return "00000";
                } else {
                    // Here and in the expired-card branch, only the card info and the count are
                    // reset, so the keys and times stay cached.
                    PreferenceHelper.put("CARD_ISSUING_INFO", "", context);
                    PreferenceHelper.put("PRODUCE_QR_COUNT", zero, context);
                    PreferenceHelper.put("APP_USER_ID", userId, context);
                    return "00010";
                }
            } else {
                PreferenceHelper.put("CARD_ISSUING_INFO", "", context);
                PreferenceHelper.put("PRODUCE_QR_COUNT", zero, context);
                PreferenceHelper.put("APP_USER_ID", userId, context);
                return "00013";
            }
        } else {
            //1.userid校验失败，清除缓存
            PreferenceHelper.clear(context);
            PreferenceHelper.put("APP_USER_ID", userId, context);
            return "00004";
        }
    }

}
