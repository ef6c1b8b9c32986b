/*
 * Holds plain Int resource ids from R under the Res.string and Res.drawable names. This differs
 * from MR and MainRes, which wrap their ids in moko-resources objects.
 */
package com.valnodor.mobileapp

/** Resource ids under the resources-class name that the sign-in and delivery screens use. */
object Res {
    /**
     * Each property is named as the R.string id it holds, spelling included, and together they
     * cover sign-in, agreement and order placement texts.
     */
    object string {
        val advertisement_agreement: Int = R.string.advertisement_agreement
        val code_sending: Int = R.string.code_sending
        val code_through: Int = R.string.code_through
        val device_connect_scr_confidential_source: Int = R.string.device_connect_scr_confidential_source
        val login_scr_phone_not_correct_registration_title: Int =
            R.string.login_scr_phone_not_correct_registration_title
        val login_scr_title: Int = R.string.login_scr_title
        val order_placement_delivery_method_name_courier: Int = R.string.order_placement_delivery_method_name_courier
        val order_placement_delivery_method_name_self: Int = R.string.order_placement_delivery_method_name_self
        val order_placement_text_mocked_no_items: Int = R.string.order_placement_text_mocked_no_items
        val order_placement_text_mocked_two_items: Int = R.string.order_placement_text_mocked_two_items
        val order_placement_texts_mocked_two_items: Int = R.string.order_placement_texts_mocked_two_items
        val policy: Int = R.string.policy
        val register_aggreement_not_digital_cards: Int = R.string.register_aggreement_not_digital_cards
        val send_code_btn_label: Int = R.string.send_code_btn_label
        val signin_button_label: Int = R.string.signin_button_label
    }

    /**
     * Drawable ids, held as raw Ints in the same way as the strings.
     */
    object drawable {
        val bns: Int = R.drawable.bns
        val truck_inverse: Int = R.drawable.truck_inverse
    }
}
