package com.callero.bestdub.models.instagram;

/** Instagram API JSON, read and written through Gson. */
public class Likes {
    /**
     * Integer, so a missing count stays null rather than 0.
     */
    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
