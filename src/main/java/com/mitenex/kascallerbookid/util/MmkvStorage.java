/*
 * Reads and writes boolean, long and string values in named MMKV stores under a root path inside
 * the app's files directory. Each getter and setter first initializes MMKV lazily if its root
 * directory is still unset, loading the native library through ReLinker, then opens the store
 * named by fileName in multi-process mode. If initialization fails or anything throws, getters
 * return the caller's default and setters drop the write silently.
 */
package com.mitenex.kascallerbookid.util;

import android.content.Context;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.StringDecoder;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

public class MmkvStorage {

    /**
     * Computed once at class load. If reading the files directory throws, buildRootPath catches it
     * and the root becomes an empty string.
     */
    public static String rootPath = buildRootPath();

    private static String buildRootPath() {

        try {

            Context context = FlashApplication.getInstance();

            // Appends a decoded suffix to the absolute path of the files directory.
            return context.getFilesDir().getAbsolutePath() +
                    StringDecoder.decode(new byte[]{}, new byte[]{});

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public static boolean getBoolean(String fileName, String key, boolean defaultValue) {

        try {

            // A null root directory means MMKV has not been initialized in this process yet. The
            // first call to any method here does the initialization, and later calls skip it.
            if (MMKV.getRootDir() == null) {

                // The custom LibLoader loads the native library through ReLinker with the
                // application context. A Throwable from loading is only printed, so the check
                // below decides whether a store is opened.
                MMKV.initialize(rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String thisLibName) {
                        try {
                            ReLinker.loadLibrary(
                                    FlashApplication.getInstance(),
                                    thisLibName
                            );
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            // Checked again so that, if the root is still unset after the attempt, no store is
            // opened and the default is returned.
            if (MMKV.getRootDir() != null) {
                // MULTI_PROCESS_MODE lets other processes of the app open the same file.
                // decodeBool returns defaultValue when the key is absent.
                return MMKV
                        .mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE)
                        .decodeBool(key, defaultValue);
            }

        } catch (Throwable e) {
            // Catches Throwable, not just Exception, so native link errors also end in the default
            // value.
            e.printStackTrace();
        }

        return defaultValue;

    }

    public static long getLong(String fileName, String key, long defaultValue) {

        try {

            // Same lazy initialization as getBoolean. Whichever accessor runs first in the process
            // performs it.
            if (MMKV.getRootDir() == null) {

                MMKV.initialize(rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String thisLibName) {
                        try {
                            ReLinker.loadLibrary(
                                    FlashApplication.getInstance(),
                                    thisLibName
                            );
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            if (MMKV.getRootDir() != null) {
                // decodeLong returns defaultValue when the key is missing.
                return MMKV
                        .mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE)
                        .decodeLong(key, defaultValue);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defaultValue;

    }

    public static String getString(String fileName, String key, String defValue) {

        try {

            // Same lazy initialization. A null defValue is passed through and can be returned as
            // null.
            if (MMKV.getRootDir() == null) {

                MMKV.initialize(rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String thisLibName) {
                        try {
                            ReLinker.loadLibrary(
                                FlashApplication.getInstance(),
                                    thisLibName
                            );
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            if (MMKV.getRootDir() != null) {
                return MMKV
                    .mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE)
                    .decodeString(key, defValue);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defValue;

    }

    public static void putBoolean(String fileName, String key, boolean value) {

        try {

            // Writes also initialize lazily, so a put can be the first MMKV use in the process.
            if (MMKV.getRootDir() == null) {

                MMKV.initialize(rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String thisLibName) {
                        try {
                            ReLinker.loadLibrary(
                                    FlashApplication.getInstance(),
                                    thisLibName
                            );
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            // If initialization did not take effect, the write is skipped and no error reaches the
            // caller.
            if (MMKV.getRootDir() != null) {
                MMKV
                        .mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE)
                        .encode(key, value);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    public static void putLong(String fileName, String key, long value) {

        try {

            if (MMKV.getRootDir() == null) {

                MMKV.initialize(rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String thisLibName) {
                        try {
                            ReLinker.loadLibrary(
                                    FlashApplication.getInstance(),
                                    thisLibName
                            );
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            // This resolves to the long overload of encode, so reading the key back needs getLong.
            if (MMKV.getRootDir() != null) {
                MMKV
                        .mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE)
                        .encode(key, value);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    public static void putString(String fileName, String key, String value) {

        try {

            if (MMKV.getRootDir() == null) {

                MMKV.initialize(rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String thisLibName) {
                        try {
                            ReLinker.loadLibrary(
                                    FlashApplication.getInstance(),
                                    thisLibName
                            );
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            // Reading this value back needs getString with the same fileName and key.
            if (MMKV.getRootDir() != null) {
                MMKV
                        .mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE)
                        .encode(key, value);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
