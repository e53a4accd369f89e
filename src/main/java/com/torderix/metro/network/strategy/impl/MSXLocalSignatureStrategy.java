/*
 * Signs MSXLocal requests and checks MSXLocal responses with the MSXLocal config's public key. The
 * signature covers the raw body alone, and an AES key, when given, is RSA-encrypted and returned
 * as random.
 */
package com.torderix.metro.network.strategy.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torderix.metro.network.BwtHttpConfig;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.strategy.SignatureStrategy;
import com.torderix.metro.network.utils.HttpReqParamUtil;
import com.torderix.metro.network.utils.HttpRespUtil;
import com.hjy.encryption.Rsa;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * MSXLocal使用的报文验签加签
 * 签名直接对报文md5后再用公钥RSA加密，
 * 验签只校验响应头中的signature与响应体
 *
 */
public class MSXLocalSignatureStrategy implements SignatureStrategy {

    @Override
    public Map<String, String> generateSignature(String body, String originAesKey) {
        BwtHttpConfig httpConfig = BwtHttpManager.getInstance().getHttpConfig("MSXLocal");
        //签名
        //md5摘要得到待加密内容，再用publicKey做rsa加密得到signature
        String finalRandom = HttpReqParamUtil.signReqJsonBody(body, httpConfig.getPublicKey());

        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("signature", finalRandom);
        // An empty or null key leaves random out of the result map.
        if (!TextUtils.isEmpty(originAesKey)) {
            //用公钥RSA加密随机密钥
            String encryptRandom = Rsa.encryptByPublicKey(originAesKey, httpConfig.getPublicKey());
            resultMap.put("random", encryptRandom);
        }
        return resultMap;
    }


    @Override
    public boolean verifySignature(@NonNull Headers requestHeaders, @NonNull Headers responseHeaders, @NonNull String body) {
        BwtHttpConfig httpConfig = BwtHttpManager.getInstance().getHttpConfig("MSXLocal");
        String respSignStr = responseHeaders.get("signature");
        // Fails when the signature header is missing, since checkResponse rejects an empty
        // signature. Otherwise it compares the body's digest with the decrypted signature.
        return HttpRespUtil.checkResponse(respSignStr, body, httpConfig.getPublicKey());
    }


}
