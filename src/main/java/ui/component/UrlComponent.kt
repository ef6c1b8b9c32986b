package ui.component

import li.i0_2

interface UrlComponent {
    /**
     * urlText reads this flow and casts each value to String.
     */
    val urlFlow: i0_2<String>
}
