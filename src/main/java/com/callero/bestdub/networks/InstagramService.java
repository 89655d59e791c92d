/*
 * Retrofit endpoints of the Instagram API. Each method returns nothing and hands the parsed reply,
 * or the failure, to its Callback.
 */
package com.callero.bestdub.networks;

import com.callero.bestdub.models.instagram.Media;
import com.callero.bestdub.models.instagram.OEmbed;
import com.callero.bestdub.models.instagram.TagsMediaRecent;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/** The Instagram API calls of the app. */
public interface InstagramService {

    /**
     * maxTagId is the previous reply's Pagination next_max_tag_id and fetches the page after it,
     * while count limits the posts per page.
     */
    @GET("/v1/tags/{tag}/media/recent")
    void tagMediaRecent(@Path("tag") String tag, @Query("count") int count,
                        @Query("max_tag_id") String maxTagId, Callback<TagsMediaRecent> callback);

    @GET("/v1/media/{id}")
    void media(@Path("id") String mediaId, Callback<Media> callback);

    @GET("/oembed")
    void oembed(@Query("url") String url, Callback<OEmbed> callback);
}
