package com.talvario.sdk.types

/**
 * Thrown when an analytics event's fields fail validation.
 */
class AppAnalyticsException(val errorType: AppAnalyticsErrorType, message: String) : Exception(message) {
    enum class AppAnalyticsErrorType {
        ALL_ANALYTICS_FIELDS_ARE_NULL,
        MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
        APP_ANALYTICS_STRING_PROPERRTY_LENGTH,
    }
}
