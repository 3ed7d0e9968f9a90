/*
 * Empty class that exists only to carry a lint suppression annotation for a parameter-nullability
 * check.
 */
package app.lint;

import android.annotation.SuppressLint;

@SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
public final class LintSuppressions {}
