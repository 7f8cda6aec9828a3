// Stand-in for Unity (a game engine, not rebuilt).
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
