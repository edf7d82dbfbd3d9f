package com.cyranor.device;

/**
 * Stand-in for the camera module's device support list: it knows no device, so none is supported
 * for the extra render pass.
 */
public final class DeviceSupport {
    private static final DeviceSupport INSTANCE = new DeviceSupport();

    private DeviceSupport() {
    }

    public static DeviceSupport getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return false;
    }
}
