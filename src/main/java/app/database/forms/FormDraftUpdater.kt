/*
 * Runs a batch write of form drafts on one SQLite connection, chosen by mode: mode 0 updates each
 * non-null draft's row, matched by id, through one prepared UPDATE statement, and any other mode
 * hands the whole array, nulls included, to the DAO's draftWriter insert.
 */
package app.database.forms

import ca.pridedor.android.library.models.database.FormDraftDao
import forms.database.FormDraft
import androidx.sqlite.SQLiteConnection

class FormDraftUpdater(
    val dao: FormDraftDao,
    val drafts: Array<out FormDraft?>,
    val mode: Int
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        when (mode) {
            0 -> {
                val adapter = dao.draftRemover
                // The statement is prepared once and reused for every draft; reset after each step
                // lets it run again with the next draft's bindings.
                connection.prepare("UPDATE OR ABORT `FormDraft` SET `formId` = ?,`userEmail` = ?,`draft` = ?,`publishedOn` = ?,`id` = ? WHERE `id` = ?").use { statement ->
                    for (entity in drafts) {
                        // Null entries are skipped, so an all-null array updates nothing.
                        if (entity == null) continue

                        adapter.bind(statement, entity)
                        statement.step()
                        statement.reset()
                        connection.prepare("SELECT changes()").use { st2 ->
                            st2.step()
                            st2.getLong(0)
                        }
                    }
                }
            }
            else -> dao.draftWriter.insert(connection, drafts)
        }
    }
}
