/*
 * Disk cache for BaseResult subclasses that stores one serialized object per key in a music_cache
 * folder on external storage. save creates the folder and file through ensureFile, then writes the
 * value with Java serialization. load reads it back and limits which classes may be resolved.
 * isCached only checks that the file exists, and evictIfInvalid loads the entry and deletes it
 * unless it deserializes with result code "200". Every failure is printed and swallowed, so
 * callers get null or no effect rather than an exception.
 */
package com.raldeza.music.business.storage;

import android.os.Environment;
import android.text.TextUtils;

import com.raldeza.music.business.storage.model.BaseResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * <pre>
 *  描述:             一级磁盘缓存组件
 * </pre>
 */
public class DiskCache<T extends BaseResult> {

    public static DiskCache create() {
        return new DiskCache();
    }

    /**
     * Returns null when the key is empty or external storage is not mounted. Otherwise it returns
     * the file, creating the folder and an empty file as needed.
     */
    private File ensureFile(String key) {
        File file = null;
        try {
            if (TextUtils.isEmpty(key)) {
                return file;
            }

            String cacheRoot = getCacheRoot();
            if (TextUtils.isEmpty(cacheRoot)) {
                return file;
            }

            File dir = new File(buildDirPath(cacheRoot, key));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(buildFilePath(cacheRoot, key));
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public void save(String key, T value) {

        File file = ensureFile(key);

        if (file == null) {
            return;
        }

        try {

            ObjectOutputStream oos;
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            oos = new ObjectOutputStream(fileOutputStream);
            oos.writeObject(value);
            oos.flush();
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public T load(String key) {
        T result = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(buildFilePath(getCacheRoot(), key));
            // Each class named in the stream is resolved and then checked with isCacheClass. A
            // class outside the allowed set stops reading with InvalidClassException, which the
            // IOException handler below turns into a null result.
            ObjectInputStream ois = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    Class<?> cls = super.resolveClass(desc);
                    if (!isCacheClass(cls)) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in cache");
                    }
                    return cls;
                }
            };
            Object object = ois.readObject();
            ois.close();
            // An object of any other type leaves result null instead of causing a cast error.
            if (object instanceof BaseResult) {
                result = (T) object;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Array types are unwrapped to their component, so String[][] is judged as String. Then
     * primitives, BaseResult subclasses and anything in java.lang or java.util are allowed.
     */
    private static boolean isCacheClass(Class<?> cls) {
        Class<?> type = cls;
        while (type.isArray()) {
            type = type.getComponentType();
        }
        return type.isPrimitive()
                || BaseResult.class.isAssignableFrom(type)
                || type.getName().startsWith("java.lang.")
                || type.getName().startsWith("java.util.");
    }

    private String buildFilePath(String cacheRoot, String key) {
        // Example: root /storage/emulated/0 and key songs give
        // /storage/emulated/0/music_cache/songs.
        return String.format("%s%s%s", cacheRoot, "/music_cache/", key);
    }

    private String buildDirPath(String cacheRoot, String key) {
        // The key is not used, so all entries share one folder.
        return String.format("%s%s", cacheRoot, "/music_cache/");
    }

    public String getCacheRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    public boolean isCached(String key) {
        File file = null;
        if (!TextUtils.isEmpty(key)) {
            String cacheRoot = getCacheRoot();
            if (!TextUtils.isEmpty(cacheRoot)) {
                file = new File(String.format("%s%s%s", cacheRoot, "/music_cache/", key));
            }
        }
        return file != null && file.exists();
    }

    public void evictIfInvalid(String key) {
        T result = load(key);
        // A missing or unreadable entry loads as null and is removed too. A result with code "404"
        // fails the comparison and is deleted.
        if (result == null || !TextUtils.equals("200", result.getResultCode())) {
            remove(key);
        }
    }

    public void remove(String key) {
        File file = new File(buildFilePath(getCacheRoot(), key));
        if (file != null && file.exists()) {
            file.delete();
        }
    }

}
