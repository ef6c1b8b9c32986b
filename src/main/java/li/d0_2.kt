package li

import kotlinx.coroutines.flow.SharingStarted

/** kotlinx.coroutines SharingStarted under its minified name; a_2.a(mask) is WhileSubscribed with its defaults mask. */
object d0_2 {
    object a_2 {
        @JvmStatic
        fun a(defaultsMask: Int): SharingStarted = SharingStarted.WhileSubscribed()
    }
}
