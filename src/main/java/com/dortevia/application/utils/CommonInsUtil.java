package com.dortevia.application.utils;

/**
 * The device chosen in the device list: its model, its serial number, and whether the app talks
 * to it through the HTTPS server (true) or on the local network (false).
 */
public class CommonInsUtil {
    /** Null when no supported device is chosen. */
    public static String currentDevModel;
    /**
     * Empty until a device is chosen.
     */
    public static String currentDevSN = "";
    /**
     * Static and never stored: every new process starts in HTTPS mode until this is set.
     */
    public static boolean isIsUseHTTPSReq = true;

    public static String getCurrentDevModel() {
        return currentDevModel;
    }

    public static boolean isIsUseHTTPSReq() {
        return isIsUseHTTPSReq;
    }
}
