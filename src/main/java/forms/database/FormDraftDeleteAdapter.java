/*
 * Binds only the entity's id to the single placeholder, so other fields are ignored and a draft
 * still at id 0 deletes no row.
 */
package forms.database;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Deletes one draft, matched by its id.
 */
public final class FormDraftDeleteAdapter extends EntityDeleteOrUpdateAdapter {
  @Override
  protected String createQuery() {
    return "DELETE FROM `FormDraft` WHERE `id` = ?";
  }

  @Override
  protected void bind(SQLiteStatement statement, Object value) {
    statement.bindLong(1, ((FormDraft) value).id);
  }
}
