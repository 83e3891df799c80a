/*
 * Gives Room the schema of a version-1 database with two tables, FormDraft and FormSubmitted, and
 * checks that the tables on disk match it. createAllTables builds both tables plus Room's master
 * table and records the identity hash there. dropAllTables removes only the two entity tables.
 * onValidateSchema compares each table's expected shape with what SQLite reports, so its column
 * lists must stay in step with the CREATE statements or a freshly created database fails
 * validation.
 */
package forms.database;

import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import ca.pridedor.android.library.models.database.FormDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class FormDatabaseOpenDelegate extends RoomOpenDelegate {
  public final FormDatabase_Impl database;

  public FormDatabaseOpenDelegate(FormDatabase_Impl database) {
    // Passes schema version 1 and two hashes; the first is the same value that createAllTables
    // writes into room_master_table.
    super(1, "dd5034b8195efbb0cca1ac8cb1715694", "ab16bf539cb590029199851ff144fb32");
    this.database = database;
  }

  @Override
  public void createAllTables(SQLiteConnection connection) {
    // Both tables declare id as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a fresh id
    // when NULL is inserted, which the insert adapters rely on through nullif.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FormDraft` (`formId` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `draft` TEXT NOT NULL, `publishedOn` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // filled is the only column without NOT NULL, which matches its false not-null flag in
    // onValidateSchema.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FormSubmitted` (`feedId` TEXT NOT NULL, `userEmail` TEXT NOT NULL, `headline` TEXT NOT NULL, `publishedDate` TEXT NOT NULL, `sentDate` INTEGER NOT NULL, `filled` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps a single master row at id 42, so running creation again overwrites
    // the stored hash instead of adding a row.
    SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd5034b8195efbb0cca1ac8cb1715694')");
  }

  @Override
  public void dropAllTables(SQLiteConnection connection) {
    // room_master_table is left in place; only the entity tables are dropped.
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FormDraft`");
    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FormSubmitted`");
  }

  @Override
  public void onCreate(SQLiteConnection connection) {
  }

  @Override
  public void onOpen(SQLiteConnection connection) {
    // Room sets up its table-modification tracking (temp table, triggers, multi-instance client) on every open.
    database.initInvalidationTracker(connection);
  }

  @Override
  public void onPreMigrate(SQLiteConnection connection) {
    // Drops the room_fts_content_sync_ triggers; all other triggers survive migration.
    DBUtil.dropFtsSyncTriggers(connection);
  }

  @Override
  public void onPostMigrate(SQLiteConnection connection) {
  }

  @Override
  public ValidationResult onValidateSchema(SQLiteConnection connection) {
    // Column arguments are name, SQL type, not-null flag, primary-key position and default value;
    // only id has position 1, which makes it the sole key column.
    Map<String, Column> columnsFormDraft = new LinkedHashMap<>();
    columnsFormDraft.put("formId", new Column("formId", "TEXT", true, 0, null, 1));
    columnsFormDraft.put("userEmail", new Column("userEmail", "TEXT", true, 0, null, 1));
    columnsFormDraft.put("draft", new Column("draft", "TEXT", true, 0, null, 1));
    columnsFormDraft.put("publishedOn", new Column("publishedOn", "TEXT", true, 0, null, 1));
    columnsFormDraft.put("id", new Column("id", "INTEGER", true, 1, null, 1));
    // Empty sets declare that the table has no foreign keys or indices.
    Set<ForeignKey> foreignKeysFormDraft = new LinkedHashSet<>();
    Set<Index> indicesFormDraft = new LinkedHashSet<>();
    TableInfo infoFormDraft = new TableInfo("FormDraft", columnsFormDraft, foreignKeysFormDraft, indicesFormDraft);
    TableInfo existingFormDraft = TableInfo.read(connection, "FormDraft");
    // A mismatch returns at once with both descriptions, so FormSubmitted is not checked; for
    // example, a FormDraft table without publishedOn fails here.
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
    // A not-null flag of false lets filled hold NULL, which FormSubmittedInsertAdapter binds when
    // the field is null.
    columnsFormSubmitted.put("filled", new Column("filled", "TEXT", false, 0, null, 1));
    columnsFormSubmitted.put("id", new Column("id", "INTEGER", true, 1, null, 1));
    Set<ForeignKey> foreignKeysFormSubmitted = new LinkedHashSet<>();
    Set<Index> indicesFormSubmitted = new LinkedHashSet<>();
    TableInfo infoFormSubmitted = new TableInfo("FormSubmitted", columnsFormSubmitted, foreignKeysFormSubmitted, indicesFormSubmitted);
    TableInfo existingFormSubmitted = TableInfo.read(connection, "FormSubmitted");
    if (!infoFormSubmitted.equals(existingFormSubmitted)) {
      return new ValidationResult(false, "FormSubmitted(ca.pridedor.android.library.models.database"
              + ".FormSubmitted).\n"
              + " Expected:\n" + infoFormSubmitted + "\n"
              + " Found:\n" + existingFormSubmitted);
    }
    // Reached only when both tables match.
    return new ValidationResult(true, null);
  }
}
