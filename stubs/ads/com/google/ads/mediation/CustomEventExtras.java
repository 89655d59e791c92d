/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.ads.mediation;

public interface CustomEventExtras {
}
