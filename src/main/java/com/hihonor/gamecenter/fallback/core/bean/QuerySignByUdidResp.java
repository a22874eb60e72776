/*
 * Response envelope whose nullable QuerySignByUdidBean payload is labeled "data"; error code,
 * message and success come from BaseRespBean.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import dravetia.annotation.FieldFlags;
import dravetia.annotation.Labeled;

import androidx.annotation.Nullable;

public final class QuerySignByUdidResp extends BaseRespBean {
    @FieldFlags
    @Labeled(name = "data")
    @Nullable
    private QuerySignByUdidBean data;

    @Nullable
    public final QuerySignByUdidBean getData() {
        return this.data;
    }

    public final void setData(@Nullable QuerySignByUdidBean data) {
        this.data = data;
    }
}
