/*
 * Builds, on every invoke call, a fresh ObjectSerializer for the Main child configuration. The
 * file-wide suppression is what allows constructing that class, which kotlinx.serialization keeps
 * internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valnodor.mobileapp.features.catalog.presentation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/** Лямбда выражение, возвращающее сериализатор конфигурации [RealCatalogComponent.ChildConfig.Main]. */
internal object MainChildSerializerProvider : () -> KSerializer<RealCatalogComponent.ChildConfig.Main> {
    override fun invoke(): KSerializer<RealCatalogComponent.ChildConfig.Main> {
        // Decoding returns the Main object itself, found by the full class name given as the
        // serial name.
        return ObjectSerializer(
            "com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.Main",
            RealCatalogComponent.ChildConfig.Main,
            arrayOf(),
        )
    }
}
