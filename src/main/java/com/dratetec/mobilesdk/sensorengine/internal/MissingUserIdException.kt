package com.dratetec.mobilesdk.sensorengine.internal

/**
 * A tick file upload was asked for while no user is signed in.
 */
class MissingUserIdException : IllegalStateException("No user id for the tick file upload")
