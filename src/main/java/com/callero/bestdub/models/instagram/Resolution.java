package com.callero.bestdub.models.instagram;

/** Instagram API JSON, read and written through Gson. */
public class Resolution {
    /**
     * One video size's url; Thumbnail reuses this field for images.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
