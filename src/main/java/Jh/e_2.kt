package Jh

/** moko-resources StringDesc under its minified name. */
typealias e_2 = dev.icerock.moko.resources.desc.StringDesc
