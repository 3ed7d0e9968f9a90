/*
 * Marker annotation with no members, kept at runtime so reflection can read it.
 */
package com.talvario.mobilesdk.core.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface InternalOnly {
}
