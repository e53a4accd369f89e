package com.torderix.keymodule;

import android.content.Context;
import android.content.res.AssetManager;

import com.torderix.metro.logger.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * 密钥管理类
 * <p>
 * 用于读取密钥并解密
 */
public class KeyManager {

    /**
     * getPublicKey:(解密密钥)
     *
     * @param mPublicKey 加密的密钥
     * @return 解密后的密钥
     */
    public static String getPublicKey(String mPublicKey) {
        // The input must be the three-digits-per-character text that KeyUtil produces; for example
        // "025" decrypts to "A", because 25 XOR 'X' (88) is 65.
        return KeyUtil.decryptByXor(mPublicKey, "XOR_KEY");
    }


    /**
     * getPublicKey:(从assets读取密钥并解密)
     *
     * @param context 上下文
     * @return 解密后的密钥，读取失败时返回空字符串
     */
    public static String getPublicKey(Context context) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open("msxkey.txt");
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String result = new String(buffer);

            return KeyUtil.decryptByXor(result, "XOR_KEY");
        } catch (IOException e) {
            Logger.e("keymanager", "com.torderix.keymodule.KeyManager", "getPublicKey", e.getMessage());
            // An empty asset also decrypts to an empty string, so callers cannot tell that case
            // from a read failure.
            return "";
        }
    }

    /**
     * Uses the same read-and-decrypt steps as getPublicKey(Context), but the caller gives the
     * asset path, resolved relative to the assets folder.
     */
    public static String getPublicKeyByFileName(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String result = new String(buffer);

            return KeyUtil.decryptByXor(result, "XOR_KEY");
        } catch (IOException e) {
            Logger.e("keymanager", "com.torderix.keymodule.KeyManager", "getPublicKeyByFileName", e.getMessage());
            return "";
        }
    }


    /**
     * Reads the license asset the same way, so its content must use the same three-digit XOR
     * format.
     */
    public static String getWtLicenseKey(Context context) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open("wtlicense.txt");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String result = new String(buffer);

            return KeyUtil.decryptByXor(result, "XOR_KEY");
        } catch (IOException e) {
            Logger.e("keymanager", "com.torderix.keymodule.KeyManager", "getWtLicenseKey", e.getMessage());
            return "";
        }
    }
}
