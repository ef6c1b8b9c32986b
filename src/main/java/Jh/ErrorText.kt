package Jh

/** moko-resources StringDesc, imported from the minified package under an invented name. */
typealias ErrorText = dev.icerock.moko.resources.desc.StringDesc
