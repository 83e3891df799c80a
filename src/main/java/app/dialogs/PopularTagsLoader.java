/*
 * Coroutine body that applies the result of a popular-tags request to the tag filter dialog. It
 * hides the popular-tags progress bar and maps the HTTP status to a result kind. For the kind
 * handled as case 1 with a JSON body present, it parses each element of the body's tags array into
 * a Tag with Gson and refills the fragment's popularTags list. It then adds one chip per tag to
 * the popular container, marked selected when the tag is in selectedTags. Any other outcome, or a
 * missing body, shows a short error toast if the fragment still has a context. invoke creates a
 * fresh instance through create and runs it once with Unit.
 */
package app.dialogs;

import kotlin.ResultKt;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ca.pridedor.android.library.databinding.DialogFilterTagsBinding;
import ca.pridedor.android.library.models.Tag;
import ca.pridedor.android.ochapowace.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.ui.enums.AuthSession;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class PopularTagsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Parsed response body, passed in separately from the response. When it is null, the success
     * branch falls back to the error toast.
     */
    public final JsonObject $tagsJson;
    public final Response<JsonObject> $response;
    public final TagFilterDialogFragment filterFragment;

    public PopularTagsLoader(TagFilterDialogFragment filterFragment, Response<JsonObject> response, JsonObject tagsJson, Continuation continuation) {
        super(2, continuation);
        this.filterFragment = filterFragment;
        this.$response = response;
        this.$tagsJson = tagsJson;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        CoroutineScope p1 = (CoroutineScope) arg0;
        Continuation p2 = (Continuation) arg1;
        return ((PopularTagsLoader) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation<?> continuation) {
        TagFilterDialogFragment filterFragment = this.filterFragment;
        Response response = this.$response;
        JsonObject tagsJson = this.$tagsJson;
        return new PopularTagsLoader(filterFragment, response, tagsJson, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object IO = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows a failure result first, so a failed resume never reaches the UI code.
        ResultKt.throwOnFailure($result);
        DialogFilterTagsBinding progressBinding = this.filterFragment.binding;
        if (progressBinding != null) {
            View progressBar = progressBinding.tagsPopularProgressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
        // Only the status that maps to case 1 parses tags. Every other status goes to the default
        // branch and shows the toast.
        switch (ApiResultKindSwitchMap.$SwitchMap$ApiResultKind[AuthSession.Companion.toResponseStatus(this.$response.code()).ordinal()]) {
            case 1:
                JsonObject tagsJson = this.$tagsJson;
                if (tagsJson != null) {
                    JsonArray tagsArray = tagsJson.getAsJsonArray("tags");
                    // A missing tags key is treated as an empty array. That clears popularTags and
                    // adds no chips, without showing an error.
                    if (tagsArray == null) {
                        tagsArray = new JsonArray();
                    }
                    JsonArray array = tagsArray;
                    // The list is cleared before parsing, so a repeated load replaces the entries
                    // instead of adding to them.
                    this.filterFragment.popularTags.clear();
                    Iterable<JsonElement> $this$mapTo = array;
                    ArrayList popularTags = this.filterFragment.popularTags;
                    for (var item : $this$mapTo) {
                        JsonElement element = item;
                        // Each array element is deserialized straight into a Tag with a newly
                        // built Gson.
                        Tag p1 = new Gson().fromJson(element, Tag.class);
                        popularTags.add(p1);
                    }
                    Iterable list = popularTags;
                    var iterator$iv = list.iterator();
                    while (iterator$iv.hasNext()) {
                        Object item$iv = iterator$iv.next();
                        Tag tag = (Tag) item$iv;
                        DialogFilterTagsBinding binding = this.filterFragment.binding;
                        if (binding != null) {
                            ViewGroup viewGroup = binding.tagsPopular;
                            if (viewGroup != null) {
                                // Whether a chip starts selected depends on HashSet membership,
                                // that is, on Tag equality. Example: popularTags [A, B] with
                                // selectedTags {B} adds chip A unselected and chip B selected.
                                boolean selected = this.filterFragment.selectedTags.contains(tag);
                                viewGroup.addView(this.filterFragment.createTagChip(tag, selected));
                            }
                        }
                    }
                } else {
                    // A status that counts as success but has a null body is still reported as a
                    // failure.
                    Context context = this.filterFragment.getContext();
                    if (context != null) {
                        Toast.makeText(context, R.string.alert_error_fetching_popular_tags, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // getContext is null once the fragment is detached, and in that case no toast is
                // shown.
                Context context = this.filterFragment.getContext();
                if (context != null) {
                    Toast.makeText(context, R.string.alert_error_fetching_popular_tags, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
