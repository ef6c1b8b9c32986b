/*
 * Backs a profile editing screen. Five editable input fields and a gender choice feed a
 * MutableStateFlow copy of the profile, while the profile passed in stays as the baseline. The
 * init block starts the field-to-state collectors and then seeds each field from the baseline.
 * Save availability, name validation and email status are all judged against that baseline.
 * onConfirmClick validates the names, saves the edited snapshot to the repository and reports it
 * to the event handler as a clientEditing operation. The other handlers open info or
 * delete-account dialogs, dial a number or compose an email through the external app service.
 */
package app.dialog2

import app.R
import app.external.ExternalAppService
import app.club.EmailStatus
import app.ui.dialogControl
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.errors.safeRun
import app.events2.EventHandler
import app.format.formatDotDate
import app.format.formatPhoneDashed
import app.format.formatPhoneSpaced
import app.format.parseDotDate
import messages.MessageService
import app.galvenor.OperationRequests
import app.galvenor.models.ClientData
import app.model.OperationBodyRequest
import app.orders.repository.MyOrdersRepository
import app.resources.ResourceResolver
import kotlinx.datetime.LocalDate
import app.ui.DialogControl
import app.ui.utils.cityInputControl
import app.ui.utils.computed
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import app.ui.utils.withProgress
import catalog2.Email
import catalog2.Gender
import catalog2.UserName
import catalog2.UserProfile
import com.arkivanov.decompose.ComponentContext
import ru.mobileup.kmm_form_validation.control.InputControl
import forms.options.CapitalizationMode
import forms.options.ImeAction
import forms.options.InputPropertiesType
import forms.options.TextFieldConfig
import forms.validator.FormValidator
import forms.validator.formValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import profile.ProfileRepository
import validation.ValidationResult

