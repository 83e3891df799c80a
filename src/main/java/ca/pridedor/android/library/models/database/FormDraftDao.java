// DAO of the FormDraft table in the shape Room 2.7 generates; the statements are in MultiCaseLambda, FormDraftDaoLambda and FormDraftUpdater.
package ca.pridedor.android.library.models.database;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.database.forms.FormDraftDaoLambda;
import app.database.forms.FormDraftUpdater;
import app.database.forms.MultiCaseLambda;

import forms.database.Converters;
import forms.database.FormDraft;
import forms.database.FormDraftInsertAdapter;
import forms.database.FormDraftUpdateAdapter;

public final class FormDraftDao {
  public static final Companion COMPANION = new Companion();

  public final RoomDatabase db;

  public final Converters converters = new Converters();

  public final FormDraftInsertAdapter draftWriter;

  public final FormDraftUpdateAdapter draftRemover;

  public FormDraftDao(RoomDatabase db) {
    this.db = db;
    this.draftWriter = new FormDraftInsertAdapter(this);
    this.draftRemover = new FormDraftUpdateAdapter(this);
  }

  public void insert(FormDraft... drafts) {
    // Runs as a write (isReadOnly false) inside a transaction and blocks the caller until done, so
    // all the given drafts commit together, or none do if one fails.
    DBUtil.performBlocking(db, false, true, new FormDraftUpdater(this, drafts, 1));
  }

  public void update(FormDraft... drafts) {
    // The same transactional write as insert; only the last argument given to FormDraftUpdater
    // differs.
    DBUtil.performBlocking(db, false, true, new FormDraftUpdater(this, drafts, 0));
  }

  /** The draft of formId saved by userEmail, or null. */
  public FormDraft loadFormDraft(String formId, String userEmail) {
    // Read-only and outside a transaction; the lambda's result is cast to FormDraft.
    return (FormDraft) DBUtil.performBlocking(db, true, false, new MultiCaseLambda(formId, userEmail, this, 0));
  }

  public void deleteFormDraft(String formId, String userEmail) {
    // A blocking write in a transaction, with both keys passed to the delete lambda.
    DBUtil.performBlocking(db, false, true, new FormDraftDaoLambda(0, formId, userEmail));
  }

  public static final class Companion {
  }
}
