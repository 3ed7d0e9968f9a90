package app.sensor

import android.content.ContentResolver

import com.google.gson.Gson

/**
 * Constructor arguments are taken but not stored; the class adds no members of its own.
 */
internal class ContentResolverGsonSource(contentResolver: ContentResolver, gson: Gson) :
    EmptySensorMarker
