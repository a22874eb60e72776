package com.hihonor.gamecenter.fallback.core.bean.unionActivity;

/** The page's "don't show again" box: checked is "1" or "0". */
public class ActivitiesJsDataBean {
    private String checked;

    public String getChecked() { return checked; }
    public void setChecked(String checked) { this.checked = checked; }
}
