/*
 * Keeps the factories of one registry, keyed by a string built from each definition's qualifier
 * and class. register builds that key and stores the factory in factoriesByMapping, while
 * addFactory only adds to the separate instanceFactories set. Equality and hashing rest only on
 * the random uuid.
 */
package app.di4

import definition.QualifierResolver
import factory.BaseFactory
import factory.FactoryWrapper
import qualifier.Qualifier
import java.util.UUID

class InstanceRegistry {
  val uuid = UUID.randomUUID().toString()
  val instanceFactories = hashSetOf<FactoryWrapper<*>>()
  val factoriesByMapping = hashMapOf<String, BaseFactory<*>>()
  val listeners = hashSetOf<Qualifier>()
  val items = arrayListOf<Any>()

  fun register(instanceFactory: FactoryWrapper<*>) =
    instanceFactory.beanDefinition.let {
      // A later registration with the same resolved key replaces the earlier factory, since
      // putFactory overwrites the map entry.
      val mappingKey = QualifierResolver.resolve(it.qualifier, it.clazz)
      putFactory(mappingKey, instanceFactory)
    }

  fun addFactory(instanceFactory: FactoryWrapper<*>) {
    instanceFactories += instanceFactory
  }

  fun putFactory(key: String, instanceFactory: FactoryWrapper<*>) {
    factoriesByMapping[key] = instanceFactory
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class.java != other::class.java) return false
    other as InstanceRegistry
    return uuid == other.uuid
  }

  override fun hashCode(): Int {
    return uuid.hashCode()
  }
}
