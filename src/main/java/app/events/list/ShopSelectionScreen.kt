/*
 * Composes the shop picker as one column node: an input field bound to inputControl, then either a
 * grouped shop list or an empty-state section, then a confirm button. Two maps for expansion and
 * check state are held in composer slots and handed to GroupedShopsListContent. The groups shown
 * come from overrideShops when it is non-null, and the button label depends on whether selectedId
 * matches initialQuery. Each call ends by storing a ShopSelectionContent on the scope.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier

import app.collections3.ItemKeyFormatter
import app.compose.GroupedStrings
import app.eventfilter.EventFilterShop
import garmelix.ShopAndProductCheckReference
import garmelix.ClickActionReference2
import app.ui.textfield.TextFieldComposables
import ru.mobileup.kmm_form_validation.control.InputControl
import app.widgets.AppButton
import unnamed.ComposeNodeHelper

import org.jetbrains.annotations.NotNull

import java.util.LinkedHashMap
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.t
import androidx.compose.ui.j

/**
 * Компонент выбора магазина: поле ввода, список магазинов, сгруппированных по ключу,
 * и кнопка подтверждения.
 */

object ShopSelectionScreen {
    fun show(
        @NotNull inputControl: InputControl,
        @NotNull groupedShops: LinkedHashMap<String, List<EventFilterShop>>,
        overrideShops: Map<String, List<EventFilterShop>>?,
        initialQuery: String?,
        selectedId: String?,
        @NotNull onShopCheckedChange: ShopAndProductCheckReference,
        @NotNull onConfirmClick: ClickActionReference2,
        composer: Composer,
        changed: Int
    ) {
        val composer2 = composer.o(-1334523455)
        // Each map is built only when the slot value equals Composer.Empty, and is then passed to
        // composer2.E; later passes cast and reuse the value returned. The group opened here is
        // closed by composer2.T(false) after the second map.
        composer2.L(776448237)
        var remembered = composer2.f()
        val empty = Composer.Empty
        if(remembered == empty) {
            remembered = b0.v_2<String, Unit>()
            composer2.E(remembered)
        }
        val expandedStates = remembered as b0.v_2<String, Unit>
        // The second slot value comes from ItemKeyFormatter.nextRememberedValue with its own key,
        // then goes through the same Composer.Empty check.
        remembered = ItemKeyFormatter.nextRememberedValue(776450605, composer2, false)
        if(remembered == empty) {
            remembered = b0.v_2<String, Unit>()
            composer2.E(remembered)
        }
        val checkedStates = remembered as b0.v_2<String, Unit>
        composer2.T(false)
        val focusState = e1_2.b(inputControl.isFocused, composer2)
        // A non-null overrideShops wins even when it is empty, so an empty override with a full
        // groupedShops still takes the empty branch below.
        val shops = (overrideShops ?: groupedShops)
        val base = Modifier
        val fillWidth = androidx.compose.foundation.layout.f_2.a
        val padding = 16.0f
        val columnModifier = androidx.compose.foundation.layout.e_2.j(fillWidth, 0.0f, 0.0f, 0.0f, padding, 7)
        val columnPolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composer2, 0)
        val keyHash = composer2.P
        val localMap = composer2.P()
        val materialized = androidx.compose.ui.c_2.c(composer2, columnModifier)
        val nodeFactory = C0.g_2.a_2.b_5
        // Node setup must keep this order: q(), then t(nodeFactory) when composer2.O holds or A()
        // otherwise, then the q1_2.a updates; composer2.T(true) after the button closes it.
        composer2.q()
        if(composer2.O) {
            composer2.t(nodeFactory)
        } else {
            composer2.A()
        }
        q1_2.a(composer2, columnPolicy, C0.g_2.a_2.g_4)
        q1_2.a(composer2, localMap, C0.g_2.a_2.f_4)
        val setKeyHash = C0.g_2.a_2.j
        if(composer2.O || composer2.f() != keyHash) {
            ComposeNodeHelper.updateKeyHash(keyHash, composer2, keyHash, setKeyHash)
        }
        q1_2.a(composer2, materialized, C0.g_2.a_2.d_4)
        // The icon is passed only while focusState.value is false; a focused field gets null.
        val trailingIcon = if(!(focusState.value as Boolean)) ShopIconHolder.iconComposable else null
        TextFieldComposables.inputField(
            inputControl,
            androidx.compose.foundation.layout.e_2.f(fillWidth, padding),
            null,
            H0.e_2.b(2131952061, composer2),
            null,
            0,
            0,
            null,
            null,
            null,
            trailingIcon,
            0L,
            true,
            composer2,
            56,
            384,
            11252
        )
        // Each branch opens with composer2.L under its own key and closes with composer2.T(false),
        // and every L here must keep its matching T.
        if(!shops.isEmpty()) {
            composer2.L(-592253615)
            A.e_2.a(
                y.q_2.a(base, 1.0F), null, null, null, null, null, false, null,
                GroupedShopsListContent(
                    groupedShops = shops,
                    expandedStates = expandedStates,
                    checkedStates = checkedStates,
                    selectedId = selectedId,
                    onShopChecked = onShopCheckedChange
                ),
                composer2, 0, 510
            )
            composer2.T(false)
        } else {
            composer2.L(-590039688)
            // The empty case shows a section text with flags 0, a modifier from y.q_2.a(base,
            // 1.0F) and a message read through H0.e_2.b.
            SectionHeaders.showSectionText(0, composer2, y.q_2.a(base, 1.0F), H0.e_2.b(2131952057, composer2))
            composer2.T(false)
        }
        // Текст кнопки зависит от того, совпадает ли выбранный магазин с исходным
        val sameSelection = if(selectedId == null) initialQuery == null else {
            if(initialQuery != null) selectedId == initialQuery else false
        }
        // When true, the text comes from GroupedStrings.stringInGroup with its own group key;
        // otherwise H0.e_2.c gets a one-element argument array inside an L/T pair.
        val confirmText = if(sameSelection) GroupedStrings.stringInGroup(composer2, -589778978, 2131951842, composer2, false) else {
            composer2.L(-589701385)
            val formatted = H0.e_2.c(2131952053, arrayOf<Any>(""), composer2)
            composer2.T(false)
            formatted
        }
        AppButton(
            confirmText,
            androidx.compose.foundation.layout.e_2.f(fillWidth, padding),
            onConfirmClick,
            false,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            composer2,
            48,
            0,
            4088
        )
        composer2.T(true)
        val scope = composer2.V()
        if(scope != null) {
            // The instance is stored only when composer2.V() returns a scope, and its invoke calls
            // show again with these same arguments.
            scope.d = ShopSelectionContent(
                inputControl = inputControl,
                groupedShops = groupedShops,
                overrideShops = overrideShops,
                initialQuery = initialQuery,
                selectedId = selectedId,
                onShopCheckedChange = onShopCheckedChange,
                onConfirmClick = onConfirmClick,
                index = changed
            )
        }
    }
}
