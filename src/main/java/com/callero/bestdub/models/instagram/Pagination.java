package com.callero.bestdub.models.instagram;

import com.google.gson.annotations.SerializedName;

/** Instagram API JSON, read and written through Gson. */
public class Pagination {
    /**
     * Passed back as max_tag_id to fetch the following page.
     */
    @SerializedName("next_max_tag_id")
    private String nextMaxTagId;

    public String getNextMaxTagId() {
        return nextMaxTagId;
    }
}
