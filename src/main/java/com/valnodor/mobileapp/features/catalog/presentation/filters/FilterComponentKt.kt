/*
 * Renders the filter flow in Compose by collecting the component's child stack as state and
 * passing it to Decompose's Children, which shows the screen that matches the active child's type.
 */
package com.valnodor.mobileapp.features.catalog.presentation.filters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.catalog.FilterScreen as ContentCard
import catalog.filters.brands.BrandsFilterContent
import com.arkivanov.decompose.extensions.compose.stack.Children
import help.content.StoresFilterScreen

/** Shows the screen of the active filter child. */
@Composable
fun FilterScreen(component: FilterComponent, modifier: Modifier = Modifier) {
  // Collecting the flow here makes the screen recompose on each emission, so navigation inside the
  // component switches the visible screen.
  Children(
      stack = component.childStack.collectAsState().value,
      modifier = modifier,
  ) { child ->
      val instance = child.instance
      when (instance) {
          is FilterComponent.Child.Main -> ContentCard(component = instance.component)
          is FilterComponent.Child.Brands -> BrandsFilterContent(component = instance.component)

          is FilterComponent.Child.Stores -> StoresFilterScreen(component = instance.component)

          else -> Unit
      }
  }
}
