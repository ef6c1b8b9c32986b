/*
 * Adapts a PromocodeTitleSelector into a java.util.function.Function that returns strings.
 */
package profile

import java.util.function.Function

class StringMapperFunction(val transform: ProfileRepositoryImpl.PromocodeTitleSelector) : Function<Any?, String> {
    override fun apply(value: Any?): String = transform(value)
}
