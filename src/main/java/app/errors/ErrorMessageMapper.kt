/*
 * Maps exceptions to StringDesc texts for the user. Most known kinds get a fixed string resource.
 * A LocalizedException carries its own text, and a ServerException prefers the server's response
 * message.
 */
package app.errors

import Jh.c_2
import dev.icerock.moko.resources.desc.StringDesc
import app.ui.utils.toResourceStringDesc
import com.valnodor.mobileapp.core.error_handling.DeserializationException
import com.valnodor.mobileapp.core.error_handling.ExternalAppNotFoundException
import com.valnodor.mobileapp.core.error_handling.LocalizedException
import com.valnodor.mobileapp.core.error_handling.NoInternetException
import com.valnodor.mobileapp.core.error_handling.SSLHandshakeException
import com.valnodor.mobileapp.core.error_handling.ServerException
import com.valnodor.mobileapp.core.error_handling.ServerUnavailableException
import com.valnodor.mobileapp.core.error_handling.UnauthorizedException

object ErrorMessageMapper {
  /**
   * The first matching branch wins. A subtype placed after its supertype would never reach its own
   * branch. A ServerException whose response or response message is null falls back to the generic
   * server text.
   */
  fun Exception.toLocalizedText(): StringDesc = when (this) {
    is ExternalAppNotFoundException -> StringDesc.toResourceStringDesc(R.string.no_external_app_installed)
    is ServerUnavailableException -> StringDesc.toResourceStringDesc(R.string.maintenance_mode)
    is NoInternetException -> StringDesc.toResourceStringDesc(R.string.error_handling_no_internet_exception)
    is UnauthorizedException -> StringDesc.toResourceStringDesc(R.string.error_handling_unauthorized_exception)
    is SSLHandshakeException -> StringDesc.toResourceStringDesc(R.string.error_handling_ssl_handshake_exception)
    is ServerException -> response?.message?.let { c_2.a(StringDesc, it) }
      ?: StringDesc.toResourceStringDesc(R.string.error_handling_server_exception)
    // the message is read but not used
    is DeserializationException -> {
      // Deserialization failures always show the same resource text, whatever their message.
      StringDesc.toResourceStringDesc(R.string.error_handling_deserialization_exception).also {
        message
      }
    }
    is LocalizedException -> messageDesc
    else -> StringDesc.toResourceStringDesc(R.string.error_handling_fallback_exception).also {
      message
    }
  }
}
