/*
 * Reads the index from scrollState when run and passes it with lazyListState to A.O_2.f.
 */
package productdetail

import androidx.compose.runtime.i0_2
import A.f

public class ProductDetailsScrollToIndex(
  private val lazyListState: A.O_2,
  private val scrollState: i0_2,
) {
  public suspend fun run() {
    val index: Int = scrollState.intValue
    A.O_2.f(lazyListState, index)
  }
}
