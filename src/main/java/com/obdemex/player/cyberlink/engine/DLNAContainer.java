package com.obdemex.player.cyberlink.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The TVs the search has found, and the one chosen to play on. DLNAService adds to it from its
 * own thread; the listener (the search screen) hears of each change on that thread.
 */
public class DLNAContainer {

    public interface DeviceChangeListener {
        void onDeviceChange();
    }

    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private final List<Device> devices = new ArrayList<>();
    private Device selectedDevice;
    private DeviceChangeListener listener;

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        devices.clear();
        selectedDevice = null;
        changed();
    }

    public synchronized boolean hasDevice(String location) {
        for (Device device : devices) {
            if (device.location.equals(location)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addDevice(Device device) {
        if (!hasDevice(device.location)) {
            devices.add(device);
            changed();
        }
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized Device getSelectedDevice() {
        return selectedDevice;
    }

    public synchronized void setSelectedDevice(Device selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public synchronized void setDeviceChangeListener(DeviceChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null) {
            listener.onDeviceChange();
        }
    }
}
