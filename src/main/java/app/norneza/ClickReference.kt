package app.norneza

/** What a shop-in-shop banner does with its link when tapped. */
fun interface ClickReference {
    fun handle(link: String)
}
