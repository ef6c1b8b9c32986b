package vi

/** kotlinx.serialization KSerializer under its minified name. */
typealias a_2<T> = kotlinx.serialization.KSerializer<T>
