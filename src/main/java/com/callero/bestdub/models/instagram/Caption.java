package com.callero.bestdub.models.instagram;

/** Instagram API JSON, read and written through Gson. */
public class Caption {
    /**
     * Stays null when the JSON has no text.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
