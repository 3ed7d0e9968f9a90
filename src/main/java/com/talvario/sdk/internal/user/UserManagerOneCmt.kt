/*
 * Drives a user's sign-in lifecycle: requesting and verifying a PIN, registering or preregistering
 * a profile, refreshing the session and deauthorizing the device. The PIN and session paths run as
 * coroutines inside observe. They call AuthenticationManager and wait on its state flow, and any
 * failure passes through the error converter to the observer. The register, preregister and
 * generic PIN paths post to server endpoints through passThruRequester, and hook callbacks then
 * store the returned profile. Every public entry point that changes login status first checks
 * isAuthenticated, which reads the mirrored authState.
 */
package com.talvario.sdk.internal.user

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.internal.AnalyticsSender
import com.talvario.mobilesdk.core.internal.AuthUserProfile
import com.talvario.mobilesdk.core.internal.EventSource2
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.security.sessionIdOf
import com.talvario.sdk.types.AppServerResponseObserver
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceRequest
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.PreregisterResponse
import com.talvario.sdk.types.RefreshSessionResponse
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.sdk.types.RequestPinResponse
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.hook
import com.talvario.sdk.util.initToSuccess
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter

import io.reactivex.Observer
import io.reactivex.observers.DisposableObserver

import java.lang.reflect.Type

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Entry points return true when work was started and false when the current login status makes the
 * call pointless; results and errors always arrive later through the supplied observer.
 */
