/*
 * Rewrites every column of the FormDraft row whose id equals the entity's id, and serializes the
 * draft JSON with toString() in the same way as the insert adapter.
 */
package forms.database;

import androidx.room.EntityDeleteOrUpdateAdapter;

import ca.pridedor.android.library.models.database.FormDraftDao;

import com.google.gson.JsonElement;

import java.util.Objects;

import androidx.sqlite.SQLiteStatement;

public final class FormDraftUpdateAdapter extends EntityDeleteOrUpdateAdapter {
  public final FormDraftDao _converters;

  public FormDraftUpdateAdapter(FormDraftDao _converters) {
    super();
    this._converters = _converters;
  }

  @Override
  public String createQuery() {
    // OR ABORT stops the statement on a constraint violation; a draft still at id 0 matches no
    // row, because inserts never store 0.
    return "UPDATE OR ABORT `FormDraft` SET `formId` = ?,`userEmail` = ?,`draft` = ?,`publishedOn` = ?,`id` = ? WHERE `id` = ?";
  }

  // The id is bound twice: once as a column value and once for the WHERE clause.
  public void bind(SQLiteStatement statement, Object value) {
    FormDraft entity = (FormDraft) value;
    statement.bindText(1, entity.formId);
    statement.bindText(2, entity.userEmail);
    FormDraftDao _converters = this._converters;
    Converters converters = _converters.converters;
    JsonElement draftJson = entity.draft;
    // The DAO's converters must be non-null, even though the draft text comes from toString().
    Objects.requireNonNull(converters);
    String _tmp;
    _tmp = draftJson.toString();
    statement.bindText(3, _tmp);
    statement.bindText(4, entity.publishedOn);
    statement.bindLong(5, entity.id);
    statement.bindLong(6, entity.id);
  }
}
