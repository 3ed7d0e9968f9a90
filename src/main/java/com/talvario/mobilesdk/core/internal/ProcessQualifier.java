/*
 * Runtime-retained, documented annotation without members; it holds no logic.
 */
package com.talvario.mobilesdk.core.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ProcessQualifier {
}
