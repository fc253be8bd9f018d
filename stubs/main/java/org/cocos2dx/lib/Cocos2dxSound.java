// Stand-in for the cocos2d-x engine's Java side (its sound effect player); the engine itself is not part of this project.
package org.cocos2dx.lib;

import android.media.SoundPool;

import java.util.HashMap;

public class Cocos2dxSound {
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
	// sample id -> loop count, until the sample is loaded
	private final HashMap<Integer, Integer> mPending = new HashMap<Integer, Integer>();

	public Cocos2dxSound() {
		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				Integer loop = mPending.remove(sampleId);
				if (status == 0 && loop != null)
					soundPool.play(sampleId, 1, 1, 1, loop, 1);
			}
		});
	}

	public void playEffect(String path, boolean isLoop) {
		// Loads the file again on every call, whereas cocos2d-x reuses one sound id per path.
		mPending.put(mSoundPool.load(path, 1), isLoop ? -1 : 0);
	}
}
