package com.talvario.sdk

import android.content.Context
import android.os.AsyncTask

import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.internal.types.SetVehicleTagRequest
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorCodeDeserializer
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.types.DateSerializer
import com.talvario.sdk.types.FacebookIdRequest
import com.talvario.sdk.types.NetworkRequestEvent
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.ProfilePhotoRequest
import com.talvario.sdk.types.ProfileSerializer
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.TimeZoneDeserializer
import com.talvario.sdk.types.TimeZoneSerializer
import com.talvario.sdk.util.Sp
import com.talvario.sdk.util.StringUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.connection.RealCall

import com.google.gson.reflect.TypeToken

/**
 * Base for one app-server HTTP call, where S is the request body type and T is the parsed response
 * type. doInBackground builds the URL and body, then executeRequest sends the request with up to
 * two attempts. onPostExecute then delivers the result on the UI thread to the bus, the callback,
 * the subclass hook and the task scheduler.
 */
abstract class AppServerAsyncTask<S, T : AppServerResponse>(
    private val method: HttpMethod,
    private val path: String,
    @JvmField var body: S?,
    private val postDataType: Type?,
    private val responseType: Type,
    private val callback: QueuedNetworkCallback<T>?,
    @JvmField val tag: String,
    private val model: Model
) : AsyncTask<Void, Int, T>() {
    /**
     * Read once at construction. It supplies the endpoint used in the URL and the API key, device
     * id and version values sent as headers.
     */
    private val configuration: Configuration = model.configuration
    /**
     * Unique per instance, taken from the shared counter. It prefixes log lines, and every
     * twentieth id triggers the cache statistics log in getHttpClient.
     */
    @JvmField protected val taskId: Int = nextTaskId()
    /**
     * Created lazily by addParameter. While it is null or empty, buildQueryString contributes
     * nothing to the URL.
     */
    private var parameters: MutableMap<String, String>? = null

    /**
     * Checked before and after doInBackgroundStartCallback, so a subclass that clears it there
     * skips the request and returns an unsuccessful result. onPostExecute also checks it before
     * calling onPostExecuteCallback.
     */
    @JvmField protected var isActive: Boolean = true

    /**
     * Applied only to GET requests, with a six-hour max age set in init.
     */
    private val cacheControl: CacheControl

    enum class HttpMethod {
        GET, POST
    }

    /**
     * Runs on the background thread before the body is serialized.
     */
    open fun doInBackgroundStartCallback() {
    }

    /**
     * Receives the final result after the retry loop. It is not reached on the early returns for
     * an inactive task, a serialization failure or a malformed URL.
     */
    open fun doInBackgroundEndCallback(result: T) {
    }

    open fun onPreExecuteCallback() {
    }

    /**
     * Runs on the UI thread, only while isActive is still true.
     */
    open fun onPostExecuteCallback(result: T) {
    }

    /**
     * Only GET builders carry the cache control, so only they can be answered from the OkHttp disk
     * cache.
     */
    private fun createRequestBuilder(): Request.Builder {
        val b = Request.Builder()
        if (method == HttpMethod.GET) {
            b.cacheControl(cacheControl)
        }
        return b
    }

    /**
     * Chosen in init: a custom instance for four request body types, otherwise the model's shared
     * Gson.
     */
    private val gson: Gson
    private val profileType = object : TypeToken<Profile>() {}.type
    private val setVehicleTagType = object : TypeToken<SetVehicleTagRequest>() {}.type
    private val profilePhotoType = object : TypeToken<ProfilePhotoRequest>() {}.type
    @Deprecated("")
    private val facebookIdType = object : TypeToken<FacebookIdRequest>() {}.type

    init {
        val cacheBuilder = CacheControl.Builder()
        val seconds = TimeUnit.SECONDS
        // 6 * 60 * 60 = 21600 seconds, and converting SECONDS to seconds leaves the value
        // unchanged.
        val maxAge = seconds.toSeconds(6 * 60 * 60.toLong()).toInt()
        cacheControl = cacheBuilder.maxAge(maxAge, TimeUnit.SECONDS).build()

        // Only these postDataType values get the custom adapters, null serialization and
        // snake_case field names. Any other type, including null, uses model.getGson().
        gson = if (profileType == postDataType
            || profilePhotoType == postDataType
            || facebookIdType == postDataType
            || setVehicleTagType == postDataType
        ) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
            gsonBuilder.registerTypeAdapter(Date::class.java, DateSerializer())
            gsonBuilder.registerTypeAdapter(TimeZone::class.java, TimeZoneDeserializer())
            gsonBuilder.registerTypeAdapter(TimeZone::class.java, TimeZoneSerializer())
            gsonBuilder.registerTypeAdapter(Profile::class.java, ProfileSerializer())
            gsonBuilder.registerTypeAdapter(AppServerErrorCode::class.java, AppServerErrorCodeDeserializer())
            // Null fields are written as JSON null in the posted body instead of being left out.
            gsonBuilder.serializeNulls()
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            val alternateGson = gsonBuilder.create()
            CLog.v(tag, "$taskId alternate gson")
            alternateGson
        } else {
            CLog.v(tag, "$taskId standard gson")
            model.getGson()
        }

        // Placed last so the IllegalStateException it can throw makes the constructor itself fail.
        this.validateArguments()
    }

    /**
     * Repeating a key overwrites the earlier value. Because the map is a HashMap, parameter order
     * in the query string is not fixed.
     */
    fun addParameter(key: String, value: String) {
        if (parameters == null) {
            parameters = HashMap()
        }
        parameters!![key] = value
    }

    private val errorResponseType = object : TypeToken<AppServerResponseException>() {}.type

    public override fun doInBackground(vararg params: Void): T? {
        CLog.v(TAG, taskId.toString() + " doInBackground start isActive=" + isActive)
        // Parsing "{}" yields an empty response object, so every early return still hands back a
        // non-null T whose httpCode stays 0.
        var result: T = gson.fromJson("{}", responseType)
        if (!isActive) {
            result!!.isSuccess = false
            return result
        }
        doInBackgroundStartCallback()
        if (!isActive) {
            result!!.isSuccess = false
            return result
        }

        // Stays null for GET tasks and for POST tasks without a body.
        var bodyJson: String? = null
        if (this.method == HttpMethod.POST) {
            if (this.body != null) {
                try {
                    // Passing the declared postDataType makes Gson serialize by that type rather
                    // than by the body's runtime class.
                    bodyJson = gson.toJson(this.body!!, this.postDataType)
                } catch (e: JsonParseException) {
                    CLog.e(TAG, "${taskId}Could not send valid request to server")
                    return result
                } catch (e: NullPointerException) {
                    CLog.e(TAG, "$taskId Received a null exception")
                    return result
                }
            } else {
                CLog.v(TAG, "post data is null")
            }
        }

        val url: URL
        try {
            run {
                var str = configuration.endpoint + path + buildQueryString()
                str = str.replace("com//", "com/")
                url = URL(str)
            }
        } catch (e: MalformedURLException) {
            CLog.e(TAG, "$taskId Somehow put together a malformed url: null", e)
            return result
        }

        CLog.d(TAG, "$taskId path=$url")

        // The loop makes two attempts: i is 1 and then 0. An IOException on the first attempt
        // waits 3 seconds and retries. If the second attempt also fails, result keeps its earlier
        // value with httpCode 0.
        val retries = 2
        for (i in retries - 1 downTo 0) {
            try {
                result = executeRequest(url, bodyJson, result)
                // Any completed response, including 4xx and 5xx, ends the loop, because only an
                // IOException leads to a retry.
                break
            } catch (e: IOException) {
                // Unknown-host failures are logged at debug level, and other IO failures at
                // warning level.
                if (e is UnknownHostException) {
                    CLog.d(TAG, "$taskId IOException $e tag=$tag")
                } else {
                    CLog.w(TAG, "$taskId IOException $e tag=$tag")
                }
                if (i != 0) { // more retries remain
                    try {
                        CLog.d(TAG, "$taskId Waiting 3000 before trying network again")
                        Thread.sleep(3000)
                    } catch (ee: Exception) {
                        // Don't do anything, we'll just try again right away.
                        CLog.w(TAG, "$taskId Exception sleeping in network wait")
                    }

                }
            }
        }

        doInBackgroundEndCallback(result)
        CLog.v(TAG, "$taskId doInBackground end")
        return result
    }

    /**
     * One OkHttpClient is shared by all tasks through the companion field and created under a lock
     * on model, so tasks that share a model reuse it.
     */
    private fun getHttpClient(): OkHttpClient {
        synchronized(model) {
            if (httpClient == null) {
                CLog.v(TAG, "$tag $taskId creating http client")
                try {
                    // Sets up a 10 MiB cache in the private app directory "okhttp_cache". If cache
                    // setup throws, a client without a cache is used so requests can still be
                    // sent.
                    val cacheDir = model.context.getDir("okhttp_cache", Context.MODE_PRIVATE)

                    val cache = Cache(cacheDir, 10 * 1024 * 1024.toLong())

                    cache.initialize()

                    httpClient = OkHttpClient().newBuilder().cache(cache).build()
                } catch (e: Exception) {
                    httpClient = OkHttpClient()
                    CLog.e(TAG, "getHttpClient", e)
                }

            } else {
                // Logs cache hit and request counts on every twentieth task id, skipping id 0.
                if (taskId % 20 == 0 && taskId > 0) {
                    val cache = httpClient!!.cache
                    if (cache != null)
                    {
                        CLog.i(TAG,
                                "cache taskCount=" + taskId + " hitCount=" + cache.hitCount() + " requestCount=" + cache.requestCount()
                                        + " networkCount=" + cache.requestCount())
                    }
                }
            }
            return httpClient as OkHttpClient
        }
    }

    /**
     * Called from init, so a non-null body without a postDataType stops the task from being
     * constructed at all.
     */
    private fun validateArguments() {
        CLog.v(TAG, "$taskId init $tag")
        if (null == tag) {
            throw IllegalStateException("Caller tag cannot be null")
        }

        if (null != body && null == postDataType) {
            throw IllegalStateException("Missing post data type")
        }

        if (null == responseType) {
            throw IllegalStateException("ResponseType can not be null")
        }
    }

    /**
     * For example, parameters a=1 and b=2 produce "?a=1&b=2", in HashMap order. The check length >
     * 1 means a pair already follows the "?". Keys and values are inserted as they are.
     */
    private fun buildQueryString(): String {
        var query = ""
        if (parameters != null && parameters!!.size != 0) {
            query += "?"
            for ((key, value) in parameters!!) {
                if (query.length > 1) {
                    query += "&"
                }
                query += "$key=$value"
            }
        }
        return query
    }

    /**
     * Makes one attempt. An IOException from execute propagates to the retry loop, and pResult is
     * returned unchanged in fields whenever the body is not parsed.
     */
    @Throws(IOException::class)
    private fun executeRequest(
        url: URL, bodyJson: String?, pResult: T
    ): T {
        var result = pResult
        val client = getHttpClient()
        // Provides the user id for the log line and the session id header.
        val secretsProvider = UserManager.get(model.context).getSecretsProvider()

        CLog.v(
            TAG,
            taskId.toString() + " " + url +
                    " apiKey=" + StringUtils.getShortenedString(configuration.apiKey) +
                    " deviceId=" + StringUtils.getShortenedString(configuration.deviceID) +
                    " version=" + configuration.appVersion +
                    " userId=" + secretsProvider.userID +
                    " locale=" + Locale.getDefault()
        )

        val builder = createRequestBuilder()
            .url(url.toString().toHttpUrl())

        // The API key header is sent only when the key is non-empty, while the device id and
        // version headers require only non-null values.
        if ("" != configuration.apiKey) {
            builder.addHeader("X-Cmt-Api-Key", configuration.apiKey)
        }
        if (configuration.deviceID != null) {
            builder.addHeader("X-Cmt-Deviceid", configuration.deviceID!!)
        }
        if (configuration.appVersion != null) {
            // For example, appVersion "3.2" and sdkVersion "1.0" give the header value
            // "3.2/android/1.0".
            builder.addHeader(
                "X-Cmt-Version",
                configuration.appVersion + "/android/" + configuration.sdkVersion
            )
        }

        builder.addHeader("X-Cmt-Locale", Locale.getDefault().toString())

        // A token stored in shared preferences is forwarded whenever one is present.
        val facebookToken = Sp.get(model.context).getString("com.talvario.drivewell.PROFILE_USER_FACEBOOK", null)
        if (null != facebookToken) {
            builder.addHeader("X-Cmt-Facebook-Token", facebookToken)
        }

        val sessionID = secretsProvider.sessionId
        if (null != sessionID) {
            builder.addHeader("X-Cmt-Session-id", sessionID)
        }

        // Whether a body is attached depends on body rather than on method. For POST tasks,
        // bodyJson was serialized earlier in doInBackground.
        if (body != null) {
            builder.method("POST", RequestBody.create(jsonMediaType, bodyJson!!))
        }

        val request = builder.build()

        // Executes synchronously on this background thread.
        val call = RealCall(client, request, false)
        val response = call.execute()
        val responseBody = response.body
        // The finally block closes the response body on every path, including parse failures.
        try {
            result.httpCode = response.code
            CLog.v(
                TAG, taskId.toString() + " " + url + " response code=" + result.httpCode
                        + " isSuccessful=" + response.isSuccessful
            )

            // For a 5xx status the body is not read, and the result keeps only the status code.
            if (result.httpCode in 500..599) {
                CLog.v(TAG, "Network error=" + result.httpCode)
            } else if (result.httpCode == HttpURLConnection.HTTP_OK
                || result.httpCode >= HttpURLConnection.HTTP_BAD_REQUEST && result.httpCode < HttpURLConnection.HTTP_INTERNAL_ERROR
            ) {
                // Only 200 and 400–499 reach this point. Other codes, such as 201, 204 or 3xx,
                // fall through to the final else, which only logs.
                val bodyString = responseBody!!.string()
                val contentLength = bodyString.length
                // Here this is true only for 200, so every 4xx response goes to error parsing.
                if (response.isSuccessful) {
                    // The bus event is posted before the body is parsed, even if parsing later
                    // fails.
                    BusProvider.getInstance().post(NetworkRequestEvent(response, url.path))
                    // A body of zero or one character counts as empty, so the result is marked
                    // successful without parsing.
                    if (contentLength > 1 && null != responseType) {
                        try {
                            // On success the parsed object replaces result. On a
                            // JsonParseException, result keeps its earlier object and isSuccess is
                            // left as it was.
                            val parsedResult = gson.fromJson<T>(bodyString, responseType)
                            parsedResult!!.isSuccess = true
                            parsedResult.rawBody = bodyString
                            CLog.v(TAG, "$taskId $tag OK json=$bodyString")
                            result = parsedResult
                        } catch (e: JsonParseException) {
                            CLog.e(TAG, "$taskId Json parse failure tag=$tag body=$bodyString")
                        }

                    } else {
                        result!!.isSuccess = true
                        CLog.v(TAG, "$taskId $tag OK")
                    }
                } else {
                    // The 4xx error body is parsed into errorResult, which isNotAuthorized reads
                    // later.
                    if (contentLength > 1) {
                        try {
                            result!!.errorResult = gson.fromJson<AppServerResponseException>(bodyString, errorResponseType)
                            CLog.v(TAG, "$taskId set error result=" + result!!.errorResult)
                        } catch (e: JsonParseException) {
                            CLog.v(TAG, "$taskId failed to parse error " + responseBody!!.charStream())
                            result.errorResult = null
                        }

                    }
                }
                // Set again because result may now be parsedResult, which lacks the code assigned
                // at the top.
                result.httpCode = response.code
            } else {
                CLog.e(TAG, "Unexpected error code " + result!!.httpCode)
            }
        } finally {
            responseBody?.close()
        }

        return result!!
    }

    /**
     * Writes to the default shared preferences with apply, which commits asynchronously.
     */
    fun setSequenceNumber(key: String, value: Long) {
        val prefs = Sp.get()
        val editor = prefs.edit()!!
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Runs on the UI thread in this order: normalize the code, check for deauthorization, post to
     * the bus, post to the callback, call the subclass hook, then notify the scheduler.
     */
    public override fun onPostExecute(result: T) {
        // This runs in UI thread
        CLog.v(TAG, "$taskId onPostExecute $tag $result")

        // A code of 0 means no response was obtained, either because every attempt failed or
        // because of an early return, and it becomes NETWORK_ERROR (-1).
        if (result.httpCode == 0) {
            result.httpCode = NETWORK_ERROR
        }

        // Deauthorization needs all three conditions: a 400 status, a currently authenticated user
        // and a NOT_AUTHORIZED error code. callback.deauthorized runs before callback.post.
        if (result.httpCode == HttpURLConnection.HTTP_BAD_REQUEST && UserManager.get(model.context)
                .isAuthenticated() && isNotAuthorized(result)
        ) {
            UserManager.get(model.context).onNotAuthorizedResponse()
            CLog.i(TAG, "User deauthorized")
            if (callback != null) {
                callback.deauthorized(result)
            }
        }

        BusProvider.getInstance().post(result)
        if (callback != null) {
            callback.post(result)
        }
        if (isActive) {
            onPostExecuteCallback(result)
        }
        // Tells the scheduler whether this task ended with a network error.
        if (model is AppModel) {
            model.taskScheduler.taskEnded(tag, result.httpCode == NETWORK_ERROR)
        }
        CLog.v(TAG, "$taskId onPostExecute end")
    }

    private fun isNotAuthorized(result: T): Boolean {
        // A missing errorResult counts as authorized.
        return if (result.errorResult == null) false else result.errorResult.errorCode === AppServerErrorCode.NOT_AUTHORIZED
    }

    companion object {
        private const val TAG = "AppServerAsyncTask"

        /**
         * Shared by all instances and incremented under the companion lock, so ids never repeat
         * within a process.
         */
        private var taskCounter: Int = 0

        /**
         * Process-wide client, created lazily and guarded by synchronized(model) in getHttpClient.
         */
        private var httpClient: OkHttpClient? = null

        private fun nextTaskId(): Int {
            synchronized(this) {
                return taskCounter++
            }
        }

        /**
         * Uses -1, which no HTTP status can take, to mark a failed network call.
         */
        const val NETWORK_ERROR = -1

        /**
         * Content type used for every request body.
         */
        private val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()
    }
}
