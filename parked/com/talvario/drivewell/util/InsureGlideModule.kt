package com.talvario.drivewell.util

import android.content.Context
import b4.a_2
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import java.io.InputStream
import ob.f_2

/**
 * Glide finds this module through the annotation and builds its generated API from it.
 */
@GlideModule
class InsureGlideModule : a_2() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        super.registerComponents(context, glide, registry)
        // Teaches Glide to load f_2 models as an InputStream through the given loader factory,
        // added after the defaults set up by super.
        registry.a(f_2::class.java, InputStream::class.java, n4.a_2.a_3())
    }
}
