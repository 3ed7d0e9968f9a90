package com.google.android.gms.internal.location;

/**
 * R8-merged class of the app (placed by R8 in this package); ServiceLocator holds one as its
 * request executor, nothing of it is called.
 */
public class k_2 {
}
