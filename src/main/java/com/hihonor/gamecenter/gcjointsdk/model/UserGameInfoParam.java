package com.hihonor.gamecenter.gcjointsdk.model;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import java.util.Map;

/**
 * The role information a game reports. It travels as JSON and is read back as UserGameInfoBean,
 * so the field names are the ones that bean has.
 */
@Keep
public class UserGameInfoParam {
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String realmId;
    private final String realmName;
    private final String chapter;
    private final Map<String, String> ext;

    public UserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId, String realmName,
            String chapter, Map<String, String> ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.ext = ext;
    }
}
