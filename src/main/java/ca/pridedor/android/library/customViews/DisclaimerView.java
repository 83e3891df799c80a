/*
 * Builds a disclaimer sentence naming the community and province, turns each name into an HTML
 * link when its URL string is non-empty, and shows the result as clickable rich text. The format
 * string taking only the community is chosen when both province name and URL are empty.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ca.pridedor.android.library.databinding.ViewDisclaimerBinding;
import ca.pridedor.android.ochapowace.R;

public final class DisclaimerView extends LinearLayout {
    public DisclaimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewDisclaimerBinding binding = ViewDisclaimerBinding.inflate(LayoutInflater.from(context), this, true);
        String community = context.getString(R.string.label_disclaimer_community);
        String province = context.getString(R.string.label_disclaimer_province);
        String provinceURL = context.getString(R.string.label_disclaimer_province_url);
        String communityURL = context.getString(R.string.label_disclaimer_community_url);
        // An empty URL leaves the plain name, so no anchor with an empty href is produced.
        String communityText = communityURL.length() > 0 ? "<a href=\"" + communityURL + "\">" + community + "</a>" : community;
        String provinceText = provinceURL.length() > 0 ? "<a href=\"" + provinceURL + "\">" + province + "</a>" : province;
        String disclaimer;
        if (province.length() == 0 && provinceURL.length() == 0) {
            disclaimer = context.getString(R.string.label_disclaimer_single, communityText);
        } else {
            disclaimer = context.getString(R.string.label_disclaimer, communityText, provinceText);
        }
        String words = disclaimer;
        binding.tvDisclaimer.setText((CharSequence) Html.fromHtml(words, Html.FROM_HTML_MODE_COMPACT));
        // Without LinkMovementMethod the rendered anchors would look like links but not respond to
        // taps.
        binding.tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
