package com.hihonor.gamecenter.fallback.core.bean.unionActivity;

/** The answer to a bridge request, and a native call to the page (JSON keys = field names). */
public class JsBridgeRspDataBean {
    private String requestMethod;
    private String requestInfoJson;
    private String success;

    public String getRequestMethod() { return requestMethod; }
    public void setRequestMethod(String requestMethod) { this.requestMethod = requestMethod; }
    public String getRequestInfoJson() { return requestInfoJson; }
    public void setRequestInfoJson(String requestInfoJson) { this.requestInfoJson = requestInfoJson; }
    public String getSuccess() { return success; }
    public void setSuccess(String success) { this.success = success; }
}
