package com.talvario.drivewell.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import java.io.InputStream
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide finds this module through the annotation and builds its generated API from it.
 */
@GlideModule
class InsureGlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        super.registerComponents(context, glide, registry)
        // Teaches Glide to load GlideUrl models as an InputStream through the given loader factory,
        // added after the defaults set up by super.
        registry.append(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
    }
}
