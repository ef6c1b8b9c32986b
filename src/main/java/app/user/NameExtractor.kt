/*
 * Exposes a UserName's string value as a reusable function object.
 */
package app.user

import catalog2.UserName

class NameExtractor : Function1<UserName, String> {

    override fun invoke(it: UserName): String = it.value

    companion object {

        val instance = NameExtractor()

    }

}
