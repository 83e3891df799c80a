/*
 * A Runnable that calls showNext on its PopupQueue owner, either every time or only while the
 * owner is enabled.
 */
package app.dialogs2;

public final class CleanupRunnable implements Runnable {
    public final int kind;
    public final PopupQueue owner;

    public CleanupRunnable(PopupQueue owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 calls showNext unconditionally; any other kind checks owner.enabled when run, not
        // when constructed.
        switch (kind) {
            case 0:
                owner.showNext();
                break;
            default:
                if (owner.enabled) {
                    owner.showNext();
                }
                break;
        }
    }
}
