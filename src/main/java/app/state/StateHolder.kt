/*
 * Wraps a PolymorphicModule in an abstract holder; Default is its concrete, directly constructible
 * subclass.
 */
package app.state

import ixdarix.PolymorphicModule
import ixdarix.EmptySerializersModule

/**
 * Holds a [PolymorphicModule]; [DEFAULT] holds the empty module.
 */
internal abstract class StateHolder(
  @JvmField
  public val state: PolymorphicModule,
) {

  public class Default(state: PolymorphicModule) : StateHolder(state)

  public companion object {
    /**
     * Shared instance built on EmptySerializersModule.
     */
    @JvmField
    public val DEFAULT: Default = Default(state = EmptySerializersModule)
  }
}
