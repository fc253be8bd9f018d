/*
 * Keeps a process-wide cache of bitmaps decoded from the .png files in one directory, keyed by
 * file name without the extension, and hands them out as drawables that ResourceUtils prefers over
 * packaged resources.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取资源目录中的图片（文件名去掉 .png 即资源名）
 */
public final class ResourceLoader {
    private static final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

    public static void load(String path) {
        // A missing or unreadable directory yields null, and loading then does nothing.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".png")) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    // Files that fail to decode are skipped; a later load overwrites entries with
                    // the same name and keeps the others.
                    images.put(name.substring(0, name.length() - 4), bitmap);
                }
            }
        }
    }

    static Drawable get(Context context, String name) {
        Bitmap bitmap = images.get(name);
        // Each call wraps the shared cached bitmap in a new drawable.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
