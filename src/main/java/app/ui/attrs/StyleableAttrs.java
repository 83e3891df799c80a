/*
 * Exposes one shared static int array and nothing else; callers read its entries by index.
 */
package app.ui.attrs;

public abstract class StyleableAttrs {

    // Attribute resource ids of a styleable
    public static final int[] resourceIds = new int[] {
            16842948, 16842987, 16842993, 2130969128, 2130969129, 2130969130, 2130969131,
            2130969132, 2130969333, 2130969742, 2130969825, 2130969842
    };

}
