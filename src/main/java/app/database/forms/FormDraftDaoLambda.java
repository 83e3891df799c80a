package app.database.forms;

import h4.i_2;

import java.util.ArrayList;

import kc.l;

import forms.database.FormSubmitted;

import kotlin.Unit;

// Runs form draft and submitted-form statements on a connection; kind selects the statement
public final class FormDraftDaoLambda implements l {

    public final int kind;

    /**
     * Holds formId for kind 0 and feedId for every other kind. Both values are bound as the first
     * query parameter.
     */
    public final String id;
    public final String userEmail;

    @Override
    public final Object invoke(Object obj) {
        try {
            n0_2 unit = n0_2.a;
            String str = this.id;
            String email = this.userEmail;
            // Kind 0 deletes a draft and kind 1 deletes submitted forms. Any other value lists
            // submitted forms.
            switch (this.kind) {
                case 0:
                    j4.a_2 draftConnection = (j4.a_2) obj;
                    ca.pridedor.android.library.models.database.FormDraftDao.Companion draftCompanion = ca.pridedor.android.library.models.database.FormDraftDao.COMPANION;
                    draftConnection.getClass();
                    j4.c_2 draftStatement = draftConnection.h0("DELETE FROM formdraft WHERE formId = ? AND userEmail = ?");
                    try {
                        draftStatement.M(1, str);
                        draftStatement.M(2, email);
                        // One step runs the DELETE. Matching no rows is not an error and still
                        // returns unit.
                        draftStatement.V();
                        return unit;
                    } finally {
                        // Closes the statement whether the step finishes or throws.
                        draftStatement.close();
                    }
                case 1:
                    j4.a_2 deleteConnection = (j4.a_2) obj;
                    ca.pridedor.android.library.models.database.FormSubmittedDao.Companion submittedCompanion = ca.pridedor.android.library.models.database.FormSubmittedDao.COMPANION;
                    deleteConnection.getClass();
                    j4.c_2 deleteStatement = deleteConnection.h0("DELETE FROM formsubmitted WHERE feedId = ? AND userEmail = ?");
                    try {
                        deleteStatement.M(1, str);
                        deleteStatement.M(2, email);
                        // Removes every submitted form for this feed and user, not just one.
                        deleteStatement.V();
                        return unit;
                    } finally {
                        deleteStatement.close();
                    }
                default:
                    j4.a_2 queryConnection = (j4.a_2) obj;
                    ca.pridedor.android.library.models.database.FormSubmittedDao.Companion queryCompanion = ca.pridedor.android.library.models.database.FormSubmittedDao.COMPANION;
                    queryConnection.getClass();
                    // Rows come newest sentDate first. With no match the result is an empty list,
                    // never null.
                    j4.c_2 queryStatement = queryConnection.h0("SELECT * FROM formsubmitted WHERE feedId = ? AND userEmail = ? ORDER BY sentDate DESC");
                    try {
                        queryStatement.M(1, str);
                        queryStatement.M(2, email);
                        int feedIdIndex = i_2.C(queryStatement, "feedId");
                        int userEmailIndex = i_2.C(queryStatement, "userEmail");
                        int headlineIndex = i_2.C(queryStatement, "headline");
                        int publishedDateIndex = i_2.C(queryStatement, "publishedDate");
                        int sentDateIndex = i_2.C(queryStatement, "sentDate");
                        int filledIndex = i_2.C(queryStatement, "filled");
                        int idIndex = i_2.C(queryStatement, "id");
                        ArrayList arrayList = new ArrayList();
                        while (queryStatement.V()) {
                            // Only filled is checked for SQL NULL. The other text columns are read
                            // as they come.
                            FormSubmitted formSubmitted = new FormSubmitted(queryStatement.l(feedIdIndex), queryStatement.l(userEmailIndex), queryStatement.l(headlineIndex), queryStatement.l(publishedDateIndex), queryStatement.getLong(sentDateIndex), queryStatement.isNull(filledIndex) ? null : queryStatement.l(filledIndex));
                            formSubmitted.id = queryStatement.getLong(idIndex);
                            arrayList.add(formSubmitted);
                        }
                        return arrayList;
                    } finally {
                        // Closes the statement even when building a row throws.
                        queryStatement.close();
                    }
            }
        } catch (Throwable thrown) {
            // Passes failures through unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    public FormDraftDaoLambda(int i, String id, String userEmail) {
        this.kind = i;
        this.id = id;
        this.userEmail = userEmail;
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
