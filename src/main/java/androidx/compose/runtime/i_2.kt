package androidx.compose.runtime

/** ComposerImpl, used as the Composer. */
typealias i_2 = Composer
