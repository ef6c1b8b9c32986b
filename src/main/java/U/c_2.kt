package U

/** kotlinx.collections.immutable PersistentList under its minified name. */
typealias c_2<E> = kotlinx.collections.immutable.PersistentList<E>
