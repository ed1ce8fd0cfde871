/*
 * Keeps one named set of settings in two copies, the app's private SharedPreferences and a
 * StoragePreferences file in a directory on external storage, and keeps them in step. The
 * constructor reads the storage state, opens the external copy, and overwrites one whole copy with
 * the other. In normal mode it compares the "t" stamps; in sdPriority mode it compares the "t2"
 * stamps. putString and remove stage changes on editors for both copies, which prepareEditors
 * creates lazily. Nothing is written until commit, which writes both sides, stamps "t" unless
 * sdPriority is set, and reloads. getString reads the local copy first and falls back to the
 * external one.
 */
package com.ta.utdid2.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.common.util.StringUtils;

import java.io.File;
import java.util.Map;

public class DualPreferences {
    private String prefName;
    private String dirName;
    private boolean initFlag;
    /**
     * Both flags come from the storage state read in the constructor; of the two, only sdWritable
     * decides whether an external editor is created.
     */
    private boolean sdReadable;
    private boolean sdWritable;
    private SharedPreferences prefs;
    private StoragePreferences extPrefs;
    private SharedPreferences.Editor prefsEditor;
    private StoragePreferences.Editor extEditor;
    private Context mContext;
    private PreferencesDirectory extStorage;
    /**
     * Chooses the sync rule in the constructor ("t2" instead of "t") and stops commit from
     * stamping "t".
     */
    private boolean sdPriority;

