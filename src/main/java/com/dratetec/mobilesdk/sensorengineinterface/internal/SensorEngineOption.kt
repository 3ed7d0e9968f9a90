package com.dratetec.mobilesdk.sensorengineinterface.internal

typealias SensorEngineOption = PlaybackMode
