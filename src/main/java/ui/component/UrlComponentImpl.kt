package ui.component

import li.i0_2
import li.j0_2
import m5.b_2

class UrlComponentImpl(
    componentContext: b_2,
    url: String,
) : b_2 by componentContext, UrlComponent {

    /**
     * Built from the constructor url through j0_2.a. The b_2 members delegate to componentContext.
     */
    override val urlFlow: i0_2<String> = j0_2.a(url)
}
