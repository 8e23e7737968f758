package network.call

import app.kpi2.Result2
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException

/** Delivers every outcome of the wrapped call as a successful Result2. */
internal class ResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorBodyConverter: Converter<ResponseBody, E>
) : Call<Result2> {

    override fun enqueue(callback: Callback<Result2>) = delegate.enqueue(object : Callback<S> {
        override fun onResponse(call: Call<S>, response: Response<S>) =
            callback.onResponse(this@ResponseCall, Response.success(toResult(response)))

        override fun onFailure(call: Call<S>, t: Throwable) =
            callback.onResponse(this@ResponseCall, Response.success(toFailure(t)))
    })

    private fun toResult(response: Response<S>): Result2 {
        if (response.isSuccessful) return Result2.Success(response.body() ?: Unit)
        val body = response.errorBody()?.let { runCatching { errorBodyConverter.convert(it) }.getOrNull() }
        return when (response.code()) {
            401 -> Result2.Failure.HttpError.UnauthorizedException(body)
            403 -> Result2.Failure.HttpError.CredentialsException(body)
            else -> Result2.Failure.HttpError.Default(body ?: Unit, response.code())
        }
    }

    private fun toFailure(t: Throwable): Result2 =
        if (t is IOException) Result2.Failure.NetworkError(t) else Result2.Failure.UnknownError(t)

    override fun execute(): Response<Result2> = Response.success(
        try { toResult(delegate.execute()) } catch (t: Throwable) { toFailure(t) })

    override fun clone(): Call<Result2> = ResponseCall(delegate.clone(), errorBodyConverter)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
