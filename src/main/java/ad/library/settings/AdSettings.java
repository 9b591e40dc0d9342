/*
 * Keeps ad state shared across the process in static fields, and stores three string flags, one
 * per ad kind (exit, interstitial, splash), in the "My_Preference" shared preferences file. It
 * also has a connectivity check. Each getter returns "1" when its key was never written, and each
 * setter stores its argument as a string and commits it. The static lists, enabled flags and ids
 * are not persisted. They start empty, false and "" each time the process starts, and every caller
 * in the process sees the same instances.
 */
package ad.library.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ad.library.model.AdAppData;

import java.util.ArrayList;

public class AdSettings {

    /**
     * Each ad kind has a primary list and, below, a backup list. These are single shared mutable
     * instances, so additions from one caller are seen by all others.
     */
    public static ArrayList<AdAppData> exitItems = new ArrayList<AdAppData>();
    public static ArrayList<AdAppData> interstitialItems = new ArrayList<AdAppData>();
    public static ArrayList<AdAppData> splashItems = new ArrayList<AdAppData>();

    public static ArrayList<AdAppData> exitBackupItems = new ArrayList<AdAppData>();
    public static ArrayList<AdAppData> interstitialBackupItems = new ArrayList<AdAppData>();
    public static ArrayList<AdAppData> splashBackupItems = new ArrayList<AdAppData>();

    public static boolean exitEnabled = false;
    public static boolean interstitialEnabled = false;
    public static boolean splashEnabled = false;

    public static String exitId = "";
    public static String interstitialId = "";
    public static String splashId = "";

    /**
     * A missing key yields "1", so on a fresh install the exit flag reads as "1" before any setter
     * has run.
     */
    public static String getExitFlag(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        return sharedpreferences.getString("boolen_name_exit", "1");
    }
    public static void setExitFlag(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Concatenating with "" turns a null argument into the four-character string "null" rather
        // than storing null.
        editor.putString("boolen_name_exit", "" + name);
        // commit() writes synchronously on the calling thread; its boolean success result is
        // discarded.
        editor.commit();
    }

    public static String getInterstitialFlag(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        return sharedpreferences.getString("boolen_name_intrestial", "1");
    }
    public static void setInterstitialFlag(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("boolen_name_intrestial", "" + name);
        editor.commit();
    }

    public static String getSplashFlag(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        return sharedpreferences.getString("boolen_name_splash", "1");
    }
    public static void setSplashFlag(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("boolen_name_splash", "" + name);
        editor.commit();
    }

    /**
     * Returns true only when the mobile or the Wi-Fi network is connected or connecting. Any other
     * transport, a null ConnectivityManager, or an exception anywhere in the block gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // This labeled block lets a null ConnectivityManager jump past the try and reach the final
        // return false.
        broke:
        try {
            boolean isWifiConn, isMobileConn;
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr == null)
                break broke;
            NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo means the device lacks that transport, and it is counted as not
            // connected.
            isMobileConn = mobileInfo != null ? mobileInfo.isConnectedOrConnecting() : false;
            isWifiConn = wifiInfo != null ? wifiInfo.isConnectedOrConnecting() : false;
            return isMobileConn || isWifiConn;
        } catch (Exception e) {
        }
        return false;
    }
}
