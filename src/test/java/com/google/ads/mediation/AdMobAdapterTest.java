/*
 * Robolectric tests for AdMobAdapter, which turns a MediationAdRequest and a server bundle into
 * Mobile Ads SDK ads. A banner request must yield an AdView with the matching size, unit id,
 * listener and AdRequest targeting, and an interstitial must pass its load and show events to the
 * mediation listener. The legacy AdSize must compare by width and height. The AdView and
 * InterstitialAd used here report loaded and opened synchronously, so the events can be checked
 * right after each call.
 */
package com.google.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.AdSize;
import com.google.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdMobAdapterTest {

    /**
     * JUnit makes a new test instance for each test, so events starts empty in every test.
     */
    final StringBuilder events = new StringBuilder();
    /**
     * buildExtras copies the server's pubid into the extras, so the test can see server parameters
     * reach the AdMobExtras bundle of the built AdRequest.
     */
    final AdMobAdapter adapter = new AdMobAdapter() {
        @Override
        protected Bundle buildExtras(Bundle extras, Bundle serverParameters) {
            extras.putString("from", serverParameters.getString("pubid"));
            return extras;
        }
    };
    final Bundle server = new Bundle();

    {
        // The ad unit is given under pubid, and the banner's unit id must come from it.
        server.putString("pubid", "unit-1");
    }

    @Test
    public void bannerIsRequestedWithItsSizeUnitListenerAndTargeting() {
        Location location = new Location("gps");
        // Testing is true and childDirected is 1, so the built request should carry one test
        // device and be tagged child-directed.
        MediationAdRequest request = new MediationAdRequest(new Date(5), 2, Collections.singleton("dub"),
                location, true, 1);
        adapter.requestBannerAd(RuntimeEnvironment.getApplication(), new MediationBannerListener() {
            public void onAdLoaded(MediationBannerAdapter a) {
                // Appends other if the listener is handed anything but this adapter.
                events.append(a == adapter ? "loaded" : "other");
            }

            public void onAdOpened(MediationBannerAdapter a) {
            }
        }, server, AdSize.BANNER, request, new Bundle());
        AdView view = (AdView) adapter.getBannerView();
        // The legacy AdSize.BANNER must become a 320x50 size of the newer AdSize class.
        assertEquals(new com.google.android.gms.ads.AdSize(320, 50), view.getAdSize());
        assertEquals("unit-1", view.getAdUnitId());
        assertEquals("loaded", events.toString());

        AdRequest built = view.getRequest();
        assertEquals(new Date(5), built.birthday);
        assertEquals(2, built.gender);
        assertEquals(Collections.singleton("dub"), built.keywords);
        assertEquals(location, built.location);
        assertEquals(1, built.testDevices.size());
        assertTrue(built.childDirected);
        // Extras are keyed by the AdMobExtras class and must hold what buildExtras put in.
        assertEquals("unit-1", built.networkExtras.get(AdMobExtras.class).getString("from"));

        // With nothing set and childDirected -1 (unspecified), the request must have no birthday,
        // no test device and a null childDirected rather than false.
        AdRequest plain = adapter.buildAdRequest(RuntimeEnvironment.getApplication(),
                new MediationAdRequest(null, 0, null, null, false, -1), new Bundle(), server);
        assertNull(plain.birthday);
        assertEquals(0, plain.testDevices.size());
        assertNull(plain.childDirected);

        // After onDestroy the adapter must drop its banner view; pause and resume are only called
        // here.
        adapter.onPause();
        adapter.onResume();
        adapter.onDestroy();
        assertNull(adapter.getBannerView());
    }

    @Test
    public void interstitialLoadsAndShows() {
        adapter.requestInterstitialAd(RuntimeEnvironment.getApplication(), new MediationInterstitialListener() {
            public void onAdLoaded(MediationInterstitialAdapter a) {
                events.append("loaded ");
            }

            public void onAdOpened(MediationInterstitialAdapter a) {
                events.append("opened");
            }
        }, server, new MediationAdRequest(null, 0, null, null, false, 0), new Bundle());
        // show makes the interstitial report opened, so the order of events must be loaded then
        // opened.
        adapter.showInterstitial();
        assertEquals("loaded opened", events.toString());
    }

    @Test
    public void legacySizesCompareByWidthAndHeight() {
        assertEquals(AdSize.BANNER, new AdSize(new com.google.android.gms.ads.AdSize(320, 50)));
        // Equal sizes must also share a hash code.
        assertEquals(AdSize.BANNER.hashCode(), new AdSize(new com.google.android.gms.ads.AdSize(320, 50)).hashCode());
        assertNotEquals(AdSize.FULL_BANNER, AdSize.LEADERBOARD);
        assertEquals(600, AdSize.WIDE_SKYSCRAPER.getHeight());
        // A size built from -3 by -4 must equal FLUID.
        assertEquals(AdSize.FLUID, new AdSize(new com.google.android.gms.ads.AdSize(-3, -4)));
    }
}
