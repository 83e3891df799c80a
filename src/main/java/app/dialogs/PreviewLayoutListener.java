/*
 * Runs the opening animation of the live preview dialog once its preview card has been laid out.
 * On the first layout pass it unregisters itself, then sets the preview card, and the menu card
 * when showMenu is set, to a tenth of full size, fully transparent and offset towards the start
 * point. It then animates them back to their laid-out position, full size and full opacity over
 * 300 ms, while fading the background up to 0.7 alpha. The menu runs its own parallel set with the
 * same timing.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import ca.pridedor.android.library.databinding.DialogLivePreviewBinding;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LivePreviewDialog fragment;
    public final DialogLivePreviewBinding previewBinding;
    public final boolean showMenu;
    /**
     * Screen position in pixels that the cards grow from. It is measured against the display
     * centre to get the starting offset.
     */
    public final float startX;
    public final float startY;

    public PreviewLayoutListener(DialogLivePreviewBinding dialogLivePreviewBinding, LivePreviewDialog livePreviewDialog, float f, float f2, boolean z) {
        this.previewBinding = dialogLivePreviewBinding;
        this.fragment = livePreviewDialog;
        this.startX = f;
        this.startY = f2;
        this.showMenu = z;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Removed first so the setup runs only once, because global layout callbacks fire again on
        // every later layout pass.
        this.previewBinding.previewCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        DisplayMetrics displayMetrics = this.fragment.getResources().getDisplayMetrics();
        float centerX = displayMetrics.widthPixels / 2.0f;
        float centerY = displayMetrics.heightPixels / 2.0f;
        // The offset places a card's centre on the start point only when the card's laid-out
        // centre is the display centre. Example: on a 1080 by 2400 display the centre is (540,
        // 1200), so a start of (100, 300) gives a translation of (-440, -900), up and to the left.
        float width = this.startX - centerX;
        float height = this.startY - centerY;
        this.previewBinding.previewCard.setScaleX(0.1f);
        this.previewBinding.previewCard.setScaleY(0.1f);
        this.previewBinding.previewCard.setTranslationX(width);
        this.previewBinding.previewCard.setTranslationY(height);
        this.previewBinding.previewCard.setAlpha(0.0f);
        if (this.showMenu) {
            this.previewBinding.menuCard.setScaleX(0.1f);
            this.previewBinding.menuCard.setScaleY(0.1f);
            this.previewBinding.menuCard.setAlpha(0.0f);
            this.previewBinding.menuCard.setTranslationX(width);
            this.previewBinding.menuCard.setTranslationY(height);
        }
        // The animators use the fragment's current binding. If that binding is null, the cards
        // stay shrunk and invisible at the start offset.
        DialogLivePreviewBinding binding = this.fragment.binding;
        if (binding == null) {
            return;
        }
        ObjectAnimator previewScaleX = ObjectAnimator.ofFloat(binding.previewCard, "scaleX", 0.1f, 1.0f);
        ObjectAnimator previewScaleY = ObjectAnimator.ofFloat(binding.previewCard, "scaleY", 0.1f, 1.0f);
        // Translation starts from the values set just above and ends at 0, so each card slides
        // from the start point back to its laid-out position.
        ObjectAnimator previewTranslateX = ObjectAnimator.ofFloat(binding.previewCard, "translationX", binding.previewCard.getTranslationX(), 0.0f);
        ObjectAnimator previewTranslateY = ObjectAnimator.ofFloat(binding.previewCard, "translationY", binding.previewCard.getTranslationY(), 0.0f);
        ObjectAnimator previewAlpha = ObjectAnimator.ofFloat(binding.previewCard, "alpha", 0.0f, 1.0f);
        // The background only reaches 0.7 alpha, so whatever lies behind stays partly visible.
        ObjectAnimator backgroundAlpha = ObjectAnimator.ofFloat(binding.previewBackground, "alpha", 0.0f, 0.7f);
        AnimatorSet previewSet = new AnimatorSet();
        previewSet.playTogether(previewScaleX, previewScaleY, previewTranslateX, previewTranslateY, previewAlpha, backgroundAlpha);
        previewSet.setDuration(300L);
        previewSet.setInterpolator(new AccelerateDecelerateInterpolator());
        previewSet.start();
        // The menu gets its own set with the same 300 ms duration and interpolator. It starts
        // right after the preview set, so the two run side by side.
        if (this.showMenu) {
            ObjectAnimator menuTranslateX = ObjectAnimator.ofFloat(binding.menuCard, "translationX", binding.menuCard.getTranslationX(), 0.0f);
            ObjectAnimator menuTranslateY = ObjectAnimator.ofFloat(binding.menuCard, "translationY", binding.menuCard.getTranslationY(), 0.0f);
            ObjectAnimator menuAlpha = ObjectAnimator.ofFloat(binding.menuCard, "alpha", 0.0f, 1.0f);
            ObjectAnimator menuScaleX = ObjectAnimator.ofFloat(binding.menuCard, "scaleX", 0.1f, 1.0f);
            ObjectAnimator menuScaleY = ObjectAnimator.ofFloat(binding.menuCard, "scaleY", 0.1f, 1.0f);
            AnimatorSet menuSet = new AnimatorSet();
            menuSet.playTogether(menuScaleX, menuScaleY, menuTranslateX, menuTranslateY, menuAlpha);
            menuSet.setDuration(300L);
            menuSet.setInterpolator(new AccelerateDecelerateInterpolator());
            menuSet.start();
        }
    }
}
