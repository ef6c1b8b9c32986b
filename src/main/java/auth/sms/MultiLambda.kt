/*
 * Bundles several one-argument callbacks into one Function1: kind picks the branch of invoke, and
 * target is the object that branch casts and uses, so each kind needs a target of the matching
 * type or the cast throws ClassCastException. Kinds 1, 5 and 7 return a computed value; the rest
 * return Unit or null.
 */
package auth.sms

import androidx.compose.runtime.MutableState
import app.dialog2.ProfileSettingsComponent
import app.graphics2.GestureListener
import catalog2.BrandCode
import catalog2.CategoryCode
import confirmlogin.ReceiverDelegate
import geometry.OffsetInput
import gesture.OffsetMapper
import shops.ui.ShopsComponent2

class MultiLambda(
    val kind: Int, val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val value = target
        when (kind) {
            0 -> {
                p1 as SmsRetrieveResult
                (value as ReceiverDelegate).invoke(p1)
                return Unit
            }

            1 -> {
                p1 as String
                val profileSettings  =value as ProfileSettingsComponent
                // validateName gets the entered text with the profile's current name as old, and
                // its result is returned unchanged as the callback's value.
                return profileSettings.validateName(
                    p1,
                    old = profileSettings.userProfile.name, true
                )
            }

            2 -> {
                p1 as Boolean
                return Unit
            }

            3 -> {
                val brand = p1 as BrandCode
                val shopsComponent = value as ShopsComponent2
                shopsComponent.openBrandDetails(brand.value)
                return Unit
            }

            4 -> {
                val i = (p1 as Number).toInt()
                val list = target as List<*>
                list.get(i)
                return null
            }

            5 -> {
                // Kind 5 is an equality test: it is true only when the argument equals target, so
                // a null argument matches a null target.
                return p1 == target
            }

            6 -> {
                p1 as GestureListener
                p1.setEnabled((value as () -> Boolean).invoke())
                return Unit
            }

            7 -> {
                val offset = (p1 as OffsetInput).value
                val matches: OffsetMapper = target as OffsetMapper
                val range = OffsetMapper.map(matches, matches.primary, offset, matches.secondary)

                return OffsetInput(range)
            }
            else -> {
                val name = p1 as CategoryCode
                val state = value as MutableState<CategoryCode?>
                val currentValue = state.value
                // Selecting the current category again clears the selection
                val newValue = name.value.takeIf { currentValue == null || it != currentValue.value }
                // Example: with CategoryCode("a") selected, passing "a" yields null and clears the
                // state, while passing "b" selects "b"; with nothing selected, any code gets
                // selected.
                state.value = newValue?.let { CategoryCode(it) }
                return Unit
            }
        }
    }
}
