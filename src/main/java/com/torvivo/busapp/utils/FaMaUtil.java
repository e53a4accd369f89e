/*
 * Produces a riding QR code for a user through the RidingCode SDK and repairs the SDK's data when
 * generation fails. On success, riseRidingCode draws the code as a 400x400 QR bitmap, encodes it
 * as JPEG and then Base64, and returns it in JSON under RIDING_CODE. On failure with retry
 * allowed, it starts an asynchronous chain. updateKeySignBodyData (skipped for code 00013) and
 * then updateCardIssuerSignBodyData each have the server sign SDK data via requestDataSign and
 * give the signature back to the SDK. The chain ends by calling riseRidingCode again without
 * retry. IS_UPDATE_SUCCESS rejects new requests while the chain runs and is reset by every failure
 * handler and by the final success.
 */
package com.torvivo.busapp.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.torvivo.app.XBApp;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.commom.commom.RxjavaHelper;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.SignResponseBean;
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.apache.cordova.CallbackContext;
import org.bouncycastle.util.encoders.Base64;

public class FaMaUtil {
    private static final String TAG = "FaMaUtil";
    private static final String RIDING_CODE = "RIDING_CODE";
    /**
     * Read from resources when the class loads, and passed to the SDK on every key and card-issuer
     * update.
     */
    private static final String SDK_PUBLIC_KEY = XBApp.getContext().getString(R.string.riding_code_public_key);
    // 发卡方信息过期的错误码
    private static final String INFO_OVERDUE = "00013";
    @SuppressLint("StaticFieldLeak")
    private static RidingCode ridingCode = RidingCode.getInstance(XBApp.getContext());
    /**
     * 为 true 时表示当前没有正在进行的更新
     */
    public volatile static boolean IS_UPDATE_SUCCESS = true;

    /**
     * Being synchronized, two callers cannot both pass the flag check at once. The repair chain
     * continues asynchronously after this method returns, which is why the flag is also needed.
     * isRetry true allows one repair round; the chain's last step passes false, so a second
     * failure goes straight to callback.error instead of looping.
     */
    public static synchronized void riseRidingCode(@NonNull final CallbackContext callback, final String user_id, boolean isRetry) {
        FailedResponse customErrorResponse;
        // While a repair round is running, callers get a HANDLE_FREQUENTLY error at once.
        if (!IS_UPDATE_SUCCESS) {
            customErrorResponse = new FailedResponse("HANDLE_FREQUENTLY", "操作频繁，请稍等");
            callback.error(JSON.toJSONString(customErrorResponse));
            return;
        }

        String resultCode;
        String resultMsg;
        ResultRidingCode result = ridingCode.riseRidingCode(user_id);
        String ridingCodeStr = result.getRidingCode();
        resultCode = result.getResultCode();
        resultMsg = result.getResultMsg();
        // An empty code means the SDK failed; resultCode and resultMsg carry the reason.
        if (TextUtils.isEmpty(ridingCodeStr)) {
            if (isRetry) {
                // Set before the chain starts, so calls that arrive meanwhile are rejected until a
                // handler resets it.
                IS_UPDATE_SUCCESS = false;
                // Code 00013 needs only the card issuer data. Any other failure refreshes the key
                // first, which then continues into the card issuer update.
                if (INFO_OVERDUE.equals(resultCode)) {
                    // Records the entry reason and the SDK result; it is read only if the
                    // card-issuer step later fails and writes its log file.
                    Entrance = "发卡方信息过期，从更新发卡方信息开始"
                            + "ridingCode=" + ridingCodeStr + " resultCode=" + resultCode + " resultMsg=" + resultMsg;
                    updateCardIssuerSignBodyData(callback, user_id);
                } else {
                    updateKeySignBodyData(callback, user_id);
                }
            } else {
                customErrorResponse = new FailedResponse(resultCode, resultMsg);
                callback.error(JSON.toJSONString(customErrorResponse));
                IS_UPDATE_SUCCESS = true;
            }
        } else {
            // The code is upper-cased before encoding, for example "ab12" becomes "AB12", then
            // turned into a QR bitmap, JPEG bytes and Base64 text.
            byte[] imgByte = bitmap2Byte(generateBitmap(ridingCodeStr.toUpperCase()));
            String img = Base64.toBase64String(imgByte);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(RIDING_CODE, img);
            callback.success(JSON.toJSONString(hashMap));
        }
    }

