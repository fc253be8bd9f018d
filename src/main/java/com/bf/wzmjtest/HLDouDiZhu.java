/*
 * Game activity that creates one SysFunc helper and forwards pause, resume and activity results to
 * it, each after the base class has handled them.
 */
package com.bf.wzmjtest;

import android.content.Intent;
import android.os.Bundle;

import com.bf.HLDouDiZhu.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;

public class HLDouDiZhu extends Cocos2dxActivity {
	SysFunc sysFunc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or findViewById below cannot find the text field.
		setContentView(R.layout.game);
		sysFunc = new SysFunc(this);
		sysFunc.Register();
		sysFunc.InitBundle();
		sysFunc.setTextField((Cocos2dxEditText) findViewById(R.id.textField));
	}

	@Override
	protected void onPause() {
		super.onPause();
		sysFunc.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sysFunc.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sysFunc.onActivityResult(requestCode, resultCode, data);
	}
}