    public DualPreferences(Context context, String dirName, String prefName, boolean initFlag, boolean sdPriority) {
        this.initFlag = initFlag;
        this.sdPriority = sdPriority;
        this.prefName = prefName;
        this.dirName = dirName;
        this.mContext = context;
        long localTime = 0L;
        if(context != null) {
            this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // "t" holds the time of the last commit in normal mode; it reads 0 when the key is
            // absent, and stays 0 when context is null.
            localTime = this.prefs.getLong("t", 0L);
        }

        long extTime = 0L;
        String state = null;

        try {
            // This call can throw; state then stays null and is treated like unmounted storage.
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any state other than mounted or mounted read-only, or none, turns off both read and
        // write.
        if(StringUtils.isEmpty(state)) {
            this.sdWritable = false;
            this.sdReadable = false;
        } else if(state.equals(Environment.MEDIA_MOUNTED)) {
            this.sdWritable = true;
            this.sdReadable = true;
        } else if(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            this.sdReadable = true;
            this.sdWritable = false;
        } else {
            this.sdWritable = false;
            this.sdReadable = false;
        }

        // The external copy is opened only when storage is readable, a context exists and dirName
        // is non-empty; otherwise extPrefs stays null and every operation uses the local copy
        // alone.
        if((this.sdReadable || this.sdWritable) && context != null && !StringUtils.isEmpty(dirName)) {
            this.extStorage = this.openStorage(dirName);
            if(this.extStorage != null) {
                try {
                    this.extPrefs = this.extStorage.getPreferences(prefName, Context.MODE_PRIVATE);
                    extTime = this.extPrefs.getLong("t", 0L);
                    // Example: local t=500 and external t=300 copies local over external, while
                    // t=200 and t=300 copies external over local. Equal stamps, including both 0,
                    // copy local over external.
                    if(!sdPriority) {
                        // the copy with the newer "t" stamp is taken over by the other one
                        if(localTime > extTime) {
                            this.copyToExt(this.prefs, this.extPrefs);
                            // The preferences object is fetched again after the copy so later
                            // reads and edits start from the rewritten file.
                            this.extPrefs = this.extStorage.getPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(localTime < extTime) {
                            this.copyToPrefs(this.extPrefs, this.prefs);
                            this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(localTime == extTime) {
                            this.copyToExt(this.prefs, this.extPrefs);
                            this.extPrefs = this.extStorage.getPreferences(prefName, Context.MODE_PRIVATE);
                        }
                    } else {
                        // the copy with the earlier non-zero "t2" stamp is taken over by the other one
                        localTime = this.prefs.getLong("t2", 0L);
                        extTime = this.extPrefs.getLong("t2", 0L);
                        if(localTime < extTime && localTime > 0L) {
                            this.copyToExt(this.prefs, this.extPrefs);
                            this.extPrefs = this.extStorage.getPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(localTime > extTime && extTime > 0L) {
                            this.copyToPrefs(this.extPrefs, this.prefs);
                            this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(localTime == 0L && extTime > 0L) {
                            this.copyToPrefs(this.extPrefs, this.prefs);
                            this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(extTime == 0L && localTime > 0L) {
                            this.copyToExt(this.prefs, this.extPrefs);
                            this.extPrefs = this.extStorage.getPreferences(prefName, Context.MODE_PRIVATE);
                        } else if(localTime == extTime) {
                            this.copyToExt(this.prefs, this.extPrefs);
                            this.extPrefs = this.extStorage.getPreferences(prefName, Context.MODE_PRIVATE);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // In normal mode this compares the "t" values, and extTime stays 0 when no external copy
        // was opened. Example: local t=500 and external t=300 puts a fresh "t2" on both. In
        // sdPriority mode "t2" is written only when both are 0, so an existing "t2" stays fixed.
        if(localTime != extTime || localTime == 0L && extTime == 0L) {
            long now = System.currentTimeMillis();
            if(!this.sdPriority || this.sdPriority && localTime == 0L && extTime == 0L) {
                if(this.prefs != null) {
                    SharedPreferences.Editor editor = this.prefs.edit();
                    editor.putLong("t2", now);
                    editor.commit();
                }

                try {
                    if(this.extPrefs != null) {
                        StoragePreferences.Editor extEditor = this.extPrefs.edit();
                        extEditor.putLong("t2", now);
                        extEditor.commit();
                    }
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Also stores the result in extStorage, which commit later reuses; returns null when there is
     * no external storage directory.
     */
    private PreferencesDirectory openStorage(String name) {
        File dir = this.getExtDir(name);
        return dir == null?null:(this.extStorage = new PreferencesDirectory(dir.getAbsolutePath()));
    }

    private File getExtDir(String name) {
        File externalDir = Environment.getExternalStorageDirectory();
        File dir = externalDir;
        if(externalDir != null) {
            // Builds "<external root>/<name>" and creates missing parent directories; the result
            // of mkdirs is not checked.
            dir = new File(String.format("%s%s%s", externalDir.getAbsolutePath(), File.separator, name));
            if(!dir.exists()) {
                dir.mkdirs();
            }
        }

        return dir;
    }

    /**
     * Replaces the target's whole content with the source's, the "t" and "t2" stamps included, so
     * both copies match afterwards. Only String, Integer, Long, Float and Boolean values are
     * copied; values of other types are left out. A failing commit is swallowed.
     */
    private void copyToExt(SharedPreferences source, StoragePreferences target) {
        if(source != null && target != null) {
            StoragePreferences.Editor editor = target.edit();
            if(editor != null) {
                editor.clear();
                for(Map.Entry<String, ?> entry : source.getAll().entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(value instanceof String) {
                        editor.putString(key, (String)value);
                    } else if(value instanceof Integer) {
                        editor.putInt(key, (Integer)value);
                    } else if(value instanceof Long) {
                        editor.putLong(key, (Long)value);
                    } else if(value instanceof Float) {
                        editor.putFloat(key, (Float)value);
                    } else if(value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean)value);
                    }
                }

                try {
                    editor.commit();
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Same full replace as copyToExt in the other direction, but this commit is not wrapped, so an
     * exception reaches the caller.
     */
    private void copyToPrefs(StoragePreferences source, SharedPreferences target) {
        if(source != null && target != null) {
            SharedPreferences.Editor editor = target.edit();
            if(editor != null) {
                editor.clear();
                for(Map.Entry<String, ?> entry : source.getAll().entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(value instanceof String) {
                        editor.putString(key, (String)value);
                    } else if(value instanceof Integer) {
                        editor.putInt(key, (Integer)value);
                    } else if(value instanceof Long) {
                        editor.putLong(key, (Long)value);
                    } else if(value instanceof Float) {
                        editor.putFloat(key, (Float)value);
                    } else if(value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean)value);
                    }
                }

                editor.commit();
            }
        }

    }

    /**
     * When the external copy reports it is not up to date, this runs commit to write staged edits
     * and reload. It returns the earlier flag, and false when there is no external copy.
     */
    private boolean checkExtCommit() {
        boolean result = false;
        if(this.extPrefs != null) {
            boolean upToDate = this.extPrefs.isUpToDate();
            result = upToDate;
            if(!upToDate) {
                this.commit();
            }
        }

        return result;
    }

    /**
     * Editors are created once and kept in the fields, so staged changes pile up on the same
     * editor objects across calls. The external editor needs writable storage.
     */
    private void prepareEditors() {
        if(this.prefsEditor == null && this.prefs != null) {
            this.prefsEditor = this.prefs.edit();
        }

        if(this.sdWritable && this.extEditor == null && this.extPrefs != null) {
            this.extEditor = this.extPrefs.edit();
        }

        this.checkExtCommit();
    }

    public void putString(String key, String value) {
        if(!StringUtils.isEmpty(key)) {
            // "t" is reserved for the commit stamp, so writes to it are ignored, as are null or
            // empty keys.
            if(key.equals("t")) {
                return;
            }

            this.prepareEditors();
            if(this.prefsEditor != null) {
                this.prefsEditor.putString(key, value);
            }

            if(this.extEditor != null) {
                this.extEditor.putString(key, value);
            }
        }

    }

    public void remove(String key) {
        if(!StringUtils.isEmpty(key)) {
            if(key.equals("t")) {
                return;
            }

            this.prepareEditors();
            if(this.prefsEditor != null) {
                this.prefsEditor.remove(key);
            }

            if(this.extEditor != null) {
                this.extEditor.remove(key);
            }
        }

    }

    /**
     * Returns false when either side's commit returns false or the external commit throws.
     */
    public boolean commit() {
        long now = System.currentTimeMillis();
        boolean success = true;
        if(this.prefsEditor != null) {
            if(!this.sdPriority && this.prefs != null) {
                this.prefsEditor.putLong("t", now);
            }

            if(!this.prefsEditor.commit()) {
                success = false;
            }
        }

        // Fetches the local preferences again so reads see the committed state.
        if(this.prefs != null && this.mContext != null) {
            this.prefs = this.mContext.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        }

        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!StringUtils.isEmpty(state)) {
            if(state.equals(Environment.MEDIA_MOUNTED)) {
                // When storage became mounted after construction, the external copy is opened now
                // and filled by a full copy in the direction sdPriority chooses. Only the editor
                // is created in this call; its writes go out on the next commit.
                if(this.extPrefs == null) {
                    PreferencesDirectory storage = this.openStorage(this.dirName);
                    if(storage != null) {
                        this.extPrefs = storage.getPreferences(this.prefName, Context.MODE_PRIVATE);
                        if(!this.sdPriority) {
                            this.copyToExt(this.prefs, this.extPrefs);
                        } else {
                            this.copyToPrefs(this.extPrefs, this.prefs);
                        }

                        this.extEditor = this.extPrefs.edit();
                    }
                } else if(this.extEditor != null) {
                    try {
                        if(!this.extEditor.commit()) {
                            success = false;
                        }
                    } catch (Exception e) {
                        success = false;
                    }
                }
            }

            // Returns early unless storage is mounted, or mounted read-only with an external copy
            // already open.
            if(!state.equals(Environment.MEDIA_MOUNTED) && (!state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) || this.extPrefs == null)) {
                return success;
            }

            try {
                if(this.extStorage != null) {
                    this.extPrefs = this.extStorage.getPreferences(this.prefName, Context.MODE_PRIVATE);
                }
            } catch (Exception ignored) {
            }
        }

        return success;
    }

    /**
     * An empty local value counts as missing. Example: local "" and external "abc" returns "abc";
     * when neither copy has the key the result is "".
     */
    public String getString(String key) {
        this.checkExtCommit();
        if(this.prefs != null) {
            String value = this.prefs.getString(key, "");
            if(!StringUtils.isEmpty(value)) {
                return value;
            }
        }

        return this.extPrefs != null?this.extPrefs.getString(key, ""):"";
    }
}
