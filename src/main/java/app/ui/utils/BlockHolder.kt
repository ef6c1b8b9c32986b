/*
 * Holds an Int callback together with the Job, if any, that runs it.
 */
package app.ui.utils

import kotlinx.coroutines.Job

internal class BlockHolder(
    block: (Int) -> Unit
) {
    val block: (Int) -> Unit = block
    var job: Job? = null
}
