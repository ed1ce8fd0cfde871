/*
 * Getters read only an in-memory map that the constructor fills from the file once. An Editor
 * gathers puts, removes and a clear flag without touching that map. commit merges them under a
 * lock on the owning store, rewrites the whole file from the map and records the file's
 * modification time and length. isUpToDate compares those two numbers with the file on disk, so a
 * store opened earlier can tell when another writer has replaced the file.
 */
package com.ta.utdid2.storage.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Preferences kept in one text file, a properties file whose values carry their type as a prefix
 * (s: string, i: int, l: long, f: float, b: boolean), so ints, longs, floats, booleans and
 * strings stay apart when read back.
 */
public class StoragePreferences {
    private final File file;
    private final Map<String, Object> values = new HashMap<>();
    /**
     * Snapshot of the file after the last load or successful commit; for a file that does not
     * exist, File reports 0 for both, so a store over a missing file stays up to date while the
     * file is still absent.
     */
    private long readModified;
    private long readLength;

    StoragePreferences(File file) {
        this.file = file;
        Properties props = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                // A load that fails partway drops whatever was read, so the store starts empty
                // rather than half-filled.
                props.clear();
            }
        }
        for (String key : props.stringPropertyNames()) {
            String v = props.getProperty(key);
            // Drops the type letter and its colon, e.g. "i:42" gives the text "42" and then
            // Integer 42.
            String text = v.substring(2);
            switch (v.charAt(0)) {
                case 'i':
                    values.put(key, Integer.valueOf(text));
                    break;
                case 'l':
                    values.put(key, Long.valueOf(text));
                    break;
                case 'f':
                    values.put(key, Float.valueOf(text));
                    break;
                case 'b':
                    values.put(key, Boolean.valueOf(text));
                    break;
                // 's' and any other letter keep the text as a String.
                default:
                    values.put(key, text);
            }
        }
        readModified = file.lastModified();
        readLength = file.length();
    }

    public long getLong(String key, long defValue) {
        Object v = values.get(key);
        // Only a stored Long matches: after putInt("n", 5), getLong("n", 0) returns 0 because the
        // value is an Integer.
        return v instanceof Long ? (Long) v : defValue;
    }

    public String getString(String key, String defValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public Map<String, ?> getAll() {
        // A new map, so changing the result does not change the store.
        return new HashMap<>(values);
    }

    /**
     * False once the file on disk is no longer the one this object read or last wrote.
     */
    public boolean isUpToDate() {
        return file.lastModified() == readModified && file.length() == readLength;
    }

    public Editor edit() {
        return new Editor();
    }

    /**
     * Collects changes; commit applies them to these preferences and writes the file.
     */
    public class Editor {
        private final Map<String, Object> puts = new HashMap<>();
        private final Set<String> removes = new HashSet<>();
        private boolean clear;

        public Editor putString(String key, String value) {
            return put(key, value);
        }

        public Editor putInt(String key, int value) {
            return put(key, value);
        }

        public Editor putLong(String key, long value) {
            return put(key, value);
        }

        public Editor putFloat(String key, float value) {
            return put(key, value);
        }

        public Editor putBoolean(String key, boolean value) {
            return put(key, value);
        }

        /**
         * A null value removes the key, as SharedPreferences does.
         */
        private Editor put(String key, Object value) {
            if (value == null) {
                return remove(key);
            }
            // A put cancels an earlier remove of the same key in this editor, and remove cancels
            // an earlier put, so the last call for a key wins.
            removes.remove(key);
            puts.put(key, value);
            return this;
        }

        public Editor remove(String key) {
            puts.remove(key);
            removes.add(key);
            return this;
        }

        public Editor clear() {
            clear = true;
            return this;
        }

        public boolean commit() {
            // Locking the owning store keeps two editors' commits from interleaving on the map and
            // the file.
            synchronized (StoragePreferences.this) {
                // Clear first, then removes, then puts, so clear().putInt("a", 1) leaves only "a".
                if (clear) {
                    values.clear();
                }
                values.keySet().removeAll(removes);
                values.putAll(puts);
                // The editor is emptied so it can be reused for the next batch.
                clear = false;
                removes.clear();
                puts.clear();
                Properties props = new Properties();
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    Object v = e.getValue();
                    // E.g. Float 1.5 is written as "f:1.5"; a String or any other type gets 's'.
                    char type = v instanceof Integer ? 'i' : v instanceof Long ? 'l' : v instanceof Float ? 'f' : v instanceof Boolean ? 'b' : 's';
                    props.setProperty(e.getKey(), type + ":" + v);
                }
                file.getParentFile().mkdirs();
                // The whole file is rewritten from the merged map each time.
                try (OutputStream out = new FileOutputStream(file)) {
                    props.store(out, null);
                } catch (IOException e) {
                    // On a write failure the map keeps the merged changes but the snapshot is not
                    // refreshed.
                    return false;
                }
                // Records this store's own write so isUpToDate stays true after it.
                readModified = file.lastModified();
                readLength = file.length();
                return true;
            }
        }
    }
}
