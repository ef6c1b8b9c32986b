package Jh

/** moko-resources ResourceFormattedStringDesc under its minified name. */
typealias d_2 = dev.icerock.moko.resources.desc.ResourceFormattedStringDesc