internal class UserManagerOneCmt internal constructor(
    private val authManager: AuthenticationManager,
    private val sessionActivator: AnalyticsSender,
    private val authUserProfileManager: EventSource2,
    override val secretsProvider: SecretsProvider,
    @GlobalScope private val scope: CoroutineScope,
    private val dispatchers: Dispatchers,
    private val passThruRequester: PassThruRequester,
    private val config: Configuration,
    private val errorConverter: OneCmtErrorConverter,
    private val profileSetter: ProfileSetter,
) : UserManagerInterface {

    /**
     * Holds the latest value of authManager.state as kept by the currentValue delegate running in
     * scope, so isAuthenticated can answer synchronously without suspending.
     */
    private val authState: AuthenticationState by currentValue(
        authManager.state, scope,
    )

    /**
     * Returns false without contacting anything if the user is already logged in; otherwise it
     * starts the login in the background and returns true before the login finishes.
     */
    override fun authenticatePin(
        request: AuthPinRequest,
        observer: Observer<AuthPinResponse<CoreProfile>>,
    ): Boolean = if (isAuthenticated()) {
        CLog.w("UserManager", "authenticatePin called when the user is already authenticated")
        false
    } else {
        // Resolved outside the observe block, so a request with no identifier throws
        // IllegalStateException straight to the caller instead of reaching the observer.
        val userIdentifier = request.toUserIdentifier()
        observe(
            scope = scope,
            observer = observer.withErrorConverter(
                errorConverter = errorConverter,
            ),
            dispatchers = dispatchers,
            dispatchPolicy = defaultPolicy(),
        ) {
            // The profile wait is started before login is called, so it is already collecting when
            // login runs.
            val deferredProfile = async {
                authUserProfileManager.events.first()
            }
            authManager.login(
                identifier = userIdentifier,
                pin = request.authCode,
            )
            // Suspends until the state flow reports LoggedIn; this local value shadows the
            // authState property for the rest of the block.
            val authState = authManager.state.filterIsInstance<AuthenticationState.LoggedIn>().first()
            val authUserProfile = deferredProfile.await()
            val profile = authUserProfile.toCoreProfile()
            // The profile is stored before the response is built, so the profile is already set by
            // the time the observer receives success.
            profileSetter.set(profile)
            val response = AuthPinResponse<CoreProfile>(
                authState.userId,
                sessionIdOf(authState),
                false,
                profile,
            )
            response.initToSuccess()
            response
        }
        true
    }

    /**
     * The inverse guard from the login paths: it refuses and returns false when nobody is logged
     * in.
     */
    override fun deauthorize(observer: Observer<DeauthorizeDeviceResponse>): Boolean = if (!isAuthenticated()) {
        CLog.w("UserManager", "deauthorize called when user already not authenticated")
        false
    } else {
        val request = DeauthorizeDeviceRequest(
            config.deviceID,
        )
        // Clears the local login on success and on any HTTP code from 400 through 499, for example
        // 401. A 503 or a non-network exception leaves the local session in place.
        val serverObserver = object : AppServerResponseObserver<DeauthorizeDeviceResponse>(observer) {

            override fun onError(ex: Throwable) {
                if (ex is NetworkException) {
                    val httpCode = ex.httpCode
                    CLog.w("UserManager", "deauthorize returned httpCode $httpCode")
                    if (httpCode >= 400 && httpCode < 500) {
                        deauthorizeLocal()
                    }
                } else {
                    CLog.w("UserManager", "deauthorize exception ${ex.message}")
                }
                // The local logout runs before the error is forwarded, so the observer already
                // sees the logged-out state.
                super.onError(ex)
            }

            override fun onNext(response: DeauthorizeDeviceResponse) {
                CLog.i("UserManager", "User deauthorized with server")
                deauthorizeLocal()
                super.onNext(response)
            }
        }
        passThruRequester.post(
            "/mobile/v3/deauthorize_device",
            null,
            request,
            DeauthorizeDeviceRequest::class.java,
            null,
            null,
            DeauthorizeDeviceResponse::class.java,
            serverObserver,
            null
        )
        true
    }

    /**
     * runBlocking holds the calling thread until logout completes; the observer callbacks and
     * onNotAuthorizedResponse rely on this to finish logging out before they continue.
     */
    override fun deauthorizeLocal() {
        runBlocking {
            authManager.logout()
        }
    }

    /**
     * Read from secretsProvider rather than from authState, so it may differ from the userId
     * carried in the LoggedIn state.
     */
    override val userID get() = secretsProvider.userID

    override fun isAuthenticated(): Boolean = authState is AuthenticationState.LoggedIn

    override fun onNotAuthorizedResponse() {
        CLog.w("UserManager", "Received NOT_AUTHORIZED response from server. Deauthorizing user")
        deauthorizeLocal()
    }

    /**
     * On success the response profile is stored through the generic overload below.
     */
    override fun preregister(
        profile: CoreProfile,
        observer: Observer<PreregisterResponse<CoreProfile>>,
    ): Boolean = if (isAuthenticated()) false.also { CLog.w("UserManager", "preregister called when the user is already authenticated") }
    else {
        preregister(
            CoreProfile::class.java,
            profile,
            object : TypeToken<PreregisterResponse<CoreProfile>>() {}.type,
            AppServerResponseObserver<PreregisterResponse<CoreProfile>>(observer)
        )
        true
    }

    /**
     * Has no isAuthenticated guard. If no login exists, fetchLoggedIn throws
     * NotAuthenticatedError, and observe delivers that error to responseObserver.
     */
    override fun refreshSessionId(
        authCode: String,
        responseObserver: DisposableObserver<RefreshSessionResponse>,
    ) {
        observe(
            scope = scope,
            observer = responseObserver.withErrorConverter(
                errorConverter = errorConverter,
            ),
            dispatchers = dispatchers,
            dispatchPolicy = defaultPolicy(),
        ) {
            // Captures the current session id before the refresh, so the change can be detected
            // afterwards.
            val previousSessionId = sessionIdOf(authManager.fetchLoggedIn())
            // Started before the refresh call and waits for the first state whose session id
            // differs from the captured one. If a logged-out state arrives first, loggedIn throws
            // NotAuthenticatedError and ends the wait with that error.
            val deferredSessionId = async {
                val newAuthState = authManager.state.first {
                    sessionIdOf(it.loggedIn()) != previousSessionId
                }
                sessionIdOf(newAuthState.loggedIn())
            }
            // The caller's authCode is passed as the session id argument.
            authManager.refreshSessionId(
                sessionId = authCode,
            )
            val response = RefreshSessionResponse(
                deferredSessionId.await()
            )
            response.initToSuccess()
            response
        }
    }

    override fun register(
        profile: CoreProfile,
        observer: Observer<RegisterResponse<CoreProfile>>,
    ): Boolean {
        if (isAuthenticated()) {
            CLog.w("UserManager", "register called when the user is already authenticated")
            return false
        }
        val requestType = CoreProfile::class.java
        val responseType = object : TypeToken<RegisterResponse<CoreProfile>>() {}.type
        // Wraps the caller's observer in AppServerResponseObserver before it goes to the generic
        // overload, which adds its own hook.
        val responseObserver: Observer<RegisterResponse<CoreProfile>> = AppServerResponseObserver<RegisterResponse<CoreProfile>>(observer)
        this.register(
            requestType,
            profile,
            responseType,
            responseObserver
        )
        return true
    }

    override fun requestPin(
        request: RequestPinRequest,
        observer: Observer<RequestPinResponse>,
    ): Boolean {
        if (isAuthenticated()) {
            CLog.w("UserManager", "requestPin called when the user is already authenticated")
            return false
        }
        // As in authenticatePin, a request with no identifier throws here, synchronously, before
        // any background work begins.
        val userIdentifier = request.toUserIdentifier()
        observe(
            scope = scope,
            observer = observer.withErrorConverter(
                errorConverter = errorConverter,
            ),
            dispatchers = dispatchers,
            dispatchPolicy = defaultPolicy(),
        ) {
            // The response is created by reflection and marked successful up front. If requestPin
            // throws, this response is never returned and the observer receives the converted
            // error instead.
            val response = RequestPinResponse::class.java.newInstance()
            response.initToSuccess()
            authManager.requestPin(
                identifier = userIdentifier,
            )
            response
        }
        return true
    }

    /**
     * Both legacy setters always throw IllegalStateException whatever arguments they get.
     */
    override fun setSessionId(unencryptedSessionId: String) {
        throwDeprecated()
    }

    override fun setUserID(
        userSecret: String,
        userId: Long,
        sessionId: String,
    ) {
        throwDeprecated()
    }

    /**
     * Delegates to secretsProvider; the Long values come from there, not from authState.
     */
    override fun subscribe(observer: Observer<Long>) {
        secretsProvider.subscribe(observer)
    }

    /**
     * Posts directly to the login endpoint and, unlike the overload above, does not check
     * isAuthenticated and does not return a status.
     */
    override fun <T : CoreProfile> authenticatePin(
        request: AuthPinRequest,
        responseType: Type,
        observer: Observer<AuthPinResponse<T>>,
    ) {
        CLog.v("UserManager", "authenticatePin $request")
        passThruRequester.post(
            "/mobile/v3/login_step2",
            null,
            request,
            AuthPinRequest::class.java,
            null,
            null,
            responseType,
            hook(observer) { authPinResponse ->
                runBlocking {
                    // requireNotNull throws IllegalArgumentException inside the hook if the
                    // response lacks a session id, a user id or a profile. The event is sent
                    // before the profile is stored.
                    sessionActivator.sendEvent(
                        requireNotNull(authPinResponse.sessionId),
                        requireNotNull(authPinResponse.userID),
                        requireNotNull(authPinResponse.profile).shortUserId,
                        emptyMap()
                    )
                    profileSetter.set(authPinResponse.profile)
                }
            },
            null
        )
    }

    /**
     * Sends no analytics event, and stores the profile only when the response carries one; a null
     * profile is skipped quietly.
     */
    override fun <T : CoreProfile> preregister(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<PreregisterResponse<T>>,
    ) {
        passThruRequester.post(
            "/mobile/v3/preregister",
            null,
            profile,
            requestType,
            null,
            null,
            responseType,
            hook(observer) { preregisterResponse ->
                preregisterResponse.profile?.let {
                    profileSetter.set(it)
                }
            },
            null
        )
    }

    /**
     * Follows the same success hook as the generic authenticatePin: it sends the event from the
     * session id, user id and short user id, then stores the profile, blocking the callback thread
     * until both finish.
     */
    override fun <T : CoreProfile> register(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<RegisterResponse<T>>,
    ) {
        passThruRequester.post(
            "/mobile/v3/register",
            null,
            profile,
            requestType,
            null,
            null,
            responseType,
            hook(observer) { registerResponse ->
                runBlocking {
                    sessionActivator.sendEvent(
                        requireNotNull(registerResponse.sessionId),
                        requireNotNull(registerResponse.userID),
                        requireNotNull(registerResponse.profile).shortUserId,
                        emptyMap()
                    )
                    profileSetter.set(registerResponse.profile,
                    )
                }
            },
            null
        )
    }

    /**
     * Copies the fields one by one. registrationDate is parsed only when registrationDatetime is
     * present and stays null otherwise.
     */
    private fun AuthUserProfile.toCoreProfile(): CoreProfile = CoreProfile().apply {
        accountId = this@toCoreProfile.accountId
        email = this@toCoreProfile.email
        firstName = this@toCoreProfile.firstName
        registrationDate = this@toCoreProfile.registrationDatetime?.let{ DateDeserializer.deserialize(it) }
        shortUserId = this@toCoreProfile.shortUserId
        tagUser = this@toCoreProfile.tagUser
    }

    /**
     * Its Nothing return type lets the deprecated overrides call it in place of any return value.
     */
    private fun throwDeprecated(): Nothing {
        error("Deprecated, should not be used")
    }

    /**
     * Marked suspend but never suspends; it turns any non-LoggedIn state into
     * NotAuthenticatedError so that callers inside observe report it through the observer.
     */
    private suspend fun AuthenticationState.loggedIn(): AuthenticationState.LoggedIn {
        return this as? AuthenticationState.LoggedIn ?: throw NotAuthenticatedError()
    }

    /**
     * Takes the flow's first emitted state and then requires it to be LoggedIn.
     */
    private suspend fun AuthenticationManager.fetchLoggedIn() =
        state.first().loggedIn()

    /**
     * The first non-null field wins in the order email, accountId, zaId, mobile. For example, a
     * request with both accountId and mobile becomes AccountId, and zaId also maps to AccountId. A
     * request with none of the four fields throws.
     */
    private fun AuthPinRequest.toUserIdentifier(): UserIdentifier = when {
        email != null -> UserIdentifier.Email(email)
        accountId != null -> UserIdentifier.AccountId(accountId)
        zaId != null -> UserIdentifier.AccountId(zaId)
        mobile != null -> UserIdentifier.PhoneNumber(mobile)
        else -> error("Invalid AuthPinRequest")
    }

    /**
     * Applies the same precedence as the AuthPinRequest mapping, so both steps of the PIN flow
     * resolve the same identifier from the same fields.
     */
    private fun RequestPinRequest.toUserIdentifier(): UserIdentifier {
        return when {
            email != null -> UserIdentifier.Email(email)
            accountId != null -> UserIdentifier.AccountId(accountId)
            zaId != null -> UserIdentifier.AccountId(zaId)
            mobile != null -> UserIdentifier.PhoneNumber(mobile)
            else -> error("Invalid RequestPinRequest")
        }
    }

    companion object
}
