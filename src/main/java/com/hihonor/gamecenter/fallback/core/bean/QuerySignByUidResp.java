/*
 * Response envelope whose nullable QuerySignByUidBean payload is labeled "data"; error code,
 * message and success come from BaseRespBean.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import dravetia.annotation.FieldFlags;
import dravetia.annotation.Labeled;

import androidx.annotation.Nullable;

public final class QuerySignByUidResp extends BaseRespBean {
    @FieldFlags
    @Labeled(name = "data")
    @Nullable
    private QuerySignByUidBean data;

    @Nullable
    public final QuerySignByUidBean getData() {
        return this.data;
    }

    public final void setData(@Nullable QuerySignByUidBean data) {
        this.data = data;
    }
}
