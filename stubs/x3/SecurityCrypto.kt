// Stand-in for AndroidX security-crypto under its minified names (not served by the registry):
// x3.b_2 is the master key with its builder, x3.a_2 opens the encrypted preferences file. No
// Android keystore runs here, so the file is an ordinary private SharedPreferences file of the
// given name, keyed by nothing but that name.
package x3

import android.content.Context
import android.content.SharedPreferences

/** The master key: its keystore alias. */
class b_2(@JvmField val a: String) {

    /** MasterKey.Builder: b() picks the AES256-GCM scheme, a() builds the key. */
    class a_2(private val context: Context) {
        fun b(): a_2 = this

        fun a(): b_2 = b_2(DEFAULT_MASTER_KEY_ALIAS)
    }

    companion object {
        const val DEFAULT_MASTER_KEY_ALIAS = "_androidx_security_master_key_"
    }
}

/** EncryptedSharedPreferences.create(context, fileName, masterKeyAlias). */
object a_2 {
    fun a(context: Context, fileName: String, masterKeyAlias: String): SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
}