class RealProfileSettingsComponent(
	componentContext: ComponentContext,
	private val onOutput: (ProfileComponent2.ProfileEvent) -> Unit,
	private val userProfile: UserProfile,
	private val errorHandler: ErrorHandler,
	private val profileRepository: ProfileRepository,
	private val externalAppService: ExternalAppService,
	private val messageService: MessageService,
	ordersRepository: MyOrdersRepository,
	private val galvenorService: EventHandler,
) : ComponentContext by componentContext, ProfileComponent2 {
	// Редактируемый профиль пользователя
	private val userProfileState = MutableStateFlow(userProfile)

	// Поле номера телефона, недоступное для редактирования
	override val phoneField: InputControl =
		cityInputControl(
			config = TextFieldConfig()
		).apply {
			// Disabled at creation. init still fills it with the dashed phone, but no collector
			// copies its text into userProfileState.
			enabled.value = false
		}

	// Email(Почта)
	override val emailField: InputControl =
		cityInputControl(
			config = TextFieldConfig(
				imeAction = ImeAction.Next,
				type = InputPropertiesType.Email
			)
		)

	/**
	 * Checks in a fixed order: format, then allowed length or allowed emptiness, then removal of
	 * an existing value, else a length error. Only the empty string reaches the blank branches,
	 * because any other blank text fails the format check. For example, surname "Я" passes the
	 * format but is shorter than 2, so it gets name_error_length. An empty surname when one was
	 * stored gets remove_name.
	 */
	private fun validateName(name: String, currentName: String?, isLastName: Boolean): ValidationResult {
		val minLength = if (isLastName) 2 else 1
		// Requires Cyrillic words joined by a single space, apostrophe or hyphen, and rejects
		// doubled hyphens or apostrophes and characters outside U+0400–U+045F other than
		// whitespace, apostrophe and hyphen. So "Анна-Мария" passes and "Анна--Мария" does not.
		val isValidFormat = name.matches(Regex("^(?!.*--)(?!.*''|.*~~)(?!.*[^\\u0400-\\u045F\\s'-])[А-Яа-яЁё]+([ '-][А-Яа-яЁё]+)*$"))
		return when {
			!isValidFormat && name.isNotEmpty() -> ValidationResult.Invalid(
				ResourceResolver.resolve(R.string.name_error_symbols)
			)
			// Пустое значение допустимо, только если поле ещё не было заполнено
			name.length in minLength..30 || (name.isBlank() && currentName == null) -> ValidationResult.Valid
			name.isBlank() && currentName != null -> ValidationResult.Invalid(
				ResourceResolver.resolve(R.string.remove_name)
			)
			else -> ValidationResult.Invalid(
				ResourceResolver.resolve(R.string.name_error_length)
			)
		}
	}

	override val nameField: InputControl = cityInputControl(
		config = TextFieldConfig(
			capitalization = CapitalizationMode.Words,
			imeAction = ImeAction.Next
		)
	)

	override val surnameField: InputControl = cityInputControl(
		config = TextFieldConfig(
			capitalization = CapitalizationMode.Words,
			imeAction = ImeAction.Next
		)
	)

	override val middleNameField: InputControl = cityInputControl(
		config = TextFieldConfig(
			capitalization = CapitalizationMode.Words,
			imeAction = ImeAction.Done
		)
	)

	override val birthDateField: InputControl = cityInputControl(config = TextFieldConfig())

	/**
	 * Re-derived on every profile update, so onGenderSelected shows up here.
	 */
	override val genderState: StateFlow<Gender?> = mapLatest(userProfileState, GenderSelector)

	/**
	 * Compares structurally with the untouched baseline (copy() implies a data class). Typing an
	 * old value back therefore turns saving off again.
	 */
	override val isSaveAvailableState: StateFlow<Boolean> = mapLatest(userProfileState) { it != userProfile }

	/**
	 * currentName comes from the baseline, not the edited state. Clearing a name that was stored
	 * when the screen opened is always an error, while a name that started empty may stay empty.
	 */
	private val validator: FormValidator = formValidator(lifecycleCoroutineScope()) {
		input(surnameField) { addValidation { validateName(it, userProfile.lastName?.value, true) } }
		input(nameField) { addValidation { validateName(it, userProfile.firstName?.value, false) } }
		input(middleNameField) { addValidation { validateName(it, userProfile.middleName?.value, false) } }
	}

	// Прогресс сохранения профиля
	override val isConfirmInProgress = MutableStateFlow(false)

	// Дата рождения уже указана в профиле
	override val hasPhoneNumber = MutableStateFlow(false)

	override val phoneInfoDialog: DialogControl<Unit, Unit> = dialogControl("phoneInfoDialogControl")

	override val birthDateInfoDialog: DialogControl<Unit, Unit> = dialogControl("birthDateInfoDialogControl")

	/**
	 * Keyed to the baseline email: Missing whenever the opened profile had none, whatever is
	 * typed. Otherwise, typed text equal to that email gives Verified only when the repository
	 * flow's data is exactly true (null counts as not verified), and different text gives Other.
	 */
	override val emailState: StateFlow<EmailStatus> = computed(
		flow1 = profileRepository.wishlistFlow.stateOf(this, errorHandler),
		flow2 = MutableStateFlow(false),
		flow3 = emailField.text
	) { isEmailVerified, isRequesting, currentEmail ->
		val userMail = userProfile.email

		val isVerified = isEmailVerified.data

		when {
			userMail == null -> EmailStatus.Missing
			isRequesting -> EmailStatus.Requesting
			currentEmail == userMail.value ->
				if (isVerified == true) EmailStatus.Verified
				else EmailStatus.NotVerified
			else -> EmailStatus.Other
		}
	}

	/**
	 * A null result or null total counts as zero, so the flag stays false until orders data
	 * arrives.
	 */
	private val hasOrders: StateFlow<Boolean> =
		mapLatest(ordersRepository.observeOrders().stateOf(this, errorHandler)) { (it.data?.total ?: 0) > 0 }

	override val isDeleteAccountInProgress = MutableStateFlow(false)

	override val deleteWithOrdersDialog: DialogControl<Unit, Unit> = dialogControl("deleteWithOrdersAlertDialogControl")

	override val deleteAccountDialog: DialogControl<Unit, Unit> = dialogControl("deleteAlertDialogControl")

	/**
	 * Collectors start before the fields are seeded below. Seeding uses onTextChanged rather than
	 * writing userProfileState, so seeded text goes through the same mapping, and blank text
	 * becomes null just as baseline null fields were.
	 */
	init {
		// Изменения полей ввода переносим в редактируемый профиль
		surnameField.text.onEach { text ->
			userProfileState.update { it.copy(lastName = text.ifBlank { null }?.let(::UserName)) }
		}.launchIn(lifecycleCoroutineScope())
		middleNameField.text.onEach { text ->
			userProfileState.update { it.copy(middleName = text.ifBlank { null }?.let(::UserName)) }
		}.launchIn(lifecycleCoroutineScope())
		nameField.text.onEach { text ->
			userProfileState.update { it.copy(firstName = text.ifBlank { null }?.let(::UserName)) }
		}.launchIn(lifecycleCoroutineScope())
		// Unlike the other fields, blank text is not turned into null here; birthDate gets
		// whatever parseDotDate returns for the text.
		birthDateField.text.onEach { text ->
			userProfileState.update { it.copy(birthDate = text.parseDotDate()) }
		}.launchIn(lifecycleCoroutineScope())
		emailField.text.onEach { text ->
			userProfileState.update { it.copy(email = text.ifBlank { null }?.let { email -> Email(email) }) }
		}.launchIn(lifecycleCoroutineScope())

		// Указанную дату рождения изменить нельзя
		hasPhoneNumber.value = userProfile.birthDate != null
		// Set from whether the baseline has a birth date. When it has one, the birth date field is
		// locked.
		birthDateField.enabled.value = !hasPhoneNumber.value

		phoneField.onTextChanged(userProfile.phone.value.formatPhoneDashed())
		emailField.onTextChanged(userProfile.email?.value.orEmpty())
		surnameField.onTextChanged(userProfile.lastName?.value.orEmpty())
		nameField.onTextChanged(userProfile.firstName?.value.orEmpty())
		middleNameField.onTextChanged(userProfile.middleName?.value.orEmpty())
		// A missing birth date seeds empty text, which the birthDateField collector passes to
		// parseDotDate.
		birthDateField.onTextChanged(userProfile.birthDate?.let(::formatDotDate).orEmpty())
	}

	/**
	 * Only opens the phone info dialog.
	 */
	override fun onRetryClick() {
		phoneInfoDialog.setResult(Unit)
	}

	/**
	 * Closes the confirmation first, then asks the external app service to compose an account
	 * deletion email that includes the baseline phone in spaced format.
	 */
	override fun onDeleteAccountConfirmed() {
		deleteAccountDialog.dismiss()
		safeRun(errorHandler) {
			externalAppService.sendEmail(
				"client@shop.example",
				"Удалить аккаунт ПРИМЕР МАРКЕТ",
				"Прошу удалить мой аккаунт с номером " + userProfile.phone.value.formatPhoneSpaced()
			)
		}
	}

	/**
	 * Validation runs synchronously, and nothing happens when it fails. The edited profile is
	 * captured before the launch, so edits made during saving do not change what is sent.
	 */
	override fun onConfirmClick() {
		if (validator.validate().isValid) {
			val newProfile: UserProfile = userProfileState.value
			lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
				// isConfirmInProgress brackets the whole sequence. The steps run in order, so a
				// throw from the repository update stops the event from being sent and
				// ProfileDataChanged from being emitted.
				withProgress(isConfirmInProgress) {
					// Обновляем профиль пользователя в репозитории
					profileRepository.updateUserProfile(newProfile, true)
					// Подготавливаем данные для Galvenor
					val authTicket = galvenorService.generateAuthHash(newProfile.phone.value)
					// Gender and birth date are saved by the repository call above but are not
					// part of this payload.
					val clientData = ClientData(
						authTicket = authTicket,
						lastName = newProfile.lastName,
						firstName = newProfile.firstName,
						middleName = newProfile.middleName,
						email = newProfile.email?.value,
						mobilePhone = newProfile.phone
					)
					val operation = OperationRequests.OperationRequest(
						"clientEditing",
						OperationBodyRequest(
							customer = clientData,
						)
					)
					// ProfileDataChanged is emitted only after handleEvent returns.
					galvenorService.handleEvent(operation)
					onOutput(ProfileComponent2.ProfileEvent.ProfileDataChanged)
				}
			}
		}
	}

	/**
	 * Picks which delete-account dialog to open: the orders warning when hasOrders is true,
	 * otherwise the plain confirmation. hasOrders stays false until orders data has arrived.
	 */
	override fun onSaveClick() {
		if (hasOrders.value) {
			deleteWithOrdersDialog.setResult(Unit)
		} else {
			deleteAccountDialog.setResult(Unit)
		}
	}

	/**
	 * The parameter is a phone number and is passed straight to callPhone.
	 */
	override fun onNameChanged(phone: String) {
		externalAppService.callPhone(phone)
	}

	override fun onRefresh() {
		birthDateInfoDialog.setResult(Unit)
	}

	/**
	 * Every resume asks the parent for orders through onOutput.
	 */
	override fun onResume() {
		onOutput(ProfileComponent2.ProfileEvent.OrdersRequested)
	}

	/**
	 * Gender has no input field, so it is written to the state directly.
	 */
	override fun onGenderSelected(gender: Gender) {
		userProfileState.update { it.copy(gender = gender) }
	}

	/**
	 * Goes through the field text rather than the state, so the field shows the date and the init
	 * collector parses it back into birthDate.
	 */
	override fun onBirthDateChanged(date: LocalDate) {
		birthDateField.onTextChanged(formatDotDate(date))
	}
}
