package yi

/** kotlinx.serialization Decoder under its minified name. */
typealias e_2 = kotlinx.serialization.encoding.Decoder
