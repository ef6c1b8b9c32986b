/*
 * Wraps an existing Resources object so that one string, google_app_id, can be supplied at runtime
 * instead of from packaged resources. A caller first looks the name up through getIdentifier,
 * which returns the reserved id, and then passes that id to getString, which returns the injected
 * value, so the two overrides work as a pair in that order. Every other overridden method forwards
 * its arguments unchanged to the wrapped instance. The wrapper holds no state of its own beyond
 * the two constructor values.
 */
package app.resources

import android.content.res.AssetFileDescriptor
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Movie
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParserException

// Fake resource id under which the injected google_app_id string is served.
private const val GOOGLE_APP_ID_RES_ID = 1999999999

/**
 * The superclass is built from the wrapped object's assets, display metrics and configuration so
 * that it forms a valid Resources instance, but the overrides below read from the wrapped object
 * rather than from that superclass state.
 */
class AppIdResources(
    val wrapped: Resources,
    val googleAppId: String
) : Resources(wrapped.assets, wrapped.displayMetrics, wrapped.configuration) {
    override fun getString(id: Int): String {
        return when (id) {
            // Only an exact match on the reserved id yields googleAppId. For example, 1999999999
            // returns the injected string, while any other id goes to the wrapped lookup and
            // behaves exactly as it would there, including failing for ids the wrapped object does
            // not know.
            GOOGLE_APP_ID_RES_ID -> googleAppId
            else -> wrapped.getString(id)
        }
    }

    override fun getIdentifier(name: String, defType: String, defPackage: String): Int {
        return when {
            // Both name and defType must match exactly, and defPackage is not checked, so the
            // reserved id comes back whatever package is passed. A lookup of "google_app_id" with
            // type "color" falls through to the wrapped object.
            name == "google_app_id" && defType == "string" -> GOOGLE_APP_ID_RES_ID
            else -> wrapped.getIdentifier(name, defType, defPackage)
        }
    }

    override fun getAnimation(id: Int): XmlResourceParser = wrapped.getAnimation(id)
    override fun getBoolean(id: Int): Boolean = wrapped.getBoolean(id)
    override fun getColor(id: Int): Int = wrapped.getColor(id)
    override fun getColorStateList(id: Int): ColorStateList = wrapped.getColorStateList(id)
    /**
     * Reads the wrapped object's current configuration rather than the value handed to the
     * superclass constructor, so changes made through updateConfiguration below are visible here.
     */
    override fun getConfiguration(): Configuration = wrapped.configuration
    override fun getDimension(id: Int): Float = wrapped.getDimension(id)
    override fun getDimensionPixelOffset(id: Int): Int = wrapped.getDimensionPixelOffset(id)
    override fun getDimensionPixelSize(id: Int): Int = wrapped.getDimensionPixelSize(id)
    /**
     * Like getConfiguration, this reads the wrapped object's live metrics rather than the
     * superclass copy.
     */
    override fun getDisplayMetrics(): DisplayMetrics = wrapped.displayMetrics
    override fun getDrawable(id: Int): Drawable = wrapped.getDrawable(id)
    override fun getDrawableForDensity(id: Int, density: Int): Drawable? =
        wrapped.getDrawableForDensity(id, density)

    override fun getFloat(id: Int): Float = wrapped.getFloat(id)

    override fun getFraction(id: Int, base: Int, pbase: Int): Float =
        wrapped.getFraction(id, base, pbase)

    override fun getIntArray(id: Int): IntArray = wrapped.getIntArray(id)
    override fun getInteger(id: Int): Int = wrapped.getInteger(id)
    override fun getLayout(id: Int): XmlResourceParser = wrapped.getLayout(id)
    override fun getMovie(id: Int): Movie = wrapped.getMovie(id)
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        wrapped.getQuantityString(id, quantity, *formatArgs)

    override fun getQuantityText(id: Int, quantity: Int): CharSequence =
        wrapped.getQuantityText(id, quantity)

    override fun getQuantityString(id: Int, quantity: Int): String =
        wrapped.getQuantityString(id, quantity)

    override fun getResourceEntryName(id: Int): String = wrapped.getResourceEntryName(id)
    override fun getResourceName(id: Int): String = wrapped.getResourceName(id)
    override fun getResourcePackageName(id: Int): String = wrapped.getResourcePackageName(id)
    override fun getResourceTypeName(id: Int): String = wrapped.getResourceTypeName(id)
    override fun getStringArray(id: Int): Array<String> = wrapped.getStringArray(id)
    override fun getText(id: Int, def: CharSequence): CharSequence = wrapped.getText(id, def)
    override fun getTextArray(id: Int): Array<CharSequence> = wrapped.getTextArray(id)
    /**
     * Fills outValue from the wrapped object, and the reserved id gets no special case here, so a
     * TypedValue lookup for it is answered by the wrapped object.
     */
    override fun getValue(id: Int, outValue: TypedValue, resolveRefs: Boolean) =
        wrapped.getValue(id, outValue, resolveRefs)

    override fun getValue(name: String, outValue: TypedValue, resolveRefs: Boolean) =
        wrapped.getValue(name, outValue, resolveRefs)

    override fun getValueForDensity(
        id: Int,
        density: Int,
        outValue: TypedValue,
        resolveRefs: Boolean
    ) = wrapped.getValueForDensity(id, density, outValue, resolveRefs)

    override fun getXml(id: Int): XmlResourceParser = wrapped.getXml(id)
    override fun obtainAttributes(set: AttributeSet, attrs: IntArray): TypedArray =
        wrapped.obtainAttributes(set, attrs)

    override fun obtainTypedArray(id: Int): TypedArray = wrapped.obtainTypedArray(id)
    override fun openRawResource(id: Int): InputStream = wrapped.openRawResource(id)
    override fun openRawResource(id: Int, value: TypedValue): InputStream =
        wrapped.openRawResource(id, value)

    override fun openRawResourceFd(id: Int): AssetFileDescriptor = wrapped.openRawResourceFd(id)

    /**
     * The declared exceptions come from the wrapped parsing call and pass through to the caller
     * unchanged.
     */
    @Throws(XmlPullParserException::class)
    override fun parseBundleExtra(tagName: String, attrs: AttributeSet, outBundle: Bundle) =
        wrapped.parseBundleExtra(tagName, attrs, outBundle)

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseBundleExtras(parser: XmlResourceParser, outBundle: Bundle) =
        wrapped.parseBundleExtras(parser, outBundle)

    /**
     * Applies the new configuration and metrics to the wrapped object, which getConfiguration and
     * getDisplayMetrics read from. This override does not touch the superclass's own copy.
     */
    override fun updateConfiguration(config: Configuration, metrics: DisplayMetrics) =
        wrapped.updateConfiguration(config, metrics)

    override fun getColor(id: Int, theme: Theme?): Int = wrapped.getColor(id, theme)
    override fun getColorStateList(id: Int, theme: Theme?): ColorStateList =
        wrapped.getColorStateList(id, theme)

    override fun getDrawable(id: Int, theme: Theme?): Drawable = wrapped.getDrawable(id, theme)
    override fun getDrawableForDensity(id: Int, density: Int, theme: Theme?): Drawable? =
        wrapped.getDrawableForDensity(id, density, theme)

    override fun getFont(id: Int): Typeface = wrapped.getFont(id)
    /**
     * The formatting overload forwards straight to the wrapped object. Only the single-argument
     * getString above checks for the reserved id.
     */
    override fun getString(id: Int, vararg formatArgs: Any?): String =
        wrapped.getString(id, *formatArgs)
}
