package app.di3

/**
 * The app update check.
 */
object ModuleHolder {
    val module = moduleHolder
}
