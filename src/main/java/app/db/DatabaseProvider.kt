// Holds the app's one FormDatabase (Room), built on first use from the application context.
package app.db

import android.content.Context
import androidx.room.Room
import ca.pridedor.android.library.models.database.FormDatabase

class DatabaseProvider private constructor(context: Context) {

    /**
     * The lazy delegate is synchronized by default, so concurrent first calls build a single
     * database.
     */
    private val db: FormDatabase by lazy {
        Room.databaseBuilder(context.applicationContext, FormDatabase::class.java, "form_database").build()
    }

    /**
     * getDatabase, get and build all return the same instance.
     */
    fun getDatabase(): FormDatabase = db

    fun get(): FormDatabase = db

    fun build(): FormDatabase = db

    companion object {
        @Volatile
        private var instance: DatabaseProvider? = null

        /**
         * This is double-checked locking on the volatile field: one provider per process, and the
         * context of every later call is ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): DatabaseProvider =
            instance ?: synchronized(this) {
                // Only the application context is kept, so the provider never holds an Activity.
                instance ?: DatabaseProvider(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun get(context: Context): DatabaseProvider = getInstance(context)
    }
}
