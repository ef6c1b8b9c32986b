/*
 * Resolves serializers from lookup maps keyed by class: contextual factories by class, polymorphic
 * serializers by base class then concrete class, and deserializers by base class then serialized
 * name. On a miss, each polymorphic lookup falls back to a per-base default provider, cast at call
 * time to a function type.
 */
package ixdarix

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

internal class PolymorphicModule(
    private val class2ContextualFactory: Map<Any, (List<KSerializer<*>>) -> KSerializer<*>?>,
    private val polyBase2Serializers: Map<Any, Map<Any, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<Any, Any>,
    private val polyBase2NamedSerializers: Map<Any, Map<String?, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<Any, Any>,
) : PolymorphicModuleBase() {
    /**
     * Yields null when no factory is registered for the class or the factory returns null.
     */
    override fun <T : Any> serializerFor(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>,
    ): KSerializer<T>? = class2ContextualFactory[kClass]?.invoke(typeArgumentsSerializers) as? KSerializer<T>
    override fun <Base : Any> polymorphicSerializer(
        baseClass: KClass<in Base>,
        value: Base,
    ): KSerializer<*>? {
        // A value that is not an instance of the base returns null before any map is consulted.
        if (!baseClass.isInstance(value)) return null
        return polyBase2Serializers[baseClass]?.get(value::class)
            ?: (polyBase2DefaultSerializerProvider[baseClass] as? (Base) -> KSerializer<*>?)?.invoke(value)
    }

    /**
     * A null serialized name is a valid key, looked up like any other name.
     */
    override fun <Base : Any> polymorphicDeserializer(
        baseClass: KClass<in Base>,
        serializedClassName: String?,
    ): KSerializer<*>? =
        polyBase2NamedSerializers[baseClass]?.get(serializedClassName)
            ?: (polyBase2DefaultDeserializerProvider[baseClass] as? (String?) -> KSerializer<*>?)?.invoke(serializedClassName)
}
