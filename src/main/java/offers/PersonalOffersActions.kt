package offers

/**
 * The personal offers block's tap; the home screen's actions take it (HomeActions).
 */
interface PersonalOffersActions {
    fun onSelviVikClick()
}
