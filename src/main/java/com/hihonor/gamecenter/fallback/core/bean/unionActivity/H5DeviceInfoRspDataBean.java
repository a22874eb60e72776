/*
 * Plain value holder with no logic: each getter returns what its setter stored, and all three
 * fields stay null until set.
 */
package com.hihonor.gamecenter.fallback.core.bean.unionActivity;

/** The device state a page asks for: orientation, device type and fold state. */
public class H5DeviceInfoRspDataBean {
    private String orientation;
    private String deviceType;
    private String foldingScreenFullStatus;

    public String getOrientation() { return orientation; }
    public void setOrientation(String orientation) { this.orientation = orientation; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getFoldingScreenFullStatus() { return foldingScreenFullStatus; }
    public void setFoldingScreenFullStatus(String foldingScreenFullStatus) { this.foldingScreenFullStatus = foldingScreenFullStatus; }
}
