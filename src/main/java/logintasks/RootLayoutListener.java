/*
 * Recomputes whether the keyboard is open on every global layout of the watched root, comparing
 * the root's height with the bottom of the visible window frame. It looks up the activity's
 * current login fragment each time, and does nothing while there is no fragment or its view is not
 * yet inflated.
 */
package logintasks;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import ca.pridedor.android.library.viewControllers.LoginActivity;

import loginflow.LoginFragment;

/**
 * Watches the window's root for the soft keyboard: while it covers more than a sixth of the root,
 * the login fragment's keyboard spacer is shown so its fields stay above the keyboard.
 */
public final class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginActivity activity;
    public final View rootView;

    public RootLayoutListener(LoginActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        LoginFragment fragment = this.activity.screenFragment;
        if (fragment == null || fragment.binding == null) {
            return;
        }
        Rect visible = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(visible);
        int height = this.rootView.getHeight();
        // Example: for a root 1800 px tall with the visible bottom at 1000, 800 > 300, so the
        // spacer shows; a 100 px gap stays under 300 and hides it.
        boolean keyboardShown = height - visible.bottom > height / 6;
        fragment.binding.vKeyboard.setVisibility(keyboardShown ? View.VISIBLE : View.GONE);
    }
}
