package com.evdadex.bean;

/**
 * Device description sent with the device login; Gson writes it as {"deviceData": ...}.
 */
public class Info {
    private String deviceData;

    public Info(String deviceData) {
        this.deviceData = deviceData;
    }
}
