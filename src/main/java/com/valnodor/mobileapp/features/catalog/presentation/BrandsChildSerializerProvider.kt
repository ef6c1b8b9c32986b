/*
 * Each invoke call builds a new ObjectSerializer for the Brands child configuration. The
 * file-level suppression lets code outside kotlinx.serialization use that class, which the library
 * keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valnodor.mobileapp.features.catalog.presentation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/** Лямбда выражение, возвращающее сериализатор конфигурации [RealCatalogComponent.ChildConfig.Brands]. */
internal object BrandsChildSerializerProvider : () -> KSerializer<RealCatalogComponent.ChildConfig.Brands> {
    override fun invoke(): KSerializer<RealCatalogComponent.ChildConfig.Brands> {
        // The empty array attaches no class annotations to the descriptor, and decoding yields the
        // Brands object itself.
        return ObjectSerializer(
            "com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.Brands",
            RealCatalogComponent.ChildConfig.Brands,
            arrayOf(),
        )
    }
}
