// Constraint guideline used to place the logo of the main screen.
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Guideline

/**
 * Overrides nothing from Guideline; it only exposes the (Context, AttributeSet) constructor so
 * that layouts can declare it.
 */
class Guideline2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Guideline(context, attrs)
