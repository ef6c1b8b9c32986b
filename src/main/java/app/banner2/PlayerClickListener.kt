package app.banner2

class PlayerClickListener(
    private val action: () -> Unit,
) : d2.t_2.c_2 {

    /**
     * Runs the action only when i is 0; every other value is ignored.
     */
    override fun z(mediaItem: d2.n_2?, i: Int) {
        if (i == 0) {
            action()
        }
    }
}
