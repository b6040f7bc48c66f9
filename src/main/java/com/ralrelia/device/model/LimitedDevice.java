/*
 * Time-limited device whose expiry counts from when this object is built, not from any time in the
 * key; it also records a maximum use count, exposed only through a getter.
 */
package com.ralrelia.device.model;

/**
 * V3 钥匙：有效时长 (毫秒，自解析时起算) 和可用次数受限的设备。
 */
public class LimitedDevice extends DeviceDescriptor {

    /**
     * Taken at construction, so rebuilding the object restarts the clock.
     */
    private final long createTime = System.currentTimeMillis();
    private final long maxDuration;
    private final int maxUseCount;

    public LimitedDevice(String key, DeviceInfo info, long maxDuration, int maxUseCount) {
        super(key, info);
        this.maxDuration = maxDuration;
        this.maxUseCount = maxUseCount;
    }

    public int getMaxUseCount() {
        return maxUseCount;
    }

    @Override
    protected long getExpireTime() {
        // A non-positive duration means no limit; otherwise, for example, 3600000 puts expiry one
        // hour after createTime.
        return maxDuration <= 0 ? Long.MAX_VALUE : createTime + maxDuration;
    }
}
