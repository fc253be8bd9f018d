// Stand-in for the cocos2d-x engine's Java side (its text input field); the engine itself is not part of this project.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Has no back-key handling, unlike cocos2d-x's.
 */
public class Cocos2dxEditText extends EditText {
	public Cocos2dxEditText(Context context) {
		super(context);
	}

	public Cocos2dxEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
