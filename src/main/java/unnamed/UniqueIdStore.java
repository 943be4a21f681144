package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on the first init of an install and kept in SharedPreferences after that.
 */
public final class UniqueIdStore {

    private static String uniqueId;

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UniqueIdStore", Context.MODE_PRIVATE);
        uniqueId = prefs.getString("unique_id", null);
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", uniqueId).commit();
        }
    }

    public static synchronized String getUniqueId() {
        return uniqueId;
    }
}
