/*
 * Builds a table indexed by Feed.FeedItemType ordinal that numbers JOB, NEWS, EVENTS, DOCUMENT,
 * FORM and UNKNOWN as cases 1 to 6, while slots for any other constant stay 0. Each assignment
 * sits in its own try block, so a constant missing at run time skips only its own slot instead of
 * aborting the whole table.
 */
package app.tasks;

import ca.pridedor.android.library.models.Feed;

public abstract class FeedItemTypeMapping {
    public static final int[] $SwitchMap$ca$pridedor$android$library$models$Feed$FeedItemType;

    static {
        int[] is = new int[Feed.FeedItemType.values().length];
        try {
            is[Feed.FeedItemType.JOB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Feed.FeedItemType.NEWS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Feed.FeedItemType.EVENTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Feed.FeedItemType.DOCUMENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Feed.FeedItemType.FORM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Feed.FeedItemType.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ca$pridedor$android$library$models$Feed$FeedItemType = is;
    }
}
