package app.ui.utils

/**
 * Commands to scroll a list to its top or bottom.
 */
sealed interface ScrollCommand {
    /**
     * Both commands animate unless built with animate = false.
     */
    data class ScrollToTop(val animate: Boolean = true) : ScrollCommand
    data class ScrollToBottom(val animate: Boolean = true) : ScrollCommand
}
