/*
 * Builds Retrofit JSON converters from two Json instances that differ only in the lenient flag.
 * Every converter it returns is wrapped in DeserializingConverter, so converter errors surface as
 * DeserializationException, which ErrorHandlingCallback keeps as it is.
 */
package network.retrofit

import app.network.JsonConfigurer
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class JsonConverterFactory : Converter.Factory() {

    private val requestConverter = Json(builderAction = JsonConfigurer(lenient = false)).asConverterFactory("application/json".toMediaType())
    private val lenientRequestConverter = Json(builderAction = JsonConfigurer(lenient = true)).asConverterFactory("application/json".toMediaType())

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The annotation is matched by class among the method's annotations. Request bodies of
        // annotated methods use the lenient Json, and the local name shadows the strict field.
        val requestConverter = if (methodAnnotations.any { it.annotationClass == SkipServerErrorParsing::class }) {
            lenientRequestConverter
        } else {
            requestConverter
        }
        val converter = requestConverter.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        @Suppress("UNCHECKED_CAST")
        return DeserializingConverter(converter as Converter<Any, RequestBody>)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Response bodies ignore SkipServerErrorParsing and are always decoded with the strict
        // Json.
        val converter = requestConverter.responseBodyConverter(type, annotations, retrofit)
        @Suppress("UNCHECKED_CAST")
        return DeserializingConverter(converter as Converter<ResponseBody, Any>)
    }
}
