package Bj

/** ACRA CoreConfiguration under its minified name. */
typealias d_2 = org.acra.config.CoreConfiguration
