package forms.database;

import db.EntityDeletionOrUpdateAdapter;

/**
 * Declares no members. All behaviour comes from EntityDeletionOrUpdateAdapter.
 */
public final class FormDraftDeleteAdapter extends EntityDeletionOrUpdateAdapter {
}
