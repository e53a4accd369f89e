/*
 * Wraps Bouncy Castle's SM2 signer and engine behind byte-array keys. It covers signing and
 * verifying under an explicit signer id, encryption, and opening a code whose signature trails its
 * data. All methods share one parsed domain and turn raw public keys into points through
 * publicKey. Library failures surface as IOException, while decrypt reports a code with no
 * matching split as null.
 */
package com.jalrodex.TQR.ridingcodelib.crypto.core;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * SM2 (curve sm2p256v1) for the riding code, on Bouncy Castle. Private keys are d (32 bytes),
 * public keys X||Y (64 bytes) or 04||X||Y; signatures are DER.
 */
public class CipherUtil {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final byte CODE_MODE = 0x15;

    /**
     * Signs data with the private key under the signer id.
     */
    public static byte[] crypt(byte[] signerId, byte[] privateKey, byte[] data) throws IOException {
        try {
            SM2Signer signer = new SM2Signer();
            // BigInteger with signum 1 reads the bytes as unsigned big-endian, so a leading byte
            // of 0x80 or more does not make d negative.
            ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN);
            // A fresh SecureRandom on each call randomizes the signature, so signing the same data
            // twice gives different bytes that both verify.
            signer.init(true, new ParametersWithID(new ParametersWithRandom(key, new SecureRandom()), signerId));
            signer.update(data, 0, data.length);
            return signer.generateSignature();
        } catch (CryptoException | RuntimeException e) {
            throw new IOException(e);
        }
    }

    public static boolean verify(byte[] signerId, byte[] publicKey, byte[] data, byte[] signature) throws IOException {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(false, new ParametersWithID(publicKey(publicKey), signerId));
            signer.update(data, 0, data.length);
            return signer.verifySignature(signature);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /**
     * Encrypts data to the public key (C1C3C2).
     */
    public static byte[] encrypt(byte[] publicKey, byte[] data) throws IOException {
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(publicKey(publicKey), new SecureRandom()));
            // Output is C1, C3 and C2: a 65-byte uncompressed point, a 32-byte digest, then
            // ciphertext as long as the data. So 16 data bytes give 113 bytes.
            return engine.processBlock(data, 0, data.length);
        } catch (InvalidCipherTextException | RuntimeException e) {
            throw new IOException(e);
        }
    }

    /**
     * Opens a signed code (data, mode byte 0x15, DER signature by the default signer id): the mode
     * and data as hex when the signature is the public key's, else null.
     */
    public static String decrypt(byte[] publicKey, byte[] code) throws IOException {
        // Split points are scanned from the end, so shorter signatures are tried first, and i > 0
        // keeps at least one data byte. Example: in an 80-byte code where byte 8 is 0x15, byte 9
        // is 0x30 and byte 10 is 69, bytes 0..7 become the data and bytes 9..79 the signature.
        for (int i = code.length - 3; i > 0; i--) {
            // Checks for the DER SEQUENCE tag and a one-byte length that covers exactly the rest
            // of the code.
            if (code[i] == CODE_MODE && code[i + 1] == 0x30 && (code[i + 2] & 0xff) == code.length - i - 3) {
                byte[] data = Arrays.copyOf(code, i);
                SM2Signer signer = new SM2Signer();
                // No id is supplied, so Bouncy Castle's default signer id applies, and a code
                // signed under another id never matches.
                signer.init(false, publicKey(publicKey));
                signer.update(data, 0, data.length);
                if (signer.verifySignature(Arrays.copyOfRange(code, i + 1, code.length))) {
                    return StringCodec.bytesToHex(Arrays.copyOfRange(code, i, i + 1)) + StringCodec.bytesToHex(data);
                }
            }
        }
        return null;
    }

    private static ECPublicKeyParameters publicKey(byte[] key) {
        byte[] point = key;
        // A 64-byte X||Y key gets the 0x04 uncompressed prefix. Keys of any other length go to
        // decodePoint unchanged, and decodePoint throws on an invalid encoding.
        if (key.length == 64) {
            point = new byte[65];
            point[0] = 0x04;
            System.arraycopy(key, 0, point, 1, 64);
        }
        return new ECPublicKeyParameters(CURVE.getCurve().decodePoint(point), DOMAIN);
    }
}
