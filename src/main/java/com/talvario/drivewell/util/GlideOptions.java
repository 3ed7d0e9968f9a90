/*
 * Subclass of Glide's RequestOptions that re-declares each builder method to cast the superclass
 * result back to GlideOptions, so a chain of calls keeps this type. None of the overrides adds
 * behavior beyond the cast. The casts hold because the superclass methods return the object they
 * were called on or a clone of it, which is again a GlideOptions. Static factories start a chain
 * from one option; six of them return shared instances built once and marked autoClone, so
 * changing one yields a copy and leaves the shared instance as it was.
 */
package com.talvario.drivewell.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods return {@link GlideOptions} for chained calls.
 * @see com.bumptech.glide.request.RequestOptions
 */
@SuppressWarnings({
    "unchecked",
    "deprecation",
    "CheckResult"
})
public final class GlideOptions extends RequestOptions {
  // Lazily built shared presets, one per preset factory; each is set on first use and reused
  // afterwards.
  private static GlideOptions centerCropOptions;

  private static GlideOptions centerInsideOptions;

  private static GlideOptions circleCropOptions;

  private static GlideOptions fitCenterOptions;

  private static GlideOptions noAnimationOptions;

  private static GlideOptions noTransformationOptions;

  @NonNull
  public static GlideOptions fitCenterTransform() {
    if (fitCenterOptions == null) {
      // autoClone makes later changes act on a copy, so callers chaining on the preset cannot
      // alter the cached instance.
      fitCenterOptions = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterOptions;
  }

  @NonNull
  public static GlideOptions centerCropTransform() {
    if (centerCropOptions == null) {
      // centerCrop scales the image to fill the target and crops what overflows.
      centerCropOptions = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropOptions;
  }

  @NonNull
  public static GlideOptions circleCropTransform() {
    if (circleCropOptions == null) {
      // circleCrop crops to a centered square and masks it to a circle.
      circleCropOptions = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropOptions;
  }

  @NonNull
  public static GlideOptions noTransformation() {
    if (noTransformationOptions == null) {
      // dontTransform removes any transformations, so images are shown as decoded.
      noTransformationOptions = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformationOptions;
  }

  @NonNull
  public static GlideOptions noAnimation() {
    if (noAnimationOptions == null) {
      // dontAnimate turns off the transition when the image is displayed.
      noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimationOptions;
  }

  @NonNull
  public static GlideOptions centerInsideTransform() {
    if (centerInsideOptions == null) {
      // centerInside scales the image down to fit inside the target but never scales it up.
      centerInsideOptions = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideOptions;
  }

  @NonNull
  public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    // Unlike the presets, this and each factory below build a new instance per call, so the result
    // is not shared and may be changed freely.
    return new GlideOptions().transform(transformation);
  }

  @NonNull
  public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  @NonNull
  public static GlideOptions priorityOf(@NonNull Priority priority) {
    return new GlideOptions().priority(priority);
  }

  @NonNull
  public static GlideOptions errorOf(@DrawableRes int id) {
    return new GlideOptions().error(id);
  }

  @NonNull
  public static GlideOptions errorOf(@Nullable Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  @NonNull
  public static GlideOptions placeholderOf(@DrawableRes int id) {
    return new GlideOptions().placeholder(id);
  }

  @NonNull
  public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  @NonNull
  public static GlideOptions frameOf(@IntRange(from = 0) long value) {
    // frame takes the time, in microseconds, of the video frame to decode.
    return new GlideOptions().frame(value);
  }

  @NonNull
  public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  @NonNull
  public static GlideOptions formatOf(@NonNull DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  @NonNull
  public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  @NonNull
  public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
    // Quality from 0 to 100, used when encoding bitmaps with the chosen compress format.
    return new GlideOptions().encodeQuality(value);
  }

  @NonNull
  public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
    return new GlideOptions().set(option, value);
  }

  @NonNull
  public static GlideOptions decodeTypeOf(@NonNull Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  @NonNull
  public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
    return new GlideOptions().timeout(value);
  }

  @NonNull
  public static GlideOptions signatureOf(@NonNull Key signature) {
    return new GlideOptions().signature(signature);
  }

  @NonNull
  public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float value) {
    // The multiplier scales the load size; 0.5 on a 200 by 100 target loads at 100 by 50.
    return new GlideOptions().sizeMultiplier(value);
  }

  @NonNull
  public static GlideOptions overrideOf(@IntRange(from = 0) int value) {
    // A single size is used for both width and height.
    return new GlideOptions().override(value);
  }

  @NonNull
  public static GlideOptions overrideOf(@IntRange(from = 0) int width,
      @IntRange(from = 0) int height) {
    return new GlideOptions().override(width, height);
  }

  @NonNull
  public static GlideOptions skipMemoryCacheOf(boolean skip) {
    return new GlideOptions().skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    // Object.clone keeps the runtime class, so the copy is a GlideOptions and the cast holds.
    return (GlideOptions) super.clone();
  }

  @Override
  @CheckResult
  public GlideOptions sizeMultiplier(@FloatRange(from = 0,
      to = 1) float value) {
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  @CheckResult
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  @CheckResult
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  @CheckResult
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // With true, a load that finds nothing in the caches fails instead of fetching from the
    // source.
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  @CheckResult
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  @CheckResult
  public GlideOptions placeholder(@DrawableRes int id) {
    return (GlideOptions) super.placeholder(id);
  }

  @Override
  @CheckResult
  public GlideOptions fallback(@Nullable Drawable drawable) {
    // fallback is shown when the model is null, whereas error is shown when a load fails.
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  @CheckResult
  public GlideOptions fallback(@DrawableRes int id) {
    return (GlideOptions) super.fallback(id);
  }

  @Override
  @CheckResult
  public GlideOptions error(@Nullable Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  @CheckResult
  public GlideOptions error(@DrawableRes int id) {
    return (GlideOptions) super.error(id);
  }

  @Override
  @CheckResult
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  @CheckResult
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  public GlideOptions override(int width, int height) {
    // Width and height are in pixels and replace the size taken from the target.
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @Override
  @CheckResult
  public GlideOptions signature(@NonNull Key key) {
    // The key is mixed into cache keys, so a new signature makes the same model load fresh instead
    // of hitting old cache entries.
    return (GlideOptions) super.signature(key);
  }

  @Override
  @CheckResult
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y y) {
    // Stores a typed option value that decoders and encoders can read.
    return (GlideOptions) super.set(option, y);
  }

  @Override
  @CheckResult
  public GlideOptions decode(@NonNull Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override
  @CheckResult
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  @CheckResult
  public GlideOptions encodeQuality(@IntRange(from = 0,
      to = 100) int value) {
    return (GlideOptions) super.encodeQuality(value);
  }

  @Override
  @CheckResult
  public GlideOptions frame(@IntRange(from = 0) long value) {
    return (GlideOptions) super.frame(value);
  }

  @Override
  @CheckResult
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  @CheckResult
  public GlideOptions disallowHardwareConfig() {
    // Keeps decoded bitmaps out of hardware memory so their pixels can be read or drawn on a
    // software canvas.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  @CheckResult
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  public GlideOptions timeout(@IntRange(from = 0) int value) {
    return (GlideOptions) super.timeout(value);
  }

  @Override
  @CheckResult
  public GlideOptions optionalCenterCrop() {
    // Optional variants apply only to resource types that support the transformation and skip
    // others without failing.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  @CheckResult
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  @CheckResult
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  @CheckResult
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @CheckResult
  public GlideOptions transform(@NonNull Transformation<Bitmap> transform) {
    return (GlideOptions) super.transform(transform);
  }

  @Override
  @CheckResult
  @SafeVarargs
  public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @Override
  @CheckResult
  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transforms) {
    // Deprecated alias taking the same varargs as transform.
    return (GlideOptions) super.transforms(transforms);
  }

  @Override
  @CheckResult
  public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @Override
  @CheckResult
  public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @Override
  @CheckResult
  public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @Override
  @CheckResult
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  @CheckResult
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
    // Copies the options set on o onto this instance, with values from o taking precedence.
    return (GlideOptions) super.apply(o);
  }

  @Override
  @CheckResult
  public GlideOptions lock() {
    // After lock, changing this instance throws IllegalStateException unless autoClone was also
    // set.
    return (GlideOptions) super.lock();
  }

  @Override
  @CheckResult
  public GlideOptions autoClone() {
    // autoClone locks the instance and makes each later change return a changed clone, which the
    // shared presets above rely on.
    return (GlideOptions) super.autoClone();
  }
}
