package network.retrofit

import errorparser.ErrorParser
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts a [Call] to return either successful value or
 * the parsed server error after the request finished executing.
 */
class ServerErrorCallAdapterFactory(val serverErrorParser: ErrorParser) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory.
        if (Call::class.java != getRawType(returnType)) {
            return null
        }
        // A raw Call without a type argument fails here with an IllegalStateException.
        check(returnType is ParameterizedType) { }
        // For Call<out DataWrapper<X>> the upper bound DataWrapper<X> is the body type.
        val type = getParameterUpperBound(0, returnType)
        return ErrorHandlingCallAdapter<Any>(type, serverErrorParser)
    }
}
