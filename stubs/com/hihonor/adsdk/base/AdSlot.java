package com.hihonor.adsdk.base;

/**
 * Stand-in for the vendor ad SDK's ad request (outside code, an ad service): the slot id, the time-out and the
 * load type.
 */
public class AdSlot {
    public final String slotId;
    public final long timeOutMillis;
    public final int loadType;

    public AdSlot(String slotId, long timeOutMillis, int loadType) {
        this.slotId = slotId;
        this.timeOutMillis = timeOutMillis;
        this.loadType = loadType;
    }

    public static class Builder {
        private String slotId;
        private long timeOutMillis;
        private int loadType;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setTimeOutMillis(long timeOutMillis) {
            this.timeOutMillis = timeOutMillis;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(slotId, timeOutMillis, loadType);
        }
    }
}
