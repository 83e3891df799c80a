// DAO of the FormSubmitted table in the shape Room 2.7 generates; the statements are in FeedActionHandler (kind 0) and FormDraftDaoLambda.
package ca.pridedor.android.library.models.database;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.database.forms.FeedActionHandler;

import forms.database.FormSubmitted;
import forms.database.FormSubmittedInsertAdapter;

/**
 * Adds sent-form rows to the RoomDatabase given at construction. insert passes the database, this
 * DAO and the rows to a FeedActionHandler of kind 0. DBUtil.performBlocking then runs that handler
 * on a writable connection inside one transaction, so all rows of one call are stored together.
 */
public final class FormSubmittedDao {
  public static final Companion COMPANION = new Companion();

  public final RoomDatabase db;

  public final FormSubmittedInsertAdapter insertionAdapter = new FormSubmittedInsertAdapter();

  public FormSubmittedDao(RoomDatabase db) {
    this.db = db;
  }

  public void insert(FormSubmitted... forms) {
    DBUtil.performBlocking(db, false, true, new FeedActionHandler(0, this, forms));
  }

  public static final class Companion {
  }
}
