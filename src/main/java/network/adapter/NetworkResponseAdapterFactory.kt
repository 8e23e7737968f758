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
        // Result2 carries no type arguments, so bodies are read as plain JSON values (maps, lists,
        // numbers); a parameterized Result2<Foo, Err> would give Foo and Err.
        val successBodyType = if (responseType is ParameterizedType) getParameterUpperBound(0, responseType) else Any::class.java
        val errorBodyType = if (responseType is ParameterizedType) getParameterUpperBound(1, responseType) else Any::class.java
        // Taking the next converter for the error type lets the registered converter parse error
        // bodies too.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorBodyType, annotations)

        return NetworkResponseAdapter<Any, Any>(successBodyType, errorConverter)
    }
}
