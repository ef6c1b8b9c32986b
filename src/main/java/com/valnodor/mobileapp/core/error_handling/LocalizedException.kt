/*
 * message returns the raw string only when messageDesc is a RawStringDesc; any other StringDesc
 * yields null.
 */
package com.valnodor.mobileapp.core.error_handling

import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc

class LocalizedException(val messageDesc: StringDesc) : ApplicationException(null) {

    override val message: String?
        get() = (messageDesc as? RawStringDesc)?.string
}
