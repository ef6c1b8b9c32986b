package garmelix

import app.ui.widgets.SearchComponent

/**
 * The clear action that kind picks the target of: kind 3 clears the search screen's whole history.
 */
fun ResetClickReference(kind: Int, target: Any): () -> Unit = {
    when (kind) {
        3 -> (target as SearchComponent).onClearHistoryClick()
    }
}
