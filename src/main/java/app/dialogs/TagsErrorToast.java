/*
 * Coroutine body run when loading popular tags fails. It hides the popular-tags progress bar on
 * the tag filter dialog and shows a short error toast. invoke makes a fresh instance through
 * create and runs its body once with Unit, and the body never suspends.
 */
package app.dialogs;

import kotlin.ResultKt;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ca.pridedor.android.library.databinding.DialogFilterTagsBinding;
import ca.pridedor.android.ochapowace.R;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TagsErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TagFilterDialogFragment filterFragment;

    public TagsErrorToast(TagFilterDialogFragment $receiver, Continuation continuation) {
        super(2, continuation);
        this.filterFragment = $receiver;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        CoroutineScope p1 = (CoroutineScope) arg0;
        Continuation p2 = (Continuation) arg1;
        return ((TagsErrorToast) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation<?> continuation) {
        // The scope argument is dropped, and only the fragment is carried into the new instance.
        return new TagsErrorToast(this.filterFragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons IO = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows any failure the coroutine was resumed with before touching views.
        ResultKt.throwOnFailure($result);
        // A null binding or progress bar simply skips the hide step, so the toast can still
        // appear.
        DialogFilterTagsBinding binding = this.filterFragment.binding;
        if (binding != null) {
            View progressBar = binding.tagsPopularProgressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
        // Without a context the toast is skipped and the body returns null instead of Unit.
        Context context = this.filterFragment.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.alert_error_fetching_popular_tags, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        return null;
    }
}
