/*
 * Stand-in for the bug-report library's Platform annotation (not served): marks an int holding
 * the platform the library runs for.
 */
package com.instabug.library;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Platform {
}
