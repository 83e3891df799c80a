// Room database of form drafts and sent forms; FormDatabase_Impl is its implementation in Room's generated shape.
package ca.pridedor.android.library.models.database;

import androidx.room.RoomDatabase;

/**
 * Room's builder, given this class, instantiates the class named FormDatabase_Impl; the two
 * accessors return that class's DAOs.
 */
public abstract class FormDatabase extends RoomDatabase {
  public abstract FormDraftDao formDraftDao();

  public abstract FormSubmittedDao formSubmittedDao();
}
