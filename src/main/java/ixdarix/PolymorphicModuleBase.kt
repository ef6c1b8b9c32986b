/*
 * Declares three lookups: contextual serializers, polymorphic serializers by value, and
 * polymorphic deserializers by serialized name; being sealed, its subclasses must live in this
 * package and module.
 */
package ixdarix

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

internal sealed class PolymorphicModuleBase {
    internal abstract fun <T : Any> serializerFor(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>,
    ): KSerializer<T>?

    internal abstract fun <Base : Any> polymorphicSerializer(
        baseClass: KClass<in Base>,
        value: Base,
    ): KSerializer<*>?

    internal abstract fun <Base : Any> polymorphicDeserializer(
        baseClass: KClass<in Base>,
        serializedClassName: String?,
    ): KSerializer<*>?
}
