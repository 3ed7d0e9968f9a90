package app.sensor

interface RecognizedActivity {
    val confidence: Int
    val type: Int
}
