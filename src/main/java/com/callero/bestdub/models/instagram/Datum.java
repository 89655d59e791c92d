/*
 * One Instagram post as Gson fills it from the media endpoints: TagsMediaRecent carries a list of
 * these and Media wraps a single one. Any nested object missing from the JSON stays null, so
 * callers such as DatumAdapter and VideoValidator check images, likes and videos before they read
 * them.
 */
package com.callero.bestdub.models.instagram;

/** Instagram API JSON, read and written through Gson. */
public class Datum {
    private String id;
    private String link;
    private User user;
    private Images images;
    private Caption caption;
    private Likes likes;
    /**
     * Null when the JSON has no videos object, and VideoValidator then rejects the post.
     */
    private Videos videos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public User getUser() {
        return user;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public Caption getCaption() {
        return caption;
    }

    public void setCaption(Caption caption) {
        this.caption = caption;
    }

    public Likes getLikes() {
        return likes;
    }

    public void setLikes(Likes likes) {
        this.likes = likes;
    }

    public Videos getVideos() {
        return videos;
    }

    public void setVideos(Videos videos) {
        this.videos = videos;
    }
}
