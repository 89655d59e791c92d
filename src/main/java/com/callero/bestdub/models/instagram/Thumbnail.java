package com.callero.bestdub.models.instagram;

/** Instagram API JSON: an image, with its url like a video's resolution. */
public class Thumbnail extends Resolution {
}
