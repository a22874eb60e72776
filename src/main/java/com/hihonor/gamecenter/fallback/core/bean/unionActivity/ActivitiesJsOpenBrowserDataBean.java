package com.hihonor.gamecenter.fallback.core.bean.unionActivity;

/** A link the page asks to open in the browser. */
public class ActivitiesJsOpenBrowserDataBean {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
