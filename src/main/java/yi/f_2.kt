package yi

/** kotlinx.serialization Encoder under its minified name. */
typealias f_2 = kotlinx.serialization.encoding.Encoder
