package ixdarix

/**
 * Each lookup returns null when nothing matches the given class or name.
 */
internal sealed class PolymorphicModuleBase {
    internal abstract fun <T : Any> serializerFor(
        kClass: fi.c_2<T>,
        typeArgumentsSerializers: List<vi.a_2<*>>,
    ): vi.a_2<T>?

    internal abstract fun <Base : Any> polymorphicSerializer(
        baseClass: fi.c_2<in Base>,
        value: Base,
    ): vi.a_2<*>?

    internal abstract fun <Base : Any> polymorphicDeserializer(
        baseClass: fi.c_2<in Base>,
        serializedClassName: String?,
    ): vi.a_2<*>?
}
