/*
 * Packs several unrelated callbacks into one Function1 whose behaviour is picked by kind. Each
 * branch casts the three captured objects and the invoke argument to its own types, so every
 * construction must pair a kind with objects of the expected types or invoke throws a
 * ClassCastException. Kind 0 reads a form draft, kinds 1 to 4 forward to survey and API library
 * methods, and kinds 5 and 6 drive the emergency-alerts dialog. Kinds 7 and 8 serve the calendar,
 * and any other kind toggles a pinned feed item's like state. Throwables are rethrown unchanged.
 */
package app.database.forms;

import app.dashboard.CalendarFailureHandler;
import app.dashboard.CalendarFragment;
import app.dashboard.EventDetailsBottomSheet;
import app.dashboard.RemoveCachedEntryAction;
import app.dialogs.CountryCodeComparator;
import app.dialogs.CountryCodeSelectListener;
import app.dialogs.EmergencyAlertsDialogFragment;
import app.dialogs2.CalendarHelper;
import app.ui.callbacks.ActivityActionCallback;
import dashboard.FeedAdapter;
import dashboard.FeedListener;
import forms.database.FormDraft;


import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import ca.pridedor.android.library.models.Feed;
import ca.pridedor.android.library.models.FeedItem2;
import ca.pridedor.android.ochapowace.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brimelio.android.surveys.BrimeLioSurveysIntegration;
import com.brimelio.internal.BrimeLioApi;
import com.brimelio.internal.BrimeLioBatchEvent;
import com.brimelio.internal.BrimeLioPushSubscriptionManager;
import com.brimelio.surveys.BrimeLioDisplaySurvey;
import com.brimelio.surveys.Survey;

import com.google.i18n.phonenumbers.PhoneNumberUtil;


import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

import kotlinx.coroutines.Job;


// Callback shared by several call sites; kind selects what it does with the captured values
public final class MultiCaseLambda implements Function1 {

    /**
     * What first, second and third mean depends on kind; in kinds 1 to 4, 7 and 8, first holds a
     * String key or id.
     */
    public final Object first;

    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Fixes kind 7 for the calendar failure path; the fragment goes into second and the key into
     * first.
     */
    public MultiCaseLambda(CalendarFragment fragment, String key, Job job) {
        this.kind = 7;
        this.second = fragment;
        this.first = key;
        this.third = job;
    }

