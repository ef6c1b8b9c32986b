package ixdarix

import kotlinx.serialization.KSerializer

/**
 * Each lookup returns null when nothing matches the given class or name.
 */
internal sealed class PolymorphicModuleBase {
    internal abstract fun <T : Any> serializerFor(
        kClass: fi.c_2<T>,
        typeArgumentsSerializers: List<KSerializer<*>>,
    ): KSerializer<T>?

    internal abstract fun <Base : Any> polymorphicSerializer(
        baseClass: fi.c_2<in Base>,
        value: Base,
    ): KSerializer<*>?

    internal abstract fun <Base : Any> polymorphicDeserializer(
        baseClass: fi.c_2<in Base>,
        serializedClassName: String?,
    ): KSerializer<*>?
}
