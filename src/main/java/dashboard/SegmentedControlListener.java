// Listener set on a form row's SegmentedControl: holds the row and its adapter; ClickRouter applies the selection.
package dashboard;

import listeners.SegmentListener;

/**
 * Only carries the segmented-control row and its FormAdapter to the code that handles the
 * selection; it declares no methods of its own.
 */
public final class SegmentedControlListener implements SegmentListener {
    public final FormAdapter.SegmentedControlHolder holder;

    public final FormAdapter adapter;

    public SegmentedControlListener(FormAdapter.SegmentedControlHolder holder, FormAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
