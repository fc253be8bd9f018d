/*
 * Resolves strings and drawables by resource name against a Context stored statically by init,
 * which must run before getString, getDrawable or getResourcePath; drawables come first from
 * ResourceLoader's cache and otherwise from the app's packaged drawables.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * 按名称查找资源：图片优先取资源目录中加载的文件
 */
public final class ResourceUtils {
    private static Context context;

    /** 由 PayActivity 在创建时传入 */
    public static void init(Context ctx) {
        context = ctx;
    }

    public static int getResId(Context ctx, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists.
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static String getString(String name) {
        return context.getString(getResId(context, "string", name));
    }

    public static Drawable getDrawable(String name) {
        Drawable loaded = ResourceLoader.get(context, name);
        return loaded != null ? loaded : context.getResources().getDrawable(getResId(context, "drawable", name));
    }

    /** 可替换的支付图片所在的目录 */
    public static String getResourcePath() {
        return new File(context.getFilesDir(), "pay_res").getPath();
    }

    public static Drawable getChargeTypeIcon(Context ctx, int id) {
        // Id 3, for example, looks up the name "pay_charge_type_3".
        return getDrawable("pay_charge_type_" + id);
    }
}
