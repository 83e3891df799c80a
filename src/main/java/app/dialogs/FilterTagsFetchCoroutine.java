/*
 * Handles the reply to a tag search on a TagFilterDialogFragment. It first restores the idle UI by
 * hiding the progress bar and showing iv1, then maps the HTTP status code to an ApiResultKind
 * through AuthSession.Companion. For the first ApiResultKind constant it passes the JSON body to
 * TagFilterDialogFragment.showSearchResults; for every other kind, or if showing the results
 * throws, it shows an error toast. The response and body are captured at construction and copied
 * into each instance made by create.
 */
package app.dialogs;

import kotlin.ResultKt;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.enums.ApiResultKind;
import app.ui.enums.AuthSession;
import kotlin.Unit;
import ca.pridedor.android.library.databinding.DialogFilterTagsBinding;
import ca.pridedor.android.ochapowace.R;
import com.google.gson.JsonObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import retrofit2.Response;

public final class FilterTagsFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TagFilterDialogFragment owner;
    /**
     * The Response whose code() picks the branch; body is held separately and is the JSON passed
     * to showSearchResults.
     */
    public final Response response;
    public final JsonObject body;

    public FilterTagsFetchCoroutine(
            TagFilterDialogFragment owner,
            Response response,
            JsonObject body,
            Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.response = response;
        this.body = body;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FilterTagsFetchCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FilterTagsFetchCoroutine(owner, response, body, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The UI is reset before the status check, so the spinner stops whichever branch is taken.
        DialogFilterTagsBinding binding = owner.binding;
        if (binding != null) {
            View progressBar = binding.tagsResultProgressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        DialogFilterTagsBinding binding2 = owner.binding;
        if (binding2 != null) {
            ImageView icon = binding2.iv1;
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
        }

        AuthSession.Companion companion = AuthSession.Companion;
        int code = response.code();
        ApiResultKind kind = companion.toResponseStatus(code);
        // Branches on the ordinal, so the order of the ApiResultKind constants decides which kind
        // shows results.
        switch (kind.ordinal()) {
            case 0:
                try {
                    TagFilterDialogFragment.showSearchResults(owner, body);
                } catch (Exception e) {
                    Context context = owner.getContext();
                    if (context != null) {
                        Toast.makeText(context, R.string.alert_error_fetching_search_tags, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                Context context = owner.getContext();
                // A detached fragment has no context, so the toast is skipped; the lambda still
                // returns Unit.
                if (context != null) {
                    Toast.makeText(context, R.string.alert_error_fetching_search_tags, Toast.LENGTH_SHORT).show();
                }
        }
        return Unit.INSTANCE;
    }
}
