/*
 * Holds the remote-config timing constant, in seconds.
 */
@file:JvmName("SFirebaseRemoteConfigKt")

package com.talvario.drivewell.di

const val FIREBASE_REMOTE_FETCH_TIME = 60 * 60L // 1hr
