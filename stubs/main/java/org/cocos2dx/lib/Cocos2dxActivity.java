// Stand-in for the cocos2d-x engine's Java side (its activity); the engine itself is not part of this project.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	public static Cocos2dxSound soundPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the sound player is made here; cocos2d-x's own onCreate also builds its GL view.
		soundPlayer = new Cocos2dxSound();
	}
}
