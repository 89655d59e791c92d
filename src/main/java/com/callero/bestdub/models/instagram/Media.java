package com.callero.bestdub.models.instagram;

/** Instagram API JSON, read and written through Gson. */
public class Media {
    /**
     * The single post under the response's data key.
     */
    private Datum data;

    public Datum getData() {
        return data;
    }
}
