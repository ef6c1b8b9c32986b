package B

import androidx.compose.foundation.lazy.grid.GridCells

/** GridCells. */
object b_2 {
    /** GridCells.Fixed(count) */
    @JvmStatic
    fun a_2(count: Int): GridCells = GridCells.Fixed(count)
}
