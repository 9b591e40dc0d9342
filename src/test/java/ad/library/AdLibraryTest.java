/*
 * Robolectric tests of the ad library: AdSettings string flags that read "1" until set, its
 * network check over mobile and wifi info set through the connectivity shadow, and
 * AdDatabaseHelper's exit, interstitial and splash tables, each checked for exact-name lookup and
 * for clearing on its own.
 */
package ad.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ad.library.settings.AdSettings;
import ad.library.storage.AdDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The ad library's stored flags, network check and ad tables.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    /**
     * The flag test's first three asserts only hold if none of the three flags is already stored
     * in this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void flagsReadOneUntilSetThenWhatWasSet() {
        assertEquals("1", AdSettings.getExitFlag(app));
        assertEquals("1", AdSettings.getInterstitialFlag(app));
        assertEquals("1", AdSettings.getSplashFlag(app));
        // Each flag has its own key: setting one leaves the others alone.
        AdSettings.setExitFlag(app, "0");
        assertEquals("0", AdSettings.getExitFlag(app));
        assertEquals("1", AdSettings.getInterstitialFlag(app));
        // Values other than "0" and "1" come back unchanged, so the flags are not limited to those
        // two values.
        AdSettings.setInterstitialFlag(app, "2");
        AdSettings.setSplashFlag(app, "3");
        assertEquals("0", AdSettings.getExitFlag(app));
        assertEquals("2", AdSettings.getInterstitialFlag(app));
        assertEquals("3", AdSettings.getSplashFlag(app));
    }

    /**
     * Builds a network of the given type whose detailed state and connected flag both follow
     * connected, with subtype 0 and always reported available, so only connectivity separates the
     * cases below.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void networkIsAvailableWhenMobileOrWifiIsConnected() {
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Mobile connected with wifi disconnected is enough for true.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        assertTrue(AdSettings.isNetworkAvailable(app));
        // No mobile network at all, wifi connected.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        assertTrue(AdSettings.isNetworkAvailable(app));
        // Mobile disconnected, no wifi network.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Here neither type is connected (mobile present but disconnected, wifi absent), so the
        // check is false; with the two cases above, either connected type on its own is enough.
        assertFalse(AdSettings.isNetworkAvailable(app));
    }

    @Test
    public void eachTableMatchesExactNamesAndClearsOnlyItself() {
        // One helper serves all three tables; the test expects each insert to return true, and
        // each has* call looks up by the second insert argument, the name.
        AdDatabaseHelper db = new AdDatabaseHelper(app);
        assertTrue(db.insertExitApp("1", "Exit App", "icon", "pkg.exit", "url", "banner", "desc", 0, "dev"));
        assertTrue(db.insertInterstitialApp("2", "Inter App", "icon", "pkg.inter", "url", "banner", "desc", 1, "dev"));
        assertTrue(db.insertSplashApp("3", "Splash App", "icon", "pkg.splash", "url", "banner", "desc", 0, "dev"));
        assertTrue(db.hasExitApp("Exit App"));
        assertTrue(db.hasInterstitialApp("Inter App"));
        assertTrue(db.hasSplashApp("Splash App"));
        // Only the exact name matches, and only in its own table.
        assertFalse(db.hasExitApp("Exit Ap"));
        assertFalse(db.hasExitApp("exit app"));
        assertFalse(db.hasExitApp("Inter App"));
        assertFalse(db.hasInterstitialApp("Splash App"));
        assertFalse(db.hasSplashApp("Exit App"));

        // Tables are cleared in turn, and after each clear the tables not yet cleared are checked
        // to still hold their row.
        db.clearExitApps();
        assertFalse(db.hasExitApp("Exit App"));
        assertTrue(db.hasInterstitialApp("Inter App"));
        assertTrue(db.hasSplashApp("Splash App"));
        db.clearInterstitialApps();
        assertFalse(db.hasInterstitialApp("Inter App"));
        assertTrue(db.hasSplashApp("Splash App"));
        db.clearSplashApps();
        assertFalse(db.hasSplashApp("Splash App"));
        // A cleared table takes rows again.
        assertTrue(db.insertExitApp("4", "Exit App", "icon", "pkg.exit", "url", "banner", "desc", 0, "dev"));
        assertTrue(db.hasExitApp("Exit App"));
        db.close();
    }
}
