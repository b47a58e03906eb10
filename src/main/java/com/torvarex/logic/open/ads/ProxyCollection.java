/*
 * Registry of implementation objects kept in two static synchronized maps, one for ads and one for
 * features, shared by every caller in the process. reflect instantiates a concrete subclass by
 * class name, returning null after logging if the class is missing or cannot be created.
 */
package com.torvarex.logic.open.ads;

import com.torvarex.logic.open.tools.Logcats;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理类收集器
 * */
public abstract class ProxyCollection {
    private static final String CLAZZ_PATH = "com.renmenex.open.ADInstances";
    //region 提供外部反射服务
    public static ProxyCollection reflect(){
        ProxyCollection collection = null;
        try {
            Class<?> clazz = Class.forName(CLAZZ_PATH);
            // The named class needs an accessible no-argument constructor for this to succeed.
            collection = (ProxyCollection) clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            Logcats.showException("ProxyCollection",e);
        }
        return collection;
    }
    //endregion

    //region 广告实现集合
    protected static Map<Object, Object> mAdCollection = Collections.synchronizedMap(new HashMap<>());
    public static void addAdImpl(Object ad_id, Object obj) {
        // The first object registered for an id is kept and later adds with the same id are
        // ignored, unlike addFuncImpl, which overwrites.
        if (mAdCollection.containsKey(ad_id)) {
            return;
        }
        mAdCollection.put(ad_id, obj);
    }
    public static void removeAdImpl(Object ad_id) {
        if (mAdCollection.containsKey(ad_id)) {
            mAdCollection.remove(ad_id);
        }
    }
    public static Object getAdImpl(Object ad_id) {
        Object impl = null;
        // Returns null both for unknown ids and for ids mapped to null.
        if (mAdCollection.containsKey(ad_id)) {
            impl = mAdCollection.get(ad_id);
        }
        return impl;
    }
    /**
     * Returns the live map rather than a copy; iterating it requires holding the map's lock.
     */
    public static Map<Object, Object> allAds() {return mAdCollection;}

    //endregion


    //region 功能实现集合
    protected static Map<Object, Object> mFuncCollection = Collections.synchronizedMap(new HashMap<>());
    /**
     * 根据收集到的FuncObj标识，将实现设置到集合中
     * */
    public static void addFuncImpl(Object obj, Object impl) {
        mFuncCollection.put(obj, impl);
    }

    public static Object getFuncImpl(Object obj) {
        Object impl = null;
        if (mFuncCollection.containsKey(obj)) {
            impl = mFuncCollection.get(obj);
        }
        return impl;
    }
    //endregion
}
