/*
 * Static helpers for the ad flow that read the shared ad list and block flag held in Aaniads, drop
 * ads whose app is already installed, cancel notifications and log device build details.
 * getallAdsApps passes Aaniads.myModel to Refactor, which calls isAppInstalled for each ad.
 * MojKaro sets the shared block flag that isAdBlock returns.
 */
package com.example.aaniads.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.example.aaniads.Aaniads;
import com.example.aaniads.AdsResponce;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Util {
    /**
     * Picks one element uniformly; an empty array returns an empty string, since nextInt(0) would
     * throw.
     */
    public static String getRandom(String[] array) {
        if (array.length == 0) {
            return "";
        }
        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }

    public static boolean isAdBlock() {
        return Aaniads.Isblock;
    }

    /**
     * Removes installed apps' ads in place and returns the same list object, so the caller's list
     * shrinks too; the list must support Iterator.remove.
     */
    public static List<AdsResponce> Refactor(Context context, List<AdsResponce> adsResponces) {

        Iterator<AdsResponce> iterator = adsResponces.iterator();
        while (iterator.hasNext()) {

            AdsResponce ad = iterator.next();
            // Underscores become dots before lookup, e.g. com_example_app is checked as
            // com.example.app.
            String packagename = ad.getPackagename().replace("_", ".");

            if (isAppInstalled(context, packagename)) {
                iterator.remove();
            }
        }
        return adsResponces;
    }

    /**
     * An app counts as installed when getPackageInfo finds it; NameNotFoundException maps to
     * false.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static void MojKaro() {
        Aaniads.Isblock = true;
    }

    /**
     * notifyId must be the id the notification was posted with.
     */
    public static void CancelNotification(Context context, int notifyId) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    /**
     * Because Refactor edits in place, installed apps are also removed from Aaniads.myModel
     * itself; a null or empty list yields a new empty list instead.
     */
    public static List<AdsResponce> getallAdsApps(Context context) {
        List<AdsResponce> responces = Aaniads.myModel;
        if (responces == null || responces.size() == 0) {
            Log.e("hello", "null che");
            return new ArrayList<>();
        }
        return Refactor(context, responces);
    }

    /**
     * Joins build properties into one multi-line string and logs it at error level; any exception
     * while building it logs a short error message instead.
     */
    public static void getDeviceSuperInfo() {
        Log.i("adsdev", "getDeviceSuperInfo");
        try {
            String debugInfo = "";
            debugInfo += "Debug-infos:";
            debugInfo += "\n OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
            debugInfo += "\n OS API Level: " + Build.VERSION.SDK_INT;
            debugInfo += "\n Device: " + Build.DEVICE;

            debugInfo += "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";
            debugInfo += "\n RELEASE: " + Build.VERSION.RELEASE;
            debugInfo += "\n BRAND: " + Build.BRAND;
            debugInfo += "\n DISPLAY: " + Build.DISPLAY;
            debugInfo += "\n CPU_ABI: " + Build.CPU_ABI;
            debugInfo += "\n CPU_ABI2: " + Build.CPU_ABI2;
            debugInfo += "\n UNKNOWN: " + Build.UNKNOWN;
            debugInfo += "\n HARDWARE: " + Build.HARDWARE;
            debugInfo += "\n Build ID: " + Build.ID;
            debugInfo += "\n MANUFACTURER: " + Build.MANUFACTURER;
            debugInfo += "\n SERIAL: " + Build.SERIAL;
            debugInfo += "\n USER: " + Build.USER;
            debugInfo += "\n HOST: " + Build.HOST;

            Log.e("adsdev | Device Info > ", debugInfo);
        } catch (Exception e) {
            Log.e("adsdev", "Error getting Device INFO");
        }
    }
}
