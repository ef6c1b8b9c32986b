package com.valnodor.mobileapp.features.catalog.presentation.norneza

import androidx.compose.runtime.Composable
import categorylines.ComponentWrapper
import categoryproducts.ProductsPanel
import children.ChildItem
import history.ComponentScreen
import lineproducts.ContainerScreen
import shopinshopmain.NorneZaHeader
import subcategory.RenderComponent

internal object NorneZaComposables {
  // Shows the screen that belongs to the given shop-in-shop child.
  public val childContent: @Composable (ChildItem.Created<*, NorneZaComponent.Child>) -> Unit =
    { child ->
      when (val instance = child.instance) {
        is NorneZaComponent.Child.Main -> {
          NorneZaHeader(instance.component, modifier = null)
        }
        is NorneZaComponent.Child.CategoryWithLinesInfo -> {
          ComponentWrapper(instance.component, modifier = null)
        }
        is NorneZaComponent.Child.CategoryWithSubCategoryInfo -> {
          RenderComponent(instance.component, modifier = null)
        }
        is NorneZaComponent.Child.LineProducts -> {
          ContainerScreen(instance.component, modifier = null)
        }
        is NorneZaComponent.Child.CategoryProducts -> {
          ProductsPanel(instance.component, modifier = null)
        }
        is NorneZaComponent.Child.History -> {
          ComponentScreen(instance.component, modifier = null)
        }
        else -> {
        }
      }
    }
}
