/*
 * Suspending callback that ignores its scope and sets loading to the inverse of isFirstLoading.
 */
package app.categoryinfo

import kotlinx.coroutines.CoroutineScope

public class CategoryInfoCollector(public val viewModel: CategoryScreen, public val isFirstLoading:
    Boolean): suspend (CoroutineScope) -> Unit {
  public override suspend fun invoke(scope: CoroutineScope): Unit {
    viewModel.setLoading(!isFirstLoading)
  }
}
