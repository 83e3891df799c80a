/*
 * Supplies a DAO on demand. Each call to invoke builds a draft or submitted-form DAO bound to the
 * stored database, chosen by the kind fixed at construction.
 */
package app.database.forms;

import ca.pridedor.android.library.models.database.FormDatabase_Impl;
import ca.pridedor.android.library.models.database.FormDraftDao;
import ca.pridedor.android.library.models.database.FormSubmittedDao;

import kotlin.jvm.functions.Function0;

// Creates the form DAOs of a FormDatabase_Impl; kind 0 gives the draft DAO, anything else the submitted DAO
public final class FormDaoProvider implements Function0 {

    public final int kind;

    public final FormDatabase_Impl database;

    public FormDaoProvider(FormDatabase_Impl formDatabase_Impl, int i) {
        this.kind = i;
        this.database = formDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        FormDatabase_Impl formDatabase_Impl = this.database;
        // Each invoke call returns a new DAO instead of a cached one. Any kind other than 0,
        // including negative values, gives the submitted DAO.
        switch (i) {
            case 0:
                int draftVersion = FormDatabase_Impl.VERSION;
                return new FormDraftDao(formDatabase_Impl);
            default:
                int submittedVersion = FormDatabase_Impl.VERSION;
                return new FormSubmittedDao(formDatabase_Impl);
        }
    }
}
