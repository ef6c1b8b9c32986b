/*
 * Extends an already registered definition so its single factory also answers lookups for extra
 * classes, by recording them as secondary types and adding registry entries keyed by class plus
 * qualifier.
 */
package app.koin.scope

import definition.BeanDefinition
import definition.QualifierResolver
import definition.RegisteredDefinition
import instance.FactoryWrapper
import reflection.ReplicaClass
import kotlin.reflect.KClass

internal fun RegisteredDefinition.registerClass(
    clazz: KClass<*>,
) {
    val factory: FactoryWrapper<*> = factory
    val beanDefinition: BeanDefinition<*> = factory.beanDefinition

    // Appends rather than replaces, so earlier secondary types stay bound to this definition.
    beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + clazz

    registry.putFactory(
        key = QualifierResolver.resolveKey(clazz, beanDefinition.qualifier),
        factory = factory,
    )
}

internal fun RegisteredDefinition.registerClasses(
    classes: Array<ReplicaClass>,
) {
    val factory: FactoryWrapper<*> = factory
    val beanDefinition: BeanDefinition<*> = factory.beanDefinition

    beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + classes

    // Each class gets its own key, but every key points at the same factory.
    for (clazz2 in classes) {
        registry.putFactory(
            key = QualifierResolver.resolveKey(clazz2, beanDefinition.qualifier),
            factory = factory,
        )
    }
}
