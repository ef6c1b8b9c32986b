package network.retrofit

import com.valnodor.mobileapp.core.error_handling.DeserializationException
import retrofit2.Converter

/**
 * [Converter] that catches exceptions thrown during deserialization and wraps them
 * in [DeserializationException].
 */
internal class DeserializingConverter<F, T>(
    private val converter: Converter<F, T>
) : Converter<F, T> {

    /**
     * Also wraps request converters, so serialization failures surface as DeserializationException
     * too.
     */
    override fun convert(value: F): T? =
        try {
            converter.convert(value)
        } catch (e: Exception) {
            throw DeserializationException(e)
        }
}
