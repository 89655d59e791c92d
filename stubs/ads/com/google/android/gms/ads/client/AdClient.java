/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.android.gms.ads.client;

/** A connection to the ad service, closed when it takes too long. */
public interface AdClient {
    void close();
}
