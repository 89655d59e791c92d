/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.ads.mediation;

public interface CustomEvent<ADDITIONAL_PARAMETERS extends CustomEventExtras, SERVER_PARAMETERS extends CustomEventServerParameters> {
}
