/*
 * Adapts a Retrofit Call<S> into a Call<Result2> by wrapping it in ResponseCall together with the
 * error-body converter. responseType tells Retrofit which type to convert successful bodies into.
 */
package network.adapter

import java.lang.reflect.Type
import network.call.ResponseCall
import app.kpi2.Result2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

internal class NetworkResponseAdapter<S: Any, E: Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<Result2>>
{
    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<Result2> {
        return ResponseCall(call, errorBodyConverter)
    }
}
