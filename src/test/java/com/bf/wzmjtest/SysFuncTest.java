/*
 * Robolectric tests for the SysFunc bridge between the HLDouDiZhu activity and the native game,
 * checking what SysFunc hands to the native side and how it drives views and system services.
 * Calls meant for the native side are recorded in ShadowSysFunc.calls as lists of the name
 * followed by the arguments; tests clear that list or read its latest entry by name. frames()
 * pumps the main looper and SysFunc.MainThreadRun until a named call appears. Network tests talk
 * to a local HttpServer or GameServerStub on free ports. SysFunc keeps static state, so each test
 * starts from an activity freshly set up in start().
 */
package com.bf.wzmjtest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bf.HLDouDiZhu.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SysFuncTest {
	/**
	 * The controller drives pause and resume for the activity in act.
	 */
	ActivityController<HLDouDiZhu> ctl;
	HLDouDiZhu act;

	@Before
	public void start() {
		// Clearing before setup leaves only the entries made by the activity's own startup, which
		// the first test checks.
		ShadowSysFunc.calls.clear();
		ctl = Robolectric.buildActivity(HLDouDiZhu.class).setup();
		act = ctl.get();
	}

	static void idle() {
		// Runs tasks already queued on the main looper, so work SysFunc posts there takes effect
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// runs frames as the game does until the native side gets the named call
	static List<Object> frames(String name) throws Exception {
		// Stale entries are dropped first, so only a call made after this point can match.
		ShadowSysFunc.calls.clear();
		// Gives up after ten seconds and sleeps 10 ms between frames, so background work such as
		// an HTTP reply or socket read can finish.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			idle();
			SysFunc.MainThreadRun();
			if (ShadowSysFunc.last(name) != null)
				return ShadowSysFunc.last(name);
		}
		throw new AssertionError("no " + name);
	}

	static List<Object> call(Object... c) {
		// Builds the shape of a recorded call, name first and then the arguments in order, for
		// comparing with ShadowSysFunc entries.
		return Arrays.asList(c);
	}

	<T extends View> T view(int id) {
		return act.findViewById(id);
	}

	@Test
	public void startFindsAndHidesViewsAndIsNotTV() {
		// Setup alone should have produced exactly one recorded call, Register.
		assertEquals(Arrays.asList(call("Register")), ShadowSysFunc.calls);
		assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, view(R.id.game_webview).getVisibility());
		int w = act.getResources().getDisplayMetrics().widthPixels, h = act.getResources().getDisplayMetrics().heightPixels;
		// Width takes the larger display side and height the smaller, whatever the orientation.
		assertEquals(Math.max(w, h), SysFunc.nGameWidth);
		assertEquals(Math.min(w, h), SysFunc.nGameHeight);
		assertFalse(SysFunc.isTV());
		// Without TV extras in the launch intent, EnterTV records nothing new.
		SysFunc.EnterTV();
		assertEquals(1, ShadowSysFunc.calls.size());
	}

	@Test
	public void tvBundleEntersRoom() {
		byte[] session = {1, 2, 3};
		Intent in = new Intent(RuntimeEnvironment.getApplication(), HLDouDiZhu.class)
				.putExtra("areaid", 3).putExtra("username", "player").putExtra("session", session)
				.putExtra("roomname", "room").putExtra("roomid", 12).putExtra("ip", "127.0.0.1").putExtra("port", 9000)
				.putExtra("maxplayer", 300).putExtra("tablecnt", 50).putExtra("chaircnt", 3).putExtra("tablestyle", 1)
				.putExtra("playtype", 2).putExtra("roommode", 4).putExtra("roomrule", "rule");
		// A second activity launched with the full set of extras switches SysFunc's static state
		// to TV mode.
		Robolectric.buildActivity(HLDouDiZhu.class, in).setup();
		assertTrue(SysFunc.isTV());
		SysFunc.EnterTV();
		// The extras come back as two calls, login data and then room data, with their arguments
		// in the order shown.
		assertEquals(call("BundleLoginData", 3, "player", session), ShadowSysFunc.last("BundleLoginData"));
		assertEquals(call("BundleRoomData", "room", 12, "127.0.0.1", 9000, 300, 50, 3, 1, 2, 4, "rule"), ShadowSysFunc.last("BundleRoomData"));
	}

	@Test
	public void pauseAndResumeHoldWakeLockSignalAndBattery() {
		ShadowTelephonyManager tel = shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE));
		// While resumed, the activity holds a wake lock and listens for signal strength.
		assertTrue(SysFunc.mWakeLock.isHeld());
		assertEquals(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, tel.getEventFlags());
		act.sendBroadcast(battery(55));
		idle();
		// The four values mirror the level, scale, status and plugged extras that battery() sets.
		assertArrayEquals(new int[] {55, 100, 2, 1}, SysFunc.GetCurBattery());
		ctl.pause();
		assertFalse(SysFunc.mWakeLock.isHeld());
		assertEquals(PhoneStateListener.LISTEN_NONE, tel.getEventFlags());
		act.sendBroadcast(battery(10));
		idle();
		// After pause the broadcast is no longer applied, so the level stays 55.
		assertEquals(55, SysFunc.GetCurBattery()[0]);
		ctl.resume();
		assertTrue(SysFunc.mWakeLock.isHeld());
		assertEquals(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, tel.getEventFlags());
	}

	static Intent battery(int level) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
				.putExtra("status", 2).putExtra("plugged", 1);
	}

	@Test
	public void loadingViewShowsAtPointAndHides() {
		SysFunc.AddLoadingView(100, 80, 1);
		idle();
		View pb = view(R.id.progressBar);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pb.getLayoutParams();
		assertEquals(View.VISIBLE, pb.getVisibility());
		// With a last argument of 1 the bar is 32 wide, and its top-left margins are 100 - 16 and
		// 80 - 16, the point minus half the width.
		assertEquals(Arrays.asList(32, Gravity.LEFT | Gravity.TOP, 84, 64), Arrays.asList(lp.width, lp.gravity, lp.leftMargin, lp.topMargin));
		// (-1, -1, 0) gives a 64-wide bar centred in the layout instead.
		SysFunc.AddLoadingView(-1, -1, 0);
		idle();
		lp = (FrameLayout.LayoutParams) pb.getLayoutParams();
		assertEquals(Arrays.asList(64, Gravity.CENTER), Arrays.asList(lp.width, lp.gravity));
		SysFunc.RemoveLoadingView();
		idle();
		assertEquals(View.GONE, pb.getVisibility());
	}

	@Test
	public void deviceInfo() {
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		ShadowBuild.setModel("Mi Pad 2");
		String[] info = new String[8];
		for (int i = 0; i < 8; i++)
			info[i] = SysFunc.GetInfoFormJava(i);
		// Index 0 and 7 give the device id, 1 the package name, 4 and 5 the game size, and 6 a
		// MAC-style value.
		assertEquals(Arrays.asList("860000000000001", "com.bf.HLDouDiZhu", "1.0", "35", "" + SysFunc.nGameWidth,
				"" + SysFunc.nGameHeight, "020000000000", "860000000000001"), Arrays.asList(info));
		// The device name is the model with its spaces removed.
		assertEquals("MiPad2", SysFunc.GetDeviceName());
		// 没有设备号时: 0 用 ANDROID_ID, 7 用 MAC
		shadowOf(tm).setDeviceId(null);
		Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", SysFunc.GetInfoFormJava(0));
		assertEquals("020000000000", SysFunc.GetInfoFormJava(7));
	}

	static HttpServer http() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
			// POST echoes the request body byte for byte; any other method gets the fixed text
			// "got".
			byte[] body = ex.getRequestMethod().equals("POST") ? ex.getRequestBody().readAllBytes() : "got".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.createContext("/face", ex -> {
			// Serves the packaged icon so the download test can compare sizes; the path is
			// resolved against the working directory.
			byte[] body = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server;
	}

	@Test
	public void httpGetAndPostReturnToGame() throws Exception {
		HttpServer server = http();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			SysFunc.HttpGet(url + "/echo", 5);
			// The last two values are the success flag and the tag passed to HttpGet.
			assertEquals(call("HttpReturn", "got", 1, 5), frames("HttpReturn"));
			SysFunc.HttpPost(url + "/echo", "a=1&b=中", 6);
			// The non-ASCII character has to survive the post and the echo unchanged.
			assertEquals(call("HttpReturn", "a=1&b=中", 1, 6), frames("HttpReturn"));
			SysFunc.HttpGet(url + "/missing", 7);
			// /missing has no context, so the server answers 404, and the game gets an empty body
			// with flag 0.
			assertEquals(call("HttpReturn", "", 0, 7), frames("HttpReturn"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void pictureDownloadsToPngFile() throws Exception {
		HttpServer server = http();
		// The download is expected in the parent of the files directory, named after the second
		// argument plus .png.
		File png = new File(act.getFilesDir().getParent(), "face.png");
		try {
			SysFunc.WebInvoke_toJava("http://127.0.0.1:" + server.getAddress().getPort() + "/face", "face", 0, 0, 0);
			// Polls for up to ten seconds until the file appears, idling the looper so that posted
			// work can run.
			for (long end = System.currentTimeMillis() + 10000; !png.exists() && System.currentTimeMillis() < end; Thread.sleep(10))
				idle();
		} finally {
			server.stop(0);
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the source image's size, which is enough to compare
		// widths.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile("src/main/res/drawable/icon.png", o);
		assertEquals(o.outWidth, BitmapFactory.decodeFile(png.getPath()).getWidth());
	}

	@Test
	public void openUrlStartsViewer() {
		// Mode 1 opens the URL in an external viewer activity rather than in the game WebView.
		SysFunc.WebInvoke_toJava("http://127.0.0.1/news", "", 0, 0, 1);
		Intent in = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		assertEquals("http://127.0.0.1/news", in.getDataString());
	}

	@Test
	public void webPageOpensHidesAndRefreshes() {
		WebView wv = view(R.id.game_webview);
		// Mode 2 loads the page into the game WebView at the given size and keeps it hidden behind
		// the progress bar until loading ends.
		SysFunc.WebInvoke_toJava("http://127.0.0.1/page", "", 300, 200, 2);
		idle();
		assertEquals("http://127.0.0.1/page", shadowOf(wv).getLastLoadedUrl());
		assertEquals(Arrays.asList(300, 200), Arrays.asList(wv.getLayoutParams().width, wv.getLayoutParams().height));
		assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, wv.getVisibility());
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);	// 页面载完
		idle();
		assertEquals(View.VISIBLE, wv.getVisibility());
		assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
		// Together, modes 4 and 3 should cause one reload and leave the view hidden.
		SysFunc.WebInvoke_toJava(null, null, 0, 0, 4);
		SysFunc.WebInvoke_toJava(null, null, 0, 0, 3);
		idle();
		assertEquals(1, shadowOf(wv).getReloadInvocations());
		assertEquals(View.GONE, wv.getVisibility());
	}

	@Test
	public void timerSendsHeartBeatAfterTenSeconds() {
		ShadowSysFunc.calls.clear();
		// Starts a 10-second timer; the frame right after is too early to send.
		SysFunc.operateTimer(true, 10);
		SysFunc.MainThreadRun();
		assertNull(ShadowSysFunc.last("sendHeartBeat"));
		// Shifting m_timeNow back by 11000 ms makes more than ten seconds look elapsed.
		SysFunc.m_timeNow -= 11000;
		SysFunc.MainThreadRun();
		SysFunc.MainThreadRun();
		// Two frames after that still give a single heartbeat, so one elapsed period triggers one
		// send.
		assertEquals(1, ShadowSysFunc.calls.size());
		assertNotNull(ShadowSysFunc.last("sendHeartBeat"));
		// Once the timer is stopped, an elapsed period sends nothing.
		SysFunc.operateTimer(false, 10);
		SysFunc.m_timeNow -= 11000;
		SysFunc.MainThreadRun();
		assertEquals(1, ShadowSysFunc.calls.size());
	}

	@Test
	public void socketEchoesThroughHaveBytes() throws Exception {
		GameServerStub server = new GameServerStub();
		short port = (short) server.getPort();
		assertTrue(SysFunc.Connect(port, "127.0.0.1"));
		// Send returns the count of bytes written, here all 5.
		assertEquals(5, SysFunc.Send("hello".getBytes(), 5));
		// The echoed bytes reach the game as a haveBytes call, with the length at index 1 and the
		// data at index 2.
		List<Object> got = frames("haveBytes");
		assertEquals(5, got.get(1));
		assertEquals("hello", new String((byte[]) got.get(2)));
		SysFunc.Close();
		server.close();
		// With the server closed, connecting again reports false.
		assertFalse(SysFunc.Connect(port, "127.0.0.1"));
	}

	@Test
	public void keyValueStorage() {
		SysFunc.SaveStringData("name", "张三");
		SysFunc.SaveIntData("coins", 42);
		assertEquals("张三", SysFunc.LoadStringData("name"));
		assertEquals(42, SysFunc.LoadIntData("coins"));
		// Integers go into the "config" preferences file and can be read there directly.
		assertEquals(42, act.getSharedPreferences("config", 0).getInt("coins", 0));
		SysFunc.RemoveData("name");
		// A removed string reads back as "", and a key never stored reads as 0.
		assertEquals("", SysFunc.LoadStringData("name"));
		assertEquals(0, SysFunc.LoadIntData("none"));
	}

	// SysFunc 写死 /sdcard/bianfeng/; 和设备上一样, 让 /sdcard 指向外部存储目录
	@Test
	public void sdCardStorage() throws Exception {
		Path sdcard = Paths.get("/sdcard");
		// The link is created only when /sdcard is absent and deleted only if this test made it,
		// so a real directory is left alone.
		boolean link = !Files.exists(sdcard);
		if (link)
			Files.createSymbolicLink(sdcard, Environment.getExternalStorageDirectory().toPath());
		try {
			// SD writes need the external storage state to read as mounted.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			SysFunc.SaveSDData("save.txt", "abc");
			assertEquals("abc", new String(Files.readAllBytes(Paths.get("/sdcard/bianfeng/save.txt"))));
			assertEquals("abc", SysFunc.LoadSDData("save.txt"));
			// Loading a file that does not exist gives "".
			assertEquals("", SysFunc.LoadSDData("none.txt"));
		} finally {
			Files.deleteIfExists(Paths.get("/sdcard/bianfeng/save.txt"));
			if (link)
				Files.delete(sdcard);
		}
	}

	@Test
	public void soundMessagePlaysEffect() throws Exception {
		// true asks for a looping sound.
		SysFunc.AddSoundMsg("sound/click.ogg", true);
		// Advances the main looper by 100 ms before running a frame, so the queued sound message
		// gets handled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		SysFunc.MainThreadRun();
		// Reads the SoundPool that Cocos2dxActivity's sound player keeps in a private field.
		android.media.SoundPool pool = ReflectionHelpers.getField(Cocos2dxActivity.soundPlayer, "mSoundPool");
		// Marking the path loaded lets the shadow record the playback; a loop of -1 is SoundPool's
		// loop-forever value.
		shadowOf(pool).notifyPathLoaded("sound/click.ogg", true);
		assertEquals(-1, shadowOf(pool).getPathPlaybacks("sound/click.ogg").get(0).loop);
	}

	@Test
	public void passwordFieldSwitches() {
		Cocos2dxEditText text = view(R.id.textField);
		SysFunc.SetInputPassword(true);
		SysFunc.TransformPassword();
		// With the flag set, TransformPassword gives the text field a password input type, and
		// with it unset, plain text.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, text.getInputType());
		SysFunc.SetInputPassword(false);
		SysFunc.TransformPassword();
		assertEquals(InputType.TYPE_CLASS_TEXT, text.getInputType());
	}

	@Test
	public void localNotification() {
		SysFunc.LocalNotification("牌局开始");
		idle();
		// The test expects the notification under id 1.
		Notification n = shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		String app = act.getString(R.string.app_name);
		assertEquals("来自" + app + "的消息", n.tickerText.toString());
		assertEquals(app, n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("牌局开始", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		assertNotNull(n.contentIntent);
		// Flags and defaults are checked by masking, so other set bits do not fail the test.
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);
	}

	@Test
	public void messageBoxButtonsReturnTheirIndex() throws Exception {
		int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
		for (int i = 0; i < 3; i++) {
			// The button texts are split on '|' into positive, neutral and negative buttons, and
			// clicking button i must return index i with tag 9.
			SysFunc.SysMessageBox("提示", "继续吗", "是|稍后|否", 9);
			idle();
			// The dialog exists only after its posted work runs, so idle() comes first.
			AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("继续吗", shadowOf(box).getMessage().toString());
			box.getButton(buttons[i]).performClick();
			assertEquals(call("ButtonClickReturn", 9, i), frames("ButtonClickReturn"));
		}
	}

	static NetworkInfo net(int type, String name) {
		NetworkInfo n = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection because the shadow's factory takes no name.
		ReflectionHelpers.setField(n, "mTypeName", name);	// 设备上总有类型名
		return n;
	}

	@Test
	public void networkState() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.clearAllNetworks();
		NetworkInfo wifi = net(ConnectivityManager.TYPE_WIFI, "WIFI"), mobile = net(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		cm.setActiveNetworkInfo(wifi);
		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf(wi).setRssi(-60);
		shadowOf((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
		// With Wi-Fi active at RSSI -60, the expected result is {1, 88, 100}.
		assertArrayEquals(new int[] {1, 88, 100}, SysFunc.GetCurNet());
		shadowOf(wifi).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		cm.setActiveNetworkInfo(mobile);
		// With mobile active, the first value becomes 2.
		assertEquals(2, SysFunc.GetCurNet()[0]);
		cm.setActiveNetworkInfo(null);
		// With no active network the first two values are 0, while the third stays 100.
		assertArrayEquals(new int[] {0, 0, 100}, SysFunc.GetCurNet());
	}

	@Test
	public void quakeVibrates() {
		SysFunc.QuakeTimes(300);
		// The duration passes through to the vibrator in milliseconds.
		assertEquals(300, shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void textConvertsBetweenGB18030AndUTF8() {
		String gb = SysFunc.UTF_8ToGB_18030_2000("欢乐斗地主");
		// The GB18030 result is expected to be ten chars long for the five input characters, with
		// its first two chars holding the given byte values; converting back must restore the
		// text.
		assertEquals(Arrays.asList(10, (int) 0xBB, (int) 0xB6), Arrays.asList(gb.length(), (int) gb.charAt(0), (int) gb.charAt(1)));
		assertEquals("欢乐斗地主", SysFunc.GB_18030_2000ToUTF_8(gb));
	}

	@Test
	public void calendarIsNow() {
		int[] d = SysFunc.GetCurCalendar();
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based, so the month from GetCurCalendar is reduced by one; the
		// rebuilt time must lie within two seconds of now.
		c.set(d[0], d[1] - 1, d[2], d[3], d[4], d[5]);
		assertTrue(Math.abs(c.getTimeInMillis() - System.currentTimeMillis()) < 2000);
	}
}
