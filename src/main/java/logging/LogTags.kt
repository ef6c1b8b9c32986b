/*
 * Supplies tagged Kermit loggers: a factory for any tag, and one property for each area of the
 * app.
 */
package logging

import co.touchlab.kermit.Logger

/**
 * The app's loggers are Kermit loggers, each with its own tag.
 */
typealias LogTags = Logger

/**
 * Any string becomes the tag, through withTag.
 */
fun Logger.Companion.create(tag: String): Logger = withTag(tag)

/** The logger with Kermit's default tag. */
val Logger.Companion.Default: Logger get() = this

/**
 * Each property calls withTag on every read rather than holding a logger, so every logger it
 * yields carries the tag written here.
 */
val Logger.Companion.CATALOG: Logger get() = withTag("Catalog")
val Logger.Companion.CONTENT: Logger get() = withTag("Content")
val Logger.Companion.DEEP_LINK: Logger get() = withTag("DeepLink")
val Logger.Companion.DIOR_REPOSITORY: Logger get() = withTag("DiorRepository")
val Logger.Companion.HOME_REPOSITORY: Logger get() = withTag("HomeRepository")
val Logger.Companion.MAP: Logger get() = withTag("Map")
val Logger.Companion.ORDERS: Logger get() = withTag("Orders")
val Logger.Companion.PERFORMANCE: Logger get() = withTag("Performance")
val Logger.Companion.PROFILE: Logger get() = withTag("Profile")
val Logger.Companion.PUSH: Logger get() = withTag("Push")
val Logger.Companion.SEARCH_CHECKOUT_LOCATION: Logger get() = withTag("SearchCheckoutLocation")
val Logger.Companion.SELECTIONS: Logger get() = withTag("Selections")
val Logger.Companion.STORAGE: Logger get() = withTag("Storage")
