/*
 * Holds the ads-removed flag and purchase-related identifiers as static fields shared across the
 * whole process, logging each read and write of the flag.
 */
package com.oblevan.editor.utils.ads2;

import android.util.Log;

public class AdsRemovedStore {
    private static final String logTag = "a";
    /**
     * Starts false, so ads count as not removed until setAdsRemoved(true) is called; the value
     * lives only in memory.
     */
    private static boolean adsRemoved = false;
    private static String receiptData;
    private static String accountId;
    private static String deviceId;

    public static boolean getAdsRemoved() {
        Log.d(logTag, "Getting Ads Removed status - " + adsRemoved);
        return adsRemoved;
    }

    public static void setAccountId(String id) {
        accountId = id;
    }

    public static void setReceiptData(String data) {
        receiptData = data;
    }

    public static void setAdsRemoved(boolean removed) {
        Log.d(logTag, "Setting Ads Removed status to " + removed);
        adsRemoved = removed;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }
}
