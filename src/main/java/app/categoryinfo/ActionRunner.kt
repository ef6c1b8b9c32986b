/*
 * Wraps a target object and an integer id in one zero-argument function: invoke picks the branch
 * for that id, casts the target to the type that branch needs, and returns what the branch yields.
 * Each id must be paired with a target of the matching type. The cast is not checked against the
 * id, so a mismatch throws ClassCastException only when invoke runs. The secondary constructor
 * fixes id 8, so its lambda reaches the else branch and is simply invoked.
 */
package app.categoryinfo

import L.G_2
import L.j_2
import P.A4_2
import P.U1_2
import P.d2_2
import P.q3_2
import P.r3_2
import a4.u_2
import androidx.compose.runtime.Z0_2
import androidx.compose.runtime.c1_2
import catalog.ui.CatalogComponent2
import cloud.galvenor.mobile_sdk.inapp.data.validators.ImageLayerValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.ModalElementValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.ModalWindowValidator
import codeinput.CodeInputDialog
import sections.SectionType
import kotlin.Unit
import androidx.compose.runtime.d

/**
 * firstArg is kept untyped because its real type depends on id; a result of null is possible from
 * branch 1.
 */
public class ActionRunner(private val firstArg: (Any), val id: Int): () -> Any? {
  public constructor(viewModel: () -> Unit) : this(viewModel, 8)

  public override fun invoke(): Any? {
    return when(id) {
      0 -> (firstArg as CategoryScreen).showEmptyState()
      1 -> {
        // Uses the drag target if set, otherwise the closest anchor in the direction of the current offset
        val state = firstArg as j_2<Any?>
        var value = (state.i as c1_2<*>).value
        // A non-null value in state.i is returned unchanged, and the anchors are consulted only
        // when it is null.
        if (value == null) {
          val offset = (state.g as Z0_2).h()
          // A NaN offset cannot be compared with any anchor, so the value in state.e is returned
          // as is.
          if (!offset.isNaN()) {
            val currentValue = (state.e as c1_2<*>).value
            val anchors: G_2<Any?> = state.b()
            val anchorPosition = anchors.d(currentValue)
            // Equal or NaN positions skip the search; for example, with the anchor at 100, an
            // offset of 140 takes the true call and an offset of 60 takes the false one.
            if (anchorPosition != offset && !anchorPosition.isNaN()) {
              if (anchorPosition < offset) {
                // If b returns null, execution falls through and currentValue is returned instead.
                anchors.b(offset, true)?.let { return it }
              } else {
                anchors.b(offset, false)?.let { return it }
              }
            }
            value = currentValue
          } else {
            value = (state.e as c1_2<*>).value
          }
        }
        value
      }
      2 -> (firstArg as CatalogComponent2).onEvent(SectionType.Payment)
      3 -> {
        val handle: q3_2 = C0.i_2.a(firstArg as U1_2,
            r3_2.b_5) as q3_2
        // The branch always yields d2_2.a, whatever the call above produced.
        d2_2.a
      }
      4 -> (firstArg as A4_2).k
      5 -> {
        val dialog = firstArg as CodeInputDialog
        // The code is acted on before the dialog is dismissed, so proceedWithCurrentCode still
        // runs against the open dialog.
        dialog.actions.proceedWithCurrentCode()
        dialog.dialog.dismiss()
        Unit
      }
      6 -> {
        // Every invoke builds a new validator pair; the modal element validator is read from d at
        // call time.
        val imageLayerValidator = ImageLayerValidator()
        val modalElementValidator = (firstArg as u_2).d.value as ModalElementValidator
        ModalWindowValidator(imageLayerValidator, modalElementValidator)
      }
      // Id 7 and every other id not listed run the same call.
      7 -> (firstArg as () -> Unit).invoke()
      else -> (firstArg as () -> Unit).invoke()
    }
  }
}
