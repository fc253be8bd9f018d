/*
 * Bridges a Cocos2d-x game's native code to Android services: device info, key-value settings,
 * files, HTTP and socket traffic, dialogs, notifications, a loading spinner, a web view, sound,
 * battery and network status, and in-app payment. The constructor stores the activity and creates
 * the handler and views that the static helpers depend on, so it must run before any of them.
 * Calls from native code that touch UI are posted as Messages to MyHandler. Results meant for
 * native code go into Vector queues instead. MainThreadRun drains those queues one item per queue
 * per call and also fires the heartbeat timer.
 */
package com.bf.wzmjtest;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bf.HLDouDiZhu.R;
import com.fentenix.pay.api.android.PayConnect;
import com.fentenix.pay.api.android.PayRequest;
import com.fentenix.pay.api.android.PayUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;

public class SysFunc {

	/**
	 * Selector values for GetInfoFormJava's nType. HttpReturn also equals 7, but it is compared
	 * against msg.what in MyHandler, not against nType, so the two never collide.
	 */
	static final int GetUniqueIdentifier = 0;
	static final int GetBundleIdentifierKey = 1;
	static final int GetBundleVersion = 2;
	static final int GetSystemVersion = 3;
	static final int GetScreenWidth = 4;
	static final int GetScreenHeight = 5;
	static final int MacAddress = 6;
	static final int GetNewIdentifier = 7; 
	static final int HttpReturn = 7;
	
	/**
	 * Message.what codes that MyHandler.handleMessage dispatches on. Together with HttpReturn (7),
	 * WebViewAbout (8), SoundPlay (9) and PayProduct (10), every branch in the handler has its own
	 * code.
	 */
	static final int LocalNotification = 0;
	static final int SysMessageBox = 1;
	static final int AddLoading = 2;
	static final int RemoveLoading = 3;
	static final int Connect = 4;
	static final int Close = 5;
	static final int Send = 6;

	static final int WebViewAbout = 8;
	static final int SoundPlay = 9;
	static final int PayProduct = 10;

	/**
	 * Assigned only by the constructor. Every static helper below dereferences it, so calling one
	 * before a SysFunc has been built throws NullPointerException.
	 */
	static Cocos2dxActivity mActivity;
	static public int nGameWidth;
	static public int nGameHeight;
	private static Cocos2dxEditText m_TextField;
	
	static BaseThread m_BaseThread;
	
	/**
	 * Native entry points implemented in the game's native library. Queued results are handed to
	 * them from MainThreadRun rather than straight from the UI callbacks.
	 */
	static public native void HttpReturn(String info, int result, int pointer); 
	static public native void ButtonClickReturn(int notify, int result);
	static public native void haveBytes(int len);
	static public native void onPayResult(boolean payResult);
	static public native void BundleLoginData(int areaID, String userName,
			byte[] session);
	static public native void BundleRoomData(String roomName, int roomID,
			String ip, int port, int maxMlayer, int tableCnt, int chairCnt,
			int tableStyle, int playType, int roomMode, String roomRule);
	public native void Register();
	static MyHandler Handler;
	
	static ProgressBar pb;
	
	/**
	 * Must be called after the activity's layout is set, because it looks up the progress bar and
	 * the web view by id and hides both. It also builds the socket worker, records the screen size
	 * and starts listening for signal-strength changes.
	 */
	public SysFunc(Cocos2dxActivity Activity)
	{
		mActivity = Activity;
		Handler = new MyHandler();
		pb=(ProgressBar)mActivity.findViewById(R.id.progressBar);
		pb.setVisibility(View.GONE);
		
		m_WebView = (WebView)mActivity.findViewById(R.id.game_webview);
		m_WebView.setVisibility(View.GONE);
		m_BaseThread = new BaseThread(mActivity, 0);

		DisplayMetrics dm = new DisplayMetrics();	
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);	
		nGameWidth=dm.widthPixels;//得到宽度
		nGameHeight=dm.heightPixels;//得到高度
		// Forces landscape sizes so that width is at least height. For example, a 720x1280
		// portrait reading is stored as width 1280 and height 720.
		if(nGameHeight>=nGameWidth)
		{
			nGameWidth=dm.heightPixels;//得到高度
			nGameHeight=dm.widthPixels;//得到宽度
		}
	   