    /**
     * Key step of the repair chain. If either part of the SDK's key data is empty, it ends with
     * SIGN_FAILURE. Otherwise signBodyData is signed by the server, and the signature plus
     * signParamData go back to the SDK. On SDK success it moves on to the card-issuer step with
     * the flag still false.
     */
    private static void updateKeySignBodyData(final CallbackContext callback, final String user_id) {
        final ResultDataInfo resultDataInfo = ridingCode.updateKeySignBodyData(user_id, SDK_PUBLIC_KEY);
        final String signParamData = resultDataInfo.getSignParamData();
        final String signBodyData = resultDataInfo.getSignBodyData();
        if (TextUtils.isEmpty(signParamData) || TextUtils.isEmpty(signBodyData)) {
            callback.error(JSON.toJSONString(new FailedResponse("SIGN_FAILURE", "获取签名数据失败")));
            IS_UPDATE_SUCCESS = true;
            return;
        }

        Log.e(TAG + "待加签密钥数据===", signBodyData);
        requestDataSign(signBodyData)
                .compose(RxjavaHelper.<SignResponseBean>ioMain())
                .subscribe(new Consumer<SignResponseBean>() {
                    @Override
                    public void accept(SignResponseBean signResponseBean) throws Exception {
                        // A response counts as signed only with RSPCD "000000" and a non-null BODY
                        // and SIGN; BODY is tested before SIGN so the check cannot dereference
                        // null.
                        if (!"000000".equals(signResponseBean.getRSPCD()) || signResponseBean.getBODY() == null || signResponseBean.getBODY().getSIGN() == null) {
                            FailedResponse customErrorResponse = new FailedResponse("GET_INFO", signResponseBean.getRSPMSG());
                            callback.error(JSON.toJSONString(customErrorResponse));
                            IS_UPDATE_SUCCESS = true;
                            return;
                        }
                        Log.e(TAG + "已签名原文数据===", signParamData);
                        Log.e(TAG + "已加签密钥数据===", signResponseBean.getBODY().getSIGN());
                        Log.e(TAG + "已加签密钥数据长度===", signResponseBean.getBODY().getSIGN().length() + "");
                        ridingCode.updateKeyData(signParamData, signResponseBean.getBODY().getSIGN(), SDK_PUBLIC_KEY, new OnRidingCodeListener() {
                            @Override
                            public void onFail(String errorCode, String errorMsg) {
                                FailedResponse customErrorResponse = new FailedResponse(errorCode, errorMsg);
                                callback.error(JSON.toJSONString(customErrorResponse));
                                IS_UPDATE_SUCCESS = true;
                                Log.e(TAG + "错误码===", errorCode);
                                Log.e(TAG + "错误信息===", errorMsg);
                            }

                            @Override
                            public void onSuccess(String resultCode, String resultMsg, String command) {
                                // Marks the key-refresh path as the entry to the card-issuer step,
                                // including the SDK's key-data result.
                                Entrance = "更新密钥获取乘车二维码signBodyData=" + signBodyData + " resultDataInfo.getResultMsg=" + resultDataInfo.getResultMsg() + " resultDataInfo.getResultCode=" + resultDataInfo.getResultCode();
                                updateCardIssuerSignBodyData(callback, user_id);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        FailedResponse customErrorResponse = new FailedResponse("SIGN_FAILURE", "密钥数据异常");
                        callback.error(JSON.toJSONString(customErrorResponse));
                        IS_UPDATE_SUCCESS = true;
                    }
                });
    }

    /**
     * 更新发卡方签名信息
     *
     * @param callback
     * @param userId   账号名称
     */
    private static void updateCardIssuerSignBodyData(final CallbackContext callback, final String userId) {
        // Card-issuer step, reached from either entry path; it uses the same signing round trip as
        // the key step.
        final ResultDataInfo resultDataInfo = ridingCode.updateCardIssuerSignBodyData(userId);
        final String signParamData = resultDataInfo.getSignParamData();
        final String signBodyData = resultDataInfo.getSignBodyData();
        if (TextUtils.isEmpty(signParamData) || TextUtils.isEmpty(signBodyData)) {
            callback.error(JSON.toJSONString(new FailedResponse("GET_INFO", "获取发卡方信息失败")));
            IS_UPDATE_SUCCESS = true;
            // The failure details are appended to a fixed file in app-private storage, so the file
            // grows on each failure.
            errorResult = "user_id:" + userId + "\n"
                    + "ridingCode.updateCardIssuerSignBodyData(user_id):" + resultDataInfo
                    + "\n" + "ResultDataInfo.getResultCode():" + resultDataInfo.getResultCode()
                    + "\n" + "ResultDataInfo.getResultMsg()" + resultDataInfo.getResultMsg()
                    + "\n" + "ResultDataInfo.getSignParamData():" + signParamData
                    + "\n" + "ResultDataInfo.getSignBodyData():" + signBodyData
                    + "\n" + "Entrance:" + Entrance;
            // string2File creates the changzx folder first if it does not exist yet.
            string2File(errorResult,
                    XBApp.getContext().getFilesDir() + "/changzx/changzxlog.txt");
            return;
        }
        Log.e(TAG + "待加签发卡方数据===", signBodyData);
        requestDataSign(signBodyData)
                .compose(RxjavaHelper.<SignResponseBean>ioMain())
                .subscribe(new Consumer<SignResponseBean>() {
                    @Override
                    public void accept(SignResponseBean signResponseBean) throws Exception {
                        // Same acceptance rule as in the key step: RSPCD "000000" with a non-null
                        // BODY and SIGN.
                        if (!"000000".equals(signResponseBean.getRSPCD()) || signResponseBean.getBODY() == null || signResponseBean.getBODY().getSIGN() == null) {
                            FailedResponse customErrorResponse = new FailedResponse("GET_INFO", signResponseBean.getRSPMSG());
                            callback.error(JSON.toJSONString(customErrorResponse));
                            IS_UPDATE_SUCCESS = true;
                            return;
                        }
                        Log.e(TAG + "已加签发卡方数据===", signResponseBean.getBODY().getSIGN());
                        Log.e(TAG + "已加签发卡方数据长度===", signResponseBean.getBODY().getSIGN().length() + "");
                        ridingCode.updateCardIssuerData(signParamData, signResponseBean.getBODY().getSIGN(), SDK_PUBLIC_KEY, new OnRidingCodeListener() {
                            @Override
                            public void onFail(String errorCode, String errorMsg) {
                                FailedResponse customErrorResponse = new FailedResponse(errorCode, errorMsg);
                                callback.error(JSON.toJSONString(customErrorResponse));
                                Log.e(TAG + "错误码===", errorCode);
                                Log.e(TAG + "错误信息===", errorMsg);
                                IS_UPDATE_SUCCESS = true;
                            }

                            @Override
                            public void onSuccess(String resultCode, String resultMsg, String command) {
                                // The flag must be true before this call, or riseRidingCode would
                                // reject it as HANDLE_FREQUENTLY; passing false means a further
                                // failure returns the SDK error.
                                IS_UPDATE_SUCCESS = true;
                                riseRidingCode(callback, userId, false);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        FailedResponse customErrorResponse = new FailedResponse("GET_INFO", "发卡方数据异常");
                        callback.error(JSON.toJSONString(customErrorResponse));
                        IS_UPDATE_SUCCESS = true;
                    }
                });
    }

    /**
     * Holds the diagnostic text from the last card-issuer failure; it is only built and written in
     * that branch.
     */
    private static String errorResult;

    /**
     * Stays empty until a repair round sets the reason the card-issuer step was entered.
     */
    private static String Entrance = "";

    /**
     * Sends the data under TOBE_SIGNED_DATA to the API base from NetWorkConstant. The returned
     * Observable does nothing until subscribed.
     */
    private static Observable<SignResponseBean> requestDataSign(String tobeSignedData) {
        Map<Object, Object> params = new HashMap<>();
        params.put("TOBE_SIGNED_DATA", tobeSignedData);

        RequestBody requestBody = RequestUtil.getRequestBody(XBApp.getContext(), params);
        NetworkService networkService = NetworkClient.getInstance().create(NetworkService.class, NetWorkConstant.getNetApi(XBApp.getContext()));
        return networkService.requestDataSign(requestBody, "jiadx");
    }

    /**
     * Encodes content as a UTF-8 QR code with zero margin into a 400x400 matrix, copied row by row
     * into pixels at index y*400+x; for example, x=3, y=2 gives index 803. Returns null on
     * WriterException.
     */
    public static Bitmap generateBitmap(String content) {
        int size = 400;
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> maps = new HashMap<>();
        maps.put(EncodeHintType.CHARACTER_SET, "utf-8");
        maps.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, maps);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        // RGB_565 has no alpha channel, so 0x00000000 renders black and 0xffffffff
                        // renders white.
                        pixels[y * size + x] = 0x00000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, size, size, size, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] bitmap2Byte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality-100 JPEG, encoded in memory for the Base64 step.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imgBytes = baos.toByteArray();
        return imgBytes;
    }

    /**
     * The constructor keeps nothing, so the constants differ only by name and ordinal.
     */
    enum Type {
        SUCCESS("成功"), RETRY("可重试"), NO_RETRY("不需要重试");

        Type(String name) {
        }

    }

    /**
     * Codes 00000 map to SUCCESS and 00001, 00002 and 00008 to RETRY; every other code, listed or
     * not, maps to NO_RETRY.
     */
    private static Type getType(String errorCode) {
        switch (errorCode) {
            case "00000":
                return Type.SUCCESS;
            case "00001":
            case "00002":
            case "00008":
                return Type.RETRY;
            case "00003":
            case "00004":
            case "00005":
            case "00006":
            case "00007":
            case "00009":
                return Type.NO_RETRY;
            default:
                return Type.NO_RETRY;
        }
    }

    /**
     * Appends content to filePath, because FileWriter is opened with append true, copying 1024
     * characters at a time and creating missing parent directories. Returns true when written and
     * false after an IOException; the second close in finally is a no-op for already-closed
     * streams.
     */
    public static boolean string2File(String content, String filePath) {
        File destFile = new File(filePath);
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            if (!destFile.getParentFile().exists())
                destFile.getParentFile().mkdirs();
            reader = new BufferedReader(new StringReader(content));
            writer = new BufferedWriter(new FileWriter(destFile, true));
            char[] buf = new char[1024];
            int len = 0;
            while ((len = reader.read(buf)) != -1) {
                writer.write(buf, 0, len);
            }
            writer.flush();
            reader.close();
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
