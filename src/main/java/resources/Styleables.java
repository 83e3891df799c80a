// Styleable attribute arrays read by the library's custom views (ids from the generated R).
package resources;

import ca.pridedor.android.ochapowace.R;

/**
 * Static aliases of generated styleable arrays, with comments noting the attribute index each view
 * reads; the private constructor keeps the class from being instantiated.
 */
public final class Styleables {
    private Styleables() {
    }

    /** index 0 icon, 1 label */
    public static final int[] PROFILE_ITEM_VIEW = R.styleable.ProfileItemView;
    /** index 0 tag text colour */
    public static final int[] FLEX_TAG_VIEW = R.styleable.FlexTagView;
    /** index 18 show back button, 31 logo */
    public static final int[] TOOLBAR = R.styleable.Toolbar_View;
}
