/*
 * Builds a horizontally scrolling row of six text tabs with a 6 dp bar underneath that slides to
 * the chosen tab. The constructor inflates the layout and adds the bar first. It then inflates one
 * label per string resource and chains each label's start to the previous label's end with
 * ConstraintSet, so tabViews holds the labels in on-screen order and a label's index there is its
 * page index. A tap goes through onTabClicked: while tabSwitchingEnabled is true, it animates the
 * bar via setHighlight and moves the dashboard ViewPager to the same index. selectTabAt does the
 * same bar move from code and scrolls the strip so the tab is centred.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.ViewPager;

import ca.pridedor.android.library.databinding.FragmentDashboardHomeBinding;
import ca.pridedor.android.library.databinding.LayoutTabBinding;
import ca.pridedor.android.library.databinding.LayoutTabLabelBinding;
import ca.pridedor.android.ochapowace.R;

import dashboard.DashboardTabListener;

import java.util.ArrayList;

import listeners.HighlightTransitionListener;
import listeners.OnTabSelectedListener;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import utils.ViewUtils;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class TabLayout extends HorizontalScrollView {

    /**
     * tabLayoutRoot is the container that every label and the highlight bar are added to and
     * constrained within.
     */
    public final LayoutTabBinding binding;
    /**
     * Labels in left-to-right order; a label's position in this list is the pager page it selects,
     * so the list and the pager's pages must keep the same order.
     */
    public final ArrayList<TextView> tabViews;
    public final View highlightView;
    public View selectedTab;
    public OnTabSelectedListener tabSelectedListener;
    /**
     * When false, taps are ignored; selectTabAt does not check this flag and still moves the bar.
     */
    public boolean tabSwitchingEnabled = true;

    public TabLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        tabViews = new ArrayList<>();
        highlightView = new View(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutTabBinding.inflate(inflater, this, true);
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(true);
        // ConstraintSet addresses views by id, so the bar needs an id before any connect call
        // names it.
        highlightView.setId(View.generateViewId());
        // Height is 6 dp converted to pixels for this display's density; width 0 leaves the width
        // to the start and end constraints set later, so the bar spans exactly the tab it is
        // connected to.
        highlightView.setLayoutParams(
                new LinearLayout.LayoutParams(0, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()
                )
                )
        );
        highlightView.setBackground(
                context.getDrawable(R.drawable.background_tab_layout_highlight)
        );

        // The order here is the tab order and therefore the page order; adding or reordering
        // entries changes which page each tab opens.
        Integer[] tabStrings = {
                R.string.tab_all,
                R.string.tab_news,
                R.string.tab_events,
                R.string.tab_jobs,
                R.string.tab_documents,
                R.string.tab_forms
        };

        LayoutInflater localInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Empties the list and the container so only the bar and the labels built below are
        // present, with the bar as the first child.
        tabViews.clear();
        binding.tabLayoutRoot.removeAllViews();
        binding.tabLayoutRoot.addView(highlightView);
        for (int stringRes : tabStrings) {
            LayoutTabLabelBinding labelBinding = LayoutTabLabelBinding.inflate(localInflater);
            ConstraintSet set = new ConstraintSet();
            // Each label gets a fresh id so ConstraintSet can connect it and the next label can
            // connect to it.
            labelBinding.getRoot().setId(View.generateViewId());
            labelBinding.getRoot().setText(getResources().getString(stringRes));
            setRootListener(labelBinding.getRoot());
            binding.tabLayoutRoot.addView(labelBinding.getRoot());
            // Cloning after addView captures the current constraints of every child, including the
            // new label, so applyTo keeps the earlier labels where they were.
            set.clone(binding.tabLayoutRoot);
            // The first label is pinned to the container's start; each later one starts where the
            // previous label ends.
            if (tabViews.isEmpty()) {
                set.connect(labelBinding.getRoot().getId(), ConstraintSet.START, binding.tabLayoutRoot.getId(), ConstraintSet.START);
            } else {
                // last(tabViews) is still the previous label here, because the new label is only
                // added to the list at the end of this pass.
                set.connect(labelBinding.getRoot().getId(), ConstraintSet.START, ((TextView) CollectionsKt.last(tabViews)).getId(), ConstraintSet.END);
            }
            // 14 dp top margin and 15 dp bottom margin from the container's edges, both converted
            // to pixels.
            set.connect(labelBinding.getRoot().getId(), ConstraintSet.TOP, binding.tabLayoutRoot.getId(), ConstraintSet.TOP, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
            set.connect(labelBinding.getRoot().getId(), ConstraintSet.BOTTOM, binding.tabLayoutRoot.getId(), ConstraintSet.BOTTOM, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
            set.applyTo(binding.tabLayoutRoot);
            tabViews.add(labelBinding.getRoot());
        }
        // Anchors the bar under the first label before any transition, so the first draw already
        // shows it there.
        ConstraintSet set = new ConstraintSet();
        TextView selectedTab = (TextView) CollectionsKt.first(tabViews);
        set.clone(binding.tabLayoutRoot);
        set.connect(highlightView.getId(), ConstraintSet.START, selectedTab.getId(), ConstraintSet.START);
        set.connect(highlightView.getId(), ConstraintSet.END, selectedTab.getId(), ConstraintSet.END);
        set.connect(highlightView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.applyTo(binding.tabLayoutRoot);
        selectedTab.setTextColor(getContext().getColor(R.color.colorTextMain));
        this.selectedTab = selectedTab;
        // Runs during construction, before layout, so getLeft and getWidth are 0 and the scroll
        // target works out to 0.
        selectTabAt(0);

        // this.selectedTab is the first label, so this recolors it to colorPrimary, replacing the
        // colorTextMain set above.
        TextView selectedTabv = null;
        if (this.selectedTab instanceof TextView) {
            selectedTabv = (TextView) this.selectedTab;
        }
        if (selectedTabv != null) {
            selectedTabv.setTextColor(context.getColor(R.color.colorPrimary));
        }
    }

    // Moves the highlight to the tapped tab and switches the dashboard pager to its page
    public static final Unit onTabClicked(TabLayout layout, View view) {
        if (layout.tabSwitchingEnabled) {
            layout.setHighlight(view);
            OnTabSelectedListener listener = layout.tabSelectedListener;
            if (listener != null) {
                // Only labels get this click handler, so the index is 0 to 5 and matches the page
                // order.
                int tabPosition = layout.tabViews.indexOf(view);
                // The listener is cast to DashboardTabListener, so any other OnTabSelectedListener
                // type throws ClassCastException here; the page change is skipped when the binding
                // or the pager is null.
                FragmentDashboardHomeBinding dashboardBinding = ((DashboardTabListener) listener).fragment.binding;
                if (dashboardBinding != null) {
                    ViewPager dashboardViewpager = dashboardBinding.dashboardViewpager;
                    if (dashboardViewpager != null) {
                        // true makes the pager animate the page change instead of jumping.
                        dashboardViewpager.setCurrentItem(tabPosition, true);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private void setRootListener(@NonNull TextView root) {
        // Every tap on a label runs onTabClicked with this layout and the tapped label.
        ViewUtils.setOnClick(view -> onTabClicked(this, view), root);
    }

    /**
     * Captures the current constraints, re-points the bar's start and end to the target tab, and
     * starts a ChangeBounds delayed transition before applying them. Applying before
     * beginDelayedTransition would move the bar without animating; HighlightTransitionListener
     * receives this layout and the target tab.
     */
    private void setHighlight(@NonNull View root) {
        ConstraintSet set = new ConstraintSet();
        ConstraintSet finalSet = new ConstraintSet();
        Transition transition = new ChangeBounds();
        set.clone(binding.tabLayoutRoot);
        finalSet.clone(binding.tabLayoutRoot);
        finalSet.connect(highlightView.getId(), ConstraintSet.START, root.getId(), ConstraintSet.START);
        finalSet.connect(highlightView.getId(), ConstraintSet.END, root.getId(), ConstraintSet.END);
        finalSet.connect(highlightView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        transition.addListener(new HighlightTransitionListener(this, root));
        TransitionManager.beginDelayedTransition(binding.tabLayoutRoot, transition);
        finalSet.applyTo(binding.tabLayoutRoot);
    }

    /**
     * An index outside 0 to size-1 makes getOrNull return null, and then nothing happens; the
     * pager is not touched.
     */
    public final void selectTabAt(int index) {
        TextView tabv = null;
        tabv = (TextView) CollectionsKt.getOrNull(tabViews, index);
        if (tabv != null) {
            setHighlight(tabv);
            // Example: tab left 300 px, tab width 100, strip width 400 gives 300 − 200 + 50 = 150,
            // which puts the tab's centre at 350, the middle of the visible 150–550 range; the
            // scroll view clamps negative targets to 0.
            int tabCenter = (tabv.getLeft() - (getWidth() / 2));
            smoothScrollTo(tabCenter + (tabv.getWidth() / 2), 0);
        }
    }

    @Nullable
    public final OnTabSelectedListener getOnTabSelectedListener() {
        return this.tabSelectedListener;
    }

    public final void setOnTabSelectedListener(@Nullable OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Only taps are gated; selectTabAt still works while this is false.
     */
    public final void setTabSwitchingEnabled(boolean enabled) {
        this.tabSwitchingEnabled = enabled;
    }
}
