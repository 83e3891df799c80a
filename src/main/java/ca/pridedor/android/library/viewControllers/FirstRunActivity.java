/*
 * Runs a three-page first-run introduction. A top pager and a bottom pager each get a three-page
 * adapter that inflates a fixed layout per index, and a single Next button moves both pagers to
 * the same page. onCreate inflates the binding, enables edge-to-edge drawing, pads the page
 * indicator by the system bar insets, wires both pagers and the button, and slides the wave view
 * in from below. When Next is pressed on the last page, this activity opens the login screen with
 * the start_from_first_run extra set to true and finishes.
 */
package ca.pridedor.android.library.viewControllers;

import android.content.Intent;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import ca.pridedor.android.library.R;
import ca.pridedor.android.library.customViews.NonSwipeAbleViewPager;
import ca.pridedor.android.library.customViews.PageIndicatorView;
import ca.pridedor.android.library.databinding.ActivityFirstRunBinding;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.PagerAdapter;
import android.view.ViewGroup;




import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import utils.ViewUtils;


public final class FirstRunActivity extends BaseActivity {
    public static final int initialPage;
    /**
     * Assigned once at the start of onCreate. Each later read checks it for null and throws
     * Kotlin's uninitialized-property exception naming the field.
     */
    public ActivityFirstRunBinding binding;
    /**
     * Bottom and top pagers both come from the binding. The Next handler reads the top pager's
     * current item and copies it to both, so the two must keep the same page count of 3.
     */
    public NonSwipeAbleViewPager bottomPager;
    public NonSwipeAbleViewPager topPager;
    /**
     * Only the top adapter is kept as a field; the bottom adapter exists as a local in onCreate.
     */
    public TopPagerAdapter topAdapter;

