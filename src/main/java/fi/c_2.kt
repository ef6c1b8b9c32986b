package fi

/** kotlin KClass under its minified name. */
typealias c_2<T> = kotlin.reflect.KClass<T>
