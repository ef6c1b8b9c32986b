package app.internal

import products.ui.CategoryProductsComponent
import checks.ErrorReporter
import delivery.DeliveryAddrComponent2
import draganddrop.DragAndDropEvent
import draganddrop.DragAndDropNode
import forms.FormValidatorScope
import forms.FormatRule
import forms.LengthRule
import forms.NotBlankRule
import geometry.OffsetInput
import app.ui.utils.LoadableState
import node.TraversalAction
import app.dialog2.BindingLambda
import app.dialog2.ProfileSettingsComponent
import profile.RequiredFieldCheck
import norneza.CategorySearch
import semantics.FocusState
import semantics.SemanticsHelpers

class MultiActionLambda(
    val i: Int,
    val capturedValue2: Any?,
) : (Any?) -> Any? {

    /**
     * Keeps only handledRef. Index 4 has no own branch, so it runs the else branch.
     */
    constructor(
        event: DragAndDropEvent,
        node: DragAndDropNode,
        handledRef: kotlin.jvm.internal.Ref.BooleanRef,
    ) : this(4, handledRef)

    override fun invoke(p1: Any?): Any? = when (i) {
        // The packed offset is passed to onStart as a raw Long.
        0 -> (capturedValue2 as DragObserver).onStart((p1 as OffsetInput).packedValue)
        1 -> {
            val validatorScope = p1 as FormValidatorScope
            validatorScope.rules = listOf(NotBlankRule, LengthRule, FormatRule)
            val component = capturedValue2 as ProfileSettingsComponent
            // Each form field gets its own check. The name field uses the shared default, and the
            // others are bound to the component.
            validatorScope.addField(component.nameField, RequiredFieldCheck.DEFAULT)
            validatorScope.addField(component.surnameField, BindingLambda(0, component))
            validatorScope.addField(component.emailField, DeliveryAddrComponent2(1, component))
            validatorScope.addField(component.birthdayField, ProfileComponent2(1, component))
            Unit
        }

        2 -> {
            SemanticsHelpers.setLabel(p1 as FocusState, capturedValue2 as String)
            Unit
        }

        3 -> (capturedValue2 as CategoryProductsComponent).let { categoryProductsComponent ->
            ((p1 as LoadableState<*>).data as List<*>?)?.let {
                CategorySearch.build(categoryProductsComponent.source, it)
            }
        }

        else -> (p1 as DragAndDropNode).let {
            // A detached node has its subtree skipped, but traversal of its siblings continues.
            if (!it.isAttached) {
                TraversalAction.SkipSubtreeAndContinueTraversal
            } else {
                // A non-null self reference at the start of a session is reported as an illegal
                // state.
                if (it.selfTarget != null) {
                    ErrorReporter.throwIllegalState("DragAndDropTarget self reference must" +
                            " be null at the start of a drag and drop session")
                }
                it.selfTarget = null
                val handledRef = capturedValue2 as kotlin.jvm.internal.Ref.BooleanRef
                handledRef.element = handledRef.element
                TraversalAction.ContinueTraversal
            }
        }
    }
}
