/*
 * Shows a full-screen preview of one feed item handed in through the arguments bundle, filling the
 * title, group label, relative date, text and image from the item's cells. Taps go to listener:
 * the favorite button requests the opposite liked state, the card opens the item and dismisses,
 * and the background only dismisses. For users whose stored type is not REGISTERED the menu card
 * is hidden, and the start coordinates plus that flag go to a PreviewLayoutListener on the card.
 * dismissWithAnimation shrinks and fades the card, the background and, when shown, the menu before
 * calling its callback.
 */
package app.dialogs

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.fragment.app.DialogFragment

import app.dispatch.PreferenceStore
import app.events.UserState
import ca.pridedor.android.library.databinding.DialogLivePreviewBinding
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.models.isCellGroup
import ca.pridedor.android.library.models.isExcerpt
import ca.pridedor.android.library.models.isGroup
import ca.pridedor.android.library.models.isImgThumbnail
import ca.pridedor.android.library.models.isPrivateGroup
import ca.pridedor.android.library.models.isPublishedDate
import ca.pridedor.android.library.models.isTextBody
import ca.pridedor.android.library.models.isTextTitle
import ca.pridedor.android.ochapowace.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import utils.ViewUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LivePreviewDialog : DialogFragment() {

    /**
     * Receives like changes and item clicks; when it is null, a tap on the card still dismisses
     * and the favorite button does nothing.
     */
    var listener: FeedEventListener? = null

    /**
     * Non-null only from onCreateView until onDestroyView, so code running after the view is gone
     * finds null.
     */
    @JvmField var binding: DialogLivePreviewBinding? = null

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            // The title bar is dropped and the window background made transparent, leaving only
            // the layout's own views visible; requestFeature has to happen before the dialog's
            // content is set.
            this.window?.requestFeature(Window.FEATURE_NO_TITLE)
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogLivePreviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to the whole screen each time the dialog starts, so
        // previewBackground can take taps anywhere outside the card.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments at all, control falls through to the dismiss at the end; arguments
        // lacking the item dismiss and return at once.
        arguments?.let { bundle ->
            val feedItem = bundle.getParcelable<FeedItem2>("arg_feed_item") ?: run {
                
                dismiss()
                return
            }
            binding?.apply {
                var feedTitle = ""
                var groupName = ""
                var feedDate = ""
                var feedBody = ""
                var feedExcerpt = ""
                var feedImg: String? = null
                // Each cell is matched against the kinds in order, and a later cell of the same
                // kind overwrites an earlier one, so with two title cells the last title is shown.
                feedItem.feedCells.forEach {
                    when {
                        it.isTextTitle -> feedTitle = it.data.title.orEmpty()
                        it.isTextBody -> feedBody = it.data.body.orEmpty()
                        it.isExcerpt -> feedExcerpt = it.data.excerpt.orEmpty()
                        it.isPublishedDate -> feedDate = it.data.published.orEmpty()
                        it.isCellGroup -> groupName = it.data.group.orEmpty()
                        it.isImgThumbnail -> feedImg = it.data.src
                    }
                }

                // Missing values show placeholders: a dash for the title and Feed for the group
                // label.
                previewTitle.text = feedTitle.ifEmpty { "-" }
                previewType.text = groupName.ifEmpty { "Feed" }

                if (feedDate.isNotEmpty()) {
                    // The pattern expects UTC time with milliseconds and a literal Z, and the
                    // fixed locale keeps parsing independent of the device locale. The span is
                    // measured against now and abbreviated, so an item published three hours
                    // earlier shows a short three-hours-ago text.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    // A null parse result falls back to the current time.
                    val date = dateFormat.parse(feedDate) ?: Date()
                    previewDate.text = DateUtils.getRelativeTimeSpanString(
                        date.time, System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE
                    )
                } else previewDate.text = "-"

                // The label starts hidden and is shown only for group or private items; isGroup is
                // checked first, so an item flagged as both gets the group label.
                group.visibility = View.GONE
                if(feedItem.isGroup) {
                    val groupDrawable = requireContext().getDrawable(R.drawable.icon_group)
                    groupDrawable?.setBounds(0, 0, groupDrawable.intrinsicWidth, groupDrawable.intrinsicHeight)

                    group.setCompoundDrawablesRelativeWithIntrinsicBounds(groupDrawable, null, null, null)
                    group.text = getString(R.string.label_group)
                    group.visibility = View.VISIBLE
                }
                else if (feedItem.isPrivateGroup){
                    val groupDrawable = requireContext().getDrawable(R.drawable.icon_private)
                    groupDrawable?.setBounds(0, 0, groupDrawable.intrinsicWidth, groupDrawable.intrinsicHeight)

                    group.setCompoundDrawablesRelativeWithIntrinsicBounds(groupDrawable, null, null, null)
                    group.text = getString(R.string.label_private)
                    group.visibility = View.VISIBLE
                }

                // The excerpt wins over the body, and with neither the preview text is empty.
                previewBody.text = feedExcerpt.ifEmpty { feedBody.ifEmpty { "" } }

                val previewImg = feedImg
                // A non-empty source loads with a cross-fade over the loading placeholder;
                // otherwise the default cover drawable is shown.
                if (!previewImg.isNullOrEmpty()) {
                    Glide.with(previewImage)
                        .load(previewImg)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.loading_animation)
                        .centerCrop()
                        .into(previewImage)
                } else {
                    Glide.with(previewImage)
                        .load(R.drawable.feed_cover_image_temporary)
                        .centerCrop()
                        .into(previewImage)
                }

                // The favorite icon and label follow the liked state the item had when the dialog
                // opened, and the button asks listener for the negation of that state.
                val isFavorite = feedItem.isLiked
                binding?.iconFavorite?.apply { this.isSelected = isFavorite }
                binding?.textFavorite?.text =
                    getString(if (isFavorite) R.string.button_unfavorite else R.string.button_favorite)

                ViewUtils.setOnClick({
                    listener?.onLikeChanged(feedItem.dataId, !feedItem.isLiked)
                }, btnFavorite)

                ViewUtils.setOnClick({
                    listener?.onItemClicked(feedItem)
                    dismiss()
                }, previewCard)

                // Tapping the background only closes the dialog, without notifying listener.
                ViewUtils.setOnClick({ dismiss() }, previewBackground)
            }


            // Both coordinates default to 0f when absent and are forwarded unchanged to
            // PreviewLayoutListener.
            val startX = bundle.getFloat("arg_start_x", 0f)
            val startY = bundle.getFloat("arg_start_y", 0f)

            binding?.apply {
                // The background starts fully transparent; dismissWithAnimation later fades it
                // from 0.7f.
                previewBackground.alpha = 0f

                // The stored user type decides whether the menu is shown
                val userState = context?.let { ctx ->
                    PreferenceStore.getString(ctx, 0, "user_type", null)?.let { UserState.valueOf(it) }
                } ?: UserState.NONE
                // A missing preference or a detached fragment counts as NONE, while a stored name
                // that matches no UserState constant makes valueOf throw IllegalArgumentException.
                val isRegistered = (userState == UserState.REGISTERED)

                if (!isRegistered) {
                    menuCard.visibility = View.GONE
                }

                previewCard.viewTreeObserver.addOnGlobalLayoutListener(
                    PreviewLayoutListener(this, this@LivePreviewDialog, startX, startY, isRegistered)
                )
            }
            // Returning here skips the dismiss that handles a missing arguments bundle.
            return
        }
        dismiss()
    }

    fun dismissWithAnimation(onEnd: () -> Unit) {
        // Once the view is destroyed, this returns without animating and without calling onEnd.
        val binding = binding ?: return

        // Dismiss Animation parameters for card
        val scaleXAnim = ObjectAnimator.ofFloat(binding.previewCard, "scaleX", 1f, 0.1f)
        // The card shrinks to a tenth of its size on both axes while fading out.
        val scaleYAnim = ObjectAnimator.ofFloat(binding.previewCard, "scaleY", 1f, 0.1f)
        val alphaAnim = ObjectAnimator.ofFloat(binding.previewCard, "alpha", 1f, 0f)

        // Dismiss Animation parameter for background view
        val bgAlphaAnim = ObjectAnimator.ofFloat(binding.previewBackground, "alpha", 0.7f, 0f)

        // Check whether the user is registered to decide on the menu animation
        val userState = context?.let { ctx ->
            PreferenceStore.getString(ctx, 0, "user_type", null)?.let { UserState.valueOf(it) }
        } ?: UserState.NONE
        // Registration is read again from preferences rather than taken from the menu's setup in
        // onViewCreated.
        val isRegistered = (userState == UserState.REGISTERED)

        val animators = mutableListOf<android.animation.Animator>(scaleXAnim, scaleYAnim, alphaAnim, bgAlphaAnim)

        // Add animations for the menu card
        if (isRegistered && binding.menuCard.visibility == View.VISIBLE) {
            // The menu slides up by its own height plus 50 px while fading, so a 120 px tall menu
            // ends at translationY -170.
            val constraintAnim = ObjectAnimator.ofFloat(binding.menuCard, "translationY",  0f, -(binding.menuCard.height + 50f))
            val constraintAlphaAnim = ObjectAnimator.ofFloat(binding.menuCard, "alpha", 1f, 0f)

            animators.add(constraintAnim)
            animators.add(constraintAlphaAnim)
        }

        // All parts run together over 200 ms, and onEnd is handed to AnimatorEndListener on the
        // set.
        val animatorSet = AnimatorSet().apply {
            playTogether(animators)
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            addListener(AnimatorEndListener(onEnd))
        }

        animatorSet.start()
    }
}
