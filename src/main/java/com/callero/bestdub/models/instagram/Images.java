package com.callero.bestdub.models.instagram;

/** Instagram API JSON, read and written through Gson. */
public class Images {
    /**
     * Null when the post has no thumbnail key.
     */
    private Thumbnail thumbnail;

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }
}
