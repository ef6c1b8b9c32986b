/*
 * Launches a payment nameplates request for the user's loyalty status in the caller's scope,
 * returning a deferred result.
 */
package app.orders2

import logging.LogTags
import logging.ORDERS
import app.network.DataWrapper
import app.ui.utils.logError
import com.valnodor.mobileapp.core.error_handling.ServerException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class PaymentsNameplatesLambda(
    private val repository: OrderPlacementRepositoryImpl
) {

    suspend operator fun invoke(scope: CoroutineScope): Deferred<DataWrapper<List<PaymentNameplatesResponse>>?>? {
        // With no user info or loyalty status, this returns null and sends no request.
        val loyalStatus = repository.userStorage.getUserInfo()?.loyalStatus?.name?.uppercase() ?: return null

        return scope.async {
            try {
                repository.checkoutApi.getPaymentNameplates(loyalStatus = loyalStatus)
            } catch (e: ServerException) {
                logError(LogTags.ORDERS, e)
                repository.errorHandler.handle(e)
                null
            }
        }
    }
}
