package com.callero.bestdub.util;

import android.text.TextUtils;

import com.callero.bestdub.models.instagram.Datum;
import com.callero.bestdub.models.instagram.Resolution;
import com.callero.bestdub.models.instagram.Videos;

public class VideoValidator {

    /** A post is a valid dub when it has a video url to play, in any resolution. */
    public static boolean isVideoValid(Datum datum) {
        // datum must not be null.
        Videos videos = datum.getVideos();
        return videos != null && (hasUrl(videos.getStandardResolution())
                || hasUrl(videos.getLowResolution()) || hasUrl(videos.getLowBandwidth()));
    }

    /**
     * An empty url counts as no url.
     */
    private static boolean hasUrl(Resolution resolution) {
        return resolution != null && !TextUtils.isEmpty(resolution.getUrl());
    }
}
