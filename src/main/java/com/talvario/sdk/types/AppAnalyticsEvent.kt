package com.talvario.sdk.types

import com.talvario.sdk.tuple.WritableTuple
import java.util.Locale
import java.util.regex.Pattern

/**
 * An analytics event tied to a user interaction with the application.
 *
 * At least one of the properties [category], [action] or [label] must be non-null. A valid
 * property is either null or a non-empty string of alphanumeric characters, underscores and
 * hyphens.
 *
 * Constructing an instance of this class does local validation of the proposed
 * parameters and will throw an exception if all of them are null or one of them is invalid.
 */
class AppAnalyticsEvent
/**
 * Validation runs only in the secondary constructors, so this one stays private to keep every
 * instance validated.
 */
private constructor(
    @JvmField val category: String? = null,
    @JvmField val action: String?,
    @JvmField val label: String?,
    @JvmField val identifier: String?,
    @JvmField val value: Int?,
    @JvmField val uiSessionId: Int?,
    val ts: Long,
) : WritableTuple("app_events") {
  /**
   * The purpose of this constructor is to fail fast on bad inputs. Calling code will have to
   * catch exceptions to handle them.
   */
  @Throws(AppAnalyticsException::class)
  constructor(
      screen: AppAnalyticsScreen?,
      action: String?,
      label: String?,
      value: Int?,
      identifier: String?,
      uiSessionId: Int?,
      ts: Long
  ) : this(
      screen?.category,
      action,
      label,
      identifier,
      value,
      uiSessionId,
      ts) {

    // Only category, action and label count here; identifier, value and uiSessionId alone do not
    // make an event valid.
    if (!(category != null || action != null || label != null)) {
      throw AppAnalyticsException(
          AppAnalyticsException.AppAnalyticsErrorType.ALL_ANALYTICS_FIELDS_ARE_NULL,
          "At least one of category, action, or label must be non null")
    }

    // run local validation on strings
    val propertiesToValidate =
        listOf(
            category to CATEGORY,
            action to ACTION,
            label to LABEL,
            identifier to IDENTIFIER,
        )

    // Each field is checked in list order, so the first invalid one decides the exception thrown.
    propertiesToValidate.forEach { validateStringField(it.first, it.second) }
  }

  // Same as the constructor above with no identifier; identifier is not validated when null.
  @Throws(AppAnalyticsException::class)
  constructor(
      screen: AppAnalyticsScreen?,
      action: String?,
      label: String?,
      value: Int?,
      uiSessionId: Int?,
      ts: Long
  ) : this(screen, action, label, value, null, uiSessionId, ts)

  // Make sure that the property, if it exists, only holds alphanumeric characters, underscores
  // and hyphens, is not empty and does not exceed the max length.
  @Throws(AppAnalyticsException::class)
  private fun validateStringField(stringValue: String?, fieldName: String): String? {
    if (stringValue == null) return null

    // The pattern also admits hyphens and rejects the empty string, since "+" needs at least one
    // character.
    if (!Pattern.matches(ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS, stringValue)) {
      throw AppAnalyticsException(
          AppAnalyticsException.AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
          String.format(
              Locale.US,
              "%s %s is invalid; only alphanumeric characters and underscores are accepted",
              fieldName,
              stringValue))
    }

    // The format check runs first, so a long string with a bad character reports the format error,
    // not the length error. Exactly 64 characters passes.
    if (stringValue.length > MAX_LENGTH) {
      throw AppAnalyticsException(
          AppAnalyticsException.AppAnalyticsErrorType.APP_ANALYTICS_STRING_PROPERRTY_LENGTH,
          String.format(
              Locale.US,
              "%s is invalid; length must be under 64 characters",
              fieldName))
    }

    return stringValue
  }

  companion object {
    private const val MAX_LENGTH = 64
    private const val ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS = "^[a-zA-Z0-9_-]+$"

    private const val CATEGORY = "category"
    private const val ACTION = "action"
    private const val LABEL = "label"
    private const val IDENTIFIER = "identifier"
  }
}
