/*
 * Documented marker annotation retained at runtime, with no members; it carries no behavior of its
 * own.
 */
package com.talvario.mobilesdk.core.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleQualifier {
}
