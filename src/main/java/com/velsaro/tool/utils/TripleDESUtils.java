/*
 * Encrypts and decrypts strings with Triple DES and returns ciphertext as Base64. The constructor
 * fixes the cipher mode and draws a fresh random key that is never exposed, so only the instance
 * that encrypted a text can decrypt it. The public encrypt and decrypt pick ECB when the password
 * is blank and CBC otherwise, so the password must suit the mode the instance was built with.
 * Failures in the private methods are rethrown as CustomException.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.enumeration.PwdModeEnum;
import com.velsaro.tool.exception.CustomException;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.RandomStringUtils;

public class TripleDESUtils {
	
    
    public static final String KEY_ALGORITHM = "DESede";


    public static final String CIPHER_ALGORITHM_ECB = "DESede/ECB/PKCS5Padding";
    public static final String CIPHER_ALGORITHM_CBC = "DESede/CBC/PKCS5Padding";
 
    /**
     * Shared by all calls on the instance; each private method re-inits it before doFinal, so no
     * call inherits the previous mode, key use or IV.
     */
    private SecretKey secretKey;
	private Cipher cipher;
    /*
     * 实例化
     */
    public TripleDESUtils(PwdModeEnum mode) {
    	// A mode other than ECB or CBC, or an exception here, leaves cipher and secretKey null;
    	// later calls then fail inside their try blocks and surface as CustomException.
    	try {
	    	if (PwdModeEnum.ECB.equals(mode)) {
	        	cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB);
	            KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM);
		        secretKey = keyGen.generateKey();
	    	}else if (PwdModeEnum.CBC.equals(mode)) {
	    		cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC);
	    		KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM);
	    		// The CBC key is the generated key's bytes passed back through DESedeKeySpec and
	    		// SecretKeyFactory to yield a DESede SecretKey.
	    		DESedeKeySpec spec = new DESedeKeySpec(keyGen.generateKey().getEncoded());
	    		secretKey = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(spec);
	    	}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 加密字符串
     */
    private String encryptECB(String str) {
    	try {
    		// 初始化，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // 执行操作
            return Base64.encodeBase64String(cipher.doFinal(str.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	throw new CustomException("加密失败!");
    }
 
    /**
     * 解密字符串
     */
    private String decryptECB(String encrypt) {
    	try {
    		// 将加密并编码后的内容解码成字节数组
            byte[] data = Base64.decodeBase64(encrypt);
            // 初始化为解密模式的密码器
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // 执行操作
            return new String(cipher.doFinal(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	throw new CustomException("解密失败!");
    }
 
    /**
     * 加密字符串
     */
    private String encryptCBC(String str,String password) {
    	try {
    		// 向量：取密码字节的前8位，不足8位补0
    		byte[] iv = Arrays.copyOf(password.getBytes(), cipher.getBlockSize());
            // 初始化，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // 执行操作
            return Base64.encodeBase64String(cipher.doFinal(str.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	throw new CustomException("加密失败!");
    }
 
    /**
     * 解密字符串
     */
    private String decryptCBC(String encrypt,String password) {
    	try {
    		// 向量：取密码字节的前8位，不足8位补0
    		byte[] iv = Arrays.copyOf(password.getBytes(), cipher.getBlockSize());
    		// 将加密并编码后的内容解码成字节数组
    		byte[] data = Base64.decodeBase64(encrypt);
    		// 初始化为解密模式的密码器
    		cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
    		// 执行操作
    		return new String(cipher.doFinal(data));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	throw new CustomException("解密失败!");
    }
    
    /**
     * 加密字符串
     */
    public String encrypt(String str,String password) {
    	// A non-blank password routes to CBC, which passes an IV to init and so fails on an
    	// instance built for ECB.
    	if (StringUtil.isBlank(password)) {
    		return encryptECB(str);
    	}else {
    		return encryptCBC(str,password);
    	}
    }
 
    /**
     * 解密字符串
     */
    public String decrypt(String str,String password) {
    	if (StringUtil.isBlank(password)) {
    		return decryptECB(str);
    	}else {
    		return decryptCBC(str,password);
    	}
    }
    
    /**
     * Returns 8 random letters or digits, one block's worth, used as the CBC password in main.
     */
    public String getIV() {
    	return RandomStringUtils.randomAlphanumeric(8); 
    }
 
    public static void main(String[] args) throws Exception {
    	TripleDESUtils tripleDESUtils = new TripleDESUtils(PwdModeEnum.ECB);
        String str = "hello";
        String encrypt = tripleDESUtils.encrypt(str,null);
        System.out.println("加密后：" + encrypt);
        System.out.println("解密后：" + tripleDESUtils.decrypt(encrypt,null));
        System.out.println("-------------------------------");
        String password = tripleDESUtils.getIV();
        System.out.println("密码：" + password);
        TripleDESUtils tripleDESUtilsCBC = new TripleDESUtils(PwdModeEnum.CBC);
        encrypt = tripleDESUtilsCBC.encrypt(str,password);
        System.out.println("加密后：" + encrypt);
        System.out.println("解密后：" + tripleDESUtilsCBC.decrypt(encrypt,password));
    }
}
