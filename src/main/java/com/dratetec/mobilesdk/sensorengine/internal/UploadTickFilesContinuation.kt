package com.dratetec.mobilesdk.sensorengine.internal
