/*
 * ViewPager that ignores touch, so users cannot swipe between pages, and whose programmatic page
 * changes animate with a decelerating scroller of fixed length.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.Objects;

public final class NonSwipeAbleViewPager extends ViewPager {
    public NonSwipeAbleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Swaps the pager's field "mScroller" for a fixed-duration scroller using reflection. Any
            // failure is only logged, and default scrolling remains.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ScrollerWithFixedDuration scroller = new ScrollerWithFixedDuration(Objects.requireNonNull(this.getContext()));
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {
        // Returning false consumes no touch events, so a drag never moves the pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent event) {
        // Never intercepting lets touches pass to the page content while the pager itself never
        // starts a swipe.
        return false;
    }

    public final class ScrollerWithFixedDuration extends Scroller {
        public ScrollerWithFixedDuration(Context context) {
            super(context, (Interpolator)(new DecelerateInterpolator()));
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored; every scroll lasts 350 ms, whatever the distance.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