		//信号强度改变监听
		MyListener = new MyPhoneStateListener();
		Tel = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// The listener updates mNetLevel from GSM strength. onPause and onResume later switch this
		// same listener off and on.
		Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	
	/**
	 * Releases the wake lock, stops signal updates and unregisters the battery receiver. It relies
	 * on onResume having registered that same receiver instance first.
	 */
	public void onPause()
	{
		IsWakeUp(false);
		//GC信号强度监听注销
		Tel.listen(MyListener, PhoneStateListener.LISTEN_NONE);
		//电池状态注销
		mActivity.unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Mirrors onPause. It keeps the screen on, resumes signal updates and registers for
	 * ACTION_BATTERY_CHANGED, whose extras fill the mBattery fields.
	 */
	public void onResume(){
		IsWakeUp(true);
		//GC信号强度监听注册
		Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		//电池状态注册
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mActivity.registerReceiver(mBroadcastReceiver, mFilter);
	}
	
	/**
	 * Creates a bright-screen wake lock once and reuses it afterwards. When true it acquires the
	 * lock; otherwise it releases the lock, but only if it is currently held.
	 */
	public void IsWakeUp(boolean IsWake)//true wakeup, false sleep
	{
		if(mWakeLock == null)
		{
			
			PowerManager pm = (PowerManager)mActivity.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(android.os.PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
					android.os.PowerManager.ACQUIRE_CAUSES_WAKEUP, "WAKE_LOCK");
		}
		if(IsWake && mWakeLock != null)
		{
			// With reference counting off, repeated acquire calls across several resumes are all
			// undone by the single release in onPause.
			mWakeLock.setReferenceCounted(false);
			mWakeLock.acquire();
		}
		else
		{
			if(mWakeLock!=null && mWakeLock.isHeld())
			mWakeLock.release();
		}
	}
	
	//add loading
	static void AddLoadingView(int nPosX, int nPosY, int style)
	{
		// The numbers are packed as strings so the generic sendMessage can carry them; the
		// AddLoading branch of MyHandler parses them back.
		String[] str = new String[3];
		str[0] = String.valueOf(nPosX);
		str[1] = String.valueOf(nPosY);
		str[2] = String.valueOf(style);
		
		sendMessage(AddLoading, str);
	}
	//remove loading
	static void RemoveLoadingView()
	{		
		// Carries no payload; the handler simply hides the progress bar.
		sendMessage(RemoveLoading, null);

	}
	
	static String GetDeviceName()
	{
		String str = android.os.Build.MODEL;
		// Spaces are stripped from the model name, so a model such as "Nexus 5" is returned as
		// "Nexus5".
		return str.replace(" ","");
	}
	
	 static void HttpPost(String web, String info, int pointer)
	{
		// 2: POST
		HttpFrame HF = new HttpFrame(mActivity, web, info, 2, Handler, pointer);
		// Mode 2 selects POST in HttpFrame. The pointer is passed through unchanged, and the
		// HttpReturn branch of MyHandler later hands a pointer parsed from the reply back to
		// native code.
		HF.startService();
	}
	
	 static void HttpGet(String web, int pointer)
	{
		// 1: GET
		HttpFrame HF = new HttpFrame(mActivity, web, 1, Handler, pointer);
		// Mode 1 selects GET and goes through the same HttpFrame and handler path as HttpPost.
		HF.startService();
	}
	 
	
	/**
	 * Uses the single timer id 0.
	 */
	static void operateTimer( boolean bOpen,int lpDuration)
    {
		StartTimerTask( bOpen, lpDuration, 0 );
    }
	
	 /**
	  * Shared with MainThreadRun. When m_bTimer is set, a heartbeat is sent each time more than
	  * 10000 ms have passed since m_timeNow.
	  */
	 static boolean m_bTimer = false;
     static long m_timeNow = 0;	 

	 static void StartTimerTask(boolean bOpen,int lpDuration, int nTimerID)
	 {
	      if (bOpen)
	      {
	    	  // Opening the timer resets the start time, so the first heartbeat comes about 10 s
	    	  // after this call, not immediately.
	    	  SysFunc.m_bTimer = true;
	    	  Date dt = new Date();
	    	  SysFunc.m_timeNow = dt.getTime();
	      }
	      else
	      {
	    	  SysFunc.m_bTimer = false;
	      }
	 }
	
	//和服务器连接
	static boolean Connect(short sPort, String lpszIP)
	{
		// The address must be set before CreatSocket. The worker thread is started only if the
		// socket could be created, and the boolean reports that to the caller.
		m_BaseThread.setIPAndPort(lpszIP, sPort);
		if( m_BaseThread.CreatSocket() )
		{
			m_BaseThread.StartService();
			
			return true;
		}
		
		return false;
	}
	
	//关闭通信服务
	static void Close()
	{
		m_BaseThread.StopService();
	}
	
	//收数据
	static public byte[] Recv(int lpBufLenght)
	{
		// Returns null when no worker exists; otherwise the worker supplies the bytes.
		return m_BaseThread!=null?m_BaseThread.Recv(lpBufLenght):null;
	}
	
	//发数据
	static public int Send(byte[] lpBuf, int lpBufLenght )
	{
		if(m_BaseThread!=null)
			m_BaseThread.SendMsg(lpBuf);

		// The returned count is the length of the buffer passed in, or 0 for null; it does not
		// depend on what the worker actually sent.
		return lpBuf!=null?lpBuf.length:0;
	}
   
	/**
	 * Name of the private SharedPreferences file shared by WriteConfig, RemoveConfig and
	 * Readconfig.
	 */
	static String sConName = "config";
	public static void WriteConfig(String label, String data, int nType)
	{
		try {
			SharedPreferences sp = mActivity.getSharedPreferences(sConName,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			
			// A null or empty label, or null data, writes nothing. The editor opened above is then
			// just discarded.
			if(label==null || label.length()<=0 || data == null) return;
			
			if(nType==nString)
				ed.putString(label, data);
			else if(nType==nInt)
			{
				// For nInt, text that does not parse (for example "abc") is logged, and nothing is
				// stored for the label, but commit still runs.
				int nData = -1;
				try {
					nData = Integer.parseInt(data);
					ed.putInt(label, nData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// commit writes synchronously, so a Readconfig right after this sees the new value.
			ed.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static public void RemoveConfig(String label)
	{
		try {
			SharedPreferences sp = mActivity.getSharedPreferences(sConName,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			
			// Empty or null labels are ignored, the same as in WriteConfig.
			if(label==null || label.length()<=0) return;
			
			ed.remove(label);
			ed.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static String Readconfig(String label, int nType)
	{
		// If the preferences cannot be opened, it returns "" for strings and "0" for ints instead
		// of throwing.
		SharedPreferences sp = null;
			try {
				sp = mActivity.getSharedPreferences(sConName, Context.MODE_PRIVATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		if(nType==nString)
		{
			if(sp == null)
				return "";
			if(sp.contains(label))
			{
				return sp.getString(label, "");
			}
		}
		else if(nType==nInt)
		{
			if(sp == null)
				return "0";
			if(sp.contains(label))
				return String.valueOf(sp.getInt(label, 0)); 
			// A missing int key reads as "0", which LoadIntData turns into 0.
			return "0";
		}
		
		// Reached for a missing string key and for any nType other than nString or nInt.
		return "";
	}
	
   public static  String getLocalMacAddress() 
   {     
		// Exceptions are swallowed below, so the caller gets whatever strMac last held: "1" if the
		// Wi-Fi lookup itself failed.
		String strMac = "1";
		try {
			WifiManager wifi = (WifiManager) mActivity
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			strMac = info.getMacAddress();
			// Colons are removed, so an address like 00:11:22:33:44:55 becomes 001122334455.
			strMac = strMac.replace(":", "");
		} catch (Exception e) {
		}
	   
		return strMac; 
   } 
   	//获取java环境信息
	public static String GetInfoFormJava(int nType)
	{
		String strVerSion = null;
		switch(nType)
		{
		case GetUniqueIdentifier:
		{
			TelephonyManager tm = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			strVerSion = tm.getDeviceId();
			// If the telephony id is null or empty, it falls back to the secure ANDROID_ID
			// setting.
			if(strVerSion==null || strVerSion.length()<=0)
				strVerSion = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
			break;
		}
		case GetBundleIdentifierKey:
		{
			strVerSion = mActivity.getPackageName();
			break;
		}
		case GetBundleVersion:
		{
			// Stays "1" if the package lookup throws.
			strVerSion = "1";
			try
			{
				strVerSion = String.valueOf(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
			}
            catch(Exception me)     
            {     

            }
			break;
		}
		case GetSystemVersion:
		{
			// Build.VERSION.SDK gives the API level as a string, such as "19".
			strVerSion = Build.VERSION.SDK;
			break;
		}
		case GetScreenWidth:
		{
			strVerSion = String.valueOf(SysFunc.nGameWidth);
			break;
		}
		case GetScreenHeight:
		{
			strVerSion = String.valueOf(SysFunc.nGameHeight);
			break;
		}
		case MacAddress:
		{
			strVerSion = SysFunc.getLocalMacAddress();
			break;
		}
		case GetNewIdentifier:
		{
			TelephonyManager tm = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			// Tries three sources in order: telephony id, then the colon-free Wi-Fi MAC, then
			// ANDROID_ID. Each is used only if the one before came back null or empty.
			strVerSion = tm.getDeviceId();

			if(strVerSion==null || strVerSion.length()<=0)
				strVerSion = SysFunc.getLocalMacAddress();
			if(strVerSion==null || strVerSion.length()<=0)
				strVerSion = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

			break;
		}
		}
		// Any nType outside 0 to 7 falls through the switch and returns null.
		return strVerSion;
	}
	/**
	 * The size is stored by WebInvoke_toJava and read by the WebViewAbout handler branch when a
	 * page opens.
	 */
	static WebView m_WebView;
	static int webview_width;
	static int webview_height;
	
	/**
	 * Values for WebInvoke_toJava's type argument; they are separate from the handler codes above.
	 */
	static final int downLoadURLToPng = 0;
	static final int openURL = 1;
	static final int requestWebPage = 2;
	static final int cancelWebPage = 3;
	static final int refresh = 4;
	
	public static void WebInvoke_toJava(String url, String name, int width, int height, int type)
	{
		// Only the web-page cases post this message. Image download and external URL opening act
		// directly on the calling thread.
		Message msg = new Message();
		switch(type)
		{
		case downLoadURLToPng:
		{
			// 3: 下载图片
			HttpFrame HF = new HttpFrame(mActivity, url, name, 3, Handler, 0);	
			HF.startService();
		}
		break;
		case openURL:
		{
			Log.v("debug", "url=" + url);
			Intent in = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			mActivity.startActivity(in);
			break;
		}
		case requestWebPage:
		{
			// arg1: 1 打开, 2 隐藏, 3 刷新
			msg.what = WebViewAbout;
			msg.arg1 = 1;
			msg.obj = url;
			
			// The size is stored before the message is posted, so the handler applies the size
			// from this same request.
			webview_width = width;
			webview_height = height;
			
			Handler.sendMessage(msg);
			break;
		}
		case cancelWebPage:
		{
			msg.what = WebViewAbout;
			msg.arg1 = 2;
			Handler.sendMessage(msg);
			
			break;
		}
		case refresh://refresh webview
		{
			msg.what = WebViewAbout;
			msg.arg1 = 3;
			Handler.sendMessage(msg);
			break;
		}
		}
	}
		
	/**
	 * Runs on the thread that built it, which is the constructor's thread. This is where the UI,
	 * notification and payment work requested by the static helpers happens.
	 */
	public class MyHandler extends Handler
	{
		public void handleMessage(Message msg)
		{	
			if(msg.what == LocalNotification)
			{
				// obj holds a one-element array made by LocalNotification; element 0 becomes the
				// notification text.
				String[] lpszMsg = (String[])msg.obj;		
				
				//创建一个新的通知管理器对象
				NotificationManager manger; 
				//创建一个没有任何提示信息的Notification对象
				Notification notification;
			//获取当前系统的通知管理
			//当应用程序想使用Status Bar Notification时，可以从系统服务中获得NotificationManager
				manger = (NotificationManager) mActivity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			//第一步：创建状态栏通知 
			//参数一：通知所显示的图标
			//参数二：所要显示的信息内容
			//状态栏通知出来的时间
				Notification.Builder builder = new Notification.Builder(mActivity).setSmallIcon(R.drawable.icon).setTicker("来自"+mActivity.getString(R.string.app_name)+"的消息").setWhen(System.currentTimeMillis());
			//第二步：创建通知内容
			//参数一：上下文 
			//参数二：通知的名称 
			//参数三：通知的内容 
			//参数四：延迟意图
				PendingIntent pi = PendingIntent.getActivity(mActivity, 0, new Intent(mActivity,mActivity.getClass()), 0);
				// Tapping the notification starts the activity's own class again through the
				// PendingIntent.
				notification = builder.setContentTitle(mActivity.getString(R.string.app_name)).setContentText(lpszMsg[0]).setContentIntent(pi).build();
			//第三步：发送通知
			//通知名称。每个通知必须包含，以便我们能够用标准的id来更改通知.
			//flags属性：在顶部常驻:Notification.FLAG_ONGOING_EVENT 点击清除按钮或者点击通知后消失：Notification.FLAG_AUTO_CANCEL
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// Auto-cancel removes the notification when tapped. Using the fixed id 1 means
				// each new notification replaces the previous one.
				notification.defaults |= Notification.DEFAULT_SOUND;//获得默认声音
				//第四步：显示通知
				manger.notify(1,notification);
			}
			else if(msg.what == SysMessageBox)
			{
				final String[] lpszMsg = (String[])msg.obj;
				// Button labels are separated by "|". Element 3 is the caller's notify id, which
				// is parsed again inside each click listener.
				String[] buttong = lpszMsg[2].split("\\|");
				
				AlertDialog.Builder RateWaring = new AlertDialog.Builder(mActivity);
				//使用匿名内部类进行操作
				RateWaring.setCancelable(false);
				int count = 0;
				int size = buttong.length;
				// Up to three labels are used, in order: positive (result 0), neutral (result 1)
				// and negative (result 2). For example, "OK|Cancel" gives OK with result 0 and
				// Cancel as the neutral button with result 1.
				if(count<size)
				{
					if(buttong[count] != null)
					{
						RateWaring.setPositiveButton(buttong[count++],new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								int par=Integer.parseInt(lpszMsg[3]);
								MsgBoxMsg boxmsg = new MsgBoxMsg();
								boxmsg.notify = par;
								boxmsg.result = 0;
								// Clicks are queued instead of calling native code here;
								// MainThreadRun later delivers them through ButtonClickReturn.
								vBoxMsg.addElement(boxmsg);
							}
						});
					}
				}
				
				if(count<size)
				{
					if(buttong[count] != null)
					{
						RateWaring.setNeutralButton(buttong[count++],new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								int par=Integer.parseInt(lpszMsg[3]);
								MsgBoxMsg boxmsg = new MsgBoxMsg();
								boxmsg.notify = par;
								boxmsg.result = 1;
								vBoxMsg.addElement(boxmsg);
							}
						});
					}
				}
				if(count<size)
				{
					if(buttong[count] != null)
					{
						RateWaring.setNegativeButton(buttong[count++],new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								int par=Integer.parseInt(lpszMsg[3]);
								MsgBoxMsg boxmsg = new MsgBoxMsg();
								boxmsg.notify = par;
								boxmsg.result = 2;
								vBoxMsg.addElement(boxmsg);
							}
						});
					}
				}
				RateWaring.setTitle(lpszMsg[0]);
				RateWaring.setIcon(R.drawable.icon);	//需要显示的提示图标
				RateWaring.setMessage(lpszMsg[1]);
				RateWaring.show();
			}
			else if(msg.what == AddLoading)
			{
	        	String[] str = (String[])msg.obj;
	        	int nPosX = Integer.parseInt(str[0]); 
	        	int nPosY = Integer.parseInt(str[1]); 
	        	int nStyleName = Integer.parseInt(str[2]); 
				
	        	FrameLayout.LayoutParams lp;
	        	
	        	// Style 0 gives a 64x64 spinner; any other style gives 32x32.
	        	if(nStyleName==0)
	        		lp = new FrameLayout.LayoutParams(64,64);
					else
		        		lp = new FrameLayout.LayoutParams(32,32);

				// Either coordinate being -1 centres the spinner in its frame.
				if(nPosX==-1 || nPosY==-1)
				{
					lp.gravity = Gravity.CENTER;
				}
				else 
				{
					lp.gravity = Gravity.LEFT|Gravity.TOP;
					// Margins subtract half the size, so the given point is the spinner's centre.
					// For example, style 0 at (200,100) gives left 168 and top 68.
					lp.leftMargin = nPosX-(nStyleName==0? 32:16);
					lp.topMargin = nPosY-(nStyleName==0? 32:16);
				}
				pb.setLayoutParams(lp);
				pb.setVisibility(View.VISIBLE);
	        }
	        else if(msg.what == RemoveLoading)
	        {
	        	pb.setVisibility(View.GONE);
	        }			
            else if(msg.what ==HttpReturn){
                // An arg1 of 2 means obj is image data to be saved as a PNG. Any other arg1 is a
                // text reply and is passed on to native code as the result code.
                if(msg.arg1 == 2){
                	try {
                		byte [] content;
                		HttpPngData pngData = (HttpPngData)msg.obj;
                		content = pngData.content;
    					Bitmap b_pic = BitmapFactory.decodeByteArray(content, 0,
    							content.length);
    					String pic_name = pngData.name;
    					// ".png" is appended only when the name does not already contain it.
    					if(pic_name.indexOf(".png")==-1)
    						pic_name = pic_name + ".png";

    					savePic(b_pic, pic_name);
    					// The bitmap is recycled right after saving, because it is used for
    					// nothing else.
    					b_pic.recycle();
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
                }else{
                	Log.v("debug", "HttpReturn handle:" + (String) msg.obj);
	                if(msg.obj != null){
	                	
	                	String s,s1,s2;
	                	s=(String)msg.obj;
	                	
	        			// The reply text is split at its first "|". For example, "42|ok" gives
	        			// pointer 42 and content "ok". If there is no "|", substring throws, which
	        			// the handler does not catch.
	        			int nPos = s.indexOf("|");
	        			s1 = s.substring(0, nPos);
	        			s2 = s.substring(nPos+1, s.length());
	        			
	        			HttpMsg httpMsg = new HttpMsg();
	        			httpMsg.result = msg.arg1;
	        			httpMsg.pointer = Integer.parseInt(s1);
	        			httpMsg.content = s2;
	        			vMsg.addElement(httpMsg);
	                }
                }
			}	
			else if(msg.what == WebViewAbout)
			{
				switch(msg.arg1)
				{
				case 1://打开网页
				{
					// The view stays hidden while loading: the spinner shows until progress
					// reaches 100, then the spinner is removed and the page is shown.
					m_WebView.loadUrl((String) msg.obj);
					SysFunc.AddLoadingView(-1, -1, 0);
					m_WebView.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view,
								int newProgress) {
							super.onProgressChanged(view, newProgress);
							Log.v("debug", "newProgress=" + newProgress);
							if(newProgress==100)
							{
								SysFunc.RemoveLoadingView();
								m_WebView.setVisibility(View.VISIBLE);
							}
						}
					});
					
					// Applies the size stored by the requestWebPage case.
					ViewGroup.LayoutParams lp= m_WebView.getLayoutParams();
					lp.width = webview_width;
					lp.height = webview_height;
					m_WebView.setLayoutParams(lp);
					
					break;
				}
				case 2://隐藏网页
				{
					m_WebView.setVisibility(View.GONE);
					break;
				}
				case 3://刷新网页
				{
					m_WebView.reload();
					break;
				}
				}
			}
			else if(msg.what == SoundPlay)
			{
				// Playback itself is deferred to MainThreadRun, which calls the Cocos2d-x sound
				// player from there.
				SoundMsg msgSound = new SoundMsg();
				msgSound.path = msg.obj.toString();
				msgSound.isLoop = msg.arg1==1;
				vSoundMsg.addElement(msgSound);
			}
			else if (msg.what == PayProduct) {
				
				// obj is "productId|orderId" from PayProduct. Only the first "|" splits it, so
				// "gem10|A1|B" gives product "gem10" and order "A1|B".
				String temp = (String)msg.obj;
				int nPos = temp.indexOf("|");
				String spName = temp.substring(0, nPos);
				String exOrderNo = temp.substring( nPos+1, temp.length());
				// App：接入爱贝开发包初始化动作
				PayConnect.getInstance(mActivity).init(spName);
				PayRequest payRequest = new PayRequest();
				// The SDK is initialised with the product id before the request is filled from the
				// static key fields and the arg1 and arg2 values.
				payRequest.setAppKey(SysFunc.appKey);
				payRequest.setAppModKey(SysFunc.appModKey);
				payRequest.setAppRespPkey(SysFunc.appRespPkey);
				payRequest.setWaresid(spName);
				payRequest.setChargePoint(msg.arg1);
				payRequest.setQuantity(msg.arg2);
				payRequest.setExOrderNo(exOrderNo);
				// A price of 0 is passed, so the amount depends on the charge point rather than on
				// this field.
				payRequest.setPrice(0);
				payRequest.setKeyFlag(1);
				/**
				 * 调用startpay发起交易
				 */
				PayUtil.startPay(payRequest, mActivity);
			}
		}
	}
	/**
	 * Saves as PNG at quality 90; for PNG that quality value has no effect on the output.
	 */
	public void savePic(Bitmap b, String strFileName) {
		
		// A name containing "sdcard" after its first character is treated as a full path. Any
		// other name is written into the parent of the app's files directory, which is the app's
		// data root.
		try {
			// 路径中包含sdcard时直接写到该路径，否则存放在应用目录中
			if(strFileName.indexOf("sdcard")>0)
			{
				try (FileOutputStream fos = new FileOutputStream(strFileName)) {
					b.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
				}
			}
			else
			{
				File file = mActivity.getFilesDir();
		        String ss = file.getParent();
		        
		        File f = new File(ss + "/" + strFileName);
		        // Any existing file is deleted and recreated, so the new image replaces the old
		        // one completely.
		        if(f.exists())
		        	f.delete();
		        f.createNewFile();
				try (FileOutputStream fos = new FileOutputStream(f)) {
					b.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
				}
			}



		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	  }
	
	/**
	 * The 100 ms delay is added before the request enters the handler; the sound then waits for
	 * the next MainThreadRun call.
	 */
	static public void AddSoundMsg(String path, boolean isLoop)
	{
		Message msg = new Message();
		msg.what = SoundPlay;
		msg.arg1 = isLoop?1:0;
		msg.obj = path;
		Handler.sendMessageDelayed(msg, 100);
	}
	
	

	public void setTextField(Cocos2dxEditText view) {
		m_TextField = view;
	}
	
	private static boolean m_bPassword = false;
	public static void SetInputPassword(boolean bPassword)
	{
		m_bPassword = bPassword;
	}
	/**
	 * Applies the flag from SetInputPassword to the field registered through setTextField. It does
	 * nothing if no field has been registered.
	 */
	public static void TransformPassword()
	{
		if(m_bPassword)
		{
			if(m_TextField!=null)
				m_TextField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		else
		{
			if(m_TextField!=null)
				m_TextField.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}
	
	public void InitBundle()
	{
		// 得到Bundle 
		Bundle extras = mActivity.getIntent().getExtras(); 
		
		// Any launch extras at all switch on TV mode. Keys that are absent read as 0 for ints and
		// null for strings and arrays.
		if(extras != null)
		{
			Log.v("debug", "bundle Extras true");
			m_bTV = true;
			
			m_TVData = new TVData();
			m_TVData.areaID = extras.getInt("areaid");
			m_TVData.userName = extras.getString("username");
			m_TVData.session = extras.getByteArray("session");
			m_TVData.roomName = extras.getString("roomname");
			m_TVData.roomID = extras.getInt("roomid");
			m_TVData.ip = extras.getString("ip");
			m_TVData.port = extras.getInt("port");
			m_TVData.maxMlayer = extras.getInt("maxplayer");
			m_TVData.tableCnt = extras.getInt("tablecnt");
			m_TVData.chairCnt = extras.getInt("chaircnt");
			m_TVData.tableStyle = extras.getInt("tablestyle");
			m_TVData.playType = extras.getInt("playtype");
			m_TVData.roomMode = extras.getInt("roommode");
			m_TVData.roomRule = extras.getString("roomrule");
		}
		else
		{
			Log.v("debug", "bundle Extras false");
			m_bTV = false;
		}
	}
	
	private static boolean m_bTV = false;
	private static TVData m_TVData = null;
	
	public static boolean isTV()
	{
		return m_bTV;
	}
	
	public static void EnterTV()
	{
    	// Sends the stored login data and then the room data to native code. It does nothing
    	// unless InitBundle found extras.
    	if(m_bTV)
    	{
    		BundleLoginData(m_TVData.areaID, m_TVData.userName, m_TVData.session);
    		BundleRoomData(m_TVData.roomName, m_TVData.roomID, m_TVData.ip, m_TVData.port, m_TVData.maxMlayer, m_TVData.tableCnt, m_TVData.chairCnt, m_TVData.tableStyle, m_TVData.playType, m_TVData.roomMode, m_TVData.roomRule);
    	}
	}
	
	/**
	 * Packs both ids into one string for the handler, so productId must not contain "|" or the
	 * split there will cut it short.
	 */
	public static void PayProduct(String productId, int chargePoint, int Quantity, String orderId)
	{
		Message msg = new Message();
		msg.what = PayProduct;
		msg.arg1 = chargePoint;
		msg.arg2 = Quantity;
		msg.obj = productId + "|" + orderId;
		Handler.sendMessage(msg);
	}
	
	/**
	 * The SDK checks the returned Intent, and the boolean it gives is passed to native onPayResult
	 * whether it is true or false.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean payResult = PayUtil.onActivityResult(mActivity, requestCode,
				resultCode, data); // 处理Activity返回结果，payResult已经验证过
		if (payResult) {
			Log.e("payexample", "islegalsign: true");
		}
		onPayResult(payResult);
	}

	static private String appKey = "YOUR_APP_KEY";
	static private String appRespPkey = "YOUR_APP_RESP_PKEY";
	static private String appModKey = "YOUR_APP_MOD_KEY";

	/**
	 * Must be called repeatedly on the thread where native callbacks are allowed. Each call
	 * delivers at most one queued item from each of the HTTP, dialog and sound queues, so bursts
	 * of items drain over several calls.
	 */
	public static void MainThreadRun()
	{
		if(m_BaseThread!=null)
			m_BaseThread.MainThreadRun();
		
		if(vMsg.size()>0)
		{
			HttpMsg msg = vMsg.firstElement();
			vMsg.removeElementAt(0);
			SysFunc.HttpReturn(msg.content, msg.result, msg.pointer);
		}
		if(vBoxMsg.size()>0)
		{
			MsgBoxMsg boxmsg = vBoxMsg.firstElement();
			vBoxMsg.removeElementAt(0);
			ButtonClickReturn(boxmsg.notify,boxmsg.result); 
		}
		if(vSoundMsg.size()>0)
		{
			SoundMsg msg = vSoundMsg.firstElement();
			vSoundMsg.removeElementAt(0);
			Cocos2dxActivity.soundPlayer.playEffect(msg.path, msg.isLoop);
		}
		if(m_bTimer)
		{
			Date dt = new Date();
			long timeCur = dt.getTime();
			// For example, with m_timeNow at 1000 and the current time at 11001, the difference is
			// 10001, so a heartbeat is sent and m_timeNow moves to 11001.
			if( timeCur-SysFunc.m_timeNow>10000 )
			{
				sendHeartBeat();
				
				SysFunc.m_timeNow = timeCur;
			}
		}
	}
	
	/**
	 * Filled by MyHandler and emptied by MainThreadRun. Vector's synchronised methods keep each
	 * single add or remove atomic.
	 */
	private static Vector<HttpMsg> vMsg = new Vector<HttpMsg>();
	class HttpMsg
	{
		int result = 0;
		int pointer = 0;
		String content = "";
	}
	
	private static Vector<MsgBoxMsg> vBoxMsg = new Vector<MsgBoxMsg>();
	class MsgBoxMsg
	{
		int result = 0;
		int notify = 0;
	}
	private static Vector<SoundMsg> vSoundMsg = new Vector<SoundMsg>();
	class SoundMsg
	{
		String path = "";
		boolean isLoop = false;
	}
	/**
	 * Holds the launch extras read by InitBundle until EnterTV passes them to native code.
	 */
	class TVData
	{
		int areaID = 0;
		int numID = 0;
		String userName = "";
		byte[] session = null;
		String roomName = "";
		int roomID = 0;
		String ip = "";
		int port = 0;
		int maxMlayer = 0;
		int tableCnt = 0;
		int chairCnt = 0;
		int tableStyle = 0;
		int playType = 0;
		int roomMode = 0;
		String roomRule = "";
	}
	
	/**
	 * Type codes for WriteConfig and Readconfig: 0 stores a String and 1 stores an int.
	 */
	static final int nString = 0;
	static final int nInt = 1;
	
    //获取RSSI信号信息
    public static int CalcSignalLevel(int ssl)
    {
    	// Maps GSM strength (0 to 31) to four steps: above 11 gives 100, 8 to 11 gives 75, 4 to 7
    	// gives 50, and anything lower gives 25.
    	return ssl > 11 ? 100 : ssl > 7 ? 75 : ssl > 3 ? 50 : 25;
    }
    
    public static int CalcWifiLevel(int rssi, int numLevels)
    {
    	int MIN_RSSI = -100;
    	int MAX_RSSI = -55;
    	
    	 //RSSI通过公式转换为信号等级
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
        	return 100;
        } else {
        	// Linear scale from -100 to -55 dBm onto 0 to 100, rounded down. For example, -70
        	// gives 30*100/45, about 66.7, which becomes 66.
        	int inputRange = (MAX_RSSI - MIN_RSSI);
        	int outputRange = (100);
            return (int)((float)(rssi - MIN_RSSI) * outputRange / inputRange);
        }
   }
    
    public static int getWifiRssi(){
    	// Stays 1 if the Wi-Fi lookup throws.
    	int m_rssi = 1;
    	try {
			WifiManager wifi = (WifiManager) mActivity
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			m_rssi = CalcWifiLevel(info.getRssi(), 100);
    	} catch (Exception e) {
		}
        return  m_rssi;
    }
    
     private static boolean checkNetWorkStatus(){
        boolean netSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        
         cwjManager.getActiveNetworkInfo();
          // True only when there is an active network and it reports itself available.
          if (cwjManager.getActiveNetworkInfo() != null) {
            netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
        }
          
         return netSataus;
       
    }
     
    public static boolean isWifiActive(){   
        ConnectivityManager connectivity = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connectivity != null) {    
                NetworkInfo[] info = connectivity.getAllNetworkInfo();  
                if (info != null) 
                {  
                        // Matches on the type name "WIFI" and returns on the first connected
                        // entry.
                        for (int i = 0; i < info.length; i++) {   
                                if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                                        return true; 
                                }
                        }   
                }
        }
            return false;
    }
     	
   static TelephonyManager Tel;
   static MyPhoneStateListener MyListener;
   /**
    * mNetLevel is written by both the signal listener and GetCurNet. mNetAllLevel is the fixed top
    * of the 0 to 100 scale.
    */
   static int mNetLevel = 0;	
   static int mNetAllLevel = 100;
   static int mNetType = 0;	//0 不可用， 1 wifi, 2 流量
   private class MyPhoneStateListener extends PhoneStateListener
   {
       @Override
       public void onSignalStrengthsChanged(SignalStrength SignalStrength) {
    	   super.onSignalStrengthsChanged(SignalStrength);
    	   // Mobile strength is stored here, so when GetCurNet reports mobile data, the level is
    	   // the one from the latest signal callback.
    	   mNetLevel = CalcSignalLevel(SignalStrength.getGsmSignalStrength());
    	   
    	   Log.v("jbfdebug", "jbf GSM= "+String.valueOf(SignalStrength.getGsmSignalStrength())+"  wifi="+getWifiRssi()+" "+checkNetWorkStatus()+" isWifi="+isWifiActive());
       }
   }
   
   static int mBatterylevel = 0;
   static int mBatteryscale = 0;
   static int mBatterystatus = 0;
   static int mBatteryplugged = 0;
   /**
    * An instance field, so onPause unregisters exactly the object that onResume registered. Until
    * the first broadcast arrives, the four mBattery values stay 0.
    */
   private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) { // 判断它是否是为电量变化的Broadcast Action
				// 获取当前电量
				mBatterylevel = intent.getIntExtra("level", 0);
				// 电量的总刻度
				mBatteryscale = intent.getIntExtra("scale", 0);
				// 获取当前电池充电状态
				mBatterystatus = intent.getIntExtra("status", 0);
				// 获取充电中是USB充或者AC充电
				mBatteryplugged = intent.getIntExtra("plugged", 0);
			}
		}
	};

	/**
	 * Created on the first IsWakeUp call and kept for the rest of the process.
	 */
	static PowerManager.WakeLock mWakeLock = null;
    static native void sendHeartBeat();
   
    /**
     * Wraps the text in a one-element array for the LocalNotification handler branch.
     */
    static void LocalNotification(String lpszMsg)
    {
    	//获得消息传递的信息
    	String[] s=new String[1];
    	s[0] = new String();
    	s[0] = lpszMsg;
    	Log.v("debug", "LocalNotification" + lpszMsg);
    	sendMessage(LocalNotification, s);
    }
    
	static void SysMessageBox(String lpszTitle, String lpszMsg, String buttong, int nNotify)
	{
		// Order matters to the handler: title, message, "|"-separated button labels, then the
		// notify id as text.
		String[] s=new String[4];
		s[0] = new String();
		s[0] = lpszTitle;
		s[1] = new String();
		s[1] = lpszMsg;
		s[2] = new String();
		s[2] = buttong;
		s[3] = new String();
		s[3] = String.valueOf(nNotify);
		
		sendMessage(SysMessageBox, s);		
	}
			
	static void SaveStringData(String lpszKey, String lpszData)
	{
		WriteConfig( lpszKey, lpszData, nString);
	}
	static String LoadStringData(String lpszKey)
	{	
		return Readconfig(lpszKey, nString);
	}
	
	static void SaveIntData(String lpszKey, int nData)
	{
		WriteConfig(lpszKey, String.valueOf(nData), nInt);
	}
	
	/**
	 * Any parse failure leaves the result at 0, which is also the value for a missing key.
	 */
	static int LoadIntData(String lpszKey)
	{
		int nData = 0;
		try
		{
			nData = Integer.parseInt(Readconfig(lpszKey, nInt));
		}
		catch(Exception ex)
		{
			
		}
		return nData;
	}
	
	static void RemoveData(String lpszKey)
	{
		RemoveConfig(lpszKey);
	}
	
	static void SaveSDData(String lpszName, String lpszData)
	{ 
		// Writes only when external storage is mounted. The directory and file are created if
		// needed, and the content replaces the file using the platform's default charset.
		String status = Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				String path = "/sdcard/bianfeng/";
				File fpath = new File(path);
				File file = new File(path +lpszName);
				if(!fpath.exists())
					fpath.mkdir();
				if(!file.exists())
					file.createNewFile();
				try (FileOutputStream fos = new FileOutputStream(file)) {
					fos.write(lpszData.getBytes());
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	static String LoadSDData(String lpszName)
	{
		try{
			Log.v("jbfsd1","asd");
			String status = Environment.getExternalStorageState();
			if(status.equals(Environment.MEDIA_MOUNTED))
			{
				Log.v("jbfsd2","asd");
				// Reads 1024 chars at a time until end of file. It returns "" when storage is not
				// mounted or when any read fails.
				char[] buf = new char[1024];
				int n;
				StringBuilder sb = new StringBuilder("");
	
				try (FileInputStream fis = new FileInputStream("/sdcard/bianfeng/"+lpszName);
					BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {
					while((n = br.read(buf)) != -1)
					{
						sb.append(buf, 0, n);
					}
				}
				Log.v("jbf", sb.toString());
				return sb.toString();
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	static String GB_18030_2000ToUTF_8(String lpszStr)
	{
		try
		{
			// Treats each char as one raw byte (ISO-8859-1) and decodes those bytes as GB18030. It
			// returns null if the conversion throws.
			return new String(lpszStr.getBytes("ISO-8859-1"), "GB18030");
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	static String UTF_8ToGB_18030_2000(String lpszStr)
	{
		try
		{
			// The reverse of GB_18030_2000ToUTF_8: it encodes to GB18030 and stores each byte as
			// one char.
			return new String(lpszStr.getBytes("GB18030"), "ISO-8859-1");
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	static int[] GetCurBattery()
	{
		// Order is level, scale, status, plugged, all from the last battery broadcast. Level
		// divided by scale gives the charge fraction.
		int data[] = {mBatterylevel, mBatteryscale, mBatterystatus, mBatteryplugged};

		return data;
	}
	
	static int[] GetCurNet()
	{
		// Returns type (0 none, 1 Wi-Fi, 2 mobile), level and the 100 scale. With no network, both
		// type and level are reset to 0.
		boolean bWifiStatus = checkNetWorkStatus();
		if( !bWifiStatus )
		{
			mNetType = 0;
			mNetLevel = 0;
		}
		else
		{
			if( isWifiActive() )
			{
				mNetType = 1;
				mNetLevel = getWifiRssi();
			}
			else
			{
				// For mobile data the level is left as the signal listener last set it.
				mNetType = 2;
			}
		}

		
		int data[] = {mNetType, mNetLevel, mNetAllLevel};
		
		return data;
	}
	
	
	static public void QuakeTimes(int m)
	{
		Vibrator vib = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);    
	    // Vibrates for m milliseconds.
	    vib.vibrate(m);
	}
	
	static int[] GetCurCalendar()
	{
		  Calendar c = Calendar.getInstance();
		  int mYear = c.get(Calendar.YEAR); // 获取当前年份
		  // Calendar.MONTH counts from 0, so 1 is added; January is returned as 1.
		  int mMonth = c.get(Calendar.MONTH)+1;// 获取当前月份
		  int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		  int mHour = c.get(Calendar.HOUR_OF_DAY);//时
		  int mMinute = c.get(Calendar.MINUTE);//分
		  int mSecond = c.get(Calendar.SECOND);//秒
		  
		  int data[] = {mYear, mMonth, mDay, mHour, mMinute, mSecond};
		  
		  return data;
	}
	
	private static void sendMessage(int ID, String[] lpszMsg)
	{
		Message msg = new Message();
		
		msg.what = ID;
		
		// A null array leaves obj null, which the RemoveLoading branch accepts. Handler is created
		// in the constructor, so this also requires a SysFunc to exist first.
		if(lpszMsg!=null)
			msg.obj = lpszMsg;
		Handler.sendMessage(msg);
	}
}
