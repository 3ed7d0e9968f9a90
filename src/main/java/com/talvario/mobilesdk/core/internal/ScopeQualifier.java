/*
 * Documented annotation retained at runtime, declaring no members and no behavior.
 */
package com.talvario.mobilesdk.core.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ScopeQualifier {
}
