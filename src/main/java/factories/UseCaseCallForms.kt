package factories

import app.kpi2.User
import io.reactivex.rxjava3.disposables.Disposable

// The names the sign-in screens and FCMService call these use cases by.

/** Stores the FCM token as this device's id. */
suspend fun DeviceUseCase.execute(token: String) = clearDevice(token)

/**
 * Same as execute(token): both only hand the token to clearDevice.
 */
suspend fun DeviceUseCase.setDeviceToken(token: String) = clearDevice(token)

/** Registers the device under the FCM token with the backend. */
fun DeviceUseCase.subscribe(token: String, onSuccess: () -> Unit, onError: () -> Unit): Disposable =
    subscribeToSuggestions(token, { onSuccess() }, { onError() })

/**
 * Same as subscribe. onFailure gets no error detail, only the call.
 */
fun DeviceUseCase.setDevice(token: String, onSuccess: () -> Unit, onFailure: () -> Unit): Disposable =
    subscribe(token, onSuccess, onFailure)

/**
 * Suspends until awaitUsers returns the user. A failure there propagates to the caller.
 */
suspend fun UpdateCurrentUserInfoUseCase.execute(): User = awaitUsers()

/** An API error hands its message (empty when none) to onError; other failures go to onConnectionError. */
fun UpdateCurrentUserInfoUseCase.observe(
    onUser: (User) -> Unit,
    onError: (String) -> Unit,
    onConnectionError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeWithLoading({ onUser(it) }, { onError(it?.toString().orEmpty()) },
    { onConnectionError(it as Throwable) }, { onLoading(it) })

fun IsAuthorizedUseCase.subscribe(remoteId: String, onResult: (Boolean) -> Unit): Disposable =
    observeRemoteAuth(remoteId) { onResult(it) }
