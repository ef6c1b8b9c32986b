package app.toolbar

import catalog2.ToolbarCategoryCode

/** Default click action that does nothing. */
val ClickNoOp: (ToolbarCategoryCode) -> Unit = {}
