/*
 * Abstract ContentProvider base holding one per-thread Boolean, unset on each thread.
 */
package com.midetec.anonymous.wallpaper;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();
}
