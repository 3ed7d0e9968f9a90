/*
 * Runs one HTTP exchange with the app server for a path set by a subclass. makeRequest checks
 * connectivity and the circuit breaker, then turns the optional request into JSON. A request makes
 * the call a POST, and no request makes it a GET. It then builds the URL and retries
 * doHttpRequest, sleeping between failed attempts. doHttpRequest adds the identifying headers,
 * gzips large bodies and maps the HTTP status to a NetworkResultStatus, passing parsed results to
 * handleResult and errors to handleNetworkError. The fields code, responseBody and response are
 * written during a call and read afterwards, while one lazily built OkHttpClient is shared by
 * every task.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.HttpUtils
import com.talvario.sdk.util.StringUtils
import com.google.gson.JsonParseException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Reader
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * S is the request type and T the parsed response type; requestType and responseType are the Gson
 * types used to write and read them, and a null request means the call goes out as GET.
 */
abstract class AppServerTask<S, T>
//-----------------
// Configuration
//-----------------
@JvmOverloads constructor(
    @JvmField protected val env: CoreEnv,
    private val request: S?,
    private val requestType: Type?,
    private val responseType: Type?,
    private val logTag: String,
) {
    /**
     * Wraps the Android Context in a DefaultCoreEnv so callers need not build a CoreEnv
     * themselves.
     */
    @JvmOverloads
    constructor(
        context: Context,
        request: S?,
        requestType: Type?,
        responseType: Type?,
        logTag: String,
    ) : this(DefaultCoreEnv(context), request, requestType, responseType, logTag)

    //-----------------
    // Request
    //-----------------
    private var parameters: MutableMap<String, String>? = null

    //-----------------
    // Response
    //-----------------
    private var response: T? = null
    /**
     * Raw text of the last response that deserialized without error; it is set only after
     * deserializeResponse succeeds, so error and parse-failure replies leave the earlier value in
     * place.
     */
    var responseBody: String? = null
        private set
    /**
     * HTTP status of the last response, or 500 when makeRequest stops because the circuit is open;
     * it is 0 before any request has been made.
     */
    var code = 0
        private set
    abstract val tag: String
    abstract val path: String
    /**
     * Called for a 2xx reply with the parsed object, or with null when the body is empty or
     * responseType is null; its return value becomes the status that doHttpRequest reports.
     */
    abstract fun handleResult(response: T?): NetworkResultStatus
    /**
     * Called for every non-2xx reply; for a 4xx whose body carries an errorCode it receives the
     * parsed AppServerResponseException, otherwise a plain NetworkException holding the status
     * code.
     */
    abstract fun handleNetworkError(exception: NetworkException)

    //------------------------------------------------------------------------------
    //  Make Request
    //------------------------------------------------------------------------------
    fun makeRequest(): NetworkResultStatus {
        val url: URL
        val type: String
        // Holds the text of the last exception thrown by doHttpRequest so it can be added to the
        // final warning.
        var lastException: String?
        if (!env.connectionManager.isAnyNetworkAvailable) {
            CLog.v(logTag, "No network")
            return NetworkResultStatus.NO_NETWORK
        }
        if (!env.circuitBreaker.isCircuitClosed) {
            CLog.v(logTag, "Could not make request because circuit is open")
            // code is set to 500 so that isSuccess reads false for callers that inspect the task
            // after this early return.
            code = 500
            return NetworkResultStatus.NETWORK_FAILURE
        }

        var jsonData: String? = null
        if (request != null) {
            type = "POST"
            val json: String
            // A request whose requestType is String is taken to be JSON text already and skips
            // Gson.
            if (requestType == String::class.java) {
                json = request as String
            } else {
                try {
                    json = GsonHelper.getGson().toJson(request, requestType)
                } catch (e: JsonParseException) {
                    CLog.e(logTag, "Could not send valid request to server ", e)
                    return NetworkResultStatus.LOCAL_FAILURE
                }
            }
            // jsonData is non-null exactly when request is, so doHttpRequest attaches a body only
            // for POST.
            jsonData = postProcessJson(json, request)
        } else {
            type = "GET"
        }
        // The query string is appended before the slash cleanup below, so the replacements also
        // apply to any parameter text.
        var uploadUrl = env.configuration.endpoint + path + parameterString
        // An endpoint ending in "com/" joined to a path that starts with "/" gives "com//", which
        // becomes "com/"; the next line collapses a doubled slash in front of mobile/v3 for
        // endpoints that end another way.
        uploadUrl = uploadUrl.replace("com//", "com/")
        uploadUrl = uploadUrl.replace("//mobile/v3", "/mobile/v3")
        CLog.d(logTag, "makeRequest attempting $type from $uploadUrl")
        try {
            url = URL(uploadUrl)
        } catch (e: MalformedURLException) {
            CLog.e(logTag, "makeRequest somehow put together a malformed upload url: $uploadUrl", e)
            return NetworkResultStatus.LOCAL_FAILURE
        }
        // Starts as NETWORK_FAILURE, so if every attempt throws, that is the result returned.
        var result = NetworkResultStatus.NETWORK_FAILURE
        lastException = null
        // requestAttempts is 3 while the breaker is closed and 1 when it is open; with 3, a run of
        // failures blocks the calling thread through two 5-second sleeps, about 10 seconds plus
        // the request time.
        var remainingTries = requestAttempts
        while (remainingTries > 0) {
            if (remainingTries == requestAttempts) {
                CLog.v(logTag, "$remainingTries request attempts remaining")
            } else {
                CLog.v(logTag, "$remainingTries request attempts remaining $result")
            }
            remainingTries--
            try {
                result = doHttpRequest(type, url, jsonData)
                CLog.d(logTag, "status $result")
                // SUCCESS and CLIENT_ERROR end the loop at once, so a 4xx reply is final and never
                // retried.
                if (result == NetworkResultStatus.SUCCESS || result == NetworkResultStatus.CLIENT_ERROR) {
                    env.circuitBreaker.onServerRequestComplete(result)
                    break
                }
            } catch (e: Exception) {
                // After an exception, result keeps the value from the previous attempt, or
                // NETWORK_FAILURE on the first attempt.
                lastException = e.toString()
            }
            // Each attempt that did not end the loop is reported to the breaker, so repeated
            // failures can open it and cut off the retries below.
            env.circuitBreaker.onServerRequestComplete(result)
            // No sleep follows the last attempt; continue lets the loop condition end the loop.
            if (remainingTries <= 0) {
                continue
            }

            // back off if there is a network failure
            try {
                Thread.sleep(5000)
                // Retries only while the breaker is still closed after the sleep; if it opened,
                // the loop ends with the current result.
                if (env.circuitBreaker.isCircuitClosed) {
                    continue
                }
                break
            } catch (e: InterruptedException) {
                // An interrupted sleep skips the breaker check, and the loop goes on to the next
                // attempt.
                CLog.w(logTag, "Exception sleeping in network wait")
            }
        }
        CLog.v(logTag, "status $result")
        // Any result other than SUCCESS, including CLIENT_ERROR, is logged with the last exception
        // text, if any, and the final URL.
        if (result != NetworkResultStatus.SUCCESS) {
            CLog.w(
                logTag,
                (result.toString()
                        + if (lastException != null) " $lastException" else "")
                        + " " + uploadUrl
            )
        }
        return result
    }

    /**
     * intended for subclass to override and do something special with the JSON before it is sent out.
     * The default implementation just returns jsonString unchanged
     *
     * @param jsonString unmodified JSON
     * @param obj        object used to create jsonString. This can be useful for subclasses
     * @return modified JSON
     */
    open fun postProcessJson(jsonString: String, obj: S): String {
        return jsonString
    }

    //----------------------------------
    //  Actual HTTP
    //----------------------------------
    @Throws(IOException::class)
    private fun doHttpRequest(
        type: String,
        url: URL,
        jsonData: String?,
    ): NetworkResultStatus {
        // The client is the one shared by all tasks, built on first read inside the companion's
        // synchronized getter.
        val client = httpClient!!
        val config: Configuration = env.getConfiguration()
        val builder: Request.Builder = Request.Builder().url(url)
        // API key, device id, app and SDK versions and the default locale are sent on every
        // request.
        builder.addHeader("X-Cmt-Api-Key", config.getApiKey())
        builder.addHeader("X-Cmt-Deviceid", config.getDeviceID())
        builder.addHeader(
            "X-Cmt-Version",
            config.getAppVersion() + "/android/" + config.getSdkVersion()
        )
        builder.addHeader("X-Cmt-Locale", Locale.getDefault().toString())
        // The session id is captured here so that a later NOT_AUTHORIZED reply can be compared
        // with the value this request actually carried.
        val sessionId: String? = env.secretsProvider.sessionId
        if (sessionId != null) {
            builder.addHeader("X-Cmt-Session-id", sessionId)
        } else {
            CLog.i(logTag, "Session ID is null so the HttpRequest will lack a session id header")
        }
        var response: Response? = null
        try {
            if (jsonData != null) {
                // The threshold counts characters, not bytes: a 1500-character body is gzipped and
                // marked with Content-Encoding gzip, while a 1000-character body is sent as plain
                // UTF-8 JSON.
                if (jsonData.length > USE_GZIP_THRESHOLD) {
                    val baos = ByteArrayOutputStream()
                    // baos.close() has no effect
                    val gzip: OutputStream = GZIPOutputStream(baos)
                    gzip.write(jsonData.toByteArray(charset("UTF-8")))
                    // Closing the gzip stream writes its trailer into baos, so it must happen
                    // before toByteArray or the body would be truncated.
                    gzip.close()
                    val body: RequestBody = baos.toByteArray().toRequestBody(jsonMediaType)
                    builder.method(type, body)
                    builder.header("Content-Encoding", "gzip")
                } else {
                    val body: RequestBody = jsonData.toRequestBody(jsonMediaType)
                    builder.method(type, body)
                }
            }
            // With no jsonData the builder's method is never set, so OkHttp sends its default GET.
            val request: Request = builder.build()

            // DEBUG: Log complete HTTP request details
            if (env.getInternalConfiguration().isFullHttpHeaderLoggingEnabled()) {
                val requestDetails: String =
                    HttpUtils.prettyPrint(request, jsonData, env.getInternalConfiguration().isFullHttpBodyLoggingEnabled())
                CLog.di(logTag, "doHttpRequest", "Making HTTP request: $requestDetails")
            }
            // Only logs a warning; the request is still sent without the key.
            if (!HttpUtils.checkHttpRequestHasHeader(request, "X-Cmt-Api-Key")) {
                CLog.w(logTag, "HTTP Request does not have an API Key Header")
            }
            response = client.newCall(request).execute()
            // code is stored before the body is read, so it holds this reply's status even if
            // reading fails.
            code = response.code
            val body: ResponseBody = response.body!!
            CLog.d(logTag, "doHttpRequest code: $code")
            val buffer = CharArray(4096)
            val out = StringBuilder()
            // Reads the whole body into out in chunks of up to 4096 characters until read returns
            // -1 at end of stream.
            val `in`: Reader = body.charStream()
            var read: Int
            do {
                read = `in`.read(buffer)
                if (read > 0) {
                    out.append(buffer, 0, read)
                }
            } while (read >= 0)
            val nval: String = out.toString()
            // A body of zero or one character counts as empty, so it is neither parsed as a server
            // error nor deserialized.
            val bodyHasData = nval.length > 1
            if (!response.isSuccessful) {
                // Only 4xx becomes CLIENT_ERROR; any other non-2xx code, such as 3xx or 5xx, goes
                // on to NETWORK_FAILURE, which makeRequest retries.
                if (code >= 400 && code < 500) {
                    CLog.i(tag, "CLIENT_ERROR response " + response.message + " " + body.string())
                    // Default error for handleNetworkError, kept when the body is empty,
                    // unparsable or has no errorCode.
                    var gsonObject: NetworkException = NetworkException(code)
                    if (bodyHasData) {
                        try {
                            val serverError =
                                GsonHelper.getGson().fromJson(nval, AppServerResponseException::class.java) as AppServerResponseException?
                            if (serverError == null || serverError.errorCode == null) {
                                // Thrown so that a body with no errorCode takes the same path as
                                // unparsable JSON and the plain NetworkException is kept.
                                throw JsonParseException(nval)
                            }
                            val ec: AppServerErrorCode = serverError.errorCode
                            serverError.httpCode = code
                            gsonObject = serverError
                            // Deauthorizes only when the current session id matches the one sent
                            // or has been cleared; if it changed after sending, the reply concerns
                            // an older session and the user stays signed in.
                            if (ec == AppServerErrorCode.NOT_AUTHORIZED && env.userManager.isAuthenticated()) {
                                val currentSessionId: String? = env.secretsProvider.sessionId
                                if (currentSessionId == null || currentSessionId == sessionId) {
                                    CLog.w(
                                        tag,
                                        "Received NOT_AUTHORIZED from server. Deauthorizing user. Session IDs: " +
                                                StringUtils.getShortenedString(sessionId, 4) + " " +
                                                StringUtils.getShortenedString(currentSessionId, 4)
                                    )
                                    env.userManager.onNotAuthorizedResponse()
                                } else {
                                    CLog.w(
                                        tag,
                                        "Received NOT_AUTHORIZED from server but sessionId is stale. " +
                                                "We sent " + StringUtils.getShortenedString(sessionId, 4) +
                                                " but current value " + StringUtils.getShortenedString(
                                            currentSessionId,
                                            4
                                        )
                                    )
                                }
                            }
                        } catch (e: JsonParseException) {
                            CLog.e(logTag, "Json exception parsing error message from server", e)
                        } catch (e: Exception) {
                            CLog.e(logTag, "Exception parsing error message from server", e)
                        }
                    }
                    handleNetworkError(gsonObject)
                    logTransaction(code, type, url, jsonData, responseBody)
                    body.close()
                    return NetworkResultStatus.CLIENT_ERROR
                }
                handleNetworkError(NetworkException(code))
                logTransaction(code, type, url, jsonData, responseBody)
                body.close()
                return NetworkResultStatus.NETWORK_FAILURE
            }
            // The server timestamp is applied on every 2xx reply before the body is parsed; an
            // exception from updateClock reaches the outer catch and is rethrown.
            updateClock(response)
            val status: NetworkResultStatus
            if (bodyHasData && responseType != null) {
                try {
                    val responseObject: T = deserializeResponse(nval)
                    // responseBody and response are stored only after deserialization succeeds,
                    // and before handleResult runs.
                    responseBody = nval
                    this.response = responseObject
                    status = handleResult(responseObject)
                } catch (e: JsonParseException) {
                    CLog.e(logTag, "Json exception parsing result", e)
                    logTransaction(code, type, url, jsonData, responseBody)
                    body.close()
                    // A 2xx reply whose body does not parse is LOCAL_FAILURE, which makeRequest
                    // retries just like a network failure.
                    return NetworkResultStatus.LOCAL_FAILURE
                }
            } else {
                status = handleResult(null)
            }
            logTransaction(code, type, url, jsonData, responseBody)
            body.close()
            return status
        } catch (t: Throwable) {
            logTransaction(code, type, url, jsonData, responseBody)
            response?.body?.close()
            throw t
        }
    }

    /**
     * Update time from response
     *
     * @param response
     */
    private fun updateClock(response: Response) {
        // Without the timestamp header the local clock is left as it is.
        val timestamp = response.header("X-Cmt-Timestamp")
        if (timestamp == null) {
            CLog.v(logTag, "request did not contain timestamp header")
            return
        }
        var ts: Long
        // A header that is not a decimal long is logged and ignored.
        ts = try {
            timestamp.toLong()
        } catch (e: NumberFormatException) {
            val msg = "Failed to updateClock $timestamp"
            CLog.e(logTag, msg)
            return
        }

        // Update clock with server timestamp
        val filterEngine: FilterEngineInterface = env.getFilterEngine()
        CLog.d(logTag, "updateClock received ts=$ts")
        // The clock is set before the filter engine is told, so it keeps the server time even when
        // the push fails and FilterEngineException is thrown.
        Clock.setTimeFromServer(ts)
        try {
            filterEngine.pushServerTimestamp(ts)
        } catch (e: Exception) {
            CLog.e(logTag, "filterengine pushservertimestamp failed due to exception: " + e.message)
            throw FilterEngineException(e)
        }
    }

    private fun logTransaction(
        code: Int,
        type: String,
        url: URL,
        data: String?,
        response: String?,
    ) {
        // no-op
    }

    //------------------------------------------------------------------------------
    //  Helpers
    //------------------------------------------------------------------------------
    fun addParameter(name: String, value: String) {
        // The map is created on first use; adding a name that is already present replaces its
        // value.
        if (parameters == null) {
            parameters = HashMap()
        }
        parameters!!.put(name, value)
    }

    open fun deserializeResponse(responseBody: String?): T {
        return GsonHelper.getGson().fromJson(responseBody, responseType)
    }

    /**
     * Builds the query from the stored parameters: with a=1 and b=2 it returns "?a=1&b=2", in
     * HashMap iteration order, and "" when none were added; the length check works because sb
     * already holds "?", so every entry except the first gets "&" before it.
     */
    open val parameterString: String
        get() {
            if (parameters == null || parameters!!.isEmpty()) {
                return ""
            }
            val sb = StringBuilder("?")
            for (entry in parameters!!.entries) {
                if (sb.length > 1) {
                    sb.append("&")
                }
                // Names and values are appended exactly as stored, with no encoding.
                sb.append(entry.key + "=" + entry.value)
            }
            return sb.toString()
        }

    fun getRequest(): S? {
        return request
    }

    fun getResponse(): T? {
        return response
    }

    /**
     * Requests are tried several times while the circuit breaker is closed, otherwise only once.
     *
     * @return number of attempts
     */
    open val requestAttempts: Int
        get() {
            val attempts: Int
            // Evaluated on every read, so the count follows the breaker's state at that moment.
            attempts = if (env.circuitBreaker.isCircuitClosed) {
                MAX_REQUEST_ATTEMPTS
            } else {
                1
            }
            return attempts
        }
    /**
     * Treats 2xx and 3xx in code as success, so the 0 before any request and the 500 set for an
     * open circuit both read false.
     */
    val isSuccess: Boolean
        get() = code >= 200 && code < 400

    companion object {
        private val jsonMediaType: MediaType =
            "application/json; charset=utf-8".toMediaType()

        // gzip if the JSON text is above this limit
        private const val USE_GZIP_THRESHOLD = 1024

        // number of times to retry a request if both it and the circuit breaker both want it
        // this multiplies by the sleep below, so there is a duration that may block a thread
        private const val MAX_REQUEST_ATTEMPTS = 3

        // tasks for which a missing session id is logged as an error rather than as info
        private val taskNames = arrayOf(
            "AppServerAwsTokensTask", "AppServerGetTagsTask", "AppServerProfileTask",
            "AppServerGetVehiclesTask", "AppServerSendDeviceSettings", "AppServerNotifyDataUploadTask"
        )
        /**
         * One client for every task, created lazily under a lock so that concurrent first calls
         * build it only once.
         */
        private var httpClient: OkHttpClient? = null
            @Synchronized get() {
                if (field == null) {
                    field = OkHttpClient().newBuilder().build()
                }
                return field
            }
    }

    init {
        // Runs after the constructor properties are set, so env and logTag are available; a
        // missing session id is logged as an error only for the task names listed in taskNames.
        val contains = Arrays.asList(*taskNames).contains(logTag)
        if (env.secretsProvider.sessionId == null) {
            if (contains) {
                CLog.e(logTag, "AppServerTask initialized with a null session id")
            } else {
                CLog.i(logTag, "AppServerTask initialized with a null session id")
            }
        }
        CLog.v(
            logTag,
            "VTrackClient postData=" + (if (request == null) "null" else "not null") + " postDataType=" + requestType
        )
    }
}
