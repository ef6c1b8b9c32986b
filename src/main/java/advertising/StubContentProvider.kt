/*
 * Base ContentProvider whose data operations all throw, leaving only onCreate for subclasses to
 * implement.
 */
package advertising

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class StubContentProvider : ContentProvider() {
    /**
     * Each method is final and throws a plain Exception rather than returning null or 0. Any
     * ContentResolver call routed to a subclass therefore fails instead of getting an empty
     * result.
     */
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw Exception("unimplemented")
    }

    final override fun getType(uri: Uri): String {
        throw Exception("unimplemented")
    }

    final override fun insert(uri: Uri, values: ContentValues?): Uri {
        throw Exception("unimplemented")
    }

    final override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        throw Exception("unimplemented")
    }

    final override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw Exception("unimplemented")
    }
}
