/*
 * Hosts a MIDlet-style application inside an Android activity, which also serves as its Toolkit.
 * onCreate sizes the virtual screen, sends standard output to the log and shows a splash view.
 * onResume then starts a background thread that waits for the splash to be laid out before it
 * loads and starts the MIDlet class named in jad.properties. Lifecycle, menu and back-key events
 * are passed on to that MIDlet, and invokeAndWait lets other threads run code on the thread that
 * ran onCreate. A handler also turns payment result strings into toasts, dialogs or a call to a
 * registered payment listener.
 */
package j2ab.android.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evvevia.VnPad;
import com.evvevia.jianghv.R;
import com.evvevia.jianghv.alipay.IAliPayMessage;

import dalvik.system.VMRuntime;

import j2ab.android.alipay.BaseHelper;
import j2ab.android.alipay.PayResult;
import j2ab.android.io.LogOutputStream;
import j2ab.android.lcdui.Toolkit;

import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.VnNet;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class J2ABMIDletActivity extends Activity implements Toolkit {
	public static String TAG = "J2ABMIDletActivity";
	private MIDlet midlet;
	
	public static int displayWidth;
	public static int displayHeight;
	public static int orientation;
	
	private Menu menu;
	/**
	 * Set by the constructor, so it refers to the most recently constructed instance; static
	 * helpers such as getWebView and the payment error dialog go through it.
	 */
	public static J2ABMIDletActivity DEFAULT_ACTIVITY;
	
	/**
	 * Indexes into devicesInfo, the array returned by getDeviceInfo.
	 */
	public static final byte
		INFO_IMEI = 0,
		INFO_PHONE_NUM = 1,
		INFO_NETWORK_OPERATOR = 2,
		INFO_CPU = 3,
		INFO_MODEL = 4,
		INFO_VERSION_RELEASE = 5;

	public static String clientId;
	private static String devicesInfo[] = new String[6];
	
	/**
	 * subString fills these from a successful payment result, and they are passed on to the
	 * registered payment listener.
	 */
	private String tradeStatus_Out_Trade_No;
	private String tradeStatus_Subject;
	private String tradeStatus_Body;
	private String tradeStatus_total_fee;
	
	private static IAliPayMessage IAlipayAuthenticate;
	/**
	 * initMessage fills this with response codes mapped to user-facing messages, and
	 * getResponseName reads it.
	 */
	private Map<String, String> pMap = new HashMap<String, String>();	
	
	public J2ABMIDletActivity() {
		DEFAULT_ACTIVITY = this;
	}

	@Override
	protected void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    initScreen();
	    
	    System.gc();
	    this.handler = new Handler();
	    eventThread = Thread.currentThread();
	    setDeviceInfo();
	    // From here on, text written to System.out and System.err goes to the Android log under
	    // those tag names.
	    System.setErr(new PrintStream(new LogOutputStream(SYSTEM_ERR)));
	    System.setOut(new PrintStream(new LogOutputStream(SYSTEM_OUT)));
	    
	    setTheme(R.style.MyTheme);
	    LayoutInflater inflater = getLayoutInflater();
	    View splashView = inflater.inflate(R.layout.splash, null, false);

		/* Setup view full screen */
	    Window window = getWindow();
	    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Display cutout mode exists only from API 28, so older versions skip this step.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
		    WindowManager.LayoutParams layoutParams = window.getAttributes();
		    layoutParams.layoutInDisplayCutoutMode =
		      WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		    window.setAttributes(layoutParams);
	    }
	    
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // Must run before setContentView below, because window features cannot be requested once
	    // content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);	    
	    VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION); 	
	    
	    /* Set splash screen here */  
	    defaultView = splashView;
	    setContentView(splashView);
	    
	    initMessage();
	}
	
	/**
	 * Works from the full physical display size, including system bar areas, and also records the
	 * rotation.
	 */
	private void initScreen() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outSize = new Point();
		display.getRealSize(outSize);

        tinhVW(outSize.x, outSize.y);
		displayWidth = outSize.x;
		displayHeight = outSize.y;
		
		orientation = display.getOrientation();
	}
	
	/**
	 * Logs every asset path below path, recursing into each entry; child names are appended
	 * directly to path, so path should end with a separator.
	 */
	private void list(String path, AssetManager am) throws IOException {
        String[] list = am.list(path);
        Log.v(getClass().getName(), "found " + list.length + " assets for " + path);
        for(int i = 0; i < list.length; ++i) {
            String s = list[i];
            Log.v(getClass().getName(), "asset " + i + "=" + s);
            list(path+s, am);
        }	       
    }
	
	/**
	 * The midlet property names the class to load and also becomes the record store application
	 * name. The MIDlet statics are assigned before instantiation, so the new object's constructor
	 * can already reach the activity, toolkit and properties. A load or instantiation failure is
	 * rethrown as RuntimeException.
	 */
	private MIDlet createMIDlet() {
		Properties props = new Properties();     
		try {
		   props.load(getClass().getResourceAsStream("/" + JAD_PROPERTIES));
		} catch (Exception e) {
		   throw new RuntimeException("error loading " + JAD_PROPERTIES, e);
		}
		
		String name = props.getProperty(MIDLET_PROPERTY);	
		RecordStore.setApplicationName(name);
		ClassLoader classLoader = this.getClassLoader();
		
		MIDlet.DEFAULT_ACTIVITY = this;       
		MIDlet.DEFAULT_TOOLKIT = this;
		MIDlet.DEFAULT_APPLICATION_PROPERTIES = props;
		
		MIDlet midlet;
		try {
		   	Class<?> clazz = Class.forName(name, true, classLoader);
		    midlet = (MIDlet) clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("unable to load class " + name, e);
		}
		
		// A menu created before the MIDlet existed was parked in the menu field; it is handed over
		// once and then cleared.
		if (menu != null) {
			midlet.setMenu(menu);
			menu = null;
		}
		return midlet;
	}
	
	@Override
    protected void onDestroy() {
		// The MIDlet is told to destroy unconditionally, and then the whole process is killed.
		try {
			if (midlet != null) {
				midlet.doDestroyApp(true);
				midlet = null;
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			throw new  RuntimeException("unable to destroy", e);
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		try {
			if (midlet != null) {
				midlet.doPauseApp();
			}
			Log.d("javalzy", "Debug.stopMethodTracing()");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("unable to freeze app",e);
		}
		
		super.onPause();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		
		// midletStarting stops repeated resumes from starting a second loader thread while the
		// first one is still waiting.
		if (midlet == null && !midletStarting) {
			midletStarting = true;
			// Wait until the splash view has been laid out, then start the MIDlet
			new Thread() {
				@Override
				public void run() {
					while (true) {
						// A width of zero means the splash view has not been laid out yet; the
						// loop checks again every 500 ms, with no upper limit.
						if (defaultView.getWidth() != 0) {
							break;
						}

						try {
							Thread.sleep(500);
							System.out.println("W:" + defaultView.getWidth() + ",H:"
									+ defaultView.getHeight() + ",MW:"
									+ defaultView.getMeasuredWidth() + ",MH:"
									+ defaultView.getMeasuredHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Creation runs on this worker thread, so the MIDlet's constructor and
					// doStartApp do not run on the UI thread.
					MIDlet midlet = createMIDlet();
					J2ABMIDletActivity.this.midlet = midlet;
					if (midlet != null) {
						try {
							midlet.doStartApp();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
			}.start();
		}	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.getResources().getConfiguration().orientation == 
		   Configuration.ORIENTATION_PORTRAIT){
		    Log.d("", "********this is a portrait");
		}else if(this.getResources().getConfiguration().orientation == 
		   Configuration.ORIENTATION_LANDSCAPE){
		    Log.d("", "this is a landscape *************");
		}	
		
		// Keeps displayWidth, displayHeight and orientation in step with the new configuration;
		// sVW and sVH stay the same across rotation because tinhVW orders the sides first.
		initScreen();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Until the MIDlet exists, the menu is kept for createMIDlet to hand over.
		if (midlet != null) {
			midlet.setMenu(menu);
		} else {
			this.menu = menu;
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys that VnPad.khoaPhim accepts are consumed here and reach neither the MIDlet nor the
		// activity.
		if (VnPad.khoaPhim(keyCode)) return true;

		boolean ret;
		// Back goes to the current Displayable's onCancel; with no MIDlet or no current screen the
		// result is false, and super.onKeyDown is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Debug.stopMethodTracing();
			Displayable current = this.midlet != null
					? javax.microedition.lcdui.Display.getDisplay(this.midlet).getCurrent() : null;
			ret = current != null && current.onCancel();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// immersive sticky full screen with hidden navigation
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}

	/**
	 * Computes the virtual screen size (sVW x sVH) from the real display size,
	 * keeping the width between 16:9 and 5:2 of the height.
	 */
	public static void tinhVW(int s, int o) {
		// The sides are ordered first, so s is the long side and o the short one whatever the
		// rotation.
		if (s < o) {
			int w = o;
			o = s;
			s = w;
		}
		
		// A zero short side leaves sVW and sVH unchanged, so vw and vh keep their earlier or
		// fallback values.
		if (o > 0) {
			sVH = VnNet.caoKhung(o);
			// The long side is scaled by the same factor as the short side and rounded down to an
			// even number. For a 2400x1080 display, if caoKhung returned 360, sVW = 2400*360/1080
			// = 800; the 16:9 floor is 640 and the 5:2 ceiling is 900, so 800 stays.
			sVW  = (s * sVH / o) & ~1;
			
			int w = (16 * sVH / 9) & ~1;
			if (sVW < w) sVW = w;
			
			w = sVH * 5 / 2;
			if (sVW > w) sVW = w;
		}
	}
	public MIDlet getMIDlet() {
		return midlet;
	}
	
	
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	public static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
	/**
	 * Monitor shared by invokeAndWait and the runnable it posts.
	 */
	private Object lock = new Object();
	private Handler handler;
	/**
	 * The thread that ran onCreate; invokeAndWait runs runnables directly when it is called from
	 * this thread.
	 */
	private Thread eventThread;
	private View defaultView;	
	private boolean midletStarting;
	
	private static final String MIDLET_PROPERTY = "midlet";
    private static final String JAD_PROPERTIES = "jad.properties";
    private static final String SYSTEM_ERR = "System.err";
    private static final String SYSTEM_OUT = "System.out";    
    
    private static final float TARGET_HEAP_UTILIZATION = 0.8f;
    
    private static ProgressDialog mProgress = null;
	
	/**
	 * Any Throwable from setDeviceInfo0 is ignored, and every null slot is then set to "", so
	 * after onCreate no entry returned by getDeviceInfo is null.
	 */
	private void setDeviceInfo() {		
		try {	 
				setDeviceInfo0();
		} catch (Throwable t)
		  {}

        for (int i = 0; i < devicesInfo.length; i++) {
			if (devicesInfo[i] == null)
				devicesInfo[i] = "";
		}
	}
	
	private void setDeviceInfo0() {
	}
	
	public View getDefaultView() {
		return defaultView;
	}
	
	/**
	 * Returns the virtual width once tinhVW has computed one, otherwise 640; vh falls back to 360
	 * in the same way.
	 */
	public static int vw() {
        if (sVW > 0) return sVW;
        return 640;
    }
    
    public static int vh() {
    	if (sVH > 0) return sVH;
        return 360;
    }
    
    public static int sVW;
	public static int sVH;
    
	@Override
	public void invokeAndWait(Runnable runnable) {
		// Running directly on the event thread avoids posting to the handler and then waiting on
		// itself, which would never finish.
		if (Thread.currentThread() == eventThread) {
			runnable.run();
		} else {
			final Runnable r = runnable;
			Runnable call = new Runnable() {
				public void run() {
					synchronized (lock) {
						r.run();
						lock.notify();
					}
				}
			};

			// The caller holds lock while posting and releases it only inside wait, and the posted
			// runnable needs lock before it can run and notify, so the notify cannot arrive before
			// the caller is waiting.
			synchronized (lock) {
				handler.post(call);
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public int getScreenWidth() {
		return vw();
	}
	
	@Override
	public int getScreenHeight() {
		return vh();
	}
	
	@Override
	public View inflate(int resource) {
		LayoutInflater inflater = getLayoutInflater();
		return inflater.inflate(resource, null, false);
	}
	
	@Override
	public void setDefualTypeface(TextView view) {
	}
	
	@Override
	public void sendBackKeyDown() {
	}
	
	@Override
	public Handler getHandler() {
		return handler;
	}
		
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}
	
	/**
	 * Dismisses and forgets the dialog held in mProgress; a failure from dismiss is printed and
	 * ignored.
	 */
	public static void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ProgressDialog showProgress(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle(title);
		progress.setMessage(message);
		progress.setIndeterminate(indeterminate);
		progress.setCancelable(false);
		// context must be an Activity because of this cast; cancelling the dialog replays a back
		// key through that activity's onKeyDown.
		progress
				.setOnCancelListener(new AlixOnCancelListener((Activity) context));
		progress.show();
		return progress;
	}
	
	public static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			// The event passed is null; this class's onKeyDown does not read the event on the back
			// path.
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	public static String[] getDeviceInfo() {
		return devicesInfo;
	}
	
	private void initMessage() 
	{
		pMap.put("9000", "充值成功");
		pMap.put("4000", "系统异常");
		pMap.put("4001", "数据格式不正确 ");
		pMap.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付 ");
		pMap.put("4004", "该用户已解除绑定 ");
		pMap.put("4005", "绑定失败或没有绑定  ");
		pMap.put("4006", "订单支付失败 ");
		pMap.put("4010", "重新绑定账户");
		pMap.put("6000", "支付服务正在进行升级操作 ");
		pMap.put("6001", "用户中途取消支付操作 ");
		pMap.put("6002", "网络连接异常 ");
	}
	
	private String getResponseName(String keyName) 
	{
		// substring(0, length) is the whole key, so the lookup uses keyName as given; unknown
		// codes get a fixed fallback message.
		String keyLeft = keyName.substring(0, keyName.length());
		if (pMap.containsKey(keyLeft)) 
			return pMap.get(keyLeft);
		
		return "未找到请求响应代码";
	}
	
	/**
	 * Extracts out_trade_no, subject, body and total_fee from the payment result.
	 */
	private void subString(String value)
	{
		// Each tradeStatus field first holds its marker text and is then overwritten with the
		// value cut from one character after that marker to one character before the next. For
		// out_trade_no="A1"&subject=..., fromPos lands on A, toPos on the &, and
		// substring(fromPos, toPos - 1) gives A1. A missing marker gives index -1 and a string
		// index exception, which the caller in mHandler catches.
		int fromPos = 0;
		/**
		 * "out_trade_no=", "&subject=", "&body=", "&total_fee=",
		 */
		tradeStatus_Out_Trade_No = "out_trade_no=";
		fromPos = value.indexOf(tradeStatus_Out_Trade_No);
		fromPos = fromPos + tradeStatus_Out_Trade_No.length();
		fromPos = fromPos + 1;
		int toPos = value.indexOf("&subject=");

		tradeStatus_Out_Trade_No = value.substring(fromPos, toPos - 1);
		
		tradeStatus_Subject = "&subject=";
		fromPos = toPos + tradeStatus_Subject.length();
		toPos = value.indexOf("&body=");
		
		tradeStatus_Subject = value.substring(fromPos + 1, toPos - 1);
		
		tradeStatus_Body = "&body=";
		fromPos = toPos + tradeStatus_Body.length();
		toPos = value.indexOf("&total_fee=");
		
		tradeStatus_Body = value.substring(fromPos + 1, toPos - 1);
		
		tradeStatus_total_fee = "&total_fee=";
		fromPos = toPos + tradeStatus_total_fee.length();
		toPos = value.indexOf("&notify_url=");
		
		tradeStatus_total_fee = value.substring(fromPos + 1, toPos - 1);
	}
		
	/**
	 * Messages with what 1 carry a payment result string and what 2 a check result; the handler is
	 * bound to the looper of the thread that constructs the activity.
	 */
	public Handler mHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			try
			{
				String strRet = (String) msg.obj;
				
				switch (msg.what) 
				{					
					case 1:
						closeProgress();
						BaseHelper.log(TAG, strRet);
						PayResult payResult = new PayResult(strRet);
						
						payResult.getResult();							
						String resultStatus = payResult.getResultStatus();
						
						// 判断resultStatus 为“9000”则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) 
						{
							/**
							 * 获取交易状态
							 */
							try 
							{
								// 存储交易状态的临时变量
								String tradeStatus = "";
								int fromPos = 0;
								int toPos = 0;

								/**
								 * 解析交易状态
								 */
								// 查找状态代码前标志
								String tradeCode = "resultStatus=";
								// The status is cut between resultStatus= and ;memo=, dropping one
								// character after the first marker and one before the second, the
								// same scheme subString uses.
								fromPos = strRet.indexOf(tradeCode);
								fromPos = fromPos + tradeCode.length();
								fromPos = fromPos + 1;
								// 查找状态代码后标志
								tradeCode = ";memo=";
								toPos = strRet.indexOf(tradeCode);
								// 获取状态代码
								tradeStatus = strRet.substring(fromPos,
										toPos - 1);															
								
								// 调用获取属性的方法
								subString(strRet);
								
								// Without a registered listener, a successful payment produces no
								// visible result here.
								if (IAlipayAuthenticate!=null)
									IAlipayAuthenticate.sendAliPay_MessageAuthenticat(tradeStatus,
											tradeStatus_Out_Trade_No, 
											tradeStatus_Subject, 
											tradeStatus_Body, 
											tradeStatus_total_fee);
							}
							catch (Exception e) 
							{
								e.printStackTrace();
								// Any parsing failure shows the raw result string in a dialog
								// instead; the break also skips super.handleMessage.
								BaseHelper.showDialog(DEFAULT_ACTIVITY, "提示", strRet, R.drawable.infoicon);
								break;
							}
							
						} 
						// “8000”代表支付结果还在等待确认
						else if (TextUtils.equals(resultStatus, "8000"))
						{
							Toast.makeText(J2ABMIDletActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} 
						else 
						{
							// 其他值就可以判断为支付失败
							Toast.makeText(J2ABMIDletActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}	
						
						break;
					case 2:
						Toast.makeText(J2ABMIDletActivity.this, "检查结果为：" + msg.obj,	Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
				
				super.handleMessage(msg);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		};
	};
	
	/**
	 * get the out_trade_no for an order.
	 * 
	 */
	public static String getOutTradeNo() 
	{
		// The key is ten date-time digits followed by the decimal text of a random int, cut to 15
		// characters; with a random value of 123456789 the digits 12345 follow the timestamp. A
		// negative random int puts a minus sign in the eleventh character.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",  Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	public void setCurrentDisplay(Displayable displayable) {
		setContentView(displayable.getView());
	}

	public void getWebView(String value)
	{
		// Launches through DEFAULT_ACTIVITY with request code 0; ShowWebViewActivity reads the
		// address from the url extra.
		Intent intent = new Intent(DEFAULT_ACTIVITY, ShowWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", value);
		intent.putExtras(bundle);
		
		DEFAULT_ACTIVITY.startActivityForResult(intent, 0);		
	}
	
	/**
	 * True only when both PARTNER and SELLER are non-null and non-empty.
	 */
	public static boolean checkInfo() {
		return  (PARTNER != null) && (PARTNER.length() > 0)
				&& (SELLER != null) && (SELLER.length() > 0);
	}
	
	/**
	 * The listener is static, so one registration serves every instance until it is replaced.
	 */
	public static void setChannelAuthenticate(IAliPayMessage ialipayAuthenticat) {
		IAlipayAuthenticate = ialipayAuthenticat;
	}
	
	public static IAliPayMessage getChannelAuthenticate() {
	    return IAlipayAuthenticate;
	}
}
