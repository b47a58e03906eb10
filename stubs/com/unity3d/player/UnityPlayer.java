package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player view: a plain view that logs what the game is asked to
 * do.
 */
public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 40, 60));
    }

    public void resume() {
        Log.d("Unity", "UnityPlayer resumed");
    }

    public static void UnitySendMessage(String gameObject, String methodName, String params) {
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + methodName + "(" + params + ")");
    }
}
