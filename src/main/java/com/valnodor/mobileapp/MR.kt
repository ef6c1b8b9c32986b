/*
 * Gathers Android resource ids from R as moko-resources objects, wrapping strings in
 * StringResource and a drawable in ImageResource, under the nested strings and images objects.
 * Kotlin builds each nested object's properties when that object is first accessed, so the
 * wrappers are made once and then shared.
 */
package com.valnodor.mobileapp

import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.StringResource

/** The moko-resources class of the app's shared resources, with the entries the code reads. */
object MR {
    /**
     * Each property is named exactly as the R.string id it wraps, so one name serves both the
     * Android side and the moko side.
     */
    object strings {
        val button_add_to_cart: StringResource = StringResource(R.string.button_add_to_cart)
        val button_already_in_cart: StringResource = StringResource(R.string.button_already_in_cart)
        val product_not_available: StringResource = StringResource(R.string.product_not_available)
        val cannotJoin: StringResource = StringResource(R.string.cannotJoin)
        val error_confirmation_code_entered: StringResource = StringResource(R.string.error_confirmation_code_entered)
        val label_characteristics: StringResource = StringResource(R.string.label_characteristics)
        val label_goods_usage: StringResource = StringResource(R.string.label_goods_usage)
        val label_info: StringResource = StringResource(R.string.label_info)
        val label_ingredients: StringResource = StringResource(R.string.label_ingredients)
        val label_product_properties: StringResource = StringResource(R.string.label_product_properties)
        val ok: StringResource = StringResource(R.string.ok)
        val ok_button: StringResource = StringResource(R.string.ok_button)
        val product_details__out_of_stock_success: StringResource =
            StringResource(R.string.product_details__out_of_stock_success)
        val subscribe_by_email: StringResource = StringResource(R.string.subscribe_by_email)
        val subscribe_by_sms: StringResource = StringResource(R.string.subscribe_by_sms)
        val subscribe_email_dialog_message: StringResource = StringResource(R.string.subscribe_email_dialog_message)
        val subscribe_email_dialog_title: StringResource = StringResource(R.string.subscribe_email_dialog_title)
        val subscribe_notifications: StringResource = StringResource(R.string.subscribe_notifications)
        val subscribe_pushes: StringResource = StringResource(R.string.subscribe_pushes)
        val subscribe_pushes_notification: StringResource = StringResource(R.string.subscribe_pushes_notification)
        val subscribe_pushes_settings: StringResource = StringResource(R.string.subscribe_pushes_settings)
    }

    /**
     * Drawable ids go through ImageResource, the moko type for images, under the same name they
     * have in R.
     */
    object images {
        val ic_check: ImageResource = ImageResource(R.drawable.ic_check)
    }
}
