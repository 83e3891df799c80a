// Common base of the library's activities.
package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Adds nothing to AppCompatActivity; it is open so activities can extend it.
 */
open class BaseActivity : AppCompatActivity()
