/*
 * Inserts a FormSubmitted row, binding its seven columns in query order.
 */
package forms.database;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

public final class FormSubmittedInsertAdapter extends EntityInsertAdapter {
  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `FormSubmitted` (`feedId`,`userEmail`,`headline`,`publishedDate`,`sentDate`,`filled`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public void bind(SQLiteStatement statement, Object value) {
    FormSubmitted entity = (FormSubmitted) value;
    statement.bindText(1, entity.feedId);
    statement.bindText(2, entity.userEmail);
    statement.bindText(3, entity.headline);
    statement.bindText(4, entity.publishedDate);
    statement.bindLong(5, entity.sentDate);
    // filled is the only nullable column, so a null value is bound as SQL NULL rather than as
    // text.
    if (entity.filled == null) {
      statement.bindNull(6);
    } else {
      statement.bindText(6, entity.filled);
    }
    // An id of 0 becomes NULL through nullif, which lets SQLite assign the next id.
    statement.bindLong(7, entity.id);
  }
}
