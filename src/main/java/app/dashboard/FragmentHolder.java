/*
 * Wraps one FormViewerFragment reference in a final field and holds no other state.
 */
package app.dashboard;

public final class FragmentHolder {
    public final FormViewerFragment fragment;

    public FragmentHolder(FormViewerFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
