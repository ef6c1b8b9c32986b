/*
 * Adapts a PromocodeOtherSelector into a java.util.function.Function producing strings.
 */
package profile

import java.util.function.Function

class LabelMapperFunction(val transform: ProfileRepositoryImpl.PromocodeOtherSelector) : Function<Any?, String> {
    override fun apply(value: Any?): String = transform(value)
}
