package app.appset

import com.google.android.gms.common.api.internal.RemoteCall
import android.os.Parcel
import androidx.media3.common.ParserException
import com.google.android.gms.appset.zza
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import com.arkivanov.decompose.ComponentContext

/**
 * Sends a request to the app set service over its binder and lets the service report the result
 * to the given task.
 */
class AppSetHelper : RemoteCall<Any?, Any?> {
  override fun a(client: Any?, service: Any?) {
    val clientBase: J6.a_2 = client as c7.c_2
    @Suppress("UNCHECKED_CAST")
    val task: t7.g_2<String> = service as t7.g_2<String>
    val iappset: c7.e_2 = clientBase.B() as c7.e_2
    val request: zza = zza(null, null)
    val cr: c7.j_2 = c7.j_2(task)
    val _data: Parcel = Parcel.obtain()
    // The service checks this interface token before reading the request.
    _data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
    // Read only for its side effect of loading the class.
    c7.b_2.a
    // Marks a present parcelable ahead of its fields, per the AIDL parcel layout.
    _data.writeInt(1)
    request.writeToParcel(_data, 0)
    _data.writeStrongBinder(cr)
    val _reply: Parcel = Parcel.obtain()
    try {
      // Flags 0 make a blocking call; readException rethrows any exception the service wrote.
      iappset.a.transact(1, _data, _reply, 0)
      _reply.readException()
    } finally {
      _data.recycle()
      _reply.recycle()
    }
  }

  companion object {
    @JvmField
    var instance: AppSetHelper? = null
  }
}

fun app.graphics2.I_2.buffer(index: Int) =
  p0.a_2(this, (b().toLong() shl 32) or (a().toLong() and 0xffffffffL)).apply { h = index }

@Throws(ParserException::class)
fun checkParse(message: String?, expression: Boolean) {
  // Returns silently when expression holds.
  if (!expression) {
    throw ParserException.a(null, message)
  }
}

fun Float.negatedRound(): Int {
  // Rounds away from zero before negating: 2.3 gives -3 and -2.3 gives 3.
  val fixedWidth: Int = this.let { if ( it >= 0 ) Math.ceil(it.toDouble()).toFloat() else Math.floor(it.toDouble()).toFloat() }.toInt()
  return -fixedWidth
}

/**
 * Returns the key template registered under the given id.
 *
 * @param keyTemplateId id of the key template
 * @throws GeneralSecurityException if no key template is registered under the given id
 */
@Throws(GeneralSecurityException::class)
fun KeyTemplate(keyTemplateId: String?): g8.i_2 {
  val registry: AtomicReference<g8.g_2> = g8.r_2.a
  val id_keytemplate: Map<String, g8.i_2> =
    synchronized(g8.r_2::class.java) {
      Collections.unmodifiableMap(g8.r_2.d)
    }
  val keyTemplate: g8.i_2? = id_keytemplate[keyTemplateId]
  // An id with no entry throws rather than returning null.
  if (null == keyTemplate) {
    throw GeneralSecurityException("cannot find key template: $keyTemplateId" )
  }
  return keyTemplate
}

fun ComponentContext.showDismissibleDialog(
  key: String,
  dismissableByUser: Da.b_2 = Ca.a_2.d,
) =
  Ba.x_2(
    this,
    key,
    Ca.b_2.d,
    Ca.c_2(dismissableByUser),
  )
