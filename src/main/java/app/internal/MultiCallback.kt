/*
 * Runs one of several actions on `target`, chosen by `kind`, casting `target` to that action's
 * type. It returns the action's result, or `Unit` for actions done only for their effect. Kinds 0
 * to 4 read a value, dismiss a dialog, select a tab, build a Volley request queue or list peer
 * certificates. Any other `kind` writes a `Configuration` to the database.
 */
package app.internal

import android.app.Application
import app.home.ui.RealSubscriptionComponent
import app.productdetail.LceType
import cloud.galvenor.mobile_sdk.models.Configuration
import com.android.volley.toolbox.Volley
import connection.SecureConnection
import holders.ValueHolder
import java.security.cert.X509Certificate
import logging.SdkLogger
import productdetail.ProductDetailsController
import requests.RequestModule
import storage.DatabaseManager

// Shared callback whose action is selected by [kind].
class MultiCallback(
    val kind: Int,
    val target: Any,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            // `handshake!!` throws when there is no handshake, and each certificate cast fails if
            // a certificate is not X.509.
            4 -> return (target as SecureConnection).handshake!!.peerCertificates().map { it as X509Certificate }
            3 -> {
                return Volley.newRequestQueue(
                    (target as RequestModule).appModule.application as Application
                )
            }
            2 -> {
                (target as ProductDetailsController).onTabSelected(LceType.Selections)
                return Unit
            }
            1 -> {
                (target as RealSubscriptionComponent).dialogControl.dismiss()
                return Unit
            }
            0 -> return (target as ValueHolder).currentValue()
            else -> {
                try {
                    // The cast is inside the try, and `ClassCastException` is a
                    // `RuntimeException`, so a wrong `target` type is logged rather than thrown.
                    DatabaseManager.galvenorDb.q().a(target as Configuration)
                } catch (e: RuntimeException) {
                    SdkLogger.logError(DatabaseManager, "Error writing object configuration to the database", e)
                }
                return Unit
            }
        }
    }
}
