package forms.database;

import android.content.Intent;

import app.db.InvalidatingDatabase;
import app.db.InvalidationClient;
import db.InvalidationTracker;
import db.OpenDelegate;
import db.TempTableState;

import text.StringUtils;

import ca.pridedor.android.library.models.database.FormDatabase_Impl;

import dbutil.Closeables;
import dbutil.DatabaseUtils;
import dbutil.TableInfo;
import dbutil.TableInfo.Column;
import dbutil.TableInfo.ForeignKey;
import dbutil.TableInfo.Index;
import dbutil.TableInfo.Reader;

import sqlite.SQLiteConnection;
import sqlite.SQLiteStatement;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import collections.Lists;

import builders.ListBuffer;

public final class FormDatabaseOpenDelegate extends OpenDelegate {
  public final FormDatabase_Impl database;

  public FormDatabaseOpenDelegate(FormDatabase_Impl database) {
    // The first string is the same value createAllTables writes as identity_hash. Keep the two
    // identical when either changes.
    super(1, "dd5034b8195efbb0cca1ac8cb1715694", "ab900d5ad9508a52c6f929cc3865981e");
    this.database = database;
  }

  @Override
  public void createAllTables(SQLiteConnection connection) {
    // IF NOT EXISTS makes a repeated call harmless. Column lists here must match what
    // onValidateSchema expects.
    DatabaseUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `FormDraft` (`formId` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `draft` TEXT NOT NULL, `publishedOn` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    DatabaseUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `FormSubmitted` (`feedId` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `headline` TEXT NOT NULL, `publishedDate` TEXT NOT NULL, `sentDate` INTEGER NOT NULL, `filled` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    DatabaseUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps a single row with id 42, overwriting the hash on a repeated call.
    DatabaseUtils.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd5034b8195efbb0cca1ac8cb1715694')");
  }

  @Override
  public void dropAllTables(SQLiteConnection connection) {
    // Only the entity tables are dropped. room_master_table is left in place.
    DatabaseUtils.execSql(connection, "DROP TABLE IF EXISTS `FormDraft`");
    DatabaseUtils.execSql(connection, "DROP TABLE IF EXISTS `FormSubmitted`");
  }

  @Override
  public void onCreate(SQLiteConnection connection) {
  }

  @Override
  public void onOpen(SQLiteConnection connection) {
    int sentinel = FormDatabase_Impl.initSentinel;
    InvalidationTracker tracker = database.getInvalidationTracker();
    InvalidatingDatabase trackerState = tracker.delegate;
    // The statement is closed on both the success and failure paths. A failure is rethrown after
    // closing.
    SQLiteStatement statement = connection.prepare("PRAGMA query_only");
    boolean queryOnly;
    try {
      statement.step();
      queryOnly = statement.readBoolean();
    } catch (Throwable e) {
      Closeables.closeFinally(statement, e);
      throw e;
    }
    Closeables.closeFinally(statement, null);
    // A read-only connection cannot hold the modification log.
    if (!queryOnly) {
      DatabaseUtils.execSql(connection, "PRAGMA temp_store = MEMORY");
      DatabaseUtils.execSql(connection, "PRAGMA recursive_triggers = 1");
      // Dropping first means the modification log starts empty on every open.
      DatabaseUtils.execSql(connection, "DROP TABLE IF EXISTS room_table_modification_log");
      if (trackerState.useTempTable) {
        DatabaseUtils.execSql(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
      } else {
        // Without a temp table, the same statement is passed through StringUtils.replace on "TEMP"
        // before running.
        DatabaseUtils.execSql(connection, StringUtils.replace("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)", "TEMP", ""));
      }
      TempTableState tableState = trackerState.tableState;
      ReentrantLock lock = tableState.lock;
      // needsSync is only written while holding the table-state lock.
      lock.lock();
      try {
        tableState.needsSync = true;
      } finally {
        lock.unlock();
      }
    }
    // This runs for read-only connections too. A client with no service intent throws
    // IllegalStateException.
    synchronized (tracker.lock) {
      InvalidationClient client = tracker.client;
      if (client != null) {
        Intent intent = tracker.serviceIntent;
        if (intent == null) {
          throw new IllegalStateException("Required value was null.");
        }
        client.start(intent);
      }
    }
  }

  @Override
  public void onPreMigrate(SQLiteConnection connection) {
    ListBuffer triggerNames = new ListBuffer(0, 1, null);
    // Names are collected first and dropped only after the query statement is closed.
    SQLiteStatement statement = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
    try {
      while (statement.step()) {
        triggerNames.add(statement.getText(0));
      }
    } catch (Throwable e) {
      Closeables.closeFinally(statement, e);
      throw e;
    }
    Closeables.closeFinally(statement, null);
    ListIterator iterator = Lists.build(triggerNames).listIterator(0);
    while (iterator.hasNext()) {
      String triggerName = (String) iterator.next();
      // Only triggers with this name prefix are dropped. All other triggers survive migration.
      if (StringUtils.startsWith(triggerName, "room_fts_content_sync_", false)) {
        DatabaseUtils.execSql(connection, "DROP TRIGGER IF EXISTS ".concat(triggerName));
      }
    }
  }

  @Override
  public void onPostMigrate(SQLiteConnection connection) {
  }

  /**
   * Tables are checked in order. The first mismatch returns with expected and found text, and
   * later tables are not checked.
   */
  @Override
  public ValidationResult onValidateSchema(SQLiteConnection connection) {
    Map<String, Column> columnsFormDraft = new LinkedHashMap<>();
    columnsFormDraft.put("formId", new Column("formId", "TEXT", true, 0, null, 1));
    columnsFormDraft.put("userEmail", new Column("userEmail", "TEXT", true, 0, null, 1));
    columnsFormDraft.put("draft", new Column("draft", "TEXT", true, 0, null, 1));
    columnsFormDraft.put("publishedOn", new Column("publishedOn", "TEXT", true, 0, null, 1));
    // id is the only column given a nonzero fourth argument, matching its PRIMARY KEY in
    // createAllTables.
    columnsFormDraft.put("id", new Column("id", "INTEGER", true, 1, null, 1));
    Set<ForeignKey> foreignKeysFormDraft = new LinkedHashSet<>();
    // No foreign keys or indices are expected. Adding either to the table without adding it here
    // fails validation.
    Set<Index> indicesFormDraft = new LinkedHashSet<>();
    TableInfo infoFormDraft = new TableInfo("FormDraft", columnsFormDraft, foreignKeysFormDraft, indicesFormDraft);
    TableInfo existingFormDraft = Reader.read(connection, "FormDraft");
    if (!infoFormDraft.equals(existingFormDraft)) {
      return new ValidationResult(false, "FormDraft(ca.pridedor.android.library.models.database.FormDraft).\n"
              + " Expected:\n" + infoFormDraft + "\n"
              + " Found:\n" + existingFormDraft);
    }
    Map<String, Column> columnsFormSubmitted = new LinkedHashMap<>();
    columnsFormSubmitted.put("feedId", new Column("feedId", "TEXT", true, 0, null, 1));
    columnsFormSubmitted.put("userEmail", new Column("userEmail", "TEXT", true, 0, null, 1));
    columnsFormSubmitted.put("headline", new Column("headline", "TEXT", true, 0, null, 1));
    columnsFormSubmitted.put("publishedDate", new Column("publishedDate", "TEXT", true, 0, null, 1));
    columnsFormSubmitted.put("sentDate", new Column("sentDate", "INTEGER", true, 0, null, 1));
    // filled is the only column passed false, matching the one nullable column in the
    // FormSubmitted DDL.
    columnsFormSubmitted.put("filled", new Column("filled", "TEXT", false, 0, null, 1));
    columnsFormSubmitted.put("id", new Column("id", "INTEGER", true, 1, null, 1));
    Set<ForeignKey> foreignKeysFormSubmitted = new LinkedHashSet<>();
    Set<Index> indicesFormSubmitted = new LinkedHashSet<>();
    TableInfo infoFormSubmitted = new TableInfo("FormSubmitted", columnsFormSubmitted, foreignKeysFormSubmitted, indicesFormSubmitted);
    TableInfo existingFormSubmitted = Reader.read(connection, "FormSubmitted");
    if (!infoFormSubmitted.equals(existingFormSubmitted)) {
      return new ValidationResult(false, "FormSubmitted(ca.pridedor.android.library.models.database"
              + ".FormSubmitted).\n"
              + " Expected:\n" + infoFormSubmitted + "\n"
              + " Found:\n" + existingFormSubmitted);
    }
    return new ValidationResult(true, null);
  }
}
