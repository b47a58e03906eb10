/*
 * Calls into the Unity player through reflection only, so this code builds and loads without Unity
 * classes on the classpath. unityResume finds the player field on UnityPlayerActivity, resumes the
 * player and reports window focus. unitySendMessage calls the static UnityPlayer.UnitySendMessage.
 * Each checked reflection exception is printed and swallowed, so without Unity both calls do
 * nothing.
 */
package com.torvarex.logic.open;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeInvoker {

    private static final String UNITY_CLASS_PATH = "com.unity3d.player.UnityPlayer";
    private static final String UNITY_PLAYER_ACTIVITY_PATH = "com.unity3d.player.UnityPlayerActivity";
    private static final String UNITY_PLAYER_FIELD = "mUnityPlayer";
    private static final String METHOD_NAME = "UnitySendMessage";

    public static void unityResume(Object activityInstance) {
        try {
            Class<?> unityActivityClass = Class.forName(UNITY_PLAYER_ACTIVITY_PATH);
            // Activities that are not UnityPlayerActivity subclasses are ignored.
            if (unityActivityClass.isAssignableFrom(activityInstance.getClass())) {
                Class<?> unityActivityMirrorClass = activityInstance.getClass();
                // getDeclaredField sees only fields of the exact class, so the loop climbs to
                // UnityPlayerActivity itself. Example: a game activity extending it directly takes
                // one step. Because isAssignableFrom held, the loop ends at that class, not at
                // null.
                while (unityActivityMirrorClass != null && unityActivityMirrorClass != unityActivityClass) {
                    unityActivityMirrorClass = unityActivityMirrorClass.getSuperclass();
                }
                Field unityPlayerField = unityActivityMirrorClass.getDeclaredField(UNITY_PLAYER_FIELD);
                unityPlayerField.setAccessible(true);
                Object unityPlayerObj = unityPlayerField.get(activityInstance);
                // A player not yet created means there is nothing to resume.
                if (null == unityPlayerObj) {
                    return;
                }
                // getDeclaredMethod finds only methods declared on the player's runtime class, not
                // inherited ones.
                Method resumeMethod = unityPlayerObj.getClass().getDeclaredMethod("resume");
                resumeMethod.setAccessible(true);
                resumeMethod.invoke(unityPlayerObj);
                // Focus is reported after the resume call.
                if (activityInstance instanceof Activity) {
                    ((Activity) activityInstance).onWindowFocusChanged(true);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void unitySendMessage(String gameObject, String methodName, String params) {
        try {
            Class<?> unityClass = Class.forName(UNITY_CLASS_PATH);
            Method unitySendMessageMethod = unityClass.
                    getDeclaredMethod(METHOD_NAME, String.class, String.class, String.class);
            // Null receiver because UnitySendMessage is static.
            unitySendMessageMethod.invoke(null, gameObject, methodName, params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
