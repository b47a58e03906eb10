/*
 * Looks up resource ids by name in the app's own package through one process-wide instance held by
 * a lazy holder class. init must run first with a context, which is held only weakly. Before init,
 * or after that context has been collected, every lookup returns -1. Each typed getter passes its
 * resource type to Resources.getIdentifier, which gives 0 for an unknown name. Styleable entries
 * are read by reflection instead.
 */
package com.torvarex.logic.util;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ResIdHelper {
    /**
     * Weak, so the helper does not keep the context from being garbage collected.
     */
    private WeakReference<Context> mCtxRef;

    public static final class ResIdHolder {
        /**
         * Holder idiom: class initialisation creates the instance once, on first access, and does
         * so thread-safely.
         */
        public static final ResIdHelper instance = new ResIdHelper();
    }

    public static ResIdHelper get() {
        return ResIdHolder.instance;
    }

    public int getAnimId(String name) {
        // -1 separates "no context" from getIdentifier's 0 for a missing name.
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        // For example, getAnimId("fade_in") resolves R.anim.fade_in of the context's package, or
        // gives 0 if no such resource exists.
        return mCtxRef.get().getResources().getIdentifier(name, "anim",
                mCtxRef.get().getPackageName());
    }

    public int getColorId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        return mCtxRef.get().getResources().getIdentifier(name, "color",
                mCtxRef.get().getPackageName());
    }

    public int getDrawableId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        return mCtxRef.get().getResources().getIdentifier(name, "drawable",
                mCtxRef.get().getPackageName());
    }

    public int getId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        return mCtxRef.get().getResources().getIdentifier(name, "id",
                mCtxRef.get().getPackageName());
    }

    public int getLayoutId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        return mCtxRef.get().getResources().getIdentifier(name, "layout",
                mCtxRef.get().getPackageName());
    }

    public int getMipmapId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        return mCtxRef.get().getResources().getIdentifier(name, "mipmap",
                mCtxRef.get().getPackageName());
    }

    public int getStringId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        return mCtxRef.get().getResources().getIdentifier(name, "string",
                mCtxRef.get().getPackageName());
    }

    public int getStyleId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        return mCtxRef.get().getResources().getIdentifier(name, "style",
                mCtxRef.get().getPackageName());
    }

    /**
     * Returns Object so one method can serve both shapes; the early -1 is a boxed Integer, so
     * callers must check the type before casting.
     */
    public Object getStyleableId(String name) {
        if (mCtxRef == null) {
            return -1;
        }
        if (mCtxRef.get() == null) {
            return -1;
        }
        // Styleables are no runtime resources; they are read from the generated R class, an int[]
        // for a styleable and an int for one of its attributes. An unknown name gives 0.
        try {
            // Reads a static field, hence the null receiver; the class is looked up by the
            // context's package name, and any reflective failure falls into the catch.
            return Class.forName(mCtxRef.get().getPackageName() + ".R$styleable")
                    .getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Must be called before any lookup; a later call replaces the held context.
     */
    public void init(Context context) {
        this.mCtxRef = new WeakReference<>(context);
    }
}
