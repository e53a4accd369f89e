/*
 * Signs Gateway request bodies and verifies Gateway responses. generateSignature produces the
 * values a request carries: timestamp, nonce, sequence, version, signature and, when an AES key is
 * given, random. verifySignature then checks that the response echoes the request's nonce and
 * carries a valid signature over its own headers and body.
 */
package com.torderix.metro.network.strategy.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torderix.metro.network.BwtHttpConfig;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.network.strategy.SignatureStrategy;
import com.torderix.metro.network.utils.HttpReqParamUtil;
import com.torderix.metro.network.utils.HttpRespUtil;
import com.torderix.metro.network.utils.SequenceUtil;
import com.hjy.encryption.Rsa;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Gateway项目报文验签加签
 *
 */
public class GatewaySignatureStrategy implements SignatureStrategy {

    @Override
    public Map<String, String> generateSignature(String body, String originAesKey) {
        BwtHttpConfig httpConfig = BwtHttpManager.getInstance().getHttpConfig("Gateway");
        String encryptRandom = "";
        // An empty or null AES key leaves encryptRandom empty, which drops random from both the
        // signed string and the result map.
        if (!TextUtils.isEmpty(originAesKey)) {
            //用公钥RSA加密随机密钥
            encryptRandom = Rsa.encryptByPublicKey(originAesKey, httpConfig.getPublicKey());
        }
        String timestamp = System.currentTimeMillis() + "";
        // nonce is the millisecond timestamp followed by 18 random digits, e.g. 13 + 18 = 31
        // digits. It therefore starts with the same value sent as timestamp.
        String nonce = timestamp + SequenceUtil.genRandomNum(18);
        // The sequence is 14 date-time digits plus 10 random digits, 24 characters in all.
        String sequence = SequenceUtil.genSequence(10);
        String appId = httpConfig.getAppId();
        String version = "0200";
        String signStr = "";
        String linkStr = "";
        // Fields are joined in alphabetical key order, with random placed between nonce and
        // sequence when present; the body is inserted as is. Both branches sign with
        // signReqJsonBody.
        if (TextUtils.isEmpty(encryptRandom)) {
            linkStr = "appid=" + appId + "&message=" + body + "&nonce=" + nonce + "&sequence=" + sequence + "&timestamp=" + timestamp + "&version=" + version;
            signStr = HttpReqParamUtil.signReqJsonBody(linkStr, httpConfig.getPublicKey());
        } else {
            linkStr = "appid=" + appId + "&message=" + body + "&nonce=" + nonce + "&random=" + encryptRandom + "&sequence=" + sequence + "&timestamp=" + timestamp + "&version=" + version;
            signStr = HttpReqParamUtil.signReqJsonBody(linkStr, httpConfig.getPublicKey());
        }

        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("timestamp", timestamp);
        resultMap.put("nonce", nonce);
        resultMap.put("sequence", sequence);
        resultMap.put("version", version);
        resultMap.put("signature", signStr);
        if (!TextUtils.isEmpty(encryptRandom)) {
            resultMap.put("random", encryptRandom);
        }
        return resultMap;
    }


    @Override
    public boolean verifySignature(@NonNull Headers requestHeaders, @NonNull Headers responseHeaders, @NonNull String body) {
        BwtHttpConfig httpConfig = BwtHttpManager.getInstance().getHttpConfig("Gateway");

        String requestNonce = requestHeaders.get("nonce");
        //验签
        String respSignStr = responseHeaders.get("signature");
        String appId = responseHeaders.get("appid");
        String timestamp = responseHeaders.get("timestamp");
        String nonce = responseHeaders.get("nonce");
        String sequence = responseHeaders.get("sequence");
        // A null nonce on both sides compares equal here, but checkResponse then rejects the empty
        // nonce. The string that checkResponse rebuilds leaves out random and version.
        boolean nonceChecked = TextUtils.equals(requestNonce, nonce);
        // checkResponse runs only when the nonces match.
        return nonceChecked && HttpRespUtil.checkResponse(respSignStr, appId, nonce, sequence, timestamp, body, httpConfig.getPublicKey());
    }

}
