@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valnodor.mobileapp.features.catalog.presentation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/** Лямбда выражение, возвращающее сериализатор конфигурации [RealCatalogComponent.ChildConfig.NorneZa]. */
internal object NorneZaChildSerializerProvider : () -> KSerializer<RealCatalogComponent.ChildConfig.NorneZa> {
    override fun invoke(): KSerializer<RealCatalogComponent.ChildConfig.NorneZa> {
        // The serial name is the full class name; changing it stops NorneZa configurations
        // saved under the old name from being decoded.
        return ObjectSerializer(
            "com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.NorneZa",
            RealCatalogComponent.ChildConfig.NorneZa,
            arrayOf(),
        )
    }
}
