/*
 * Hosts the Unity player and exposes public methods that the Unity side calls for native work:
 * payments, one-tap phone login through two SDK flows, device identifiers, network and location
 * data, a date picker, app and market launching, and analytics sign-in. Where the work is
 * asynchronous, results go back to Unity as strings through UnityPlayer.UnitySendMessage to named
 * objects such as "WebView", "Public" and "MessageReceiver", not as return values. onCreate
 * requests phone-state and location permissions and fills deviceId and geo, which getImei and
 * getGeo later just return, so both read as empty strings until those grant callbacks have run.
 * Payment results cross from a worker thread to mHandler on the main thread, and the two login
 * flows keep init flags so that their first call sets up the SDK lazily.
 */
package com.elrotro.appstore.train;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.elrotro.appstore.train.util.BasisTimesUtils;
import com.elrotro.appstore.train.util.PermissionTool;
import com.elrotro.appstore.train.util.Tools;
import com.elrotro.appstore.train.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Value of Message.what that marks a payment result; handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static, so one value is shared by every instance of the activity within the process;
     * setUserId is its only writer here.
     */
    public static String USER_ID = "";
    /**
     * Starts empty and is filled by the phone-state grant callback in onCreate; getImei returns it
     * as it stands at call time.
     */
    private String deviceId = "";
    /**
     * Holds latitude, longitude and altitude joined by the letter x, written only by the location
     * grant callback; empty until that runs.
     */
    private String geo = "";
    /**
     * Set at the end of initAliLogin so that alicomLogin builds the helper and the token listener
     * only once.
     */
    private boolean isInitAlicom;
    /**
     * Becomes true only when the init callback reports code 1022; shanyanLogin checks it to choose
     * between starting init and opening the auth page.
     */
    private boolean isInitShanyan;
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * aliPay's worker thread posts its result map here before anything is sent to Unity.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map) msg.obj);
                payResult.getResult();
                String callResult = "-1";
                String resultStatus = payResult.getResultStatus();
                // c is a case index: 0 for "9000", 1 for "4000", 2 for "6001", and 65535 (what -1
                // becomes as a char) for any other status.
                char c = 65535;
                int hashCode = resultStatus.hashCode();
                // The hash comparison only narrows the candidates; equals then confirms the exact
                // string, so a different status that happens to share a hash still ends as -1.
                if (hashCode != 1596796) {
                    if (hashCode != 1656379) {
                        if (hashCode == 1745751 && resultStatus.equals("9000")) {
                            c = 0;
                        }
                    } else if (resultStatus.equals("6001")) {
                        c = 2;
                    }
                } else if (resultStatus.equals("4000")) {
                    c = 1;
                }
                // Maps the case to the callback value: "9000" gives "1", "6001" gives "0", and
                // "4000" or any unknown status keeps "-1". For example, status "6001" takes the
                // middle branch, sets c to 2 and sends "0".
                if (c == 0) {
                    callResult = "1";
                } else if (c != 1 && c == 2) {
                    callResult = "0";
                }
                // The result reaches the PayCallback method of the Unity object named "WebView" as
                // a plain string.
                UnityPlayer.UnitySendMessage("WebView", "PayCallback", callResult);
            }
        }
    };
    /**
     * The same listener is given to getInstance and to setAuthListener in initAliLogin; it stays
     * null until the first alicomLogin call.
     */
    private TokenResultListener mTokenListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Unity_Android_Plugin", "MainActivity!!!!!!!!!!!!");

        //获取权限
        PermissionTool.requestPermission(this, new PermissionTool.PermissionQuestListener() {
            // Runs only after READ_PHONE_STATE is granted; if a step throws, deviceId keeps
            // whatever it held at that point, which is either empty or the id read before hashing.
            @SuppressLint("MissingPermission")
            @Override
            public void onGranted() {
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {

                        // deviceId falls back to ANDROID_ID when getDeviceId returns null or is
                        // refused. Either value is then passed through md5Decode32, and the result
                        // is what getImei returns.
                        String imei = null;
                        try {
                            imei = tm.getDeviceId();
                        } catch (SecurityException e) {
                            // Android 10 and newer refuse the device id to ordinary apps.
                            e.printStackTrace();
                        }
                        if (imei != null) {
                            deviceId = imei;
                        } else {
                            //android_id
                            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                        Log.d("deviceId--->", deviceId);
                    }
                    // Hashing also runs when tm is null, in which case deviceId is still the empty
                    // string it started as.
                    deviceId = Tools.md5Decode32(deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDenied() {
                Toast.makeText(MainActivity.this, "为了更好的体验，请打开权限！", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.READ_PHONE_STATE);

        // Writes only geo, just as the phone-state callback writes only deviceId.
        PermissionTool.requestPermission(this, new PermissionTool.PermissionQuestListener() {
            @Override
            public void onGranted() {
                // Zeros are the fallback: with no cached fix, or when any step throws, geo becomes
                // "0.0x0.0x0.0".
                double latitude = 0.0;
                double longitude = 0.0;
                double altitude = 0.0;
                try {
                    //获取地理位置信息，在获取定位权限后
                    //获取LocationManager
                    LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    //判断可用的provider,并选择可用的定位方式
                    String provider = LocationManager.GPS_PROVIDER;
                    List<String> list = mLocationManager.getProviders(true);
                    // GPS is preferred when both providers are enabled; the true argument to
                    // getProviders lists only enabled ones.
                    if (list.contains(LocationManager.GPS_PROVIDER)) {
                        provider = LocationManager.GPS_PROVIDER;
                    } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
                        provider = LocationManager.NETWORK_PROVIDER;
                    } else {
                        //没有可用的位置提供器，打开系统设置界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // With neither provider enabled the user is sent to the location settings
                        // screen, and the lookup below runs with a null provider; any exception it
                        // raises is caught and the zeros are kept.
                        startActivity(intent);
                        provider = null;
                    }
                    // Only the cached last fix is read and no updates are requested, so the value
                    // can be stale or missing.
                    Location mLocation = mLocationManager.getLastKnownLocation(provider);

                    if (mLocation != null) {
                        latitude = mLocation.getLatitude();
                        longitude = mLocation.getLongitude();
                        altitude = mLocation.getAltitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a fix at 31.2, 121.5 with altitude 4.0 gives "31.2x121.5x4.0".
                geo = latitude + "x" + longitude + "x" + altitude;
            }

            @Override
            public void onDenied() {
                Toast.makeText(MainActivity.this, "为了更好的体验，请打开权限！", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    //唤起 微信支付
    public void weChatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, String packageValue) {
        System.out.println("JS调JAVA微信支付开始");
        // Copies the caller's fields into a PayReq unchanged; nothing here computes or checks the
        // sign, it is passed on exactly as given.
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.packageValue = packageValue;
        payReq.sign = sign;
        System.out.println("appId:" + appId);
        System.out.println("partnerId:" + partnerId);
        System.out.println("prepayId:" + prepayId);
        System.out.println("nonceStr:" + nonceStr);
        System.out.println("packageValue:" + packageValue);
        System.out.println("timeStamp:" + timeStamp);
        System.out.println("sign:" + sign);
        // Sends through the shared API object from WXUtil; no payment result comes back from this
        // method.
        WXUtil.GetIWXAPI().sendReq(payReq);
        System.out.println("JS调JAVA微信支付结束");
        // checkArgs runs after the request has already been sent, and its result is only printed.
        System.out.println("checkArgs:" + payReq.checkArgs());
    }

    public void aliPay(final String orderInfo) {
        // payV2 blocks until the pay flow ends, so it runs on a new thread to keep the main thread
        // free.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The true argument asks PayTask to show its own loading indicator while the order
                // is processed.
                Map<String, String> result = new PayTask(MainActivity.this).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to mHandler, which reads the status on the main thread and
                // calls back into Unity.
                MainActivity.this.mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
            // Escape is handled the same as back and is consumed by returning true.
            case KeyEvent.KEYCODE_ESCAPE:
                onBackPressed();
                return true;
        }
        // Any other key keeps the default handling.
        return super.onKeyDown(keycode, e);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish; what back means is
        // left to Unity.
        Log.i("Unity_Android_Plugin", "onBackPressed");
        // The same "internal/back_pressed" text goes out on two channels: the UnityBridge instance
        // and a direct message to the MessageReceiver object.
        UnityBridge.Instance().sendMessage("internal/back_pressed");
        UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "internal/back_pressed");
    }

    public void goHome() {
        // Brings up the launcher without finishing this activity, so the game stays in its task.
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    public void setUserId(String userId) {
        USER_ID = userId;
    }

    public String nativeMode() {
        boolean isDebug = true;
        try {
            // If reading the flag throws, the method reports "Debug".
            isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignore) {
        }
        Log.v("Unity_Android_Plugin", isDebug ? "Debug" : "Release");
        return isDebug ? "Debug" : "Release";
    }

    public String getUUID() {
        // Builds "35" followed by seven digits, each the length of one Build field modulo 10; for
        // example a BOARD of "msm8998" (length 7) adds 7 and a BRAND of "google" (length 6) adds
        // 6.
        String deviceID = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serialNumber = "serial";
        try {
            // SERIAL is read through reflection; if that fails, the literal "serial" is used, so
            // every device where it fails gets the same low half.
            serialNumber = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
        }
        // Both String hash codes are ints widened to long, so the result depends only on these two
        // strings and repeats on every call on the same device.
        return new UUID(deviceID.hashCode(), serialNumber.hashCode()).toString();
    }

    public void wxMiniProgram(String userName, String path, int miniproType) {
        WXUtil.wxMiniProgram(userName, path, miniproType);
    }

    public void initSingSound(String str) {
        // Each sing-sound method forwards to a handler held by the SingEngineManager instance for
        // this activity, with an empty string as the first argument.
        SingEngineManager.getInstance(this).mInitHandler.onMsg("", str);
    }

    public void startSingSound(String ref) {
        SingEngineManager.getInstance(this).mStartHandler.onMsg("", ref);
    }

    public void stopSingSound() {
        SingEngineManager.getInstance(this).mStopHandler.onMsg("", "");
    }

    public void showDatePicker(String timeStr) {
        int sYear, sMonth, sDay;
        try {
            // timeStr must be epoch milliseconds; a parse failure, or any failure while splitting
            // the date, falls back to today's device date.
            long timeMillis = Long.parseLong(timeStr);
            String dateTime = BasisTimesUtils.getStringTimeOfYMD(timeMillis);
            // Expects three dash-separated numeric parts with the year first; for example
            // "2020-05-17" gives 2020, 5 and 17.
            String[] dates = dateTime.split("-");
            sYear = Integer.parseInt(dates[0]);
            sMonth = Integer.parseInt(dates[1]);
            sDay = Integer.parseInt(dates[2]);
        } catch (Exception e) {
            String dateTime = BasisTimesUtils.getDeviceTimeOfYMD();
            String[] dates = dateTime.split("-");
            sYear = Integer.parseInt(dates[0]);
            sMonth = Integer.parseInt(dates[1]);
            sDay = Integer.parseInt(dates[2]);
        }
        BasisTimesUtils.showDatePickerDialog(MainActivity.this, BasisTimesUtils.THEME_DEVICE_DEFAULT_LIGHT, "请选择生日", sYear, sMonth, sDay, new BasisTimesUtils.OnDatePickerListener() {
            @Override
            public void onConfirm(int year, int month, int day) {
                // Rebuilds a dash-joined date from the picked values and converts it back to
                // milliseconds with BasisTimesUtils before sending it.
                String dateTime = year + "-" + month + "-" + day;
                long timeMillis = BasisTimesUtils.getLongTimeOfYMD(dateTime);
                UnityPlayer.UnitySendMessage("Public", "OnDatePicked", timeMillis + "");
            }

            @Override
            public void onCancel() {
                // "-1" is the value Unity receives when the picker is cancelled.
                UnityPlayer.UnitySendMessage("Public", "OnDatePicked", "-1");
            }
        });
    }

    public void systemAlertView(String title, String message) {
        // The button's listener is empty; the dialog just closes on click and nothing is reported
        // back to Unity.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    public String getImei() {
        // Returns the hashed id prepared in onCreate, or an empty string if the phone-state grant
        // callback has not run.
        return deviceId;
    }

    public String getChannelId() {
        return MyApplication.getChannelId();
    }

    public String getAndroidId() {
        // Reads the "android_id" key through Settings.System, not Settings.Secure as onCreate
        // does, and returns its hash.
        return Tools.md5Decode32(Settings.System.getString(getContentResolver(), "android_id"));

    }

    public String getIPAddress() {

        // Returns a dotted IPv4 string for a mobile or Wi-Fi connection, and null when no network
        // is connected or for any other network type.
        NetworkInfo info = ((ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
                try {
                    // On mobile data, interfaces are scanned in enumeration order and the first
                    // non-loopback IPv4 address is returned, whichever interface it belongs to.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }

                } catch (SocketException e) {
                    // After a SocketException the method falls through to the final null.
                    e.printStackTrace();
                }

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo gives the address as an int, which Tools.intIP2StringIP turns into
                // text.
                return Tools.intIP2StringIP(wifiInfo.getIpAddress());//得到IPV4地址
            }
        } else {
            //当前无网络连接,请在设置中打开网络
            return null;
        }
        return null;
    }





    /**
     * 获取设备HardwareAddress地址
     */
    public String getMacAddress() throws SocketException {
        // Walks every interface but keeps only the address of the one named "wlan0"; the others
        // are formatted and logged only.
        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
        String interfaceMac = null;
        Log.d("TEST_BUG", " interfaceName = " + en);
        String mac = null;

        while (en.hasMoreElements()) {
            NetworkInterface intf = en.nextElement();
            byte[] hardwareAddress = intf.getHardwareAddress();
            if (hardwareAddress == null || hardwareAddress.length == 0)
                continue;
            StringBuilder sb = new StringBuilder();
            for (byte b : hardwareAddress) {
                // %02X writes each byte as two uppercase hex digits plus a colon; Formatter treats
                // a negative byte as unsigned, so 0xFF prints as "FF" rather than "-1".
                sb.append(String.format("%02X:", b));
            }
            if (sb.length() > 0) {
                // Drops the trailing colon, so bytes 0A 1B 2C become "0A:1B:2C".
                sb.deleteCharAt(sb.length() - 1);
            }
            interfaceMac = sb.toString();
            Log.d("TEST_BUG", "interfaceName=" + intf.getName() + ", mac=" + interfaceMac);
            if (intf.getName().equals("wlan0")) {
                Log.d("TEST_BUG", " interfaceName =" + intf.getName() + ", mac=" + interfaceMac);
                mac = interfaceMac;
            }
        }

        // Only the wlan0 address is hashed; when no interface named wlan0 has a hardware address,
        // mac is still null at this point.
        return Tools.md5Decode32(mac);
    }

    /**
     * 获取userAgent
     *
     * @return userAngent
     */
    public String getUA() {
        // http.agent is the system property holding the default HTTP user agent;
        // System.getProperty returns null if it is unset.
        return System.getProperty("http.agent");

    }

    public String getOaid() {
        String oaid = "";
        // When OAID is unsupported the method returns the empty string and logs the error code
        // from MyApplication instead.
        if (MyApplication.isSupportOaid()) {
            oaid = MyApplication.getOaid();
        } else {
            Log.e("++++++oaid: ", "获取失败，ErrorCode: " + MyApplication.getErrorCode());
        }
        return oaid;
    }

    public String getGeo() {
        return geo;
    }
//隐藏原生视图
    public void hideWebUI(){}
    //显示原生视图
    public void showWebUI(){}

    //友盟统计接口
    public void onUmengSignIn(String val) {
        // Passes the value straight to MobclickAgent as the profile sign-in id.
        MobclickAgent.onProfileSignIn(val);
    }

    public void onUmengSignOff() {
        MobclickAgent.onProfileSignOff();
    }


    public void installApk(String path) {
        System.out.println("installApk : " + path);
        File file = new File(path);
        // A missing file ends the call silently; the caller gets no message back.
        if (!file.exists()) {
            return;
        }
        // AndPermission handles the install permission and then starts the installer; both
        // callbacks only log the outcome.
        AndPermission.with(this)
                .install()
                .file(file)
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        System.out.println("installApk : onGranted");
                    }
                })
                .onDenied(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        // 失败
                        System.out.println("installApk : onDenied");
                    }
                })
                .start();
    }

    //----------------------------- AliLogin begin ---------------------------------------
    private static final int SERVICE_TYPE_AUTH = 1;
    private static final int SERVICE_TYPE_LOGIN = 2;

    private void initAliLogin() {
        // Both callbacks switch to the UI thread before touching the login page or messaging
        // Unity.
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Unity_Android_Plugin", "onTokenSuccess:" + ret);
                        TokenRet tokenRet;
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tokenRet = null;
                        }
                        // Only code "600000" counts as success; any other code arriving here is
                        // logged and leaves the login page open.
                        if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                            OneKeyLoginBean bean = new OneKeyLoginBean();
                            bean.token = tokenRet.getToken();
                            // checkType "2" tells Unity the token came from this flow; the Shanyan
                            // flow sets "1".
                            bean.checkType = "2";
                            // The login page is closed before the success message is sent.
                            mAlicomAuthHelper.quitLoginPage();
                            Log.i("Unity_Android_Plugin", "获取token成功:\n" + ret);
                            UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Success::" + JSON.toJSONString(bean));
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Unity_Android_Plugin", "onTokenFailed:" + ret);
                        // Failure also closes the login page, then sends the same Fail text that
                        // the other flow uses.
                        mAlicomAuthHelper.quitLoginPage();
                        UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Fail");
                    }
                });
            }
        };
        // The listener is passed to getInstance and is then set a second time with
        // setAuthListener.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener);
        mAlicomAuthHelper.setAuthListener(mTokenListener);
        mAlicomAuthHelper.setLoggerEnable(true);
        String alibabaSdkSecret = "YOUR_ALIBABA_AUTH_SDK_SECRET";
        mAlicomAuthHelper.setAuthSDKInfo(alibabaSdkSecret);
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                Log.i("authSDK", "OnUIControlClick:code=" + code + ", jsonObj=" + (jsonObj == null ? "" : jsonObj.toJSONString()));
            }
        });
        // Set last, after the helper is fully configured; alicomLogin reads it to skip
        // re-initialization.
        isInitAlicom = true;
    }

    public void alicomLogin() {
        if (!isInitAlicom) {
            initAliLogin();
        }
        // checkEnvAvailable decides whether a token can be requested at all; if it cannot, Unity
        // gets Fail at once.
        if (mAlicomAuthHelper.checkEnvAvailable()) {
            // 5000 is the timeout in milliseconds; the token arrives later through mTokenListener,
            // not as a return value.
            mAlicomAuthHelper.getLoginToken(MainActivity.this, 5000);
        } else {
            UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Fail");
        }
    }
    //----------------------------- AliLogin end ---------------------------------------


    //----------------------------- Shanyan begin ---------------------------------------
    private void initShanyanSDK(final Context context) {
        // appId stays empty when the meta-data entry or the whole meta-data bundle is missing,
        // because the exception is swallowed; init still runs with it.
        String appId = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("shanyan_app_id");
        } catch (Exception e) {
        }
        OneKeyLoginManager.getInstance().init(context, appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // 1022 SDK初始化成功
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                // 1022 is the init success code. preInit guards the follow-up call so that only
                // the first successful init opens the login page; a later 1022 just keeps the flag
                // set.
                if (1022 == code) {
                    boolean preInit = isInitShanyan;
                    isInitShanyan = true;
                    if (!preInit) {
                        shanyanLogin();
                    }
                } else {
                    // Any other init code fails the login for Unity, and isInitShanyan stays
                    // false, so the next call tries init again.
                    UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Fail");
                }
            }
        });
    }

    public void shanyanLogin() {
        // The first call only starts init and returns; the init callback calls back in here once
        // the flag is set, so the auth page opens without a second request from Unity.
        if (!isInitShanyan) {
            initShanyanSDK(MyApplication.getContext());
            return;
        }
        // The first listener reports whether the auth page opened, where 1000 means it did; the
        // second reports what the user did on that page.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // 1000 代表 唤起授权页成功
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
                } else {
                    Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                    UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Fail");
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + code + "   _result==" + result);
                    try {
                        // The result JSON is mapped onto OneKeyLoginBean; a parse failure becomes
                        // a Fail message instead of an exception.
                        OneKeyLoginBean bean = JSONObject.parseObject(result, OneKeyLoginBean.class);
                        bean.checkType = "1";
                        UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Success::" + JSON.toJSONString(bean));
                    } catch (Exception parseEx) {
                        Log.e("VVV", "ShanyanResult解析失败：" + parseEx.getMessage());
                        UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Fail");
                    }
                } else if (1011 == code) {
                    Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                    UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Fail");
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                    UnityPlayer.UnitySendMessage("MessageReceiver", "onUnityMessage", "OneKeyLogin/Fail");
                }
            }
        });
    }
    //----------------------------- Shanyan end ---------------------------------------


    //-------------------------------------App JumpApp begin--------------------------------------------------------
    public boolean checkAppInstalled(String packageName) {
        Log.i("jumpApp", "checkAppInstalled-->" + packageName);
        // A null or empty name counts as not installed without asking PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data, so those report as installed too.
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                Log.i("jumpApp", "checkAppInstalled-->installed");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("jumpApp", e.getMessage());
        }
        Log.i("jumpApp", "checkAppInstalled-->not installed");
        return false;
    }

    public boolean openApp(String packageName) {
        Log.i("jumpApp", "openApp-->" + packageName);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // A package with no launcher activity yields null here, and the method then returns false.
        final Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The start is posted 100 ms later on a Handler tied to the calling thread's looper,
            // so true means only that a launch intent exists, not that the start succeeded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            }, 100);
            Log.i("jumpApp", "openApp-->success");
            return true;
        }
        Log.i("jumpApp", "openApp-->fail");
        return false;
    }

    /**
     * 跳转到应用市场中的指定应用页面
     *
     * @param packageName 要使用的应用市场包名（常见的有：com.android.vending
     *                    ：Google Play，com.huawei.appmarket：华为，com.bbk.appstore：vivo，
     *                    com.xiaomi.market：小米，com.oppo.market：oppo，com.baidu.appsearch：百度）
     * @param marketUrl   要跳转的应用页面地址
     */
    public boolean launchAppMarket(String packageName, String marketUrl) {
        Log.i("jumpApp", "launchAppMarket-->" + packageName + "\t" + marketUrl);
        // Both arguments are required; if either is empty, false is returned and nothing is
        // started.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(marketUrl)) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //要跳转的应用市场包名
        intent.setPackage(packageName);
        // setPackage limits the VIEW intent to that one market app, so no chooser is shown.
        intent.setData(Uri.parse(marketUrl));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("jumpApp", "launchAppMarket-->not installed");
                }
            }
        }, 100);
        // True is returned before the delayed start runs; a market that is not installed shows up
        // only as the caught ActivityNotFoundException in the log, never in the return value.
        return true;
    }
    //-------------------------------------App JumpApp end----------------------------------------------------------
}
