// Launcher for the README's start command (a stand-in for a device): under Robolectric it starts the
// payment-server stand-in, points server_url at it, launches HLDouDiZhu and prints what the screen holds.
package com.bf.wzmjtest;

import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.stub.PayServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void launch() throws Exception {
		PayServerStub server = new PayServerStub();
		server.start();
		new ConfigStore(RuntimeEnvironment.getApplication()).putString("server_url", server.url());
		HLDouDiZhu game = Robolectric.buildActivity(HLDouDiZhu.class).setup().get();
		System.out.println("payment server: " + server.url());
		print(game.getWindow().getDecorView().findViewById(android.R.id.content), "");
		server.stop();
	}

	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
		String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
		System.out.println(indent + view.getClass().getSimpleName() + id + " (" + shown + ")");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
