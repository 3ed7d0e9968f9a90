package app.sensor

enum class NetworkType {
    NONE, WIFI, CELL_2G, CELL_3G, CELL_4G, CELL_5G, UNKNOWN
}
