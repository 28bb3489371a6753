package featureflags;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.orange.contultauorange.data.featureflags.FeatureFlagsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/**
 * Room access to the featureFlags table of OrangeUserDatabase.
 */
public final class FeatureFlagsRoomDao implements FeatureFlagsStore {

    private final RoomDatabase db;

    public FeatureFlagsRoomDao(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public Single<List<FeatureFlagsEntity>> getFeatureFlags() {
        return Single.fromCallable(() -> {
            List<FeatureFlagsEntity> result = new ArrayList<>();
            try (Cursor cursor = db.query("SELECT `key`, `state` FROM featureFlags", null)) {
                while (cursor.moveToNext()) {
                    result.add(new FeatureFlagsEntity(cursor.getString(0), cursor.getString(1)));
                }
            }
            return result;
        });
    }

    @Override
    public void saveFeatureFlags(List<FeatureFlagsEntity> list) {
        db.runInTransaction(() -> {
            SupportSQLiteStatement statement =
                    db.compileStatement("INSERT OR REPLACE INTO featureFlags (`key`, `state`) VALUES (?, ?)");
            try {
                for (FeatureFlagsEntity entity : list) {
                    statement.bindString(1, entity.getKey());
                    statement.bindString(2, entity.getState());
                    statement.executeInsert();
                }
            } finally {
                try {
                    statement.close();
                } catch (Exception ignored) {
                }
            }
        });
    }

    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
