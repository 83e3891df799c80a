/*
 * Clickable text span for the login sheet that opens its url in an app that handles ACTION_VIEW.
 * It draws itself underlined in the app's primary colour.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import ca.pridedor.android.ochapowace.R;

public final class LinkSpan extends ClickableSpan {
    public final LoginBottomSheet host;
    public final String url;

    public LinkSpan(LoginBottomSheet loginBottomSheet, String str) {
        this.host = loginBottomSheet;
        this.url = str;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // Uri.parse does not validate the url, and if no app handles it, startActivity throws
        // ActivityNotFoundException.
        Intent articlesPageUrl = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        this.host.startActivity(articlesPageUrl);
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
        // requireContext throws if the sheet is detached when the span is redrawn.
        int colorPrimary = this.host.requireContext().getColor(R.color.colorPrimary);
        textPaint.setColor(colorPrimary);
    }
}
