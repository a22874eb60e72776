/*
 * Reads package data through PackageManager, either for the package name DraveTiaPackage supplies
 * or for a given package, and answers version and signature questions. getVersionCode backs the
 * three comparison helpers, and each of them returns false on a null context. Signature hashing
 * takes the first signing certificate's bytes, digests them with SHA-256 and renders the digest as
 * uppercase hex. Package lookup failures are logged and turned into defaults (false, 0 or an empty
 * string) instead of being thrown.
 */
package dravetia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.honorid.shngc.s_c_620hnr;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import app.logging.LogFacade;

public class SdkUtils {

    private static final String TAG = "SDKUtil";

    /**
     * 判断是否为海外版本
     *
     * @param context context
     * @return 是否为海外版本
     */
    public static boolean isOverseaVersion(Context context) {
        // Context must be non-null because this call sits outside the try. Only a versionName
        // containing "oversea" makes the result true, while a missing package, a null versionName
        // or any other exception leaves it false.
        PackageManager packageManager = context.getPackageManager();
        boolean flag = false;
        try {
            String packageName = DraveTiaPackage.getInstance(context).getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            LogFacade.logInfo(TAG, "packageName " + packageName, true);
            flag = packageInfo.versionName.contains("oversea");
        } catch (PackageManager.NameNotFoundException e) {
            LogFacade.logError(TAG, "NameNotFoundException error", true);
        } catch (Exception e) {
            LogFacade.logError(TAG, "Exception error", true);
        }
        return flag;
    }

    /**
     * 获取一个应用的签名证书,并且计算哈希值返回
     *
     * @param context     context
     * @param packageName 需要获取证书哈希的应用包名
     * @return 返回传入包名应用程序的证书的sha256值，如果包名找不到，或者上下文为空，都返回空字符串
     */
    public static String getSignatureHash(Context context, String packageName) {
        byte[] sign = getPackageSignature(context, packageName);
        String result = "";
        // An empty signature array skips hashing, so a null context, an empty name or a missing
        // package all yield "".
        if (sign != null && sign.length > 0) {
            result = sha256Hex(sign);
        }
        return result != null ? result : "";
    }

    public static String sha256Hex(byte[] input) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = messageDigest.digest(input);
            // The 32-byte SHA-256 digest becomes 64 uppercase hex characters through bytesToHex.
            result = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            Log.e("HiPkgSignManager", "NoSuchAlgorithmException" + e.getMessage());
            return result;
        }
        return result;
    }

    /**
     * 判断SDK是否可用
     *
     * @param context context
     * @return 判断SDK是否可用
     */
    public static boolean isSdkAvailable(Context context) {
        if (context == null) {
            LogFacade.logError(TAG, "context is null", true);
            return false;
        }
        // With a non-null context, the result is exactly what s_c_620hnr.d returns.
        if (s_c_620hnr.d(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前版本是否小于该版本
     *
     * @param context     context
     * @param versionCode versionCode
     * @return 当前版本是否小于该版本
     */
    public static boolean isVersionBelow(Context context, int versionCode) {
        if (context == null) {
            LogFacade.logInfo(TAG, "context is null", true);
            return false;
        }
        // A missing package makes getVersionCode return 0, so any positive versionCode counts as
        // below; for example, a missing package with versionCode 5 gives 0 < 5, which is true.
        return getVersionCode(context) < versionCode;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int hLen;
        hLen = bytes.length;
        StringBuffer hSb = new StringBuffer();
        for (int i = 0; i < hLen; i++) {
            // Each byte is masked to 0..255, and values under 0x10 get a leading zero so every
            // byte takes two digits; for example, 0x0A becomes "0a" and is later uppercased to
            // "0A".
            if ((bytes[i] & 0xff) < 0x10) {
                hSb.append("0" + Integer.toHexString(bytes[i] & 0xFF));
            } else {
                hSb.append(Integer.toHexString(bytes[i] & 0xFF));
            }
        }
        return hSb.toString().toUpperCase(Locale.ENGLISH);
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Stays 0 when the package is not installed or the lookup throws, and callers cannot tell
        // that from a real version 0.
        int vNum = 0;
        try {
            String packageName = DraveTiaPackage.getInstance(context).getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            vNum = packageInfo.versionCode;
            LogFacade.logInfo(TAG, "versionCode " + vNum, true);
        } catch (PackageManager.NameNotFoundException e) {
            LogFacade.logError(TAG, "NameNotFoundException error", true);
        } catch (Exception e) {
            LogFacade.logError(TAG, "Exception error", true);
        }
        return vNum;
    }

    /**
     * 判断当前版本是否大于等于该版本
     *
     * @param context     context
     * @param versionCode versionCode
     * @return 当前版本是否大于等于该版本
     */
    public static boolean isVersionAtLeast(Context context, int versionCode) {
        if (context == null) {
            LogFacade.logInfo(TAG, "context is null", true);
            return false;
        }
        // A missing package gives 0, so this is false for any positive versionCode, and a null
        // context also gives false.
        return getVersionCode(context) >= versionCode;
    }

    // 获取一个应用当前应用的签名
    public static byte[] getPackageSignature(Context context, String pkgName) {
        // A null context or an empty name returns an empty array rather than null, so callers only
        // need a length check.
        if ((context == null) || TextUtils.isEmpty(pkgName)) {
            Log.e("HiPkgSignManager", "packageName is null or context is null");
            return new byte[0];
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // GET_SIGNATURES fills signatures and only the first entry is used; a null or
                // empty array throws into the generic catch and yields an empty array.
                PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    return packageInfo.signatures[0].toByteArray();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogFacade.logError("HiPkgSignManager", "PackageManager.NameNotFoundException : " + e.getMessage(), true);
        } catch (Exception e) {
            LogFacade.logError("HiPkgSignManager", "Exception : " + e.getMessage(), true);
        }
        return new byte[0];
    }

    /**
     * 判断当前版本是否小于等于该版本
     *
     * @param context     context
     * @param versionCode versionCode
     * @return 当前版本是否小于等于该版本
     */
    public static boolean isVersionAtMost(Context context, int versionCode) {
        if (context == null) {
            LogFacade.logInfo(TAG, "context is null", true);
            return false;
        }
        // A missing package gives 0, so this is true for any versionCode of 0 or more (for example
        // 0 <= 3), while a null context gives false.
        return getVersionCode(context) <= versionCode;
    }
}
