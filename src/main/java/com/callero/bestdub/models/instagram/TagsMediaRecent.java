package com.callero.bestdub.models.instagram;

import java.util.List;

/** Instagram API JSON, read and written through Gson. */
public class TagsMediaRecent {
    /**
     * Its next max tag id leads to the page after this one.
     */
    private Pagination pagination;
    private List<Datum> data;

    public Pagination getPagination() {
        return pagination;
    }

    public List<Datum> getData() {
        return data;
    }
}