    /**
     * Supplies the three bottom pages. Only the middle page gets its text built at runtime.
     */
    public final class BottomPagerAdapter extends PagerAdapter {
        public BottomPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Must agree with the three branches in instantiateItem and the `next < 3` bound in
            // the Next handler. Any index of 3 or more throws.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(object, "object");
            // The page key returned by instantiateItem is the inflated View itself, so a view
            // matches its key only when it is that same object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewPager, int i) {
            View inflate;
            if (i == 0) {
                // attachToRoot is false because the view is added to the pager explicitly further
                // down.
                inflate = FirstRunActivity.this.getLayoutInflater().inflate(R.layout.first_run_bottom_one, viewPager, false);
            } else if (i == 1) {
                inflate = FirstRunActivity.this.getLayoutInflater().inflate(R.layout.first_run_bottom_two, viewPager, false);
            } else if (i == 2) {
                inflate = FirstRunActivity.this.getLayoutInflater().inflate(R.layout.first_run_bottom_three, viewPager, false);
            } else {
                throw new RuntimeException("Unknown view pager index '" + i + "' (First Run bottom view pager)");
            }
            // Only page 1 gets the joined "brawse • paddle • join" style label. The text comes
            // from string resources; only the separators are coloured.
            if (i == 1) {
                // Join the three labels with coloured bullet separators
                int c = ContextCompat.getColor(FirstRunActivity.this, R.color.colorPrimary);
                SpannableStringBuilder append2 = new SpannableStringBuilder().append((CharSequence) FirstRunActivity.this.getString(R.string.brawse));
                Intrinsics.checkNotNullExpressionValue(append2, "append(...)");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(c);
                // Records where the separator starts so the span covers exactly its three
                // characters. For example, if the first label is 6 characters long, the span runs
                // from 6 to 9.
                int length = append2.length();
                append2.append((CharSequence) " • ");
                // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The next label is appended at the
                // exclusive end of the span, so it keeps the default colour.
                append2.setSpan(foregroundColorSpan, length, append2.length(), 17);
                SpannableStringBuilder append3 = append2.append((CharSequence) FirstRunActivity.this.getString(R.string.paddle));
                Intrinsics.checkNotNullExpressionValue(append3, "append(...)");
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(c);
                int length2 = append3.length();
                append3.append((CharSequence) " • ");
                append3.setSpan(foregroundColorSpan2, length2, append3.length(), 17);
                SpannableStringBuilder append4 = append3.append((CharSequence) FirstRunActivity.this.getString(R.string.join));
                ((TextView) inflate.findViewById(R.id.fr_bottom_one)).setText(append4);
            }
            // The view is added to the pager here and then returned as the page key that
            // isViewFromObject and destroyItem receive.
            viewPager.addView(inflate, 0);
            Intrinsics.checkNotNull(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup viewPager, int i, Object obj) {
            Intrinsics.checkNotNullParameter(obj, "object");
            // The keys this adapter hands out are always Views, so this removes the page added in
            // instantiateItem.
            if (obj instanceof View) {
                viewPager.removeView((View) obj);
            }
        }
    }

    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }

    static {
        initialPage = 0;
        new Companion(null);
    }

    /**
     * Same shape as the bottom adapter with three inflated layouts, but the top pages get no text
     * styling.
     */
    public final class TopPagerAdapter extends PagerAdapter {
        public TopPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Must equal the bottom adapter's count, because both pagers are always set to the
            // same index.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(object, "object");
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewPager, int i) {
            View inflate;
            if (i == 0) {
                inflate = FirstRunActivity.this.getLayoutInflater().inflate(R.layout.first_run_top_one, viewPager, false);
            } else if (i == 1) {
                inflate = FirstRunActivity.this.getLayoutInflater().inflate(R.layout.first_run_top_two, viewPager, false);
            } else if (i == 2) {
                inflate = FirstRunActivity.this.getLayoutInflater().inflate(R.layout.first_run_top_three, viewPager, false);
            } else {
                throw new RuntimeException("Unknown view pager index '" + i + "' (First Run bottom view pager)");
            }
            // Inserted at child index 0 and returned as its own key, as in the bottom adapter.
            viewPager.addView(inflate, 0);
            Intrinsics.checkNotNull(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup viewPager, int i, Object obj) {
            Intrinsics.checkNotNullParameter(obj, "object");
            if (obj instanceof View) {
                viewPager.removeView((View) obj);
            }
        }
    }

    /**
     * Every step below reads views from the binding, so the binding is inflated and set as content
     * first.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityFirstRunBinding inflate = ActivityFirstRunBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        EdgeToEdge.enable(this);
        // Chooses light or dark status bar icons from a boolean resource, which can differ by
        // resource qualifier such as night mode.
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(getResources().getBoolean(R.bool.isLightStatusBar));
        ActivityFirstRunBinding activityFirstRunBinding = this.binding;
        if (activityFirstRunBinding != null) {
            PageIndicatorView pageIndicatorView = activityFirstRunBinding.pageIndicator;
            // With edge-to-edge on, the indicator would otherwise sit under the bars. Padding it
            // by the system bar insets keeps it clear, and returning the insets unconsumed lets
            // other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(pageIndicatorView, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            });
            ActivityFirstRunBinding activityFirstRunBinding2 = this.binding;
            if (activityFirstRunBinding2 != null) {
                this.topPager = activityFirstRunBinding2.topViewpager;
                this.topAdapter = new TopPagerAdapter();
                NonSwipeAbleViewPager nonSwipeAbleViewPager2 = this.topPager;
                if (nonSwipeAbleViewPager2 != null) {
                    nonSwipeAbleViewPager2.addOnPageChangeListener(new PageChangeListener());
                    NonSwipeAbleViewPager nonSwipeAbleViewPager3 = this.topPager;
                    if (nonSwipeAbleViewPager3 != null) {
                        TopPagerAdapter topPagerAdapter = this.topAdapter;
                        if (topPagerAdapter != null) {
                            // The top pager only gets its adapter after the page change listener
                            // is registered.
                            nonSwipeAbleViewPager3.setAdapter(topPagerAdapter);
                            ActivityFirstRunBinding activityFirstRunBinding3 = this.binding;
                            if (activityFirstRunBinding3 != null) {
                                this.bottomPager = activityFirstRunBinding3.bottomViewpager;
                                BottomPagerAdapter bottomPagerAdapter = new BottomPagerAdapter();
                                NonSwipeAbleViewPager nonSwipeAbleViewPager5 = this.bottomPager;
                                if (nonSwipeAbleViewPager5 != null) {
                                    nonSwipeAbleViewPager5.setAdapter(bottomPagerAdapter);
                                    ActivityFirstRunBinding activityFirstRunBinding4 = this.binding;
                                    if (activityFirstRunBinding4 != null) {
                                        // The null check uses the binding's field name
                                        // "buttonNext" in its error message.
                                        Button button = activityFirstRunBinding4.buttonNext;
                                        Intrinsics.checkNotNullExpressionValue(button, "buttonNext");
                                        // Next: both pagers move on one page; past the last page the
                                        // login screen opens in its first-run mode.
                                        ViewUtils.setClickListener(v -> {
                                            // Worked example: on page 0, next is 1 and both pagers
                                            // show page 1. On page 2, next is 3, which fails `next
                                            // < 3`, so the login screen opens instead.
                                            int next = this.topPager.getCurrentItem() + 1;
                                            if (next < 3) {
                                                this.topPager.setCurrentItem(next);
                                                this.bottomPager.setCurrentItem(next);
                                            } else {
                                                // The login activity is named by class string.
                                                // LoginActivity.onCreate reads the boolean extra to
                                                // choose its first-run look.
                                                startActivity(new Intent().setClassName(this, "ca.pridedor.android.library.viewControllers.LoginActivity").putExtra("start_from_first_run", true));
                                                // Finishing removes this activity from the back
                                                // stack, so pressing back in login does not return
                                                // to the introduction.
                                                finish();
                                            }
                                            // The listener is a Kotlin-style function, so it
                                            // returns Unit.
                                            return Unit.INSTANCE;
                                        }, button);
                                        ActivityFirstRunBinding activityFirstRunBinding5 = this.binding;
                                        if (activityFirstRunBinding5 != null) {
                                            // Hidden before layout so the wave does not briefly
                                            // show in its final place before the posted animation
                                            // runs.
                                            activityFirstRunBinding5.waveView.setVisibility(View.INVISIBLE);
                                            ActivityFirstRunBinding activityFirstRunBinding6 = this.binding;
                                            if (activityFirstRunBinding6 != null) {
                                                View waveView = activityFirstRunBinding6.waveView;
                                                // The wave rises into place from below.
                                                waveView.post(() -> {
                                                    // The posted task runs after layout, when getHeight
                                                    // is known. Shifting by the view's own height puts
                                                    // it just below its laid-out spot; for example, at
                                                    // 400 px high it starts at +400 and animates to 0.
                                                    waveView.setTranslationY(waveView.getHeight());
                                                    waveView.setVisibility(View.VISIBLE);
                                                    waveView.animate().translationY(0f).start();
                                                });
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("bottomViewPager");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("topAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("topViewPager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("topViewPager");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Empty holder, instantiated once in the static block.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
