package app.sensor

import android.content.ContentResolver

import com.google.gson.Gson

/**
 * Constructor arguments are taken but not stored. No recorded file is resolved, as for the
 * recorder, so opening one for playback always fails.
 */
internal class ContentResolverGsonSource(contentResolver: ContentResolver, gson: Gson) :
    EmptySensorMarker, Token {
    override fun getSensorPlaybackStream(): SensorPlaybackStream = error("No playback file is resolved")
}
