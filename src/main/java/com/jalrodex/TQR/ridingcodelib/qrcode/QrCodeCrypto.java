/*
 * Signs, checks and encrypts riding-code text with CipherUtil, passing every key as a hex string.
 * Keys are hex-decoded, Base64-encoded and decoded again, so CipherUtil receives the raw key bytes
 * together with a fixed hex constant. The signing encrypt joins across, encryptPubKey and deadline
 * into one text, runs it through crypt with the signature key, and appends "15" plus the hex
 * output. verifySignature checks such a text against its signature bytes. An IOException from
 * CipherUtil is printed and becomes false, an empty result or "" rather than being thrown.
 */
package com.jalrodex.TQR.ridingcodelib.qrcode;

import com.jalrodex.TQR.ridingcodelib.crypto.core.CipherUtil;
import com.jalrodex.TQR.ridingcodelib.crypto.core.StringCodec;

import java.io.IOException;

import org.bouncycastle.util.encoders.Base64;

public class QrCodeCrypto {

    /**
     * qrCode is used as plain text bytes, while signaturePubKey is hex-decoded into the bytes in
     * the same position where encrypt passes its crypt output. An IOException leaves isSign false.
     */
    public static boolean verifySignature(final String qrCode, final String signaturePubKey, final String openPublicKey) {
        byte[] buf = StringCodec.toBytes(qrCode);
        // The Base64 encode here is undone by the decode in the call below, so the key bytes reach
        // verify unchanged.
        String passwordSgin = new String(Base64.encode(StringCodec.hexToBytes(openPublicKey)));
        byte[] mqrCode = StringCodec.hexToBytes(signaturePubKey);
        boolean isSign = false;
        try {
            isSign = CipherUtil.verify(StringCodec.hexToBytes("31323334353637383132333435363738"), Base64.decode(passwordSgin.getBytes()),
                    buf, mqrCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSign;
    }

    /**
     * The input text bytes go through CipherUtil.crypt with the hex-decoded key, and the output
     * comes back as hex. On an IOException the empty array stays, so the hex of zero bytes is
     * returned.
     */
    public String decrypt(String qrCodeEncrypteStr, String decryptPassword){
        byte[] buf = StringCodec.toBytes(qrCodeEncrypteStr);
        String password = new String(Base64.encode(StringCodec.hexToBytes(decryptPassword)));

        byte[] decrypteList= new byte[0];
        try {
            decrypteList = CipherUtil.crypt(
                    StringCodec.hexToBytes("31323334353637383132333435363738"),
                    Base64.decode(password.getBytes()),
                    buf);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String qrCodeDecrypte = StringCodec.bytesToHex(decrypteList);
        return qrCodeDecrypte;
    }

    public String encrypt(final String across, final String deadline, final String encryptPubKey, final String signaturePrvKeySm4, final String openPublicKey) {
        // The signed text is always across, then encryptPubKey, then deadline; verifySignature
        // must be given these same bytes in this order.
        String qrSgin = across + encryptPubKey + deadline;
        byte[] buf = StringCodec.toBytes(qrSgin);
        String passwordSgin = new String(Base64.encode(StringCodec.hexToBytes(signaturePrvKeySm4)));
                byte[] sm4QrCode = new byte[0];
        try {
            sm4QrCode = CipherUtil.crypt(StringCodec.hexToBytes("31323334353637383132333435363738"), Base64.decode(passwordSgin.getBytes()), buf);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // The returned code is across + encryptPubKey + deadline + "15" + the hex crypt output.
        String  mqrCode = "15" + StringCodec.bytesToHex(sm4QrCode);
        // Drops the first two hex characters of openPublicKey; a string shorter than two
        // characters throws StringIndexOutOfBoundsException.
        String openPubH = openPublicKey.substring(2, openPublicKey.length());
        String password = new String(Base64.encode(StringCodec.hexToBytes(openPubH)));
        try {
            CipherUtil.verify(StringCodec.hexToBytes("31323334353637383132333435363738"), Base64.decode(password.getBytes()), buf, sm4QrCode);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String qrCode = qrSgin + mqrCode;
        return qrCode;
    }

    /**
     * Encrypts hex data (a key) to a public key (X||Y hex) with SM2: hex ciphertext, or "" when
     * the key or the data is not valid
     */
    public String encrypt(final String publicKey, final String data) {
        try {
            return StringCodec.bytesToHex(CipherUtil.encrypt(StringCodec.hexToBytes(publicKey), StringCodec.hexToBytes(data)));
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public String decryptWithKey(String fendOpenPublicKey, String qrCode){
        String result = "";
        byte[] buf = StringCodec.toBytes(qrCode);
        try {
            // The caller passes the key without its leading "04", so it is put back here before
            // hex decoding.
            String outputMessageBif = CipherUtil.decrypt(StringCodec.hexToBytes("04" + fendOpenPublicKey), buf);
            if (outputMessageBif != null){
                String check = outputMessageBif;
                // Removes the first two characters of the decrypted text. A null result or an
                // IOException leaves result as "".
                result = check.substring(2,check.length());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
