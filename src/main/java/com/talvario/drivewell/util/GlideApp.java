/*
 * Static facade over Glide: every method forwards to the Glide method of the same name and keeps
 * no state of its own. Initialization and teardown act on Glide's global instance. The with
 * overloads narrow the returned request manager to GlideRequests.
 */
package com.talvario.drivewell.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Entry point for Glide that hands out {@link GlideRequests}. **/
public final class GlideApp {
  /**
   * Private so the class is used only through its static methods.
   */
  private GlideApp() { }

  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    // Replaces the global Glide instance with the one given.
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  @SuppressLint("VisibleForTests")
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @NonNull
  public static File getPhotoCacheDir(@NonNull Context context) {
    // Passes the default cache directory name explicitly; the overload below takes any name.
    return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context,
      @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // Each with overload casts Glide's RequestManager to GlideRequests, which throws
    // ClassCastException unless Glide is set up to create that subclass.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }
}
