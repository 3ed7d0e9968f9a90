package com.talvario.sdk.types;

/**
 * Uploads the user's profile photo (base64 JPEG); null removes it.
 */
public class ProfilePhotoRequest {
    public String photo;

    public ProfilePhotoRequest() {
    }

    public ProfilePhotoRequest(String photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        return "ProfilePhotoRequest{" + "photo=" + photo + "}";
    }
}
