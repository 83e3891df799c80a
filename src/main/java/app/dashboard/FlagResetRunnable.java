/*
 * Runnable meant to be posted or scheduled so that a CalendarFragment flag is cleared when it runs
 * rather than when it is built; the constructor only stores its arguments.
 */
package app.dashboard;

/**
 * Resets one CalendarFragment flag, chosen by actionId. 0 clears pendingDate, and any
 * other value clears isProgrammaticScroll.
 */
public final class FlagResetRunnable implements Runnable {
    public final int actionId;
    public final CalendarFragment owner;

    public FlagResetRunnable(CalendarFragment dashboardCalendarFragment, int i) {
        this.actionId = i;
        this.owner = dashboardCalendarFragment;
    }

    public final void run() {
        switch (this.actionId) {
            case 0:
                this.owner.pendingDate = null;
                return;
            case 1:
                this.owner.isProgrammaticScroll = false;
                return;
            // Unknown ids land here too, so no id throws.
            default:
                this.owner.isProgrammaticScroll = false;
                return;
        }
    }
}
