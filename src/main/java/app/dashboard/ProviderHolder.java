package app.dashboard;

/**
 * Holds one calendar fragment reference, stored under the name viewModel.
 */
public final class ProviderHolder {
    public final DashboardCalendarFragment viewModel;

    public ProviderHolder(DashboardCalendarFragment viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
