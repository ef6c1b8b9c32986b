/*
 * Supplies a module whose maps are all empty, so every lookup returns null.
 */
package ixdarix

internal val EmptySerializersModule = PolymorphicModule(
    class2ContextualFactory = emptyMap(), polyBase2Serializers = emptyMap(),
    polyBase2DefaultSerializerProvider = emptyMap(), polyBase2NamedSerializers = emptyMap(),
    polyBase2DefaultDeserializerProvider = emptyMap()
)
