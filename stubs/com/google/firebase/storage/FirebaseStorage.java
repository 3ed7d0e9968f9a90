/*
 * Stand-in for Firebase Cloud Storage's entry point (com.google.firebase:firebase-storage, not
 * served). The app only declares a static field of this type (DwApplication.storage, minified as
 * ob.b_2, between the remote-config and otto packages) and calls nothing on it.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
}
