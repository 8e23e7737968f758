/*
 * Base view model that turns request outcomes into UI events: user-facing errors go to
 * messagesLiveData as ErrorType values, and unauthorized replies emit on loadingLiveData.
 * handleResult and postResultMessage unpack a Result2 for subclasses. launchRequest runs a block
 * on viewModelScope with the main dispatcher and CoroutineErrorHandler. That handler maps uncaught
 * exceptions to messages or sends them to Crashlytics.
 */
package app.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.ErrorType
import app.billing.ErrorType.Api as ApiError
import app.billing.ErrorType.Application as ApplicationError
import app.kpi2.Result2
import app.kpi2.Result2.Failure.HttpError
import app.kpi2.Result2.Failure.HttpError.DefaultError
import app.kpi2.Result2.Failure.NetworkError
import app.kpi2.Result2.Failure.UnknownError
import app.kpi2.Result2.Success
import com.fenvolix.fenvolix_jasmine.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.dispatch.DispatcherProvider
import network.ServiceUnavailableException

abstract class RequestViewModel(dispatchers: DispatcherProvider) : ViewModel() {
    private val merged = MediatorLiveData<Any>()
    val dispatcher = dispatchers.main()
    val ioDispatcher = dispatchers.io()
    private val defaultDispatcher = dispatchers.default()
    /**
     * Keyed with CoroutineExceptionHandler's key, so in any context it is added to it takes the
     * place of another exception handler.
     */
    private val errorHandler = CoroutineErrorHandler(CoroutineExceptionHandler, this)
    private val loadingState = MutableLiveData<Unit>()
    private val messages = MutableLiveData<ErrorType>()
    private val loading: LiveData<Unit> = loadingState
    val messagesLiveData: LiveData<ErrorType>
        get() = messages

    protected val mergedData: MediatorLiveData<Any>
        get() = merged

    val mergedLiveData: LiveData<Any>
        get() = merged

    /** Emits when a request comes back unauthorized (see postResultMessage). */
    val loadingLiveData: LiveData<Unit>
        get() = loading

    /** The context launchRequest uses, for request builders such as liveData. */
    val requestContext: CoroutineContext
        get() = dispatcher + errorHandler

    // Success goes to data; an HTTP default error hands its value to error, any other error posts a message and hands null
    fun Result2.handleResult(
        error: (Any?) -> Unit,
        data: (Any?) -> Unit,

        ) {
        if (this is Success) {
            data.invoke(this.data)
        } else {
            // Example: a DefaultError with body b calls error(b) and posts nothing; a NetworkError
            // posts ApplicationError(no_browser_error_dialog_title) and calls error(null).
            error.invoke(
                if (this is DefaultError) {
                    this.body
                } else {
                    messages.postValue(ApplicationError(R.string.no_browser_error_dialog_title))
                    null
                }
            )
        }
    }

    /**
     * The extension above compiles to the same JVM signature (Result2, Function1, Function1), so
     * this wrapper needs its own JVM name to avoid a clash.
     */
    @JvmName("handleResultOf")
    fun handleResult(result: Result2, error: (Any?) -> Unit, data: (Any?) -> Unit) = result.handleResult(error, data)

    // Returns the payload of a success; for errors posts the matching message or event and returns null
    fun postResultMessage(data: Result2): Any? {
        // Each branch that posts falls through to the final return null. The else branch covers
        // failures not listed here and returns null without posting anything. Example:
        // UnauthorizedError emits Unit on loadingLiveData and the call yields null.
        when (data) {
            is Success -> return data.data
            is DefaultError -> messages.postValue(ApiError(R.string.error_service_unavailable))
            is HttpError.UnauthorizedError -> loadingState.postValue(Unit)
            is NetworkError -> messages.postValue(ApiError(R.string.error_service_unavailable))
            is UnknownError -> messages.postValue(ApplicationError(R.string.no_browser_error_dialog_title))
            else -> return null
        }
        return null
    }

    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job {
        val handler = dispatcher + errorHandler
        // viewModelScope uses a SupervisorJob, so a request that fails reaches errorHandler
        // without cancelling sibling requests or the scope.
        return viewModelScope.launch(handler, block = block)
    }

    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key, private val viewModel: RequestViewModel) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            // ServiceUnavailableException and UnknownHostException become user messages. Every
            // other throwable is recorded to Crashlytics with no message shown.
            when (throwable) {
                is ServiceUnavailableException -> {
                    viewModel.messages.postValue(ApiError(R.string.error_service_unavailable))
                }

                else -> {
                    when (throwable) {
                        is UnknownHostException -> viewModel.messages.postValue(ApiError(R.string.error_no_network_connection))
                        else -> {
                            // This is launched on viewModelScope. Once the view model is cleared
                            // the scope is cancelled and the launched block does not run, so
                            // exceptions that arrive after that are not recorded.
                            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                                FirebaseCrashlytics.getInstance().recordException(throwable)
                            }
                        }
                    }
                }
            }
        }
    }
}
