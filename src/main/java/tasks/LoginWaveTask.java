/*
 * The task reads the activity's binding only when run() is called, not when it is built, so the
 * binding must exist by then. Both branches finish with the same 500 ms fade of the fragment
 * container, which starts at once and runs alongside the logo animation.
 */
package tasks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import ca.pridedor.android.library.R;
import ca.pridedor.android.library.databinding.ActivityLoginBinding;
import ca.pridedor.android.library.viewControllers.LoginActivity;

/**
 * Runs once the login screen is laid out. From first run the logo fades and grows into place;
 * otherwise the logo rises from the launch position back to the guideline and the wave shows.
 * Either way the login fragment then fades in.
 */
public final class LoginWaveTask implements Runnable {
    public final LoginActivity activity;
    public final boolean fromFirstRun;

    public LoginWaveTask(LoginActivity activity, boolean fromFirstRun) {
        this.activity = activity;
        this.fromFirstRun = fromFirstRun;
    }

    @Override
    public void run() {
        ActivityLoginBinding binding = this.activity.binding;
        if (this.fromFirstRun) {
            // Animates to full opacity and normal size; a logo already at those values shows no
            // change.
            binding.logo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(500L).start();
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the current layout keeps every other constraint, so only the logo's bottom
            // anchor moves.
            constraintSet.clone(binding.rootView);
            constraintSet.connect(R.id.logo, ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP);
            // The transition must begin before applyTo, or the new constraint jumps into place
            // instead of animating.
            TransitionManager.beginDelayedTransition(binding.rootView);
            constraintSet.applyTo(binding.rootView);
            binding.waveView.setVisibility(View.VISIBLE);
        }
        binding.fragmentController.animate().alpha(1f).setDuration(500L).start();
    }
}
