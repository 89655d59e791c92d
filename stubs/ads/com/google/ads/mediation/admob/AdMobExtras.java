/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.ads.mediation.admob;

/** Marks the extras bundle that is meant for the AdMob adapter. */
public final class AdMobExtras {
}
