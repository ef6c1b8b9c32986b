/*
 * Declares the contract a profile screen is built against: an input control per form field,
 * StateFlows for gender, save availability, progress, phone presence and email status, dialog
 * controls for the info and account-deletion dialogs, and callbacks for user actions. Callers
 * observe the flows and call the on* methods; the interface itself holds no state. ProfileEvent
 * groups three singleton event objects that compare by type.
 */
package app.dialog2

import app.club.EmailStatus
import kotlinx.datetime.LocalDate
import app.ui.DialogControl
import catalog2.Gender
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.StateFlow

interface ProfileComponent2 {
	val phoneField: InputControl
	val emailField: InputControl
	val nameField: InputControl
	val surnameField: InputControl
	val middleNameField: InputControl
	val birthDateField: InputControl
	/**
	 * Typed as nullable, so anything that reads the selected gender must handle a null value.
	 */
	val genderState: StateFlow<Gender?>
	val isSaveAvailableState: StateFlow<Boolean>
	val isConfirmInProgress: StateFlow<Boolean>
	val hasPhoneNumber: StateFlow<Boolean>
	val phoneInfoDialog: DialogControl<Unit, Unit>
	val birthDateInfoDialog: DialogControl<Unit, Unit>
	val emailState: StateFlow<EmailStatus>
	val isDeleteAccountInProgress: StateFlow<Boolean>
	val deleteWithOrdersDialog: DialogControl<Unit, Unit>
	val deleteAccountDialog: DialogControl<Unit, Unit>
	fun onRetryClick()
	fun onDeleteAccountConfirmed()
	fun onConfirmClick()
	fun onSaveClick()
	fun onNameChanged(phone: String)
	fun onRefresh()
	fun onResume()
	fun onGenderSelected(gender: Gender)
	fun onBirthDateChanged(date: LocalDate)

	interface ProfileEvent {

		// Equality is decided by type, so every OrdersRequested reference equals this one.
		object OrdersRequested : ProfileEvent {
			/**
			 * The identity check is a shortcut; for a singleton the type check that follows gives
			 * the same answer.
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

			/**
			 * A fixed constant keeps the hash consistent with the type-based equals, since equal
			 * values must share one hash.
			 */
			override fun hashCode(): Int {
				return 877214306
			}

			/**
			 * Returns the bare object name, without package or identity hash.
			 */
			override fun toString(): String {
				return "OrdersRequested"
			}
		}

		// Same type-based equality and constant-hash pattern as OrdersRequested, with its own
		// constant.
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

		// Follows the same pattern; its constant differs from the other two events, so each event
		// hashes apart.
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
