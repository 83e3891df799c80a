/*
 * Saves and restores the bundles of the SavedStateHandles kept in a shared view model.
 * restoreState merges the registry's snapshot into restoredState once, and saveState writes those
 * entries first and then each handle's current bundle. saveState clears the restored flag, so the
 * next restoreState merges again.
 */
package androidx.lifecycle

import android.os.Bundle

import savedstate.SavedStateProvider
import savedstate.SavedStateRegistry

public class SavedStateHandlesProvider(
    private val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner,
) : SavedStateProvider {
    /**
     * Stops restoreState from consuming the registry key twice between saves.
     */
    private var restored = false
    private var restoredState: Bundle? = null
    private val handles by lazy { ViewModelProvider(viewModelStoreOwner, SavedStateHandlesVMFactory())["androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class] }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        // Restored entries go in first, so a live handle under the same key replaces them.
        restoredState?.let { bundle.putAll(it) }

        for ((key, value) in handles.handles) {
            val bundleFromSavedState = value.savedStateProvider.saveState()
            // Bundle does not override equals, so only the shared EMPTY instance is skipped.
            if (bundleFromSavedState != Bundle.EMPTY) {
                bundle.putBundle(key, bundleFromSavedState)
            }
        }

        restored = false
        return bundle
    }

    public fun restoreState() {
        if (!restored) {
            val inputsnapshot = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            val bundle = Bundle()
            // restoredState is copied before the snapshot, so the snapshot wins when keys clash.
            restoredState?.let { bundle.putAll(it) }
            if (inputsnapshot != null) {
                bundle.putAll(inputsnapshot)
            }
            restoredState = bundle

            restored = true
            // creates the handles view model if it does not exist yet
            handles
        }
    }
}
