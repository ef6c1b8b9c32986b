package actions

/** A screen model with one action button; app.categoryinfo.ActionReference kind 2 calls it. */
interface ActionHandler {
    fun onAction()
}
