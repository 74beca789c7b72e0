/*
 * Lazily created single instance that encrypts text with AES, keyed by the raw bytes of a string,
 * and returns Base64; empty input and any failure both give "".
 */
package app.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static AesEncryptor instance = null;

    String algorithm = "AES";


    private AesEncryptor() {

    }

    public static AesEncryptor getInstance() {
        synchronized (AesEncryptor.class) {
            if (instance == null) {
                synchronized (AesEncryptor.class) {
                    if (instance == null) {
                        instance = new AesEncryptor();
                    }
                }
            }
            return instance;
        }
    }

    public String encrypt(String data, String key) {
        if (StringUtil.getInstance().isNotEmpty(data) && StringUtil.getInstance().isNotEmpty(key)) {
            try {
                // As in the decryptor, the key must be 16, 24 or 32 bytes in the default charset,
                // or init throws and "" is returned.
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), algorithm);
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                // Base64.DEFAULT adds line breaks, and AesDecryptor decodes with the same flag, so
                // output from here can go straight into decrypt with the same key.
                return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        } else {
            // Null or empty text or key is logged and gives "" and is never encrypted.
            ErrorLogger.getInstance().logMessage("null data");
            return "";
        }

    }
}
