package com.callero.bestdub.networks;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

/** Instagram's web pages, read as raw HTML. */
public interface WebInstagramService {

    /**
     * The body comes back unparsed; the caller reads the HTML itself.
     */
    @GET("/explore/tags/{tag}/")
    void exploreTag(@Path("tag") String tag, Callback<Response> callback);
}