    /**
     * Stores values in the order given. When the third argument is statically a String, Java
     * overload resolution picks the later constructor instead, which moves that String into first.
     */
    public MultiCaseLambda(Object obj, Object secondValue, Object thirdValue, int i) {
        this.kind = i;
        this.first = obj;
        this.second = secondValue;
        this.third = thirdValue;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i;
            int kind = this.kind;
            Unit unit = Unit.INSTANCE;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            switch (kind) {
                case 0:
                    String formId = (String) first;
                    String userEmail = (String) second;
                    ca.pridedor.android.library.models.database.FormDraftDao formDraftDao = (ca.pridedor.android.library.models.database.FormDraftDao) third;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    ca.pridedor.android.library.models.database.FormDraftDao.Companion draftDaoCompanion = ca.pridedor.android.library.models.database.FormDraftDao.COMPANION;
                    connection.getClass();
                    // Only the first row is read, so extra drafts with the same formId and email
                    // are ignored. With no row, null is returned.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM formdraft WHERE formId = ? AND userEmail = ?");
                    try {
                        statement.bindText(1, formId);
                        statement.bindText(2, userEmail);
                        int formIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "formId");
                        int userEmailIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userEmail");
                        int draftIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "draft");
                        int publishedOnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "publishedOn");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        FormDraft formDraft = null;
                        if (statement.step()) {
                            String draftFormId = statement.getText(formIdIndex);
                            String draftUserEmail = statement.getText(userEmailIndex);
                            String draftJson = statement.getText(draftIndex);
                            // These checks throw a NullPointerException if the converters object
                            // or the stored draft text is null, before Gson parses it.
                            formDraftDao.converters.getClass();
                            draftJson.getClass();
                            // The draft column holds JSON text that is parsed into a JsonObject.
                            // Malformed JSON makes Gson throw, and finally still closes the
                            // statement.
                            Object fromJson = new Gson().fromJson(draftJson, JsonObject.class);
                            fromJson.getClass();
                            formDraft = new FormDraft(draftFormId, draftUserEmail, (JsonObject) fromJson, statement.getText(publishedOnIndex));
                            formDraft.id = statement.getLong(idIndex);
                        }
                        return formDraft;
                    } finally {
                        statement.close();
                    }
                case 1:
                    // Kinds 1 to 4 only adapt argument order: the two captured objects come first,
                    // then the String in first, then the invoke argument last.
                    return BrimeLioSurveysIntegration.j((Survey) second, (BrimeLioSurveysIntegration) third, (String) first, (BrimeLioDisplaySurvey) obj);
                case 2:
                    return BrimeLioApi.e((BrimeLioApi) second, (Map) third, (String) first, (OutputStream) obj);
                case 3:
                    return BrimeLioApi.a((BrimeLioBatchEvent) second, (BrimeLioApi) third, (String) first, (OutputStream) obj);
                case 4:
                    return BrimeLioPushSubscriptionManager.a((BrimeLioPushSubscriptionManager) second, (BrimeLioPushSubscriptionManager.PendingRecord) third, (String) first, (String) obj);
                case 5:
                    EmergencyAlertsDialogFragment emergencyAlertsDialogFragment = (EmergencyAlertsDialogFragment) first;
                    TextView textView = (TextView) second;
                    EditText editText = (EditText) third;
                    ((View) obj).getClass();
                    editText.getClass();
                    // Builds the country-code picker: each supported region becomes a pair of
                    // label and value, both being the calling code with a leading plus sign.
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    Set set = phoneUtil.getSupportedRegions();
                    Set unmodifiableSet = Collections.unmodifiableSet(set);
                    unmodifiableSet.getClass();
                    Iterable regions = CollectionsKt.sorted(unmodifiableSet);
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(regions, 10));
                    Iterator it = regions.iterator();
                    while (it.hasNext()) {
                        int code = phoneUtil.getCountryCodeForRegion((String) it.next());
                        String label = "+" + code;
                        String value = "+" + code;
                        arrayList.add(new Pair(label, value));
                    }
                    // Keeps only the first pair for each value, so regions sharing a calling code,
                    // such as those that all map to +1, give one entry.
                    HashSet seen = new HashSet();
                    ArrayList uniqueCodes = new ArrayList();
                    for (Object entry : arrayList) {
                        if (seen.add((String) ((Pair) entry).getSecond())) {
                            uniqueCodes.add(entry);
                        }
                    }
                    // The final order comes from CountryCodeComparator. The same sorted list goes
                    // to the select listener, so a tapped index in the dialog lines up with the
                    // same pair.
                    List sorted = CollectionsKt.sortedWith(uniqueCodes, new CountryCodeComparator());
                    ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                    Iterator sortedIterator = sorted.iterator();
                    while (sortedIterator.hasNext()) {
                        labels.add((String) ((Pair) sortedIterator.next()).getFirst());
                    }
                    String[] labelArray = (String[]) labels.toArray(new String[0]);
                    // requireContext throws if the fragment is not attached, so this branch must
                    // run while the dialog fragment is attached.
                    Context context = emergencyAlertsDialogFragment.requireContext();
                    context.getClass();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setTitle(R.string.dialog_select_country_code_title);
                    CountryCodeSelectListener selectListener = new CountryCodeSelectListener(emergencyAlertsDialogFragment, sorted, textView, editText);
                    dialogBuilder.setItems(labelArray, selectListener);
                    dialogBuilder.create().show();
                    return unit;
                case 6:
                    View view = (View) first;
                    EditText codeInput = (EditText) second;
                    Fragment fragment = (EmergencyAlertsDialogFragment) third;
                    ((View) obj).getClass();
                    // If the verification error message is showing, the old code is cleared so the
                    // user retypes it. A layout without this view skips the clearing.
                    View errorView = (TextView) view.findViewById(R.id.errorVerifyMessage);
                    if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                        codeInput.setText("");
                    }
                    codeInput.requestFocus();
                    // Puts the cursor after any remaining text, which is position 0 after
                    // clearing.
                    codeInput.setSelection(codeInput.getText().length());
                    Context dialogContext = fragment.requireContext();
                    if (dialogContext != null) {
                        // Asks the input method manager to show the keyboard for the code field;
                        // flag 1 is the implicit-show flag.
                        Object systemService = dialogContext.getSystemService("input_method");
                        systemService.getClass();
                        ((InputMethodManager) systemService).showSoftInput(codeInput, 1);
                    }
                    return unit;
                case 7:
                    Throwable error = (Throwable) obj;
                    CalendarFragment dashboardCalendarFragment = (CalendarFragment) second;
                    String key = (String) first;
                    Job job = (Job) third;
                    CalendarFragment.Companion calendarCompanion = CalendarFragment.Companion;
                    // The throwable is not inspected. Removal of the cached entry for key and job
                    // is launched in the fragment's lifecycle scope, so it is cancelled if that
                    // lifecycle is destroyed first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dashboardCalendarFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveCachedEntryAction(dashboardCalendarFragment, key, job, null));
                    return unit;
                case 8:
                    Feed feed = (Feed) third;
                    String feedKey = (String) first;
                    // The invoke argument must be a boxed Long. It is passed to syncFeed along
                    // with the activity in second and the feed in third.
                    long longValue = ((Long) obj).longValue();
                    EventDetailsBottomSheet.Companion sheetCompanion = EventDetailsBottomSheet.Companion;
                    CalendarHelper.INSTANCE.syncFeed((FragmentActivity) second, longValue, feed, new ActivityActionCallback(feedKey, 20), new CalendarFailureHandler(feedKey, 0));
                    return unit;
                default:
                    FeedAdapter feedAdapter = (FeedAdapter) first;
                    FeedAdapter.PinnedAdapter.PinnedViewHolder pinnedViewHolder = (FeedAdapter.PinnedAdapter.PinnedViewHolder) second;
                    List feedItems = ((FeedAdapter.PinnedAdapter) third).pinnedItems;
                    ((View) obj).getClass();
                    // Does nothing when likes are hidden or the holder has no adapter position,
                    // which getBindingAdapterPosition reports as -1.
                    if (!feedAdapter.hideLike && (i = pinnedViewHolder.getBindingAdapterPosition()) != -1) {
                        ImageButton imageButton = pinnedViewHolder.heartButton;
                        FeedListener feedListener = feedAdapter.listener;
                        // The new state is the opposite of the button's current selection, so the
                        // button decides the toggle. The item and the button are then both set to
                        // that value.
                        boolean z = !imageButton.isSelected();
                        ((FeedItem2) feedItems.get(i)).setLiked(z);
                        imageButton.setSelected(z);
                        // The listener is optional; when set, it gets the item's data id and the
                        // new state, for example true right after a like.
                        if (feedListener != null) {
                            feedListener.onGroupExpanded(((FeedItem2) feedItems.get(i)).getDataId(), z);
                        }
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Argument order differs from the other constructors: the String goes into first, while obj
     * and thirdValue fill second and third.
     */
    public MultiCaseLambda(Object obj, Object thirdValue, String str, int i) {
        this.kind = i;
        this.second = obj;
        this.third = thirdValue;
        this.first = str;
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
