/*
 * Restores a TagFilterDialogFragment after its tag search failed: it hides the search progress
 * bar, shows the iv1 image view again and shows a short error toast. It is a Kotlin suspend lambda
 * with no suspension point, so invoke builds a fresh copy through create and runs invokeSuspend to
 * completion in one call.
 */
package app.dialogs;

import kotlin.ResultKt;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import kotlin.Unit;
import ca.pridedor.android.library.databinding.DialogFilterTagsBinding;
import ca.pridedor.android.ochapowace.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FilterTagsErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TagFilterDialogFragment owner;

    public FilterTagsErrorCoroutine(TagFilterDialogFragment owner,
            Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call makes a new instance bound to the same owner, so repeated launches never share
        // a continuation.
        return ((FilterTagsErrorCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FilterTagsErrorCoroutine(owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed Result; invoke resumes with Unit.
        ResultKt.throwOnFailure(result);
        DialogFilterTagsBinding binding = owner.binding;
        // The binding is read fresh and may be null once the fragment's view is gone, so each view
        // update is skipped rather than failing.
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

        Context context = owner.getContext();
        // Without a context, as on a detached fragment, no toast is shown and the lambda returns
        // null instead of Unit.
        if (context != null) {
            Toast.makeText(context, R.string.alert_error_fetching_search_tags, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        return null;
    }
}
