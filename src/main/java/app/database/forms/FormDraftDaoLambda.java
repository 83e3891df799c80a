/*
 * Wraps one of three fixed SQL operations as a function of a SQLiteConnection, with the two bound
 * strings captured at construction. Kind 0 deletes matching draft rows, kind 1 deletes matching
 * submitted-form rows, and every other kind reads the matching submitted forms into a list. Each
 * branch prepares one statement, binds the id and email, runs it and closes it in a finally block.
 * That releases the statement on both success and failure.
 */
package app.database.forms;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import forms.database.FormSubmitted;

import kotlin.Unit;

// Runs form draft and submitted-form statements on a connection; kind selects the statement
public final class FormDraftDaoLambda implements Function1 {

    /**
     * Selects the branch in invoke; only 0 and 1 are matched explicitly.
     */
    public final int kind;

    /**
     * Bound as the first parameter: matched against formId for kind 0 and against feedId
     * otherwise.
     */
    public final String id;
    public final String userEmail;

    @Override
    public final Object invoke(Object obj) {
        try {
            Unit unit = Unit.INSTANCE;
            String str = this.id;
            String email = this.userEmail;
            switch (this.kind) {
                case 0:
                    SQLiteConnection draftConnection = (SQLiteConnection) obj;
                    ca.pridedor.android.library.models.database.FormDraftDao.Companion draftCompanion = ca.pridedor.android.library.models.database.FormDraftDao.COMPANION;
                    // Throws a NullPointerException here if the connection argument is null,
                    // before anything is prepared.
                    draftConnection.getClass();
                    SQLiteStatement draftStatement = draftConnection.prepare("DELETE FROM formdraft WHERE formId = ? AND userEmail = ?");
                    try {
                        // SQLite parameter indexes are 1-based, so 1 and 2 map to the two question
                        // marks in order.
                        draftStatement.bindText(1, str);
                        draftStatement.bindText(2, email);
                        // A single step runs the delete. Its result is ignored, and Unit is
                        // returned whether zero or many rows matched.
                        draftStatement.step();
                        return unit;
                    } finally {
                        draftStatement.close();
                    }
                case 1:
                    SQLiteConnection deleteConnection = (SQLiteConnection) obj;
                    ca.pridedor.android.library.models.database.FormSubmittedDao.Companion submittedCompanion = ca.pridedor.android.library.models.database.FormSubmittedDao.COMPANION;
                    deleteConnection.getClass();
                    SQLiteStatement deleteStatement = deleteConnection.prepare("DELETE FROM formsubmitted WHERE feedId = ? AND userEmail = ?");
                    try {
                        deleteStatement.bindText(1, str);
                        deleteStatement.bindText(2, email);
                        deleteStatement.step();
                        return unit;
                    } finally {
                        deleteStatement.close();
                    }
                default:
                    SQLiteConnection queryConnection = (SQLiteConnection) obj;
                    ca.pridedor.android.library.models.database.FormSubmittedDao.Companion queryCompanion = ca.pridedor.android.library.models.database.FormSubmittedDao.COMPANION;
                    queryConnection.getClass();
                    SQLiteStatement queryStatement = queryConnection.prepare("SELECT * FROM formsubmitted WHERE feedId = ? AND userEmail = ? ORDER BY sentDate DESC");
                    try {
                        queryStatement.bindText(1, str);
                        queryStatement.bindText(2, email);
                        // Column positions are resolved by name once, before the loop, and a
                        // missing column throws instead of reading the wrong slot.
                        int feedIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "feedId");
                        int userEmailIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "userEmail");
                        int headlineIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "headline");
                        int publishedDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "publishedDate");
                        int sentDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "sentDate");
                        int filledIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "filled");
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "id");
                        ArrayList arrayList = new ArrayList();
                        // Each step advances one row. With no matching rows the loop is skipped
                        // and an empty list is returned; rows arrive with the newest sentDate
                        // first.
                        while (queryStatement.step()) {
                            // Only filled is null-checked and may become null; the other text
                            // columns are read as they are.
                            FormSubmitted formSubmitted = new FormSubmitted(queryStatement.getText(feedIdIndex), queryStatement.getText(userEmailIndex), queryStatement.getText(headlineIndex), queryStatement.getText(publishedDateIndex), queryStatement.getLong(sentDateIndex), queryStatement.isNull(filledIndex) ? null : queryStatement.getText(filledIndex));
                            // The row id is assigned after construction because the constructor
                            // takes no id.
                            formSubmitted.id = queryStatement.getLong(idIndex);
                            arrayList.add(formSubmitted);
                        }
                        return arrayList;
                    } finally {
                        queryStatement.close();
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions from the statement unwrapped, so callers see the
            // original exception type.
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
