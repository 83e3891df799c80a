/*
 * Lookup table that turns a FeedItem.Type constant into a switch case number, filled once when the
 * class loads.
 */
package app.dashboard;

import ca.pridedor.android.library.models.FeedItem;

public abstract class FeedTypeMapping {
    // Maps each FeedItem.Type ordinal to its switch case index
    public static final int[] $SwitchMap$ca$pridedor$android$library$models$FeedItem$Type;

    static {
        // Sized by the enum's current value count, so each ordinal has a slot. Slots not set below
        // stay 0, which matches no case of a switch.
        int[] iArr = new int[FeedItem.Type.values().length];
        // Each entry sits in its own try, so a constant missing from FeedItem.Type at run time
        // leaves just that slot at 0. Example: iArr[PART_TIME.ordinal()] reads 2.
        try {
            iArr[FeedItem.Type.FULL_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.PART_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.CONTRACT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.SEASONAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.TEMPORARY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.CASUAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.INTERNSHIP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.APPRENTICESHIP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[FeedItem.Type.OTHER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ca$pridedor$android$library$models$FeedItem$Type = iArr;
    }
}
