/*
 * Runs one of several unrelated actions chosen by the integer kind, each casting target to the
 * type that branch needs, so a kind paired with a target of the wrong type throws
 * ClassCastException. Some branches return a value, such as a view model, file, service,
 * connection or supplier result, and the others run side effects and return Unit. Kind 8 returns a
 * supplier's value only when a packed size is specified and non-empty. Any kind above 12 treats
 * target as a block that configures a shared scope and then sets a rectangular outline on it.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.compose.ui.focus.FocusInvalidationManager
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity
import com.kpstv.dismiss.image.SwipeDismissImageLayout
import app.dispatch.FileProvider2
import dispatch.PositionedDispatcher
import geometry.SizeValue
import graphics.Initializer
import graphics.Outline
import graphics.RectangleShape
import graphics.ScopeBuilder
import graphics.Supplier
import input.ViewContext
import input.ViewHolder
import layout.ComposeView
import layout.LayerScopeHolder
import layout.ViewHolderBase
import logging.Logger2
import preview.ActivityHolder
import shapes.RectBuilder
import text.LayoutNode
import values.ValueHolder
import values.ValueSource
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * kind is fixed at construction, so every call of one instance runs the same branch against the
 * same target.
 */
class DispatchLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes kind to 7, so invoke casts the initializer to Supplier and returns its get() result.
     */
    constructor(initializer: Initializer, size: Long) : this(initializer, 7)

    override fun invoke(): Any? = when (kind) {
        // Uses the same key as SavedStateHandlesProvider, so both reach one shared instance, which
        // ViewModelProvider creates through the factory when the store lacks it.
        0 -> ViewModelProvider(target as ViewModelStoreOwner, SavedStateHandlesVMFactory())["androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class]
        1 -> {
            val t = target as PositionedDispatcher
            // pending is cleared before dispatch rather than after it, so a value assigned during
            // dispatch is kept.
            t.pending = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                t.dispatch()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        2 -> { val t = target as FocusInvalidationManager; t.invalidateNodes(); Unit }
        3 -> {
            val file = (target as FileProvider2).invoke() as File
            val fileName = file.name
            // Takes the text after the last dot, so "data.preferences_pb" gives "preferences_pb",
            // and a name with no dot fails the check below.
            val extension = fileName.lastIndexOf('.').let { idx -> if (idx == -1) "" else fileName.substring(idx + 1, fileName.length) }
            if (extension == "preferences_pb") {
                file.absoluteFile
            } else {
                // A mismatch is reported and yields null instead of throwing.
                Logger2.report("File extension for file: ", file, " does not match required extension for Preferences file: preferences_pb")
                null
            }
        }
        4 -> {
            val listener = (target as SwipeDismissImageLayout).dismissListener
            // With no listener nothing finishes; otherwise the listener must be an ActivityHolder
            // holding an ImagePreviewActivity, or the casts throw.
            if (listener != null) {
                val activity: Activity = (listener as ActivityHolder).activity as ImagePreviewActivity
                activity.finish()
            }
            Unit
        }
        5 -> {
            // The cast throws if the context returns no service for this name.
            val systemService = (target as ViewContext).view.context.getSystemService("input_method")
            systemService as InputMethodManager
        }
        // Each call builds a new connection, and false requests one that is not a full editor.
        6 -> { val view: View = (target as ViewHolder).view; BaseInputConnection(view, false) }
        7 -> ((target as Initializer) as Supplier).get()
        8 -> {
            val t = target as LayoutNode
            val sizeState = t.sizeState
            var result: Any? = null
            // 9205357640488583168L is the packed value of an unspecified size
            if ((sizeState.value as SizeValue).packedValue != 9205357640488583168L) {
                val packed = (sizeState.value as SizeValue).packedValue
                // clears the sign bits of both packed halves before testing them for zero
                val magnitude = (((0x8000000080000000UL.toLong() and packed) ushr 31) * -1).inv() and packed
                // If either packed half is zero, the size counts as empty, so a zero-width or
                // zero-height size counts as empty.
                val isEmpty = (magnitude and 0xffffffffL) == 0L || (magnitude ushr 32) == 0L
                if (!(isEmpty || packed == 9205357640488583168L)) {
                    val supplier = t.supplier
                    val size = (sizeState.value as SizeValue).packedValue
                    result = supplier.get()
                }
            }
            result
        }
        9 -> (target as ValueHolder).value
        10 -> (target as ValueSource).read()
        // Throws NullPointerException when content is unset.
        11 -> (target as ViewHolderBase).content!!
        12 -> {
            val modifierState = (target as ComposeView).modifierState
            // The layout node is always flagged, and the coordinator only when one exists.
            modifierState.layoutNode.needsUpdate = true
            val coordinator = modifierState.coordinator
            if (coordinator != null) {
                coordinator.needsUpdate = true
            }
            Unit
        }
        else -> {
            val block = target as (ScopeBuilder) -> Unit
            // The scope is shared, so fields that block leaves unset keep their values from
            // earlier calls.
            val scope = LayerScopeHolder.sharedScope
            block(scope)
            val shape = scope.shape
            val size = scope.size
            shape as RectangleShape
            // The outline starts at offset 0 and takes scope.size, and the cast above throws if
            // block set a non-rectangular shape.
            scope.outline = Outline.Rectangle(RectBuilder.create(0L, size))
            Unit
        }
    }
}
