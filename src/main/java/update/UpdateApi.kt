/*
 * Retrofit API that posts the app's version to the settings endpoint and returns the version
 * status wrapped in DataWrapper.
 */
package update

import app.network.DataWrapper
import app.version.dto.AppVersionStatusRequest
import app.version.dto.AppVersionStatusResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface UpdateApi {
    @POST("api/v1/settings/versions:check")
    suspend fun checkVersion(@Body body: AppVersionStatusRequest): DataWrapper<AppVersionStatusResponse>
}
