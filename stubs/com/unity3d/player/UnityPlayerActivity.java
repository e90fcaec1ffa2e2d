package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity, which hosts the game. The engine is not rebuilt here:
 * this activity shows no game and leaves every event to Activity.
 */
public class UnityPlayerActivity extends Activity {
}
