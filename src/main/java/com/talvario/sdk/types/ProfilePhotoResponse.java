package com.talvario.sdk.types;

/**
 * The profile after a photo change, with the new photo's URL.
 */
public class ProfilePhotoResponse extends Profile {
}
