/*
 * Runnable that carries out deferred work on a tag filter dialog fragment. The selector given at
 * construction picks the action: 0 runs a tag search, and 1 or any other value dismisses the
 * dialog.
 */
package app.dialogs;

public final class DelayedRunnable implements Runnable {
    /**
     * The selector is fixed when the object is built. Values other than 0 and 1 take the default
     * branch, which acts the same as 1.
     */
    public final int $r8$classId;
    public final TagFilterDialogFragment filterFragment;

    public DelayedRunnable(TagFilterDialogFragment tagFilterDialogFragment, int i) {
        this.$r8$classId = i;
        this.filterFragment = tagFilterDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TagFilterDialogFragment tagFilterDialogFragment = this.filterFragment;
        switch (this.$r8$classId) {
            case 0:
                int i = TagFilterDialogFragment.INITIAL_ZERO;
                tagFilterDialogFragment.searchTags();
                return;
            case 1:
                int i2 = TagFilterDialogFragment.INITIAL_ZERO;
                tagFilterDialogFragment.dismiss();
                return;
            default:
                int i3 = TagFilterDialogFragment.INITIAL_ZERO;
                tagFilterDialogFragment.dismiss();
                return;
        }
    }
}
