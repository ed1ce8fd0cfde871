/*
 * Exercises a preferences store that keeps one set of values both in the app's private
 * SharedPreferences named "p" and in a file-backed StoragePreferences under the external directory
 * "d". The helpers open each half directly, so every test can seed or inspect one side and then
 * open a DualPreferences to see how it merges them. The long "t" is the timestamp by which the
 * newer half is chosen and copied over the other, and it is expected to survive a remove of "t".
 * Robolectric's shadow environment switches external storage between mounted and unmounted.
 */
package com.ta.utdid2.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DualPreferencesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test starts with external storage mounted, because only then is the external half
        // used; the no-storage test overrides this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private SharedPreferences local() {
        return context.getSharedPreferences("p", 0);
    }

    private StoragePreferences external() {
        // Each call builds a new store that reads the file as it is now, so asserts see what is on
        // disk rather than an older instance's loaded values, as the last test shows.
        return new PreferencesDirectory(new File(Environment.getExternalStorageDirectory(), "d").getPath()).getPreferences("p", 0);
    }

    private DualPreferences open() {
        return new DualPreferences(context, "d", "p", false, false);
    }

    @Test
    public void keepsValuesInBothHalves() {
        DualPreferences prefs = open();
        prefs.putString("a", "1");
        prefs.putString("b", "2");
        assertTrue(prefs.commit());
        DualPreferences again = open();
        assertEquals("1", again.getString("a"));
        assertEquals("2", again.getString("b"));
        assertEquals("2", local().getString("b", null));
        assertEquals("2", external().getString("b", null));
        // The two different defaults make this fail if either half lacks "t": missing in both
        // gives 0 against -1.
        assertEquals(local().getLong("t", 0), external().getLong("t", -1));

        again.remove("a");
        again.putString("t", "x");
        // "t" is written and removed through DualPreferences, yet both halves still hold a long
        // "t" afterwards, so its timestamp entry cannot be removed this way.
        again.remove("t");
        again.commit();
        assertNull(local().getString("a", null));
        assertNull(external().getString("a", null));
        // A missing key reads back from DualPreferences as an empty string, not null.
        assertEquals("", open().getString("a"));
        assertTrue(local().getLong("t", 0) > 0);
        assertTrue(external().getAll().get("t") instanceof Long);
    }

    @Test
    public void newerExternalCopyWins() {
        local().edit().putLong("t", 100).putString("k", "old").commit();
        // External "t" 200 beats local 100, so opening copies every external entry, of each type,
        // into the local half.
        external().edit().putLong("t", 200).putString("k", "new").putInt("n", 7).putBoolean("on", true).putFloat("f", 1.5f).commit();
        assertEquals("new", open().getString("k"));
        assertEquals("new", local().getString("k", null));
        assertEquals(7, local().getInt("n", 0));
        assertTrue(local().getBoolean("on", false));
        assertEquals(1.5f, local().getFloat("f", 0), 0);
    }

    @Test
    public void newerLocalCopyWins() {
        // Here local "t" 200 is newer, and the external half is replaced as a whole, so "gone",
        // which exists only there, disappears.
        external().edit().putLong("t", 100).putString("k", "old").putString("gone", "x").commit();
        local().edit().putLong("t", 200).putString("k", "new").putInt("n", 7).commit();
        open();
        StoragePreferences ext = external();
        assertEquals("new", ext.getString("k", null));
        assertEquals(7, ext.getAll().get("n"));
        assertFalse(ext.getAll().containsKey("gone"));
    }

    @Test
    public void withoutExternalStorageUsesLocalAlone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        DualPreferences prefs = open();
        prefs.putString("a", "1");
        assertTrue(prefs.commit());
        assertEquals("1", open().getString("a"));
        assertEquals("1", local().getString("a", null));
        // With storage unmounted, committing writes only the local half and the directory "d" is
        // never made.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "d").exists());
    }

    @Test
    public void storeSeesAnotherWriter() {
        StoragePreferences mine = external();
        assertTrue(mine.isUpToDate());
        external().edit().putString("k", "other writer").commit();
        // "mine" notices the other instance's commit but keeps its own loaded values until it is
        // reloaded.
        assertFalse(mine.isUpToDate());
        assertNull(mine.getString("k", null));
        assertEquals("other writer", external().getString("k", null));
    }
}
