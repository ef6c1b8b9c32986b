package app.norneza

import Z.ComposableLambda

/**
 * logoToolbar is used by DiorHeaderContent, so the header nests this toolbar content.
 */
internal object DiorComposables {
    @JvmField
    val logoToolbar = ComposableLambda(-288334470, DiorToolbarContent, false)

    @JvmField
    val norneZaHeader = ComposableLambda(-518594721, DiorHeaderContent, false)
}
