package app.database.forms;

import app.dashboard.CalendarFailureHandler;
import app.dashboard.DashboardCalendarFragment;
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

import app.dispatch.d0_2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.e_2;
import androidx.datastore.preferences.protobuf.v1_2;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.z_2;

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

import ea.g_2;

import h4.i_2;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kc.l;

import p.a3_2;

import kotlin.Unit;
import vb.o_2;

import vc.r1_2;

import wb.e0_2;
import wb.w_2;

// Callback shared by several call sites; kind selects what it does with the captured values
public final class MultiCaseLambda implements l {

    /**
     * What first, second and third hold depends on kind. The constructors fill them in different
     * orders.
     */
    public final Object first;

    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Fixed to kind 7. Key goes to first, fragment to second and job to third.
     */
    public MultiCaseLambda(DashboardCalendarFragment fragment, String key, r1_2 job) {
        this.kind = 7;
        this.second = fragment;
        this.first = key;
        this.third = job;
    }

    public MultiCaseLambda(Object obj, Object secondValue, Object thirdValue, int i) {
        this.kind = i;
        this.first = obj;
        this.second = secondValue;
        this.third = thirdValue;
    }

    @Override
    public final Object invoke(Object obj) {
        // Everything thrown by a case passes through unchanged, so checked exceptions from the
        // called code leave invoke undeclared.
        try {
            int i;
            int kind = this.kind;
            n0_2 unit = n0_2.a;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            switch (kind) {
                case 0:
                    String formId = (String) first;
                    String userEmail = (String) second;
                    ca.pridedor.android.library.models.database.FormDraftDao formDraftDao = (ca.pridedor.android.library.models.database.FormDraftDao) third;
                    j4.a_2 connection = (j4.a_2) obj;
                    ca.pridedor.android.library.models.database.FormDraftDao.Companion draftDaoCompanion = ca.pridedor.android.library.models.database.FormDraftDao.COMPANION;
                    connection.getClass();
                    // Binds formId then userEmail and reads only the first row. Returns null when
                    // no draft matches.
                    j4.c_2 statement = connection.h0("SELECT * FROM formdraft WHERE formId = ? AND userEmail = ?");
                    try {
                        statement.M(1, formId);
                        statement.M(2, userEmail);
                        int formIdIndex = i_2.C(statement, "formId");
                        int userEmailIndex = i_2.C(statement, "userEmail");
                        int draftIndex = i_2.C(statement, "draft");
                        int publishedOnIndex = i_2.C(statement, "publishedOn");
                        int idIndex = i_2.C(statement, "id");
                        FormDraft formDraft = null;
                        if (statement.V()) {
                            String draftFormId = statement.l(formIdIndex);
                            String draftUserEmail = statement.l(userEmailIndex);
                            String draftJson = statement.l(draftIndex);
                            formDraftDao.draftStore.getClass();
                            // A null draft column fails here. A null Gson result, which it gives
                            // for empty input, fails on the next check. Malformed JSON throws out
                            // of invoke.
                            draftJson.getClass();
                            Object fromJson = new Gson().fromJson(draftJson, JsonObject.class);
                            fromJson.getClass();
                            formDraft = new FormDraft(draftFormId, draftUserEmail, (JsonObject) fromJson, statement.l(publishedOnIndex));
                            formDraft.id = statement.getLong(idIndex);
                        }
                        return formDraft;
                    } finally {
                        // Closes the statement whether reading and parsing finish or throw.
                        statement.close();
                    }
                case 1:
                    // Cases 1 to 4 pass the captured values on in the order second, third, first,
                    // then the argument. The target signatures rely on that order.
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
                    g_2 phoneUtil = g_2.e();
                    Set set = phoneUtil.f;
                    Set unmodifiableSet = Collections.unmodifiableSet(set);
                    unmodifiableSet.getClass();
                    Iterable regions = e0_2.D(e0_2.I(unmodifiableSet));
                    ArrayList arrayList = new ArrayList(w_2.j(regions, 10));
                    Iterator it = regions.iterator();
                    while (it.hasNext()) {
                        // Each region maps to its calling code. Label and value are the same
                        // "+code" string.
                        int code = phoneUtil.d((String) it.next());
                        String label = d0_2.f(code, "+");
                        String value = d0_2.f(code, "+");
                        arrayList.add(new o_2(label, value));
                    }
                    // Keeps the first entry per code string, because regions that share a calling
                    // code would otherwise list it more than once.
                    HashSet seen = new HashSet();
                    ArrayList uniqueCodes = new ArrayList();
                    for (Object entry : arrayList) {
                        if (seen.add((String) ((o_2) entry).l)) {
                            uniqueCodes.add(entry);
                        }
                    }
                    List sorted = e0_2.E(uniqueCodes, new CountryCodeComparator());
                    ArrayList labels = new ArrayList(w_2.j(sorted, 10));
                    Iterator sortedIterator = sorted.iterator();
                    while (sortedIterator.hasNext()) {
                        labels.add((String) ((o_2) sortedIterator.next()).k);
                    }
                    String[] labelArray = (String[]) labels.toArray(new String[0]);
                    Context context = emergencyAlertsDialogFragment.requireContext();
                    context.getClass();
                    e_2 dialogBuilder = new e_2(context);
                    AlertController.a_2 params = dialogBuilder.a;
                    params.d = params.a.getText(R.string.dialog_select_country_code_title);
                    // The listener gets the same sorted list the labels were built from, so a
                    // chosen index points at the matching entry.
                    CountryCodeSelectListener selectListener = new CountryCodeSelectListener(emergencyAlertsDialogFragment, sorted, textView, editText);
                    params.l = labelArray;
                    params.n = selectListener;
                    dialogBuilder.a().show();
                    return unit;
                case 6:
                    View view = (View) first;
                    EditText codeInput = (EditText) second;
                    z_2 fragment = (EmergencyAlertsDialogFragment) third;
                    ((View) obj).getClass();
                    View errorView = (TextView) view.findViewById(R.id.errorVerifyMessage);
                    // Visibility 0 is View.VISIBLE. The old input is cleared only while the error
                    // message is on screen.
                    if (errorView != null && errorView.getVisibility() == 0) {
                        codeInput.setText("");
                    }
                    codeInput.requestFocus();
                    // Puts the cursor after the existing text.
                    codeInput.setSelection(codeInput.getText().length());
                    Context dialogContext = fragment.requireContext();
                    if (dialogContext != null) {
                        // "input_method" is the input method service name, and flag 1 asks for an
                        // implicit keyboard show.
                        Object systemService = dialogContext.getSystemService("input_method");
                        systemService.getClass();
                        ((InputMethodManager) systemService).showSoftInput(codeInput, 1);
                    }
                    return unit;
                case 7:
                    Throwable error = (Throwable) obj;
                    DashboardCalendarFragment dashboardCalendarFragment = (DashboardCalendarFragment) second;
                    String key = (String) first;
                    r1_2 job = (r1_2) third;
                    DashboardCalendarFragment.Companion calendarCompanion = DashboardCalendarFragment.Companion;
                    // On failure, starts RemoveCachedEntryAction with the fragment, key and job.
                    // The error itself is not passed on.
                    a3_2.G(v1_2.C(dashboardCalendarFragment), null, null, new RemoveCachedEntryAction(dashboardCalendarFragment, key, job, null), 3);
                    return unit;
                case 8:
                    Feed feed = (Feed) third;
                    String feedKey = (String) first;
                    // The argument must be a non-null Long, or unboxing throws.
                    long longValue = ((Long) obj).longValue();
                    EventDetailsBottomSheet.Companion sheetCompanion = EventDetailsBottomSheet.Companion;
                    // Both callbacks are keyed by feedKey.
                    CalendarHelper.addEvent((g0_2) second, longValue, feed, new ActivityActionCallback(feedKey, 20), new CalendarFailureHandler(feedKey, 0));
                    return unit;
                default:
                    FeedAdapter feedAdapter = (FeedAdapter) first;
                    FeedAdapter.PinnedAdapter.PinnedViewHolder pinnedViewHolder = (FeedAdapter.PinnedAdapter.PinnedViewHolder) second;
                    ArrayList feedItems = ((FeedAdapter.PinnedAdapter) third).items;
                    int viewType = FeedAdapter.PinnedAdapter.PinnedViewHolder.VIEW_TYPE;
                    ((View) obj).getClass();
                    // Nothing happens when hideLike is set or b() returns -1. Otherwise that value
                    // indexes items.
                    if (!feedAdapter.hideLike && (i = pinnedViewHolder.b()) != -1) {
                        ImageButton imageButton = pinnedViewHolder.heartButton;
                        FeedListener feedListener = feedAdapter.listener;
                        // The new state is the inverse of the button's selection. The item, the
                        // button and the listener all get that same value.
                        boolean z = !imageButton.isSelected();
                        ((FeedItem2) feedItems.get(i)).setLiked(z);
                        imageButton.setSelected(z);
                        // The listener is optional. The like state still changes without it.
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
     * Picked over the Object overload when the third argument is statically a String. Here obj
     * goes to second and str to first.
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
