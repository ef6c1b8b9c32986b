package app.dialog2

import app.club.ClubStatus
import state.ChildStackValue
import app.state.EventFlow
import form.CityInputControl
import app.ui.DialogControl
import catalog2.Gender
import kotlinx.datetime.LocalDate

/**
 * The UI reads these state holders and reports user actions through the on... methods.
 */
interface ProfileComponent2 {
	val nameState: CityInputControl
	val emailState: CityInputControl
	val cityState: CityInputControl
	val phoneState: CityInputControl
	val birthDateState: CityInputControl
	val genderState: CityInputControl
	val saveRequests: DialogControl<Unit, Unit>
	val openDatePickerRequests: DialogControl<Unit, Unit>
	val uiState: ChildStackValue<ClubStatus>
	val isLoading: ChildStackValue<Boolean>
	val isSaving: ChildStackValue<Boolean>
	val genderSelections: ChildStackValue<Gender>
	val deleteRequests: DialogControl<Unit, Unit>
	val events: EventFlow
	val navigationEvents: EventFlow
	val showSnackbarRequests: DialogControl<Unit, Unit>
	fun onNameChanged(value: String)
	fun onGenderSelected(value: Gender)
	fun onBirthDatePicked(value: LocalDate)
	fun onSaveClick()
	fun onBackPressed()
	fun onRefresh()
	fun onRetryClick()
	fun onResume()
	fun onDeleteConfirmed()

	/**
	 * Events are singleton objects with hand-written equals, hashCode and toString.
	 */
	interface ProfileEvent {

		object OrdersRequested : ProfileEvent {
			/**
			 * Equality is decided by type alone, so any instance of this object equals any other.
			 */
			override fun equals(other: Any?): Boolean {
				if (this === other) {
					return true
				}
				if (other !is OrdersRequested) {
					return false
				}
				return true
			}

			override fun hashCode(): Int {
				// A fixed hash stays consistent with equals, since all instances compare equal.
				return 877214306
			}

			override fun toString(): String {
				return "OrdersRequested"
			}
		}

		object ProfileDataChanged : ProfileEvent {
			override fun equals(other: Any?): Boolean {
				if (this === other) {
					return true
				}
				if (other !is ProfileDataChanged) {
					return false
				}
				return true
			}

			override fun hashCode(): Int {
				return -680647864
			}

			override fun toString(): String {
				return "ProfileDataChanged"
			}
		}

		object ProfileDeleted : ProfileEvent {
			override fun equals(other: Any?): Boolean {
				if (this === other) {
					return true
				}
				if (other !is ProfileDeleted) {
					return false
				}
				return true
			}

			override fun hashCode(): Int {
				return 1523112631
			}

			override fun toString(): String {
				return "ProfileDeleted"
			}
		}
	}
}
