/*
 * Checks the app version with the server and also publishes a feature toggle read from the same
 * response. getAppVersionStatus sends the current version, stores the toggle in statusFlow, and
 * maps the soft and hard versions and their texts into an AppVersionStatus. Until the first
 * successful check, anyone reading state sees the enabled default; if the call throws, the flow
 * keeps its previous value.
 */
package update

import app.ui.utils.orTrue
import app.update.AppVersion
import app.update.AppVersionStatus
import app.version.dto.AppVersionStatusRequest
import catalog2.FeatureTogglesState
import catalog2.StateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class UpdateRepositoryImpl(
    private val appVersion: AppVersion,
    private val updateApi: UpdateApi
) : UpdateRepository, StateProvider<FeatureTogglesState> {

    private val statusFlow = MutableStateFlow(FeatureTogglesState(true))

    override val state: StateFlow<FeatureTogglesState>
        get() = statusFlow

    override suspend fun getAppVersionStatus(): AppVersionStatus {
        val response = updateApi.checkVersion(AppVersionStatusRequest(appVersion.toString())).data

        statusFlow.value = FeatureTogglesState(response.dolyameTurn.orTrue)

        return AppVersionStatus(
            currentVersion = appVersion,
            softVersion = response.softVersion?.run(::AppVersion),
            hardVersion = response.hardVersion?.run(::AppVersion),
            hardUpdateText = response.textHard,
            softUpdateText = response.textSoft
        )
    }
}
