/*
 * Maps each child of the navigation stack to the composable that renders it and passes on the
 * component that the child wraps. A when expression picks the branch by the child's runtime
 * subtype. Every branch passes the bare Modifier companion, so this mapping adds no size or
 * padding of its own.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.brand.BrandScreens.ComponentScreen
import app.catalog.home.ComponentWrapper
import app.norneza.NorneZaHeader
import app.norneza.category.RenderComponent
import app.refresh.ContainerScreen
import com.arkivanov.decompose.Child
import products.ui.ProductsPanel

/**
 * Held as a lambda value of the Child.Created content type, so it can be handed as it is to a
 * Decompose stack renderer.
 */
internal object NorneZaComposables {
  // Shows the screen that belongs to the given shop-in-shop child.
  public val childContent: @Composable (Child.Created<*, NorneZaComponent.Child>) -> Unit =
    { child ->
      when (val instance = child.instance) {
        is NorneZaComponent.Child.Main -> {
          NorneZaHeader(instance.component, modifier = Modifier)
        }
        is NorneZaComponent.Child.CategoryWithLinesInfo -> {
          ComponentWrapper(instance.component, modifier = Modifier)
        }
        is NorneZaComponent.Child.CategoryWithSubCategoryInfo -> {
          RenderComponent(instance.component, modifier = Modifier)
        }
        is NorneZaComponent.Child.LineProducts -> {
          ContainerScreen(instance.component, modifier = Modifier)
        }
        is NorneZaComponent.Child.CategoryProducts -> {
          ProductsPanel(instance.component, modifier = Modifier)
        }
        is NorneZaComponent.Child.History -> {
          // Unlike the other branches, this call also passes the current composer and 0 as
          // explicit arguments.
          ComponentScreen(instance.component, Modifier, currentComposer, 0)
        }
        else -> {
        }
      }
    }
}
