/*
 * Builds hex sign-ready data for a caller to sign, posts signed JSON requests to server paths and
 * checks the server's SM2-style signature on each reply before reporting through
 * OnRidingCodeListener. Key material and issuer data that pass verification are saved through
 * PreferenceHelper, and generateRidingCode reads them back to produce a 728-character code. The
 * stored state links the methods in order: buildProtectKeyData caches an SM4 key under
 * USER_PRIVATE_KEY_SM4_KEY_CACHE, updateUserKey promotes it to USER_PRIVATE_KEY_SM4_KEY with the
 * new key pair, buildUpdateCardIssuerData and updateCardIssuerSign then fetch and save
 * CARD_ISSUING_INFO, and only after that does generateRidingCode have all its inputs. Every post
 * method turns the caller's params JSON into a map, adds a "signature" entry and reports failure
 * codes such as 00002 (transport) or 00011 (params not parseable).
 */
package com.jalrodex.TQR.ridingcodelib.api;

import android.content.Context;

import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.qrcode.QrCodeCrypto;
import com.jalrodex.TQR.ridingcodelib.util.CommonUtil2;
import com.jalrodex.TQR.ridingcodelib.util.HexUtil;
import com.jalrodex.TQR.ridingcodelib.util.HttpUtil;
import com.jalrodex.TQR.ridingcodelib.util.JsonUtil;
import com.jalrodex.TQR.ridingcodelib.util.LogUtil;
import com.jalrodex.TQR.ridingcodelib.util.PreferenceHelper;
import com.jalrodex.TQR.ridingcodelib.model.body.ApplyCodeUserBody;
import com.jalrodex.TQR.ridingcodelib.model.body.ApplyECardBody;
import com.jalrodex.TQR.ridingcodelib.model.body.RegisterCodeUserBody;
import com.jalrodex.TQR.ridingcodelib.model.body.UpdateCardIssuerBody;
import com.jalrodex.TQR.ridingcodelib.model.body.UpdateKeyBody;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.jalrodex.TQR.ridingcodelib.model.vo.ApplyCodeUserVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.ApplyECardVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.RegisterCodeUserVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.UpdateCardIssuerVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.UpdateKeyVo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 乘车码接口
 */
public class RidingCodeApi {
    // 国密算法工具包类，内包含工具方法可直接根据需求调用
    private QrCodeCrypto cryptoUtil;

    /**
     * Every PreferenceHelper read and write in this class, including those inside the HTTP
     * callbacks, goes through this context, so all instances built on the same context see the
     * same stored keys.
     */
    private Context context;

    public RidingCodeApi(Context context) {
        // One crypto helper per instance, used both by the build methods and by the anonymous
        // callbacks through the enclosing instance.
        this.cryptoUtil = new QrCodeCrypto();
        this.context = context;
    }

    /**
     * 签名前置 - 查询电子卡是否开通 - 签名原数据构造
     * userId(用户信息)+appKey(设备编号)+tranTime(交易时间)
     * @param userId
     * @param appKey
     */
    public ResultDataInfo buildSignData(String userId, String appKey) {
        // 交易时间
        String tranTime = CommonUtil2.formatNow();

        // 签名参数
        Map params = new HashMap();
        // The same three values go into the JSON params and, in the same order, into signBodyData,
        // so a signature over signBodyData covers exactly what the server receives.
        params.put("userId", userId);
        params.put("appKey", appKey);
        params.put("tranTime", tranTime);

        // 签名前原数据
        String signBodyData = HexUtil.stringToHex(userId + appKey + tranTime);

        // Always returns 00000; nothing here can fail. For userId "u1", appKey "k1" and time T,
        // signBodyData is stringToHex("u1k1" + T).
        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("");
        resultData.setSignParamData(JsonUtil.toJson(params));
        resultData.setSignBodyData(signBodyData);

        return resultData;
    }

