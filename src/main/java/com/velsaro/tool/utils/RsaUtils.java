/*
 * RSA helpers for generating keys, encrypting with a public key, decrypting with a private key,
 * and signing and verifying with MD5withRSA. Keys, cipher text and signatures travel as Base64
 * strings. Public keys are read as X.509 and private keys as PKCS#8, which is the form
 * generateKeys writes under PUBLIC_KEY and PRIVATE_KEY. The Subsection variants feed data through
 * subsectionHandle: plaintext goes in MAX_ENCRYPT_BLOCK-byte pieces, and cipher text goes in
 * pieces one key modulus long. Encrypt, decrypt and sign failures are logged at debug and rethrown
 * as CustomException; verifySign returns false and generateKeys returns null instead.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.exception.CustomException;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA加密，解密，数字签名验证
 */
@Slf4j
public abstract class RsaUtils {

    /**
     * Used for KeyFactory, KeyPairGenerator and, in encryptByPublicKeySubsection,
     * Cipher.getInstance. No mode or padding is named, so the provider's defaults apply.
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * sign and verifySign must use the same algorithm for a signature to verify.
     */
    public static final String SIGN_ALGORITHM = "MD5withRSA";

    // 密钥长度
    public static final Integer KEY_SIZE = 2048;

    /**
     * 获取公钥的key
     */
    public static final String PUBLIC_KEY = "RSAPublicKey";

    /**
     * 获取私钥的key
     */
    public static final String PRIVATE_KEY = "RSAPrivateKey";

    /**
     * 分段加密使用
     */
    public static final int MAX_ENCRYPT_BLOCK = 64;

    /**
     * BASE64解码
     */
    public static byte[] decryptBASE64(String key) {
        // Decodes with the project's Base64Utils; it is used for both key text and cipher text.
        return Base64Utils.decode(key);
    }

