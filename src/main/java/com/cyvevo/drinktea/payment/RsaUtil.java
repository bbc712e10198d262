/*
 * Signs text with SHA1withRSA using an RSA private key passed as Base64-encoded PKCS#8 bytes, and
 * returns the signature as Base64.
 */
package com.cyvevo.drinktea.payment;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Rsa处理类
 * */
public class RsaUtil {
	/**
	 * 用 BASE64 编码的私钥签名
	 * @param content 待签名数据
	 * @param privateKey 私钥
	 * @return 签名
	 */
	public static String sign(String content, String privateKey)
	{
		String SIGN_ALGORITHMS = "SHA1WithRSA";
		String s = null;

		try
		{
			// Key parsing asks for the "BC" provider by name; if it is not installed, or any later
			// step throws, the method prints the trace and returns null.
			KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);   //用私钥初始化
			signature.update(content.getBytes("UTF-8")); // 签名信息
			byte[] signed = signature.sign();

			// 转为 base64 编码
			s = Base64.encode(signed);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}
}
