/*
 * One shared AndroidPlatform instance, built with argument 0 and exposed as a static field.
 */
package app.util.exception

import platform.AndroidPlatform

@JvmField
internal val impl: AndroidPlatform = AndroidPlatform(0)
