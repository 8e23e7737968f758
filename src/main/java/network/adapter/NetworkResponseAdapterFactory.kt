package network.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import app.kpi2.Result2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Handles only methods returning Call<Result2<S, E>>; any other return type gets null so Retrofit
 * tries the next factory.
 */
class NetworkResponseAdapterFactory: CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // suppose our return type is Call<Result2<Foo>>
        // first, check that the return type is a call
        if (Call::class.java != getRawType(returnType)) return null
        // check if it has a generic argument - throw if it does not
        check(returnType is ParameterizedType) { "return type must be parameterized as Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>" }
        // get inner type - from the example above it will be Result2<Foo>
        val responseType = getParameterUpperBound(0, returnType)
        // if inner type is not a Result2 then bail out
        if (getRawType(responseType) != Result2::class.java) return null
        // check that the inner type is parameterized
        check(responseType is ParameterizedType) { "Response must be parameterized as NetworkResponse<Foo> or NetworkResponse<out Foo>" }
        // For Call<Result2<Foo, Err>>, index 0 gives Foo and index 1 gives Err; a Result2 with
        // fewer than two type arguments would fail here.
        val successBodyType = getParameterUpperBound(0, responseType)
        val errorBodyType = getParameterUpperBound(1, responseType)
        // Taking the next converter for the error type lets the registered converter parse error
        // bodies too.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorBodyType, annotations)

        return NetworkResponseAdapter<Any, Any>(successBodyType, errorConverter)
    }
}
