package com.ta.utdid2.storage.prefs;

import java.io.File;

/**
 * A directory of preference stores, one file per name.
 */
public class PreferencesDirectory {
    private final File dir;

    public PreferencesDirectory(String dirPath) {
        this.dir = new File(dirPath);
    }

    /**
     * Reads the store from disk on every call, so a new call sees what was committed since. The
     * mode is accepted as SharedPreferences takes it; the file is private to the directory.
     */
    public StoragePreferences getPreferences(String name, int mode) {
        // The name maps to NAME.prefs under dir, so "ids" reads ids.prefs. The directory is only
        // created on commit.
        return new StoragePreferences(new File(dir, name + ".prefs"));
    }
}
