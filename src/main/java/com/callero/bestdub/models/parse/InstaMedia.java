package com.callero.bestdub.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * An Instagram post stored on Parse by the cloud function updateInstaPost;
 * the queries also sort and filter on likePerSec and tags.
 */
@ParseClassName("InstaMedia")
public class InstaMedia extends ParseObject {

    /**
     * Each getString returns null when the row lacks that key.
     */
    public String getMediaId() {
        return getString("mediaId");
    }

    public String getThumbnailUrl() {
        return getString("thumbnailUrl");
    }

    /**
     * getInt yields 0 for a missing or non-numeric likeCount, so this never returns null.
     */
    public Integer getLikeCount() {
        return getInt("likeCount");
    }

    public String getCaption() {
        return getString("caption");
    }

    public String getVideoUrl() {
        return getString("videoUrl");
    }

    public String getLink() {
        return getString("link");
    }
}
