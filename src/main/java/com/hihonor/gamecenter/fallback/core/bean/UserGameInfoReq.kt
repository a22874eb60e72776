/*
 * Holds a player's role, realm and chapter details as a request object built on BaseReqs. Each
 * property carries a Labeled name identical to its own name. The companion extension copies every
 * field of a UserGameInfoBean one to one into a new request, ext map included.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean

data class UserGameInfoReq(@Labeled(name = "roleId") @FieldFlags val roleId: String,
                           @Labeled(name = "roleName") @FieldFlags val roleName: String,
                           @Labeled(name = "roleLevel") @FieldFlags val roleLevel: Int,
                           @Labeled(name = "realmId") @FieldFlags val realmId: String,
                           @Labeled(name = "realmName") @FieldFlags val realmName: String,
                           @Labeled(name = "chapter") @FieldFlags val chapter: String,
                           @Labeled(name = "ext") @FieldFlags val ext: Map<String, String> = emptyMap()) : BaseReqs() {

    companion object {
        /**
         * Declared inside the companion, so callers need the companion in scope or imported to
         * call it on a UserGameInfoBean.
         */
        fun UserGameInfoBean.generateUserGameInfoReq(): UserGameInfoReq {
            return UserGameInfoReq(
                roleId = this.roleId,
                roleName = this.roleName,
                roleLevel = this.roleLevel,
                realmId = this.realmId,
                realmName = this.realmName,
                chapter = this.chapter,
                ext = this.ext
            )
        }
    }
}
