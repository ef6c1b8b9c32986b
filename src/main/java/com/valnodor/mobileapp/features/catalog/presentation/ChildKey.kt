/*
 * Keys a child stack by the identity hash of its active child. For ProductDetails the key is a
 * "details_"-prefixed string; for any other child it is a bare Int.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import com.arkivanov.decompose.router.stack.ChildStack

internal val ChildKey: (ChildStack<*, CatalogComponent.Child>) -> Any = { child ->
    when (child.active.instance) {
        is CatalogComponent.Child.ProductDetails -> "details_${child.active.instance.hashCode()}"
        else -> child.active.instance.hashCode()
    }
}