    /**
     * 工具方法 - 更新用户密钥信息 - 加密响应参数，以便后续验签
     * @param userId
     * @param appKey
     * @param privateKey
     */
    public ResultDataInfo buildProtectKeyData(String userId, String appKey, String privateKey) {
        ResultDataInfo resultData = new ResultDataInfo();

        // 交易时间
        String tranTime = CommonUtil2.formatNow();

        // 生成sm4密钥，用于加密用户私钥
        String sm4Key = CommonUtil2.generateUuid();

        // 加密私钥得到密文，作为protectKey参数
        String protectKey = this.cryptoUtil.encrypt(privateKey, sm4Key);
        // An empty ciphertext from encrypt is taken as bad input; the method returns 00011 with
        // empty data before anything is cached.
        if ("".equals(protectKey)) {
            resultData.setResultCode("00011");
            resultData.setResultMsg("传入参数不合法");
            resultData.setSignParamData("");
            resultData.setSignBodyData("");
            return resultData;
        }

        // 暂存sm4Key，在混淆密钥派生算法中用到
        PreferenceHelper.put("USER_PRIVATE_KEY_SM4_KEY_CACHE", sm4Key, this.context);

        // 签名参数
        Map params = new HashMap();
        // protectKey is sent instead of the private key itself; the SM4 key that produced it stays
        // on the device in the cache entry.
        params.put("userId", userId);
        params.put("appKey", appKey);
        params.put("protectKey", protectKey);
        params.put("tranTime", tranTime);

        // 待验签数据
        String signBodyData = HexUtil.stringToHex(userId + appKey) + protectKey + HexUtil.stringToHex(tranTime);

        // protectKey is appended as encrypt returned it, while the other fields go through
        // stringToHex, so the server must rebuild the body in this mixed form to verify.
        resultData.setResultCode("00000");
        resultData.setResultMsg("更新用户密钥待签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(params));
        resultData.setSignBodyData(signBodyData);

        return resultData;
    }

    /**
     * 使用用户私钥对卡券数据进行签名
     * @param userId
     * @param appKey
     * @param privateKey 真实私钥
     * @param couponId
     */
    public ResultDataInfo buildCouponSignData(String userId, String appKey, String privateKey, String couponId) {
        // Encryption here only validates privateKey (empty result means 00011); protectKey is not
        // sent. It still overwrites USER_PRIVATE_KEY_SM4_KEY_CACHE, so a later updateUserKey
        // stores this SM4 key instead of one from buildProtectKeyData.
        ResultDataInfo resultData = new ResultDataInfo();
        // 交易时间
        String tranTime = CommonUtil2.formatNow();

        // 生成sm4密钥，用于加密用户私钥
        String sm4Key = CommonUtil2.generateUuid();

        // 加密私钥，用于校验传入参数是否合法
        String protectKey = this.cryptoUtil.encrypt(privateKey, sm4Key);
        if ("".equals(protectKey)) {
            resultData.setResultCode("00011");
            resultData.setResultMsg("传入参数不合法");
            resultData.setSignParamData("");
            resultData.setSignBodyData("");
            return resultData;
        }

        // 暂存sm4Key，在混淆密钥派生算法中用到
        PreferenceHelper.put("USER_PRIVATE_KEY_SM4_KEY_CACHE", sm4Key, this.context);

        // 签名参数
        Map params = new HashMap();
        // The JSON lists userId, couponId, appKey and tranTime, and signBodyData hexes each of
        // these one by one in that same order.
        params.put("userId", userId);
        params.put("couponId", couponId);
        params.put("appKey", appKey);
        params.put("tranTime", tranTime);

        String signBodyData = HexUtil.stringToHex(userId) + HexUtil.stringToHex(couponId) + HexUtil.stringToHex(appKey) + HexUtil.stringToHex(tranTime);
        resultData.setResultCode("00000");
        resultData.setResultMsg("");
        resultData.setSignParamData(JsonUtil.toJson(params));
        resultData.setSignBodyData(signBodyData);

        return resultData;
    }

    /**
     * 生成乘车码
     */
    public ResultRidingCode generateRidingCode() {
        // Result codes are 00000 with an uppercased code, or 00007 with an empty code when no
        // attempt yields length 728.
        ResultRidingCode result = new ResultRidingCode();

        // 获取活参，直接按照在本地的存储key调用
        String keyCacheSm4 = (String) PreferenceHelper.get("USER_PRIVATE_KEY_SM4_KEY", "", this.context);
        // Each stored value defaults to "" when missing, for example before updateUserKey has
        // succeeded or right after it cleared them.
        String userPublicKeyX = (String) PreferenceHelper.get("USER_PUBLIC_KEY_X", "", this.context);
        String userPublicKeyY = (String) PreferenceHelper.get("USER_PUBLIC_KEY_Y", "", this.context);
        String keyCacheEnc = (String) PreferenceHelper.get("USER_PRIVATE_KEY", "", this.context);

        // 密钥派生，用户公私钥一对
        String pubKey = CommonUtil2.digest(keyCacheSm4, userPublicKeyX, userPublicKeyY).toUpperCase();
        // The private key passed to encrypt is a digest of the stored SM4 key and the stored
        // private key value, not the raw stored key; pubKey is built the same way from the X and Y
        // parts.
        String priKey = CommonUtil2.digest(keyCacheSm4, keyCacheEnc).toUpperCase();

        // Only logged below; it is never passed to encrypt.
        String servicePublicKey = "";

        // 注意：此处CARD_ISSUING_INFO参数应在更新发卡方新信息 - 验签 中获取到，并保存之
        String cardOrgan = (String) PreferenceHelper.get("CARD_ISSUING_INFO", "", this.context);

        // 时间戳，为当前时间戳加0s
        String timeStamp = HexUtil.formatLong(System.currentTimeMillis() / 1000, 16, 8);

        LogUtil.logInfo("ServiceImpl.class", "" + userPublicKeyX);
        LogUtil.logInfo("ServiceImpl.class", "" + userPublicKeyY);
        LogUtil.logInfo("ServiceImpl.class", "" + pubKey);
        LogUtil.logInfo("ServiceImpl.class", "发卡机构信息：" + cardOrgan);
        LogUtil.logInfo("ServiceImpl.class", "" + timeStamp);

        LogUtil.logInfo("ServiceImpl.class", servicePublicKey + "");
        // The first attempt uses timeStamp as formatLong returned it; only retries uppercase it.
        String ridingCode = this.cryptoUtil.encrypt("", timeStamp, cardOrgan, priKey, pubKey);
        // iteration counts retries only, so encrypt runs at most 11 times: one first call plus 10
        // retries.
        int iteration = 0;
        int codeLength = ridingCode.length();
        // Each retry reads the clock again and adds one second. Example: if the first code has 726
        // characters, the retry uses now+1; if ten retries in a row still miss 728, codeLength
        // stays wrong and the method returns 00007.
        while (codeLength != 728 && iteration < 10) {
            long timeStampIncreased = System.currentTimeMillis() / 1000 + 1;
            timeStamp = HexUtil.formatLong(timeStampIncreased, 16, 8).toUpperCase();
            ridingCode = this.cryptoUtil.encrypt("", timeStamp, cardOrgan, priKey, pubKey);
            ++iteration;
            codeLength = ridingCode.length();
        }

        // 密文长度应为728，长度不符的密文丢弃不返回
        if (codeLength != 728) {
            // A wrong-length code is dropped entirely; the caller gets an empty ridingCode rather
            // than a partial one.
            result.setResultCode("00007");
            result.setResultMsg("");
            result.setRidingCode("");
            return result;
        } else {
            result.setResultCode("00000");
            result.setResultMsg("");
            // Uppercasing changes only letter case, so the length checked above still holds.
            result.setRidingCode(ridingCode.toUpperCase());
            return result;
        }

    }

    /**
     * 查询电子卡是否开通
     * @param userId 用户Id
     * @param appKey 应用唯一标识
     * @param ridingCodeListener 回调接口
     */
    public void queryECardOpened(String userId, String appKey, OnRidingCodeListener ridingCodeListener) {
        // 交易时间
        String tranTime = CommonUtil2.formatNow();

        // 签名参数
        Map params = new HashMap();
        // Unlike the other post methods, this one sends no signature field; the JSON holds only
        // these three values.
        params.put("userId", userId);
        params.put("appKey", appKey);
        params.put("tranTime", tranTime);

        LogUtil.logInfo("", "查询电子卡是否开通请求参数：" + JsonUtil.toJson(params));
        try {
            HttpUtil.postJson("code/ecard/queryECard", JsonUtil.toJson(params), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures reported by the callback use 00002 with the exception
                    // message.
                    ridingCodeListener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-200 status or missing body gives 00002; a 200 reply is parsed as
                    // ApplyECardVo.
                    if (response.code() == 200 && response.body() != null) {
                        ApplyECardVo applyECardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                        // Success needs result 00000 and a non-empty body list; only the first
                        // element is read. Its eCardId goes to onSuccess as is, and nothing is
                        // saved to preferences.
                        if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                            ApplyECardBody body = applyECardVo.getBody().get(0);
                            ridingCodeListener.onSuccess("00000", "查询电子卡是否开通成功", body.geteCardId());
                        } else {
                            ridingCodeListener.onFail(applyECardVo.getResultCode(), "查询电子卡是否开通失败");
                        }
                    } else {
                        ridingCodeListener.onFail("00002", "查询电子卡是否开通失败");
                    }
                }
            });
        } catch (IOException e) {
            // An IOException thrown by postJson itself, rather than delivered to onFailure, is
            // reported as 00002 with an empty message.
            ridingCodeListener.onFail("00002", "");
            return;
        }
    }

    /**
     * Same request flow as the other post methods; on success the verified codeUserId is passed to
     * onSuccess and nothing is stored.
     */
    public void registerCodeUser(String params, String signature, String servicePubKey, OnRidingCodeListener ridingCodeListener) {
        // params must parse to a JSON object; if fromJson returns null the listener gets 00011 and
        // no request is sent.
        HashMap<String, String> mapParams = JsonUtil.fromJson(params, HashMap.class);
        if (mapParams == null) {
            ridingCodeListener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(mapParams);
        // Any "signature" key already in params is replaced by the signature argument.
        paramsMap.put("signature", signature);

        try {
            HttpUtil.postJson("code/cust/register", JsonUtil.toJson(paramsMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ridingCodeListener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        RegisterCodeUserVo registerCodeUserVo = JsonUtil.fromJson(response.body().string(), RegisterCodeUserVo.class);
                        if ("00000".equals(registerCodeUserVo.getResultCode()) && registerCodeUserVo.getBody() != null && registerCodeUserVo.getBody().size() > 0) {
                            RegisterCodeUserBody body = registerCodeUserVo.getBody().get(0);
                            // The server signs hex(codeUserId + serverTime); verification uses the
                            // caller-supplied servicePubKey, not a stored key.
                            String signBodyData = body.getCodeUserId() + body.getServerTime();
                            signBodyData = HexUtil.stringToHex(signBodyData);
                            boolean signResult = cryptoUtil.verifySignature(signBodyData, body.getSignature(), servicePubKey);
                            if (signResult) {
                                ridingCodeListener.onSuccess("00000", "", body.getCodeUserId());
                            } else {
                                // A failed signature check reports empty code and message, so the
                                // caller cannot tell it from the HTTP-error case below.
                                ridingCodeListener.onFail("", "");
                            }
                        } else {
                            // The server's own result code is passed on with an empty message.
                            ridingCodeListener.onFail(registerCodeUserVo.getResultCode(), "");
                        }
                    } else {
                        ridingCodeListener.onFail("", "");
                    }
                }
            });
        } catch (IOException e) {
            ridingCodeListener.onFail("00002", e.getMessage());
            return;
        }
    }

    /**
     * 签名前置 - 人工申请开通电子卡 - 签名原数据构造
     * userId(用户信息)+appKey(设备编号)+tranTime(交易时间)
     * @param userId
     * @param appKey
     */
    public ResultDataInfo buildApplyECardSignData(String userId, String appKey) {
        // 交易时间
        String tranTime = CommonUtil2.formatNow();

        // 签名参数
        Map params = new HashMap();
        // Same layout and hex body as buildSignData; only the success message differs.
        params.put("userId", userId);
        params.put("appKey", appKey);
        params.put("tranTime", tranTime);

        // 签名前原数据
        String signBodyData = HexUtil.stringToHex(userId + appKey + tranTime);

        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("申请开通电子卡待签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(params));
        resultData.setSignBodyData(signBodyData);

        return resultData;
    }

    /**
     * Posts to applyCode and hands back the server's qrCodeData once its signature checks; nothing
     * is stored locally.
     */
    public void applyCode(String params, String signature, String servicePubKey, OnRidingCodeListener ridingCodeListener) {
        HashMap<String, String> mapParams = JsonUtil.fromJson(params, HashMap.class);
        if (mapParams == null) {
            ridingCodeListener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(mapParams);
        paramsMap.put("signature", signature);

        try {
            HttpUtil.postJson("code/security/applyCode", JsonUtil.toJson(paramsMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ridingCodeListener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        ApplyCodeUserVo applyCodeUserVo = JsonUtil.fromJson(response.body().string(), ApplyCodeUserVo.class);
                        if ("00000".equals(applyCodeUserVo.getResultCode()) && applyCodeUserVo.getBody() != null && applyCodeUserVo.getBody().size() > 0) {
                            ApplyCodeUserBody body = applyCodeUserVo.getBody().get(0);
                            // qrCodeData is placed first as received, and only codeUserId +
                            // serverTime are hex-encoded after it.
                            String signBodyData = body.getQrCodeData() + HexUtil.stringToHex(body.getCodeUserId() + body.getServerTime());
                            boolean signResult = cryptoUtil.verifySignature(signBodyData, body.getSignature(), servicePubKey);
                            if (signResult) {
                                ridingCodeListener.onSuccess("00000", "二维码获取成功", body.getQrCodeData());
                            } else {
                                ridingCodeListener.onFail("", "");
                            }
                        } else {
                            ridingCodeListener.onFail(applyCodeUserVo.getResultCode(), "");
                        }
                    } else {
                        ridingCodeListener.onFail("", "");
                    }
                }
            });
        } catch (IOException e) {
            ridingCodeListener.onFail("00002", e.getMessage());
            return;
        }
    }

    /**
     * 更新发卡方新信息 - 签名原数据构造
     * @param userId
     * @param appKey
     */
    public ResultDataInfo buildUpdateCardIssuerData(String userId, String appKey) {
        // 获取到保存在本地的秘钥
        String sm4Key = (String) PreferenceHelper.get("USER_PRIVATE_KEY_SM4_KEY", "", this.context);
        // Missing values read as "", which the check below catches for the SM4 key.
        String publicKeyX = (String) PreferenceHelper.get("USER_PUBLIC_KEY_X", "", this.context);
        String publicKeyY = (String) PreferenceHelper.get("USER_PUBLIC_KEY_Y", "", this.context);
        // 结果
        String publicKey = CommonUtil2.digest(sm4Key, publicKeyX, publicKeyY);
        // An empty stored SM4 key, as after updateUserKey clears it or when no key was cached,
        // stops here with 00003 and empty data.
        if ("".equals(sm4Key) || "".equals(publicKey)) {
            ResultDataInfo result = new ResultDataInfo();
            result.setResultCode("00003");
            result.setResultMsg("更新发卡方新信息待签名数据失败！");
            result.setSignParamData("");
            result.setSignBodyData("");
            return result;
        }
        // Keeps the first half plus one character: a 64-character digest becomes its first 33
        // characters, a 65-character one also its first 33.
        publicKey = publicKey.substring(0, publicKey.length() / 2 + 1);

        // 交易时间
        String tranTime = CommonUtil2.formatNow();
        // 签名前原数据
        String signBodyData = HexUtil.stringToHex((userId)) + publicKey + HexUtil.stringToHex((appKey + tranTime));

        // 签名参数
        Map params = new HashMap();
        // The truncated publicKey is what the server receives, and the same value sits unhexed
        // between hex(userId) and hex(appKey + tranTime) in signBodyData.
        params.put("userId", userId);
        params.put("publicKey", publicKey);
        params.put("appKey", appKey);
        params.put("tranTime", tranTime);

        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("更新发卡方新信息待签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(params));
        resultData.setSignBodyData(signBodyData);

        return resultData;
    }

    /**
     * Posts the signed request; after a verified reply it saves the eCardId and open flag, which
     * is the only e-card state this class stores.
     */
    public void applyECard(String params, String signature, String servicePubKey, OnRidingCodeListener ridingCodeListener) {
        HashMap<String, String> mapParams = JsonUtil.fromJson(params, HashMap.class);
        if (mapParams == null) {
            ridingCodeListener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(mapParams);
        paramsMap.put("signature", signature);

        try {
            HttpUtil.postJson("code/ecard/applyECard", JsonUtil.toJson(paramsMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ridingCodeListener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        ApplyECardVo applyECardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                        if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                            ApplyECardBody body = applyECardVo.getBody().get(0);
                            // The server signs hex(codeUserId + eCardId + serverTime), checked
                            // with the caller's servicePubKey.
                            String signBodyData = body.getCodeUserId() + body.geteCardId() + body.getServerTime();
                            signBodyData = HexUtil.stringToHex(signBodyData);
                            boolean signResult = cryptoUtil.verifySignature(signBodyData, body.getSignature(), servicePubKey);
                            if (signResult) {
                                // 验签通过，存储电子卡Id
                                PreferenceHelper.put("ECARD_ID", body.geteCardId(), RidingCodeApi.this.context);
                                // ECARD_ID and IS_OPEN_ECARD "1" are written only after
                                // verification succeeds.
                                PreferenceHelper.put("IS_OPEN_ECARD", "1", RidingCodeApi.this.context);
                                ridingCodeListener.onSuccess("00000", "开通电子卡成功", body.geteCardId());
                            } else {
                                ridingCodeListener.onFail("", "");
                            }
                        } else {
                            // The flag is set to "0" only when the server reports failure or an
                            // empty body; HTTP errors and failed signature checks leave the stored
                            // flag unchanged.
                            PreferenceHelper.put("IS_OPEN_ECARD", "0", RidingCodeApi.this.context);
                            ridingCodeListener.onFail(applyECardVo.getResultCode(), "开通电子卡失败");
                        }
                    } else {
                        // Non-200 or bodiless replies report empty code and message here, unlike
                        // queryECardOpened which uses 00002.
                        ridingCodeListener.onFail("", "");
                    }
                }
            });
        } catch (IOException e) {
            ridingCodeListener.onFail("00002", e.getMessage());
            return;
        }
    }

    /**
     * 更新用户密钥 - 验签
     * @param params
     * @param signature
     * @param servicePubKey
     * @param ridingCodeListener
     */
    public void updateUserKey(String params, String signature, String servicePubKey, OnRidingCodeListener ridingCodeListener) {
        // All key material and CARD_ISSUING_INFO are wiped first, even if params fail to parse or
        // the request fails, so after any failure generateRidingCode works from empty values until
        // both this method and updateCardIssuerSign succeed.
        PreferenceHelper.put("CODE_USER_ID", "", context);
        PreferenceHelper.put("USER_PUBLIC_KEY_X", "", context);
        PreferenceHelper.put("USER_PUBLIC_KEY_Y", "", context);
        PreferenceHelper.put("USER_PRIVATE_KEY", "", context);
        PreferenceHelper.put("USER_PRIVATE_KEY_SM4_KEY", "", context);
        PreferenceHelper.put("KEY_EFFECTIVE_TIME", "", context);
        PreferenceHelper.put("KEY_RISE_TIME", "", context);
        PreferenceHelper.put("CARD_ISSUING_INFO", "", context);
        // The cached SM4 key under USER_PRIVATE_KEY_SM4_KEY_CACHE is not cleared, so the value
        // from the last buildProtectKeyData or buildCouponSignData survives this reset.
        HashMap<String, String> mapParams = JsonUtil.fromJson(params, HashMap.class);
        if (mapParams == null) {
            ridingCodeListener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(mapParams);
        paramsMap.put("signature", signature);

        try {
            // The params sent here are those built by buildProtectKeyData, which must have run
            // first so the matching SM4 key is in the cache.
            HttpUtil.postJson("code/security/genSM2Key", JsonUtil.toJson(paramsMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ridingCodeListener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        UpdateKeyVo updateKeyVo = JsonUtil.fromJson(response.body().string(), UpdateKeyVo.class);
                        if ("00000".equals(updateKeyVo.getResultCode()) && updateKeyVo.getBody() != null && updateKeyVo.getBody().size() > 0) {
                            UpdateKeyBody body = updateKeyVo.getBody().get(0);
                            // 验签
                            String signBody = body.getPublicKeyX() + body.getPublicKeyY() + body.getPrivateKey()
                                    + HexUtil.stringToHex((body.getKeyEffectiveTime() + body.getKeyCreateTime()
                                    + body.getCodeUserId() + body.getServerTime()));

                            // The signed body joins publicKeyX, publicKeyY and privateKey
                            // unencoded, then hex of keyEffectiveTime + keyCreateTime + codeUserId
                            // + serverTime; any change in this order breaks verification.
                            boolean signResult = cryptoUtil.verifySignature(signBody, body.getSignature(), servicePubKey);
                            if (signResult) {
                                // 取出暂存的sm4Key，在混淆密钥派生算法中用到
                                String sm4Key = (String) PreferenceHelper.get("USER_PRIVATE_KEY_SM4_KEY_CACHE", "", context);
                                // Values are written only after the signature passes; with no
                                // cached SM4 key, "" is stored and buildUpdateCardIssuerData later
                                // fails with 00003.
                                PreferenceHelper.put("CODE_USER_ID", updateKeyVo.getBody().get(0).getCodeUserId(), context);
                                PreferenceHelper.put("USER_PUBLIC_KEY_X", updateKeyVo.getBody().get(0).getPublicKeyX(), context);
                                PreferenceHelper.put("USER_PUBLIC_KEY_Y", updateKeyVo.getBody().get(0).getPublicKeyY(), context);
                                PreferenceHelper.put("USER_PRIVATE_KEY", updateKeyVo.getBody().get(0).getPrivateKey(), context);
                                PreferenceHelper.put("USER_PRIVATE_KEY_SM4_KEY", sm4Key, context);
                                PreferenceHelper.put("KEY_RISE_TIME", updateKeyVo.getBody().get(0).getKeyCreateTime(), context);
                                PreferenceHelper.put("KEY_EFFECTIVE_TIME", updateKeyVo.getBody().get(0).getKeyEffectiveTime(), context);
                                // CARD_ISSUING_INFO stays empty after this success;
                                // updateCardIssuerSign must still run before a code can be
                                // generated.
                                ridingCodeListener.onSuccess("00000", "更新密钥成功", "Update key success!");
                            } else {
                                ridingCodeListener.onFail("", "");
                            }
                        } else {
                            ridingCodeListener.onFail(updateKeyVo.getResultCode(), "");
                        }
                    } else {
                        ridingCodeListener.onFail("", "");
                    }
                }
            });
        } catch (IOException e) {
            ridingCodeListener.onFail("00002", e.getMessage());
            return;
        }
    }

    /**
     * 更新发卡方新信息 - 验签
     * @param params
     * @param signature
     * @param servicePubKey
     * @param ridingCodeListener
     */
    public void updateCardIssuerSign(String params, String signature, String servicePubKey, OnRidingCodeListener ridingCodeListener) {
        // 校验用户密钥是否过期
        String keyEffectiveTime = (String) PreferenceHelper.get("KEY_EFFECTIVE_TIME", "", this.context);
        // Empty stored effective time, as after updateUserKey clears it, or any empty argument
        // gives 00002 before any request.
        if ("".equals(keyEffectiveTime) || "".equals(params) || "".equals(signature) || "".equals(servicePubKey)) {
            ridingCodeListener.onFail("00002", "");
            return;
        }
        // When CommonUtil2.isBeforeTime returns false for the stored effective time, the key is
        // treated as expired and the call ends with 00003.
        if (!CommonUtil2.isBeforeTime(keyEffectiveTime)) {
            // 此时公私钥已经失效
            ridingCodeListener.onFail("00003", "更新签名时，用户级密钥已失效");
            return;
        }
        HashMap<String, String> mapParams = JsonUtil.fromJson(params, HashMap.class);
        if (mapParams == null) {
            ridingCodeListener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(mapParams);
        paramsMap.put("signature", signature);

        try {
            // The params here are expected to be those from buildUpdateCardIssuerData, whose
            // publicKey field is the truncated digest.
            HttpUtil.postJson("code/security/sign", JsonUtil.toJson(paramsMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ridingCodeListener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        UpdateCardIssuerVo updateCardIssuerVo = JsonUtil.fromJson(response.body().string(), UpdateCardIssuerVo.class);
                        if ("00000".equals(updateCardIssuerVo.getResultCode()) && updateCardIssuerVo.getBody() != null && updateCardIssuerVo.getBody().size() > 0) {
                            UpdateCardIssuerBody body = updateCardIssuerVo.getBody().get(0);
                            // signData is used unencoded, followed by hex of codeUserId +
                            // serverTime + signEffectiveCount.
                            String signBody = body.getSignData() + HexUtil.stringToHex(body.getCodeUserId() + body.getServerTime() + body.getSignEffectiveCount());
                            boolean signResult = cryptoUtil.verifySignature(signBody, body.getSignature(), servicePubKey);
                            if (signResult) {
                                // 验签通过，提取内容进行解析并保存
                                UpdateCardIssuerBody cardIssuerBody = updateCardIssuerVo.getBody().get(0);
                                // 保存本地以待使用
                                PreferenceHelper.put("CARD_ISSUING_INFO", cardIssuerBody.getSignData(), context);
                                // The count is stored as an int, unlike the string values
                                // elsewhere. Integer.parseInt throws NumberFormatException on a
                                // non-numeric count; CARD_ISSUING_INFO has already been written by
                                // then, and no listener method is called from this code.
                                PreferenceHelper.put("PRODUCE_QR_COUNT", Integer.parseInt(cardIssuerBody.getSignEffectiveCount()), context);
                                ridingCodeListener.onSuccess("00000", "更新发卡机构签名信息成功", "Update sign success!");
                            } else {
                                ridingCodeListener.onFail("", "");
                            }
                        } else {
                            ridingCodeListener.onFail(updateCardIssuerVo.getResultCode(), "");
                        }
                    } else {
                        ridingCodeListener.onFail("", "");
                    }
                }
            });
        } catch (IOException e) {
            // As in queryECardOpened, a synchronous IOException gives 00002 with an empty message.
            ridingCodeListener.onFail("00002", "");
            return;
        }
    }

    /**
     * 注册乘车码并申请电子卡
     * @param params
     * @param signature 服务方签名
     * @param ridingCodeListener
     */
    public void registerUserAndEcard(String params, String signature, String servicePubKey,
                                     OnRidingCodeListener ridingCodeListener) {
        // Same parse, signature and verification steps as registerCodeUser, but on a different
        // server path; the reply is read as RegisterCodeUserVo.
        HashMap<String, String> mapParams = JsonUtil.fromJson(params, HashMap.class);

        if (mapParams == null) {
            ridingCodeListener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(mapParams);
        paramsMap.put("signature", signature);

        try {
            // Only codeUserId + serverTime are verified and returned; no eCardId is read, and no
            // preference is written here.
            HttpUtil.postJson("code/cust/registerUserAndEcard", JsonUtil.toJson(paramsMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ridingCodeListener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200 && response.body() != null) {
                        RegisterCodeUserVo registerCodeUserVo = JsonUtil.fromJson(response.body().string(), RegisterCodeUserVo.class);
                        if ("00000".equals(registerCodeUserVo.getResultCode()) && registerCodeUserVo.getBody() != null && registerCodeUserVo.getBody().size() > 0) {
                            RegisterCodeUserBody body = registerCodeUserVo.getBody().get(0);
                            String signBodyData = body.getCodeUserId() + body.getServerTime();
                            signBodyData = HexUtil.stringToHex(signBodyData);
                            boolean signResult = cryptoUtil.verifySignature(signBodyData, body.getSignature(), servicePubKey);
                            if (signResult) {
                                ridingCodeListener.onSuccess("00000", "", body.getCodeUserId());
                            } else {
                                ridingCodeListener.onFail("", "");
                            }
                        } else {
                            // When the server's result is not 00000 or its body list is empty, its
                            // result code is passed on with an empty message.
                            ridingCodeListener.onFail(registerCodeUserVo.getResultCode(), "");
                        }
                    } else {
                        ridingCodeListener.onFail("", "");
                    }
                }
            });
        } catch (IOException e) {
            ridingCodeListener.onFail("00002", e.getMessage());
            return;
        }
    }
}
