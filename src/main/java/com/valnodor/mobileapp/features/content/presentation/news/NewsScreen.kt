package com.valnodor.mobileapp.features.content.presentation.news

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import newsdetail.DetailSection
import newslist.NewsRoute
import app.ui3.RouterStackView
import syderel.SydeRelScreen

@Composable
fun NewsScreen(
  component: NewsComponent,
  modifier: Modifier = Modifier
) {
  // Each new stack emitted by the StateFlow triggers recomposition with the latest value.
  val childStack by component.childStack.collectAsState()
  // Child is sealed, so this when must cover every subtype, and a new child needs a branch here.
  RouterStackView(
    stack = childStack,
    modifier = modifier
  ) { child ->
    when (val instance = child.instance) {
      is NewsComponent.Child.Details -> DetailSection(component = instance.component)
      is NewsComponent.Child.List -> NewsRoute(component = instance.component)
      is NewsComponent.Child.WebDetails -> SydeRelScreen(component = instance.component)
    }
  }
}
