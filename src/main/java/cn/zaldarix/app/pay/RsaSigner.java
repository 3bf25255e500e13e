/*
 * Signs order text for payment with RSA over SHA-1. It turns a Base64 PKCS#8 private key into a
 * key object and returns the signature as Base64.
 */
package cn.zaldarix.app.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单RSA签名
 */
public final class RsaSigner {

	private RsaSigner() {
	}

	/** SHA1withRSA签名, privateKey为PKCS8 Base64私钥, 返回Base64签名 */
	public static String sign(String content, String privateKey) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		// NO_WRAP keeps the encoded signature on a single line with no line breaks.
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
