/*
 * Wraps one CalendarFragment reference in a final field named viewModel.
 */
package app.dashboard;

public final class ProviderHolder {
    public final CalendarFragment viewModel;

    public ProviderHolder(CalendarFragment viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
