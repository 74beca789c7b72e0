/*
 * Lazily created single instance that turns Base64 text into plain text with AES, keyed by the raw
 * bytes of a string; empty input and any failure both give "".
 */
package app.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private static AesDecryptor instance = null;

    String algorithm = "AES";


    private AesDecryptor() {

    }

    public static AesDecryptor getInstance() {
        // Creation and return both run under the class lock, so only one instance is ever built.
        synchronized (AesDecryptor.class) {
            if (instance == null) {
                synchronized (AesDecryptor.class) {
                    if (instance == null) {
                        instance = new AesDecryptor();
                    }
                }
            }
            return instance;
        }
    }

    public String decrypt(String data, String key) {
        if (StringUtil.getInstance().isNotEmpty(data) && StringUtil.getInstance().isNotEmpty(key)) {
            try {
                // The key bytes use the default charset; AES accepts only 16, 24 or 32 bytes, so
                // any other length throws in init and the method returns "".
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), algorithm);
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        } else {
            // Null and empty input give the same "" as a failed decryption, so callers cannot tell
            // the two apart.
            ErrorLogger.getInstance().logMessage("null data");
            return "";
        }
    }

}