    /**
     * 分段处理
     *
     * @param maxBlock
     *            每段最大字节数，加密用MAX_ENCRYPT_BLOCK，解密用密钥的字节长度
     */
    private static byte[] subsectionHandle(int inputLen, Cipher cipher, byte[] data,
            int maxBlock) throws Exception {
        // Example: inputLen 150 and maxBlock 64 give pieces at offsets 0, 64 and 128, the last one
        // 22 bytes long; offSet then becomes 192 and the loop stops. With a 2048-bit key each
        // encrypted piece comes out as 256 bytes, so 150 bytes encrypt to 768.
        int offSet = 0;
        byte[] cache;
        int i = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 对数据分段处理
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > maxBlock) {
                // doFinal returns the cipher to its initialized state, so the same Cipher can
                // process the next piece independently.
                cache = cipher.doFinal(data, offSet, maxBlock);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset comes from the piece count times maxBlock, so every piece except the last
            // is exactly maxBlock bytes.
            offSet = i * maxBlock;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * 公钥分段加密
     *
     * @param publicKey
     *            公钥
     */
    public static String encryptByPublicKeySubsection(String src, String publicKey) {
        try {
            // UTF-8 is given explicitly, matching the UTF-8 decoding in
            // decryptByPrivateKeySubsection.
            byte[] data = src.getBytes("UTF-8");
            // 解码公钥
            byte[] keyBytes = decryptBASE64(publicKey);
            // 取得公钥
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key key = keyFactory.generatePublic(x509KeySpec);
            // 对数据加密
            Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The plaintext is cut into MAX_ENCRYPT_BLOCK-byte pieces, each encrypted to one full
            // modulus-length block.
            byte[] encryptedData = subsectionHandle(data.length, cipher, data, MAX_ENCRYPT_BLOCK);
            return Base64.encodeBase64String(encryptedData);
        } catch (Exception e) {
            // The cause is logged only at debug; the caller sees just the generic message.
            log.debug("分段加密错误", e);
            throw new CustomException("加密失败!");
        }
    }

    /**
     * 公钥加密
     *
     * @param publicKey
     *            公钥
     */
    public static String encryptByPublicKey(String src, String publicKey) {
        try {
            // getBytes() uses the platform default charset, and decryptByPrivateKey decodes with
            // the same default.
            byte[] data = src.getBytes();
            // 解码公钥
            byte[] keyBytes = decryptBASE64(publicKey);
            // 取得公钥
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key key = keyFactory.generatePublic(x509KeySpec);
            // 对数据加密
            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A single doFinal call, so the whole input must fit in one RSA block. Longer input
            // makes the cipher throw, and that ends up as the CustomException below.
            return Base64Utils.encodeToStr(cipher.doFinal(data));
        } catch (Exception e) {
            log.debug("加密错误", e);
            throw new CustomException("加密失败!");
        }
    }

    /**
     * 私钥分段解密
     *
     * @param privateKey
     *            私钥
     */
    public static String decryptByPrivateKeySubsection(String src, String privateKey) {
        try {
            // The cipher text is decoded with the project's Base64Utils, while the key on the next
            // lines uses Spring's Base64Utils.
            byte[] encryptedData = decryptBASE64(src);
            // 解码私钥
            byte[] keyBytes = org.springframework.util.Base64Utils.decode(privateKey.getBytes());
            // 取得私钥
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key key = keyFactory.generatePrivate(pkcs8KeySpec);
            // 对数据解密
            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedData = subsectionHandle(encryptedData.length, cipher, encryptedData,
                    (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8);
            // UTF-8 pairs with encryptByPublicKeySubsection; text from other sources must use the
            // same charset.
            return new String(decryptedData, "UTF-8");
        } catch (Exception e) {
            log.debug("解密错误", e);
            throw new CustomException("解密失败!");
        }
    }

    /**
     * 私钥解密
     *
     * @param privateKey
     *            私钥
     */
    public static String decryptByPrivateKey(String src, String privateKey) {
        try {
            byte[] data = decryptBASE64(src);
            byte[] keyBytes = decryptBASE64(privateKey);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key key = keyFactory.generatePrivate(pkcs8KeySpec);
            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A single block is decrypted and the bytes are turned into text with the platform
            // default charset.
            return new String(cipher.doFinal(data));
        } catch (Exception e) {
            log.debug("解密错误", e);
            throw new CustomException("解密失败!");
        }
    }

    /**
     * 签名
     */
    public static String sign(String src, String privateKey) {
        try {
            // The private key is decoded with commons-codec Base64 and parsed as PKCS#8.
            byte[] keyBytes = Base64.decodeBase64(privateKey);
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey key = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(key);
            // src is turned into bytes with the default charset, as in verifySign, so both sides
            // must share that charset.
            signature.update(src.getBytes());
            byte[] result = signature.sign();
            return Base64.encodeBase64String(result);
        } catch (Exception e) {
            log.debug("签名错误", e);
            throw new CustomException("签名失败!");
        }
    }

    /**
     * 校验数字签名
     */
    public static boolean verifySign(String src, String publicKey, String sign) {
        try {
            byte[] keyBytes = Base64.decodeBase64(publicKey);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(key);
            signature.update(src.getBytes());
            // A mismatched signature gives false, but so does any exception (bad Base64, bad key),
            // so false does not tell which one happened.
            return signature.verify(Base64.decodeBase64(sign));
        } catch (Exception e) {
            log.debug("验证签名错误", e);
            return false;
        }
    }

    /**
     * 生成公、私钥
     */
    public static Map<String, String> generateKeys(int keySize) {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            // keySize is passed straight to the generator; a size it rejects lands in the catch
            // and gives null.
            keyPairGenerator.initialize(keySize);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
            // Exactly two entries: the X.509-encoded public key and the PKCS#8-encoded private
            // key, both Base64.
            Map<String, String> keys = new HashMap<>(2);
            keys.put(PUBLIC_KEY, Base64.encodeBase64String(rsaPublicKey.getEncoded()));
            keys.put(PRIVATE_KEY, Base64.encodeBase64String(rsaPrivateKey.getEncoded()));
            return keys;
        } catch (Exception e) {
            log.debug("产生公私钥错误", e);
        }
        // Only the catch path reaches this line, so callers receive null when generation fails.
        return null;
    }

    /**
     * Demo round trip: make keys, sign, encrypt in pieces, verify the signature, then decrypt. It
     * prints both keys to standard error.
     */
    public static void main(String[] args) {
        Map<String, String> keys = generateKeys(KEY_SIZE);
        String pubKey = keys.get(PUBLIC_KEY);
        String priKey = keys.get(PRIVATE_KEY);
        System.err.println("\n\n公钥：" + pubKey);
        System.err.println("\n\n私钥：" + priKey);

        String src = "hello";
        System.out.println("\n\n原字符串:" + src);
        String sign = sign(src, priKey);
        // 公钥加密/私钥解密
        String encryptByPublicKeySubsection = RsaUtils.encryptByPublicKeySubsection(src, pubKey);
        System.out.println("\n\n加密：" + encryptByPublicKeySubsection);

        System.out.println("\n\n签名:" + sign);
        boolean isOk = verifySign(src, pubKey, sign);
        System.out.println("\n\n签名效验" + (isOk ? "成功" : "失败"));

        // Decrypting the piecewise cipher text with the private key should print the original
        // "hello".
        System.out.println(
                "\n\n解密后：" + decryptByPrivateKeySubsection(encryptByPublicKeySubsection, priKey));
    }
}
