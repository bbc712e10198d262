/*
 * Signs a string with the RSA private key from a PKCS#12 file bundled as a class resource,
 * producing a Base64 SHA1withRSA signature used by PaymentOrder.
 */
package com.cyvevo.drinktea.payment;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * 加载 pfx 证书并准备 RSA SHA1 签名
 * */
public class PfxSigner
{
    /**
     * Returns the empty string instead of throwing when loading the store, reading the key or
     * signing fails, because every exception is caught and test keeps its initial value.
     */
    public String signWithPfx(String data)
    {
        String test = "";
        InputStream pfxStream = null;
        try
        {
            // Reads a PKCS#12 store from a resource beside this class.
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream resourceStream = PfxSigner.class.getResourceAsStream("tester-rsa.pfx");
            pfxStream = new BufferedInputStream(resourceStream);
            char[] certPassword = System.getProperty("pfx.password", "").toCharArray();  //商户号私钥证书的密码，取自设置 pfx.password。
            ks.load(pfxStream, certPassword);

            // The same password unlocks both the store and the key stored under this alias.
            PrivateKey privateKey = (PrivateKey) ks.getKey("test-alias", certPassword);
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(privateKey);

            // The text is turned into UTF-8 bytes, so the signature covers that encoding.
            sig.update(data.getBytes("utf-8"));
            test = Base64.encode(sig.sign());
        } catch (FileNotFoundException e)
        {
            System.out.println("文件找不到");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // The store's stream is closed whether the signing succeeded or not.
            try
            {
                if (pfxStream != null)
                    pfxStream.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }


        System.out.println("test = " + test);

        return test;
    }

}
