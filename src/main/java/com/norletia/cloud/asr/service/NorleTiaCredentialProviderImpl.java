/*
 * Makes request signatures from the app id and secret key in NorleTiaUserInfo. For HTTP calls,
 * doAuthRequest takes the current Unix time in seconds. It hashes appid plus that timestamp with
 * MD5 to lowercase hex, signs the digest with HMAC-SHA256 under the secret key, and adds the
 * timestamp, Host and Authorization headers. getAudioRecognizeSign follows the same MD5-then-HMAC
 * pattern on a string the caller supplies, but uses HMAC-SHA1 and Base64 output.
 */
package com.norletia.cloud.asr.service;

import android.util.Base64;

import com.norletia.cloud.asr.model.NorleTiaUserInfo;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

public class NorleTiaCredentialProviderImpl implements NorleTiaCredentialProvider {

    /**
     * Each byte is masked to 0..255 and padded to two digits, so 0x0A becomes "0a" and a 32-byte
     * HMAC becomes 64 characters. A null array gives "".
     */
    private static String byteArrayToHexString( byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                sb.append('0');
            }
            sb.append(hv);
        }
        return sb.toString().toLowerCase();
    }

    private static String hmacSHA256Encrypt( String encryptText,  String encryptKey) throws SignatureException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Both strings use the platform's default charset here, while hmacSha1 uses UTF-8.
            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey.getBytes(), "HmacSHA256");
            mac.init(secretKeySpec);
            byte[] data = mac.doFinal(encryptText.getBytes());
            return byteArrayToHexString(data).toLowerCase();
        } catch (Exception e) {
            // Any failure, such as a missing algorithm, a bad key or a null argument, becomes a
            // SignatureException that keeps only the message.
            throw new SignatureException(e.getMessage());
        }
    }

    @Override
    public void doAuthRequest(String host, Request.Builder req, NorleTiaUserInfo config) {
        // 当前时间戳
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = sign(config.getAppid(), config.getSecretKey(), timestamp);
        // The scope is the host up to its first dot, so "asr.host.tld" gives Scope=asr. With no
        // dot, indexOf returns -1 and substring throws.
        String auth = String.format("V1-HMAC-SHA256;Scope=%s;Credential=%s;Signature=%s", host.substring(0, host.indexOf(".")), config.getAppid(), sign);
        // addHeader appends to any headers already present rather than replacing them.
        req.addHeader("X-AP-TS", timestamp);
        req.addHeader("Host", host);
        req.addHeader("Authorization", auth);
    }

    @Override
    public String getAudioRecognizeSign(String signStr, NorleTiaUserInfo config) throws SignatureException {
        String digest = md5(config.getAppid() + signStr);
        // requireNonNull turns a failed md5, which returns null, into a NullPointerException
        // before the HMAC step.
        return hmacSha1(Objects.requireNonNull(digest), config.getSecretKey());
    }

    public String hmacSha1(String data, String secret) throws SignatureException {
        byte[] bytes;
        try {
            // 获取生成秘钥的字节数组
            byte[] secretByte = secret.getBytes(StandardCharsets.UTF_8);
            // 构造 生成秘钥规则
            SecretKeySpec signinKey = new SecretKeySpec(secretByte, "HmacSHA1");
            //获取 HmacSHA1 加密算法的Mac实例
            Mac mac = Mac.getInstance("HmacSHA1");
            // 使用key来初始化它
            mac.init(signinKey);
            bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (InvalidKeyException e) {
            throw new SignatureException("InvalidKeyException:" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException("NoSuchAlgorithmException:" + e.getMessage());
        }

        // 返回的是 base64 的字符串
        return Base64.encodeToString(bytes, Base64.DEFAULT).trim();
    }

    /**
     * Returns the 16-byte digest as 32 lowercase hex characters, high nibble first, or null if
     * anything throws.
     */
    public final String md5(String value) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = value.getBytes();
            MessageDigest mdTemp;
            mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int, and & 0xf after the shift keeps only the high
                // nibble, so byte 0xA5 gives 'a' and then '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns null instead of throwing when the HMAC step fails.
     */
    public String sign(String appId, String sk, String timestamp) {
        String str = appId + timestamp;
        String digest;
        try {
            digest = md5(str);
            return hmacSHA256Encrypt(digest, sk);
        } catch (SignatureException e) {
            return null;
        }

    }
}
