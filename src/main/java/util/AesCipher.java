/*
 * Encrypts and decrypts with keys and an IV loaded from an app resource when the class is
 * initialised. The resource holds JSON whose "e", "d" and "i" fields become the encryption key,
 * the decryption key and the IV. The byte-array methods take their IV from the caller, while the
 * Base64 string methods use the loaded one.
 */
package util;

import app.AppContext;

import android.content.res.Resources;
import android.util.Base64;

import com.bangcle.hook.HookHelper;
import com.wbsk.CryptoTool;

import org.json.JSONObject;

public abstract class AesCipher {

    public static byte[] iv;
    public static String encryptKey;
    public static String decryptKey;

    static {
        loadKeys();
    }

    /**
     * Returns false when the resource is null or empty, or when reading or parsing throws; in
     * those cases the keys stay as they were. A field missing from the JSON becomes an empty
     * string through optString.
     */
    public static boolean loadKeys() {
        try {
            Resources resources = AppContext.getInstance().getContext().getResources();
            byte[] bytes = HookHelper.readResourceBytes(resources, "bg_hihonor_k_config");
            if (bytes != null && bytes.length > 0) {
                JSONObject config = new JSONObject(new String(bytes));
                encryptKey = config.optString("e");
                decryptKey = config.optString("d");
                iv = config.optString("i").getBytes();
                return true;
            }
        } catch (Exception e) {
            Logger.error("Cipher", "init key error：" + e.getMessage());
        }
        return false;
    }

    public static byte[] encryptBytes(byte[] data, byte[] n) {
        return CryptoTool.laesEncryptByteArr(data, encryptKey, n);
    }

    public static byte[] decryptBytes(byte[] data, byte[] n) {
        return CryptoTool.laesDecryptByteArr(data, decryptKey, n);
    }


    public static String encryptToBase64(String value) {
        return Base64.encodeToString(CryptoTool.laesEncryptByteArr(value.getBytes(), encryptKey, iv), Base64.NO_WRAP);
    }

    /**
     * Logs and returns null when Base64 decoding or decryption throws, so callers must check for
     * null.
     */
    public static String decryptFromBase64(String base64Value) {
        try {
            byte[] bytes = CryptoTool.laesDecryptByteArr(Base64.decode(base64Value, Base64.NO_WRAP), decryptKey, iv);
            return new String(bytes);
        } catch (Exception e) {
            Logger.warn("Cipher", "aesDecryptStringWithBase64 error：" + e.getMessage()); 
        }
        return null;

    }

}
