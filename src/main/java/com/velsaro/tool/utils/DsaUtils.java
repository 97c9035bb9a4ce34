package com.velsaro.tool.utils;

import com.velsaro.tool.constant.DsaConstant;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * <p>
 * 此类描述了 DSA 数字签名算法
 * </p>
 */

public class DsaUtils {
    /**
     * <p>
     * 创建密钥信息
     * </p>
     *
     * @param seed 种子
     * @return {@link Map} 密钥信息
     * @throws Exception
     * @see {@linkplain DsaUtils#getKey(byte[])} 获取密钥
     */
    public static Map<String, String> generateKeys(String seed) throws Exception {
        KeyPairGenerator keygen = KeyPairGenerator.getInstance("DSA");
        SecureRandom secureRandom = new SecureRandom();
        // The seed supplements the generator's own seeding instead of replacing it. The same seed
        // is therefore not promised to give the same key pair twice.
        secureRandom.setSeed(seed.getBytes());
        keygen.initialize(DsaConstant.KEY_SIZE, secureRandom);
        KeyPair keys = keygen.genKeyPair();
        PrivateKey privateKey = keys.getPrivate();
        PublicKey publicKey = keys.getPublic();
        Map<String, String> map = new HashMap<String, String>();
        // Callers, main among them, read the keys back by these two map names. The public key is
        // X.509-encoded and the private key PKCS#8-encoded, the formats that verifySign and sign
        // decode.
        map.put("DSAPublicKey", getKey(publicKey.getEncoded()));
        map.put("DSAPrivateKey", getKey(privateKey.getEncoded()));
        return map;
    }

    /**
     * <p>
     * 使用默认种子创建密钥信息
     * </p>
     *
     * @return {@link Map} 密钥信息
     * @throws Exception
     * @see {@linkplain DsaUtils#generateKeys(java.lang.String)}
     * 创建密钥信息
     */
    public static Map<String, String> generateKeys() throws Exception {
        String defaultSeed = "$%^*%^()(HJG8awfjas7";
        return generateKeys(defaultSeed);
    }

    /**
     * <p>
     * 将编码后的密钥转换为BASE64字符串
     * </p>
     *
     * @param encoded 编码后的密钥
     * @return String 密钥
     * @throws Exception
     */
    public static String getKey(byte[] encoded) throws Exception {
        return encryptBASE64(encoded);
    }

    /**
     * DSA签名
     *
     * @param str 签名明文
     * @param privateKey 私钥
     * @return String 签名数据
     * @throws Exception
     */
    public static String sign(String str, String privateKey) throws Exception {
        // getBytes uses the platform default charset. Sign and verifySign must run under the same
        // charset, or non-ASCII text will not verify.
        byte[] data = str.getBytes();
        byte[] keyBytes = decryptBASE64(privateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance("DSA");
        PrivateKey priKey = factory.generatePrivate(keySpec);
        // Must stay the same algorithm as in verifySign, or no signature made here will verify.
        Signature signature = Signature.getInstance("SHA1withDSA");// 签名算法
        signature.initSign(priKey);
        signature.update(data);
        return encryptBASE64(signature.sign());
    }

    /**
     * <p>
     * BASE64加密
     * </p>
     *
     * @param data 需要加密的数据
     * @return String
     */
    public static String encryptBASE64(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    /**
     * <p>
     * BASE64解密
     * </p>
     *
     * @param data 需要解密的数据
     * @return byte[] 解密数据
     * @throws Exception
     */
    public static byte[] decryptBASE64(String data) throws Exception {

        return Base64Utils.decode(data);
    }


    /**
     * <p>
     * DSA校验
     * </p>
     *
     * @param str 明文
     * @param publicKey 公钥
     * @param sign 签名
     * @return boolean 是否相等
     * @throws Exception
     */
    public static boolean verifySign(String str, String publicKey, String sign) throws Exception {
        byte[] data = str.getBytes();
        byte[] keyBytes = decryptBASE64(publicKey);
        // The key text must be the Base64 of an X.509 encoding, as generateKeys produces.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("DSA");
        PublicKey pubKey = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance("SHA1withDSA");
        signature.initVerify(pubKey);
        signature.update(data);
        // A wrong signature returns false. Bytes that are not a DSA signature encoding may throw
        // SignatureException instead.
        return signature.verify(decryptBASE64(sign));
    }

    /**
     * Round trip: generates keys, then signs and verifies the same text, so it prints true.
     */
    public static void main(String[] args) throws Exception {
        String str = "hello";
        Map<String, String> keyMap = DsaUtils.generateKeys();
        String publicKey = keyMap.get("DSAPublicKey");
        String privateKey = keyMap.get("DSAPrivateKey");
        System.out.println("私钥：" + privateKey);
        System.out.println("公钥：" + publicKey);
        String sign = DsaUtils.sign(str, privateKey);
        System.err.println("签名:" + sign);
        boolean verify = DsaUtils.verifySign(str, publicKey, sign);
        System.err.println("经验证 数据和签名匹配:" + verify);
    }
}
