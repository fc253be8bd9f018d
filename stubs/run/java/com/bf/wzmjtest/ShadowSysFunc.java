// Stand-in for the game's native library (the C++ side that SysFunc's native methods call into):
// a Robolectric shadow that records each native call and its arguments for the tests to read
// (tests clear the list themselves).
package com.bf.wzmjtest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SysFunc.class)
public class ShadowSysFunc {
	// each entry: the method's name, then its arguments
	public static final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<List<Object>>());

	static void record(Object... call) {
		calls.add(Arrays.asList(call));
	}

	// the last recorded call of that name, or null
	public static List<Object> last(String name) {
		synchronized (calls) {
			for (int i = calls.size() - 1; i >= 0; i--)
				if (calls.get(i).get(0).equals(name))
					return calls.get(i);
		}
		return null;
	}

	@Implementation
	protected static void HttpReturn(String info, int result, int pointer) {
		record("HttpReturn", info, result, pointer);
	}

	@Implementation
	protected static void ButtonClickReturn(int notify, int result) {
		record("ButtonClickReturn", notify, result);
	}

	// as the game does: take the waiting bytes at once
	@Implementation
	protected static void haveBytes(int len) {
		record("haveBytes", len, SysFunc.Recv(len));
	}

	@Implementation
	protected static void onPayResult(boolean payResult) {
		record("onPayResult", payResult);
	}

	@Implementation
	protected static void BundleLoginData(int areaID, String userName, byte[] session) {
		record("BundleLoginData", areaID, userName, session);
	}

	@Implementation
	protected static void BundleRoomData(String roomName, int roomID, String ip, int port, int maxMlayer,
			int tableCnt, int chairCnt, int tableStyle, int playType, int roomMode, String roomRule) {
		record("BundleRoomData", roomName, roomID, ip, port, maxMlayer, tableCnt, chairCnt, tableStyle,
				playType, roomMode, roomRule);
	}

	@Implementation
	protected void Register() {
		record("Register");
	}

	@Implementation
	protected static void sendHeartBeat() {
		record("sendHeartBeat");
	}
}
