/*
 * Stand-in for the native Pablo library's callback interface (com.dratetec.recording.pablo.PabloDelegate).
 * The stand-in Pablo reports nothing, so the interface has no callbacks.
 */
package com.dratetec.recording.pablo

interface PabloDelegate
