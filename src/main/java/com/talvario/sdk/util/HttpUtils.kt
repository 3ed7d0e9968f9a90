package com.talvario.sdk.util

import com.talvario.sdk.CLog
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.TreeSet

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

open class HttpUtils {
    companion object {
        private const val TAG = "HttpUtils"

        const val CMT_API_HEADER_KEY = "X-Cmt-Api-Key"
        const val CMT_VERSION_HEADER_KEY = "X-Cmt-Version"
        const val CONTENT_TYPE_HEADER_KEY = "Content-Type"
        const val CONTENT_ENCODING_HEADER_KEY = "Content-Encoding"
        const val CONTENT_SIZE_HEADER_KEY = "Content-Size"
        const val CONTENT_RANGE_HEADER_KEY = "Content-Range"
        const val CMT_DEVICE_ID_HEADER_KEY = "X-Cmt-Deviceid"
        const val CMT_USER_ID_HEADER_KEY = "X-Cmt-Userid"
        const val CMT_TIMESTAMP_HEADER_KEY = "X-Cmt-Timestamp"
        const val CMT_SESSION_ID_HEADER_KEY = "X-Cmt-Session-id"
        const val CMT_LOCALE_HEADER_KEY = "X-Cmt-Locale"
        const val CMT_AWS_ACCESS_KEY_HEADER_KEY = "X-Cmt-Aws-Access-Key"
        const val CMT_AWS_SECRET_KEY_HEADER_KEY = "X-Cmt-Aws-Secret-Key"
        const val CMT_AWS_SESSION_TOKEN_HEADER_KEY = "X-Cmt-Aws-Session-Token"

        private const val CMT_PRETTY_PRINT_METHOD_KEY = "method"
        private const val CMT_PRETTY_PRINT_URL_KEY = "url"
        private const val CMT_PRETTY_PRINT_CODE_KEY = "code"
        private const val CMT_PRETTY_PRINT_HEADERS_KEY = "headers"
        private const val CMT_PRETTY_PRINT_BODY_KEY = "body"
        private const val CMT_PRETTY_PRINT_TRUNCATED_KEY = "truncated"

        @JvmField
        val MAX_HTTP_BODY_LENGTH: Int? = 2500

        /**
         * Sets match case-sensitively; getSafeJsonFromHeaders compares SENSITIVE_HEADER_KEYS
         * ignoring case instead.
         */
        internal val WHITELISTED_HEADER_KEYS: Set<String> = Collections.unmodifiableSet(
            HashSet(Arrays.asList(
                CONTENT_ENCODING_HEADER_KEY,
                CONTENT_TYPE_HEADER_KEY,
                CMT_DEVICE_ID_HEADER_KEY,
                CMT_LOCALE_HEADER_KEY,
                CMT_TIMESTAMP_HEADER_KEY,
                CMT_VERSION_HEADER_KEY))
        )
        internal val SENSITIVE_HEADER_KEYS: Set<String> = Collections.unmodifiableSet(
            HashSet(Arrays.asList(
                CMT_API_HEADER_KEY,
                CMT_AWS_ACCESS_KEY_HEADER_KEY,
                CMT_AWS_SECRET_KEY_HEADER_KEY,
                CMT_AWS_SESSION_TOKEN_HEADER_KEY,
                CMT_SESSION_ID_HEADER_KEY))
        )
        /**
         * Matched exactly against top-level body keys only; nested objects with these keys are
         * copied as they are.
         */
        internal val SENSITIVE_BODY_KEYS: Set<String> = Collections.unmodifiableSet(
            HashSet(Arrays.asList(
                "session_id",
                "access_key",
                "secret_key",
                "session_token",
                "facebook_token",
                "push_token"))
        )

        /**
         * Helpful method to dump details of a [Request] into a human-readable form.
         * For example:
         * <pre>`{
         * "method": "POST",
         * "url": "<request url>",
         * "headers": {
         * "Content-Type": "application/json",
         * "X-Cmt-Locale": "en_US",
         * "User-Agent": "okhttp/3.1.2"
         * },
         * "body": {},
         * "truncated": false
         * }
        `</pre> *
         *
         * @param request The `Request` to print.
         * @param body The String representation of the request body.
         * @param minorUrl whether to include the request body
         * @return An appropriate String representation of the `Request`.
         */
        @JvmStatic
        fun prettyPrint(request: Request, body: String?, minorUrl: Boolean): String {
            // With minorUrl false the body is left out entirely, not replaced by an empty object.
            val description = getStringFromJson(getJsonForRequest(request, body, minorUrl))
            return "Request JSON: $description"
        }

        /**
         * Similar to [.prettyPrint], but instead for
         * responses. For example:
         * <pre>`{
         * "code": 200,
         * "url": "<request url>",
         * "body": {},
         * "truncated": false
         * }
        `</pre> *
         *
         * @param response The `Response` to print.
         * @param body The String representation of the response body.
         * @return An appropriate String representation of the `Response`.
         */
        @JvmStatic
        fun prettyPrint(response: Response, body: String?): String {
            val description = getStringFromJson(getJsonForResponse(response, body))
            return "Response JSON: $description"
        }

        private fun getStringFromJson(jsonRepresentation: JsonObject): String {
            // An object with no members prints as "{}" without going through Gson.
            if (jsonRepresentation.size() == 0)
                return "{}"
            return GsonHelper.getGson().toJson(jsonRepresentation)
        }

        /**
         * Helper method to determine whether a request has the provided header
         *
         * @param request The request in which to look for the header
         * @param headerKey The header key for which to look
         * @return True if the given header exists with a non-empty value for the given request
         */
        @JvmStatic
        fun checkHttpRequestHasHeader(request: Request, headerKey: String): Boolean {
            val headerValue = request.headers.get(headerKey)
            // A header present with an empty value counts as absent.
            return !(headerValue == null || headerValue.isEmpty())
        }

        @JvmStatic
        fun getJsonForRequest(request: Request, body: String?, minorUrl: Boolean): JsonObject {
            val jsonRepresentation = JsonObject()
            jsonRepresentation.addProperty(CMT_PRETTY_PRINT_METHOD_KEY, request.method)
            val url = request.url.toString()
            jsonRepresentation.addProperty(CMT_PRETTY_PRINT_URL_KEY, url)
            jsonRepresentation.add(CMT_PRETTY_PRINT_HEADERS_KEY, getSafeJsonFromHeaders(request.headers))
            if (minorUrl) {
                addSafeBodyToJson(jsonRepresentation, body)
            }
            return jsonRepresentation
        }

        @JvmStatic
        fun getJsonForResponse(response: Response, body: String?): JsonObject {
            val jsonRepresentation = JsonObject()
            jsonRepresentation.addProperty(CMT_PRETTY_PRINT_CODE_KEY, response.code)
            jsonRepresentation.addProperty(CMT_PRETTY_PRINT_URL_KEY, response.request.url.toString())
            addSafeBodyToJson(jsonRepresentation, body)
            return jsonRepresentation
        }

        @JvmStatic
        fun getSafeJsonFromHeaders(headers: Headers): JsonObject {
            val jsonRepresentation = JsonObject()

            // Case-insensitive set, so "content-type" and "Content-Type" yield one key and values
            // are read once.
            val uniqueHeaderKeys = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            for (i in 0 until headers.size)
                uniqueHeaderKeys.add(headers.name(i))
            val allKeys: Set<String> = Collections.unmodifiableSet(uniqueHeaderKeys)

            for (key in allKeys) {
                // Values of sensitive headers are shortened, not removed; all others are copied in
                // full.
                if (SENSITIVE_HEADER_KEYS.any { it.equals(key, ignoreCase = true) }) {
                    // ensure we don't accidentally leak information if more than one present
                    if (headers.values(key).size > 1) {
                        CLog.w(TAG, String.format("Header %s includes more than one value", key))
                    }
                    // addProperty replaces earlier values, so with repeated headers only the last
                    // value survives in the output.
                    for (value in headers.values(key)) {
                        jsonRepresentation.addProperty(key, StringUtils.getShortenedString(value))
                    }
                } else {
                    for (value in headers.values(key)) {
                        jsonRepresentation.addProperty(key, value)
                    }
                }
            }
            return jsonRepresentation
        }

        /**
         * Stick the body of the request into the requests' JSON.
         * Because the body could be long, add a boolean for whether it was truncated.
         *
         * @param jsonRepresentation The JSON to add the body to.
         * @param bodyString The body as a JSON string; may be null or empty.
         */
        @JvmStatic
        fun addSafeBodyToJson(jsonRepresentation: JsonObject, bodyString: String?) {
            if (bodyString.isNullOrEmpty()) {
                jsonRepresentation.add(CMT_PRETTY_PRINT_BODY_KEY, JsonObject())
                jsonRepresentation.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false)
            } else {
                // A body that does not parse as a JSON object is kept as plain text.
                val safeBodyJson = try {
                    getSafeJsonFromBodyJson(getJsonFromString(bodyString))
                } catch (e: RuntimeException) {
                    null
                }
                val bodyStringTemp = if (safeBodyJson != null) getStringFromJson(safeBodyJson) else bodyString
                val length = bodyStringTemp.length
                // Throws if MAX_HTTP_BODY_LENGTH is null, though it is declared nullable.
                val maxLength = MAX_HTTP_BODY_LENGTH!!
                if (length > maxLength) {
                    // Truncated bodies are stored as a string, not an object: with 2500 the first
                    // 2500 characters plus "...}", which is not valid JSON.
                    jsonRepresentation.addProperty(CMT_PRETTY_PRINT_BODY_KEY, bodyStringTemp.substring(0, maxLength) + "...}")
                    jsonRepresentation.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, true)
                } else {
                    if (safeBodyJson != null)
                        jsonRepresentation.add(CMT_PRETTY_PRINT_BODY_KEY,
                                safeBodyJson)
                    else
                        jsonRepresentation.addProperty(CMT_PRETTY_PRINT_BODY_KEY, bodyString)
                    jsonRepresentation.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false)
                }
            }
        }

        /**
         * Get a copy of the given JSON object in which the values of sensitive
         * top-level primitive elements are shortened.
         *
         * Be insistent about not accidentally sending off sensitive information.
         *
         * @param bodyJson The JSON whose elements may contain sensitive values.
         * @return A copy of the given bodyJson with sensitive values shortened.
         */
        @JvmStatic
        fun getSafeJsonFromBodyJson(bodyJson: JsonObject): JsonObject {
            val filteredJson = JsonObject()
            // Key order follows the source object, so output order matches the input.
            val keys = bodyJson.keySet()
            val iterator = keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val element = bodyJson.get(key)
                // Sensitive keys holding a primitive are shortened via asString, so numbers and
                // booleans become strings.
                if (element is JsonPrimitive) {
                    if (SENSITIVE_BODY_KEYS.contains(key))
                        filteredJson.addProperty(key,
                                StringUtils.getShortenedString(element.asString))
                    else
                        filteredJson.add(key, element)
                }
                else {
                    filteredJson.add(key, element)
                }
            }
            return filteredJson
        }

        private fun getJsonFromString(bodyString: String): JsonObject {
            return GsonHelper.getGson().fromJson(bodyString, JsonObject::class.java)
        }
    }
}
