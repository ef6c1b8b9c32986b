/*
 * Returns a newly built ObjectSerializer for the Search child configuration each time it is
 * invoked. The file-wide suppression allows access to that internal kotlinx.serialization class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valnodor.mobileapp.features.catalog.presentation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/** Лямбда выражение, возвращающее сериализатор конфигурации [RealCatalogComponent.ChildConfig.Search]. */
internal object SearchChildSerializerProvider : () -> KSerializer<RealCatalogComponent.ChildConfig.Search> {
    override fun invoke(): KSerializer<RealCatalogComponent.ChildConfig.Search> {
        // Search configurations decode back to the same Search object, identified by the full
        // class name given as the serial name.
        return ObjectSerializer(
            "com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig.Search",
            RealCatalogComponent.ChildConfig.Search,
            arrayOf(),
        )
    }
}
