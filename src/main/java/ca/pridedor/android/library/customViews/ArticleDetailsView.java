/*
 * Shows an article's posted date and tags in an inflated layout whose posted, access and tags rows
 * start hidden. setPostedDate reveals its row and reformats a UTC timestamp, while setTags reveals
 * its row only for non-empty tag text.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.callbacks.ClickRouter;

import ca.pridedor.android.library.databinding.ViewArticleDetailsBinding;
import ca.pridedor.android.library.models.Tag;

import kotlin.collections.CollectionsKt;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public final class ArticleDetailsView extends LinearLayout {
    public final ViewArticleDetailsBinding binding;
    public boolean detailsExpanded;
    public final static int DEFAULT_STATE = 0;

    public ArticleDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewArticleDetailsBinding binding = ViewArticleDetailsBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = binding;
        detailsExpanded = true;
        this.binding.details.setOnClickListener(new ClickRouter(this, 9));
        // Optional rows are GONE so they take no space while they have no content.
        this.binding.postedLay.setVisibility(View.GONE);
        this.binding.accessLay.setVisibility(View.GONE);
        this.binding.tagsLay.setVisibility(View.GONE);
    }

    public final void setPostedDate(String date)  {
        ViewArticleDetailsBinding viewBinding = this.binding;

        viewBinding.postedLay.setVisibility(View.VISIBLE);
        // An empty date still shows the row, with a dash instead of a blank value.
        if(date.length() == 0) {
            viewBinding.posted.setText("-");
        } else {
            // Input is parsed as UTC, then printed in the device's default time zone and locale,
            // since the output formatter sets neither.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat customDateFormatter = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
            String formattedDate;
            try {
                formattedDate = customDateFormatter.format(formatter.parse(date));
            } catch (ParseException e) {
                // A date that does not match the pattern is rethrown unchecked, so the
                // ParseException propagates out of this method instead of showing fallback text.
                throw sneakyThrow(e);
            }
            viewBinding.posted.setText((CharSequence) formattedDate);
        }
    }

    public final void setTags( ArrayList<Tag> items) {
        // Joins tag names with ", " and a limit of -1, meaning no truncation, so tags a and b
        // become "a, b".
        String tags = CollectionsKt.joinToString(items, ", ",
                "", "", -1, "...", tag -> tag.getTag());
        // An empty list yields empty text and leaves the tags row hidden.
        if(tags.length() == 0) return;
        ViewArticleDetailsBinding viewBinding = this.binding;
        viewBinding.tagsLay.setVisibility(View.VISIBLE);
        viewBinding.tags.setText((CharSequence) tags);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
