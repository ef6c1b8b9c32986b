package app.catalog.ui4

import j0.e_2
import q.C_2
import r.A_2
import r.B_2
import r.r0_2

class TweenSpecFactory : C_2 {

    /**
     * Returns the same spec whatever the initial and target values are.
     */
    override fun a(initial: e_2, target: e_2): B_2 =
        r0_2(300, 200, A_2.b)
}
