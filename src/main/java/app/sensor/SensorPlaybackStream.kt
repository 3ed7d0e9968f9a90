package app.sensor

import android.net.Uri

/** A recorded sensor file opened for playback; [firstSampleTimeNs] is null when it holds no sample. */
class SensorPlaybackStream(val uri: Uri, val firstSampleTimeNs: Long?)
