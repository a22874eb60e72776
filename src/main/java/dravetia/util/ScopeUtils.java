/*
 * Joins the a() result of each scope into one space-separated string and logs it; a null or empty
 * list returns "" without logging.
 */
package dravetia.util;

import com.hihonor.cloudservice.support.api.s49gmc.s49gmc.s_c_gcgchn;

import java.util.List;

import app.logging.LogFacade;

public class ScopeUtils {

    /**
     * scope转字符串成员
     *
     * @param scopes scopes列表
     * @return 字符串值
     */
    public static String joinScopes(List<s_c_gcgchn> scopes) {
        if (scopes == null || scopes.size() <= 0) {
            return "";
        }
        StringBuilder buff = new StringBuilder();
        for (s_c_gcgchn scope : scopes) {
            buff.append(scope.a()).append(" ");
        }
        LogFacade.logInfo("HnIDCloudServiceUtils", "scopesToStr scopes : " + buff.toString().trim(), true);
        // Trimming drops the trailing space, so scopes yielding "x" and "y" give "x y".
        return buff.toString().trim();
    }
}
