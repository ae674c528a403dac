/*
 * Sets up each test's Application the way a device would before any test touches the app. onCreate
 * first points the public storage folders at the external storage root and then clears static
 * state that library classes keep between tests in the same sandbox. It then creates every
 * provider the manifest declares and finally registers an empty MediaStore provider. The clearing
 * comes before installManifestProviders, so the startup provider cannot find the previous test's
 * initializer and WorkManager instances. resetStatic and clearStaticMap reach private fields by
 * reflection and turn any lookup failure into a RuntimeException, so a renamed field stops the run
 * rather than being skipped.
 */
package com.calrenor.tube.app;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test-only Application, selected by "application=" in src/test/resources/robolectric.properties
 * (if the real app declares its own Application class, extend that one instead).
 *
 * A real device creates every <provider> of the merged manifest before Application.onCreate();
 * Robolectric 4.18.1 does not (AndroidTestEnvironment.installContentProviders is false by default),
 * so androidx.startup's InitializationProvider never runs and WorkManager.getInstance() throws
 * "WorkManager is not initialized properly". Each Robolectric test also gets a fresh Application and data
 * dir while library statics survive between tests of the same sandbox, so reset those first.
 */
public class RobolectricTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // As on a device, the public folders (Download, DCIM) are in the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        resetStatic("androidx.startup.AppInitializer", "sInstance");   // remembers what it initialized
        resetStatic("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        resetStatic("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        // FileProvider caches its path rules per authority; clearing them makes it build them
        // again against this test's fresh directories.
        clearStaticMap("androidx.core.content.FileProvider", "sCache");
        // the activities of earlier tests, which a night-mode change would recreate
        clearStaticMap("androidx.appcompat.app.AppCompatDelegate", "sActivityDelegates");
        resetStatic("androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance");
        // The app's own singleton is nulled together with the library ones.
        resetStatic("com.calrenor.tube.app.VolleySingleton", "instance");
        installManifestProviders();
        // The device's MediaStore provider, which Robolectric lacks (the app deletes a file's row)
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    /** An empty media store: queries find nothing, deletes delete no row. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Null rather than an empty Cursor, so a ContentResolver query on the store returns
            // null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports that no row was deleted, so the app's delete call completes without touching
            // any data.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void installManifestProviders() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            // With no declared providers the array is null, and nothing is created.
            if (pi.providers == null) return;
            for (ProviderInfo info : pi.providers) {
                Class<? extends ContentProvider> cls = (Class) Class.forName(info.name);
                Robolectric.buildContentProvider(cls).create(info);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void resetStatic(String cls, String field) {
        try {
            Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            // A static field is set with a null target object.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void clearStaticMap(String cls, String field) {
        try {
            Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            Object m = f.get(null);
            // The object is cleared under its own monitor; anything that is not a Map is cast to
            // Collection.
            synchronized (m) {
                if (m instanceof Map) ((Map<?, ?>) m).clear();
                else ((java.util.Collection<?>) m).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
