/*
 * The author of a post as Gson maps it, with the SerializedName annotations binding the API's
 * snake_case keys to the camelCase fields.
 */
package com.callero.bestdub.models.instagram;

import com.google.gson.annotations.SerializedName;

/** Instagram API JSON, read and written through Gson. */
public class User {
    private String username;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("profile_picture")
    private String profilePicture;

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
