package com.callero.bestdub.models.instagram;

import com.google.gson.annotations.SerializedName;

/** Instagram API JSON, read and written through Gson. */
public class OEmbed {
    /**
     * The id the oembed lookup gives for a post's url.
     */
    @SerializedName("media_id")
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }
}
