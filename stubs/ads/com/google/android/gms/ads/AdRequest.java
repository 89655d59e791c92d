/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** What an ad is asked for with; the Builder keeps all that is set on it. */
public final class AdRequest {
    public Date birthday;
    public int gender;
    public final Set<String> keywords = new HashSet<>();
    public Location location;
    public final Set<String> testDevices = new HashSet<>();
    public Boolean childDirected;
    public final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public static final class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setBirthday(Date birthday) {
            request.birthday = birthday;
            return this;
        }

        public Builder setGender(int gender) {
            request.gender = gender;
            return this;
        }

        public Builder addKeyword(String keyword) {
            request.keywords.add(keyword);
            return this;
        }

        public Builder setLocation(Location location) {
            request.location = location;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            request.testDevices.add(deviceId);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            request.childDirected = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        /**
         * This stub's build returns the one AdRequest the builder fills, so later builder calls
         * still change it; the SDK's build makes a new AdRequest each call.
         */
        public AdRequest build() {
            return request;
        }
    }
}
