/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.provider.Settings;

public final class ClientSingletons {
    private static final Util util = new Util();

    public static Util getUtil() {
        return util;
    }

    public static final class Util {
        /** The id that marks this device as a test device: its Android id. */
        public String getDeviceId(Context context) {
            // Returns the raw id here. The SDK hashes it.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
