/*
 * Writes a new FormDraft row and stores the draft JSON as the text from its toString(). The
 * converters held by the DAO are only null-checked and take no part in the conversion.
 */
package forms.database;

import androidx.room.EntityInsertAdapter;

import ca.pridedor.android.library.models.database.FormDraftDao;

import com.google.gson.JsonElement;

import java.util.Objects;

import androidx.sqlite.SQLiteStatement;

public final class FormDraftInsertAdapter extends EntityInsertAdapter {
  public final FormDraftDao _converters;

  public FormDraftInsertAdapter(FormDraftDao _converters) {
    super();
    this._converters = _converters;
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL so that SQLite generates one; for example, id 0 gets a new
    // id, id 7 is stored as 7, and a duplicate id aborts the insert.
    return "INSERT OR ABORT INTO `FormDraft` (`formId`,`userEmail`,`draft`,`publishedOn`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
  }

  @Override
  public void bind(SQLiteStatement statement, Object value) {
    FormDraft entity = (FormDraft) value;
    statement.bindText(1, entity.formId);
    statement.bindText(2, entity.userEmail);
    FormDraftDao _converters = this._converters;
    Converters converters = _converters.converters;
    JsonElement draftJson = entity.draft;
    Objects.requireNonNull(converters);
    String _tmp;
    _tmp = draftJson.toString();
    statement.bindText(3, _tmp);
    statement.bindText(4, entity.publishedOn);
    statement.bindLong(5, entity.id);
  }
}
