// FormDatabase implementation in the shape Room 2.7 generates (this build runs no Room annotation processor).
package ca.pridedor.android.library.models.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import app.database.forms.FormDaoProvider;

import forms.database.FormDatabaseOpenDelegate;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FormDatabase_Impl extends FormDatabase {
  public static final int VERSION = 1;

  /**
   * Each DAO is built once, on first access, by a synchronized Kotlin lazy, and the same instance
   * is returned afterwards.
   */
  private final Lazy<FormDraftDao> _formDraftDao = LazyKt.lazy(new FormDaoProvider(this, 0));

  private final Lazy<FormSubmittedDao> _formSubmittedDao = LazyKt.lazy(new FormDaoProvider(this, 1));

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Room asks for this delegate when it opens the database; the delegate gets this instance so
    // it can call initInvalidationTracker back.
    return new FormDatabaseOpenDelegate(this);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean there are no shadow tables and no views; only FormDraft and
    // FormSubmitted are tracked for change notifications.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "FormDraft", "FormSubmitted");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear there are no foreign keys to handle while it empties both tables.
    performClear(false, "FormDraft", "FormSubmitted");
  }

  /** Runs RoomDatabase's protected invalidation-tracker set-up for the open delegate, which lives in another package. */
  public void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public FormDraftDao formDraftDao() {
    return _formDraftDao.getValue();
  }

  @Override
  public FormSubmittedDao formSubmittedDao() {
    return _formSubmittedDao.getValue();
  }
}
