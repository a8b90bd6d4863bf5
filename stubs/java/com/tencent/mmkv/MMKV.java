package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for MMKV, whose native library cannot load on this JVM. Each store ID keeps its keys and values in a
 * file under the root directory given to initialize; a value is kept with its type, and a key read as another type
 * than it was last written gives the default.
 */
public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private final File file;

    private MMKV(File file) {
        this.file = file;
    }

    public static String initialize(String root, LibLoader loader) {
        rootDir = root;
        return root;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return new MMKV(new File(rootDir, mmapID + ".kv"));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = read(key, "b");
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = read(key, "l");
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public String decodeString(String key, String defaultValue) {
        String value = read(key, "s");
        return value == null ? defaultValue : value;
    }

    public boolean encode(String key, boolean value) {
        return write(key, "b", String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return write(key, "l", String.valueOf(value));
    }

    public boolean encode(String key, String value) {
        return write(key, "s", value);
    }

    // The value stored under the key when it was written with this type, else null.
    private synchronized String read(String key, String type) {
        String stored = load().getProperty(key);
        return stored != null && stored.startsWith(type + ":") ? stored.substring(type.length() + 1) : null;
    }

    private synchronized boolean write(String key, String type, String value) {
        Properties values = load();
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, type + ":" + value);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private Properties load() {
        Properties values = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return values;
    }
}
