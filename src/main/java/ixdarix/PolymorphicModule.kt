package ixdarix

internal class PolymorphicModule(
    private val class2ContextualFactory: Map<Any, (List<vi.a_2<*>>) -> vi.a_2<*>?>,
    private val polyBase2Serializers: Map<Any, Map<Any, vi.a_2<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<Any, Any>,
    private val polyBase2NamedSerializers: Map<Any, Map<String?, vi.a_2<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<Any, Any>,
) : PolymorphicModuleBase() {
    override fun <T : Any> serializerFor(
        kClass: fi.c_2<T>,
        typeArgumentsSerializers: List<vi.a_2<*>>,
    ): vi.a_2<T>? = class2ContextualFactory[kClass]?.invoke(typeArgumentsSerializers) as? vi.a_2<T>
    override fun <Base : Any> polymorphicSerializer(
        baseClass: fi.c_2<in Base>,
        value: Base,
    ): vi.a_2<*>? {
        // A value that is not an instance of baseClass gets null before any map is consulted.
        if (!baseClass.isInstance(value)) return null
        // An exact match on the runtime class wins; the default provider is tried only when there
        // is none.
        return polyBase2Serializers[baseClass]?.get(value::class)
            ?: (polyBase2DefaultSerializerProvider[baseClass] as? (Base) -> vi.a_2<*>?)?.invoke(value)
    }

    /**
     * A null serializedClassName is still used as a map key, then passed to the default provider.
     */
    override fun <Base : Any> polymorphicDeserializer(
        baseClass: fi.c_2<in Base>,
        serializedClassName: String?,
    ): vi.a_2<*>? =
        polyBase2NamedSerializers[baseClass]?.get(serializedClassName)
            ?: (polyBase2DefaultDeserializerProvider[baseClass] as? (String?) -> vi.a_2<*>?)?.invoke(serializedClassName)
}
