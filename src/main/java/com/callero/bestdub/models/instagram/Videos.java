/*
 * The playable video urls of a post in three qualities, filled by Gson from snake_case keys. A
 * quality missing from the JSON is a null field, and VideoValidator accepts a post if any one of
 * the three has a url.
 */
package com.callero.bestdub.models.instagram;

import com.google.gson.annotations.SerializedName;

/** Instagram API JSON, read and written through Gson. */
public class Videos {
    @SerializedName("standard_resolution")
    private Resolution standardResolution;
    @SerializedName("low_resolution")
    private Resolution lowResolution;
    @SerializedName("low_bandwidth")
    private Resolution lowBandwidth;

    public Resolution getStandardResolution() {
        return standardResolution;
    }

    public void setStandardResolution(Resolution standardResolution) {
        this.standardResolution = standardResolution;
    }

    public Resolution getLowResolution() {
        return lowResolution;
    }

    public Resolution getLowBandwidth() {
        return lowBandwidth;
    }
}
