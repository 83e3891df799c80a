/*
 * Dispatches a click to one of several unrelated owners, casting the stored owner to the type the
 * mode implies, so a mode paired with the wrong owner fails with ClassCastException. The modes
 * close an image preview, toggle a tag row, refetch a profile, dismiss a release notes sheet,
 * leave the contact screen, expand or collapse article details, or forward a tag click. Every
 * other mode selects a segmented control button. That path writes the chosen value into the form
 * adapter's item at the listener holder's position, marks it valid, hides the keyboard and scrolls
 * the form there.
 */
package app.ui.callbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;


import anim.HeightUpdateListener;

import app.dashboard.FormScroller;
import app.dashboard.ProfileFragment;
import app.dashboard.ReleaseNotesSheet;
import app.forms.FormElement;

import ca.pridedor.android.library.customViews.ArticleDetailsView;
import ca.pridedor.android.library.customViews.HorizontalTagView;
import ca.pridedor.android.library.customViews.SegmentedControl;
import ca.pridedor.android.library.databinding.ViewArticleDetailsBinding;
import ca.pridedor.android.library.viewControllers.ContactSupportActivity;
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity;

import dashboard.FormAdapter;
import dashboard.SegmentedControlListener;


import utils.ViewUtils;

import widgets.CollapseEndListener;
import widgets.SegmentSelectionListener;
import widgets.TagRowView;

public final class ClickRouter implements View.OnClickListener {
   public final int mode;
   public final Object owner;

   public ClickRouter(Object owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Integer position = null;
      Object owner = this.owner;
      switch(this.mode) {
      case 0: {
         Activity activity = (ImagePreviewActivity) owner;
         int flags = ImagePreviewActivity.NO_FLAGS;
         activity.finishAfterTransition();
         return;
      }
      case 5: {
         TagRowView row = (TagRowView) owner;
         RadioButton radioButton = row.binding.radioButtonTag;
         // The radio state is flipped first, and the row's own click is then fired so its
         // listeners see the new state.
         row.setChecked(true ^ radioButton.isChecked());
         row.callOnClick();
         return;
      }
      case 6: {
         ProfileFragment profile = (ProfileFragment) owner;
         ProfileFragment.Companion companion = ProfileFragment.Companion;
         profile.fetchProfile();
         return;
      }
      case 7: {
         ReleaseNotesSheet sheet = (ReleaseNotesSheet) owner;
         ReleaseNotesSheet.Companion companion = ReleaseNotesSheet.Companion;
         sheet.dismiss();
         return;
      }
      case 8:
         ViewUtils.launchFrom((ContactSupportActivity) owner);
         return;
      case 9: {
         ArticleDetailsView detailsView = (ArticleDetailsView) owner;
         // detailsExpanded picks the direction and is toggled at the end of this case, so
         // successive clicks alternate between collapse and expand.
         boolean expanded = detailsView.detailsExpanded;
         ViewArticleDetailsBinding binding = detailsView.binding;
         if (expanded) {
            // Collapse: shrink from the measured height to zero and turn the arrow
            int[] heights = new int[2];
            View collapsable = binding.collapsable;
            collapsable.getClass();
            // For example, a measured height of 240 animates from 240 to 0 over 300 ms while the
            // arrow turns from 0 to 180 degrees.
            int height = heights[0] = collapsable.getMeasuredHeight();
            heights[1] = 0;
            ValueAnimator heightAnimator = ValueAnimator.ofInt(heights);
            heightAnimator.addUpdateListener(new HeightUpdateListener(collapsable, detailsView, height, 0));
            // Only the collapse path attaches an end listener, and it is given the collapsible
            // view.
            heightAnimator.addListener(new CollapseEndListener(collapsable));
            heightAnimator.setDuration(300L);
            ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(binding.iconArrow, "rotation", new float[]{0.0F, 180.0F});
            arrowAnimator.setDuration(300L);
            AnimatorSet set = new AnimatorSet();
            // playTogether runs the height and arrow animations in parallel, so both end after the
            // same 300 ms.
            set.playTogether(heightAnimator, arrowAnimator);
            set.start();
         } else {
            // Expand: measure the wrapped height and grow from zero to it
            int[] heights = new int[2];
            heights[0] = 0;
            View collapsable = binding.collapsable;
            collapsable.getClass();
            collapsable.measure(-1, -2);
            int height = heights[1] = collapsable.getMeasuredHeight();
            // The height is set to 0 before the view is made visible, so it appears at zero height
            // and grows to the measured value.
            collapsable.getLayoutParams().height = 0;
            collapsable.setVisibility(View.VISIBLE);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(heights);
            heightAnimator.addUpdateListener(new HeightUpdateListener(collapsable, detailsView, height, 1));
            heightAnimator.setDuration(300L);
            // The arrow turns back from 180 to 0 degrees, reversing the collapse rotation.
            ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(binding.iconArrow, "rotation", new float[]{180.0F, 0.0F});
            arrowAnimator.setDuration(300L);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(heightAnimator, arrowAnimator);
            set.start();
         }

         detailsView.detailsExpanded ^= true;
         return;
      }
      case 10: {
         View tagView = (HorizontalTagView) owner;
         int flag = HorizontalTagView.DEFAULT_FLAG;
         // The click is forwarded to the tag view's own click handling.
         tagView.callOnClick();
         return;
      }
      default: {
         SegmentedControl control = (SegmentedControl) owner;
         int defaultPosition = SegmentedControl.DEFAULT_POSITION;
         view.getClass();
         // The clicked view is assumed to be a Button whose tag holds an Integer. Another tag type
         // fails the cast, and a null tag throws at getClass.
         Button button = (Button) view;
         // A click on the already selected button does nothing, so the listener only hears of
         // changes.
         if (!view.equals(control.selectedButton)) {
            // When selectOnClick is false, the highlighted button stays as it is, but the listener
            // is still told of the click.
            if (control.selectOnClick) {
               View selected = control.selectedButton;
               if (selected != null) {
                  selected.setSelected(false);
               }

               button.setSelected(true);
               control.selectedButton = button;
            }

            SegmentSelectionListener listener = control.listener;
            if (listener != null) {
               Object tag = button.getTag();
               tag.getClass();
               int value = (Integer) tag;
               String title = button.getText().toString();
               // Any other listener type fails this cast with ClassCastException.
               SegmentedControlListener segmentListener = (SegmentedControlListener) listener;
               FormAdapter adapter = segmentListener.adapter;
               title.getClass();
               int adapterPosition = segmentListener.holder.getBindingAdapterPosition();
               // getBindingAdapterPosition returns -1 when the holder is not bound. In that case
               // position stays null and the form is left unchanged.
               if (adapterPosition != -1) {
                  position = adapterPosition;
               }

               if (position != null) {
                  // For example, tag 2 on the holder at position 5 sets item 5's selected media
                  // index to 2 and marks that item valid.
                  int index = position;
                  ((FormElement) adapter.items.get(index)).asMedia().selectedIndex = value;
                  ((FormElement) adapter.items.get(index)).setValid(true);
                  ViewUtils.hideKeyboard(adapter.activity);
                  FormScroller scroller = adapter.formListener;
                  // The scroll only happens when a form listener is set.
                  if (scroller != null) {
                     scroller.scrollToPosition(index);
                  }
               }
            }
         }
         return;
      }
      }
   }
}
