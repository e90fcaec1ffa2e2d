/*
 * Connects a recording engine to Unity: messages that arrive through UnityBridge initialize,
 * start, stop, cancel, play back or delete the engine, and each engine callback is sent back to
 * Unity as a command with a JSON payload. Two flags hold the shared state. isReady becomes true
 * only in onReady and is cleared by delete. isBusy is set by start and cleared by stop, delete,
 * onReady and the end, timeout, record-stop and audio-error callbacks. Initialization runs on its
 * own thread and must reach onReady before start does anything. Errors are reported through
 * onError with code -1 (init failed), -3 (busy), -4 (bad JSON) or -5 (not ready).
 */
package com.elrotro.appstore.train;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;
import com.xs.impl.OnEndCallback;

import java.util.HashMap;

import org.json.JSONException;

public class SingEngineManager implements BaseSingEngine.ResultListener, OnEndCallback, BaseSingEngine.AudioErrorCallback {

    private Context context;
    private SingEngine mEngine;
    private boolean isReady = false;
    private boolean isBusy = false;

    private static SingEngineManager instance = null;

    /**
     * Building the singleton registers the six private handlers with the bridge. The public init,
     * start and stop handlers are not registered here.
     */
    private SingEngineManager(Context context) {
        this.context = context;

        UnityBridge.Instance().registerHandler("SingSound/delete", mDeleteHandler);
        UnityBridge.Instance().registerHandler("SingSound/enableRealTimeMode", mEnableRealTimeModeHandler);
        UnityBridge.Instance().registerHandler("SingSound/disableRealTimeMode", mDisableRealTimeModeHandler);
        UnityBridge.Instance().registerHandler("SingSound/playback", mPlaybackHandler);
        UnityBridge.Instance().registerHandler("SingSound/stopPlayBack", mStopPlayHandler);
        UnityBridge.Instance().registerHandler("SingSound/cancel", mCancelHandler);
    }

    /**
     * A null object becomes a null argument, which the bridge formats as the text "null". A map
     * such as code -3 with message "busy" is serialized by fastjson to
     * {"code":-3,"message":"busy"}.
     */
    private static void sendCmdToUnity(String method, Object obj) {
        UnityBridge.Instance().sendCmd(method, obj == null ? null : JSONObject.toJSONString(obj));
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever context they pass. The class lock taken here is the same one initEngine, start and
     * stop hold.
     */
    public static SingEngineManager getInstance(Context context) {
        synchronized (SingEngineManager.class) {
            if (instance == null) {
                instance = new SingEngineManager(context);
            }
        }
        return instance;
    }

    /**
     * Returns "1" as soon as the init thread is launched, before any engine exists. Success
     * arrives later as an onReady command, and failure as onError with code -1.
     */
    public UnityMsgHandler mInitHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String cfgStr) {
            // fastjson fills SingConfig through its setters. A null payload gives a null config,
            // so initEngine falls back to the cache directory.
            SingConfig singConfig = cfgStr != null ? JSONObject.parseObject(cfgStr, SingConfig.class) : null;
            initEngine(context, singConfig);
            return "1";
        }
    };

    /**
     * Releases the engine and resets both flags. After this, start reports not ready and starts a
     * fresh init.
     */
    private UnityMsgHandler mDeleteHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String json) {
            if (mEngine != null) {
                mEngine.delete();
                mEngine = null;
                isReady = false;
                isBusy = false;
            }
            return "1";
        }
    };

    private UnityMsgHandler mEnableRealTimeModeHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String json) {
            // Until onReady has fired the request is dropped silently, yet "1" is still returned.
            if (isReady) {
                mEngine.enableRealTimeMode();
            }
            return "1";
        }
    };

    private UnityMsgHandler mDisableRealTimeModeHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String json) {
            if (isReady) {
                mEngine.disableRealTimeMode();
            }
            return "1";
        }
    };

    private UnityMsgHandler mPlaybackHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String json) {
            // With no payload the engine's default playback is used. Otherwise the raw payload
            // text is passed to playback unchanged.
            if (isReady) {
                if (json == null) {
                    mEngine.playback();
                } else {
                    mEngine.playback(json);
                }
            }
            return "1";
        }
    };

    private UnityMsgHandler mStopPlayHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String json) {
            if (isReady) {
                mEngine.stopPlayBack();
            }
            return "1";
        }
    };

    /**
     * Delegates to stop, which does nothing unless a session is running.
     */
    public UnityMsgHandler mStopHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String cfgStr) {
            stop();
            return "1";
        }
    };

    private UnityMsgHandler mCancelHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String cfgStr) {
            // Runs whenever an engine object exists, even before onReady, and leaves isBusy
            // unchanged.
            if (mEngine != null) {
                mEngine.cancel();
            }
            return "1";
        }
    };

    public UnityMsgHandler mStartHandler = new UnityMsgHandler() {
        @Override
        public String onMsg(String method, String cfgStr) {
            // A missing or malformed payload is reported as code -4, and the handler returns "0"
            // instead of "1".
            try {
                // start reports not-ready and busy through onError itself, so in those cases this
                // handler still returns "1".
                start(new org.json.JSONObject(cfgStr != null ? cfgStr : ""));
            } catch (JSONException e) {
                HashMap<String, Object> root = new HashMap<>();
                root.put("code", -4);
                root.put("message", e.getMessage());
                sendCmdToUnity("SingSound/onError", root);
                return "0";
            }

            return "1";
        }
    };

    // Engine creation runs off the caller's thread; readiness is reported through onReady.
    private void initEngine(final Context context, final SingConfig cfg) {
        Thread t = new Thread() {
            @Override
            public void run() {
                // The class lock keeps this setup from overlapping start, stop or another init
                // thread. When start calls initEngine while it holds the lock, the new thread
                // waits until start returns. The isReady check turns any init after readiness into
                // a no-op.
                synchronized (SingEngineManager.class) {
                    if (isReady) {
                        return;
                    }
                    try {
                        // An engine from an earlier init that never got ready is released first.
                        if (mEngine != null) {
                            mEngine.delete();
                        }
                        // The context comes from the handler or from start, which both pass the
                        // one stored by the first getInstance call.
                        mEngine = SingEngine.newInstance(context);

                        mEngine.setListener(SingEngineManager.this);
                        mEngine.setOnEndCallback(SingEngineManager.this);
                        mEngine.setAudioErrorCallback(SingEngineManager.this);
                        mEngine.setAudioType(AudioTypeEnum.WAV);
                        mEngine.setServerType(CoreProvideTypeEnum.CLOUD);
                        mEngine.setLogLevel(4L);

                        mEngine.enableRealTimeMode();
                        mEngine.setOpenVad(false, null);
                        // Only the first init can supply a path. The re-init triggered by start
                        // passes a null config, so it always uses the app cache directory.
                        if (cfg != null && cfg.wavPath != null) {
                            mEngine.setWavPath(cfg.wavPath);
                        } else {
                            mEngine.setWavPath(context.getCacheDir().getAbsolutePath());
                        }
                        mEngine.setServerTimeout(10L);

                        String newCfg = mEngine.buildInitJson("YOUR_APP_KEY", "YOUR_SECRET_KEY");
                        mEngine.setNewCfg(newCfg);

                        // isReady stays false here and is set only when the engine calls onReady.
                        mEngine.createEngine();
                    } catch (Exception e) {
                        HashMap<String, Object> rootInfo = new HashMap<>();
                        rootInfo.put("code", -1);
                        rootInfo.put("message", e.getMessage());
                        sendCmdToUnity("SingSound/onError", rootInfo);
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Three outcomes. If not ready, it reports -5 and launches a new init with default settings.
     * If a session is running, it reports -3. Otherwise it starts a session.
     */
    public void start(org.json.JSONObject json) {
        synchronized (SingEngineManager.class) {
            if (!isReady) {
                HashMap<String, Object> rootInfo = new HashMap<>();
                rootInfo.put("code", -5);
                rootInfo.put("message", "not ready");
                sendCmdToUnity("SingSound/onError", rootInfo);

                initEngine(context, null);
            } else {
                if (isBusy) {
                    HashMap<String, Object> rootInfo = new HashMap<>();
                    rootInfo.put("code", -3);
                    rootInfo.put("message", "busy");
                    sendCmdToUnity("SingSound/onError", rootInfo);
                } else {
                    try {
                        // Busy is set before the engine starts, so a second start that arrives
                        // while this session runs gets -3.
                        isBusy = true;
                        // The start config combines the user id with the payload parsed by the
                        // start handler.
                        mEngine.setStartCfg(mEngine.buildStartJson(MainActivity.USER_ID, json));
                        mEngine.start();
                    } catch (JSONException e) {
                        isBusy = false;
                        HashMap<String, Object> rootInfo = new HashMap<>();
                        rootInfo.put("code", -4);
                        rootInfo.put("message", e.getMessage());
                        sendCmdToUnity("SingSound/onError", rootInfo);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless a session is running. Busy is cleared right away rather than waiting for
     * an end callback.
     */
    public void stop() {
        synchronized (SingEngineManager.class) {
            if (isReady && isBusy) {
                mEngine.stop();
                isBusy = false;
            }
        }
    }

    @Override
    public void onBegin() {
        sendCmdToUnity("SingSound/onBegin", null);
    }

    @Override
    public void onResult(org.json.JSONObject jsonObject) {
        // The result is already an org.json object, so its own text is sent without fastjson
        // serialization.
        UnityBridge.Instance().sendCmd("SingSound/onResult", jsonObject.toString());
    }

    @Override
    public void onEnd(int code, String message) {
        // Clearing busy lets the next start run. This overload and the ResultBody one send the
        // same command name.
        isBusy = false;

        HashMap<String, Object> root = new HashMap<>();
        root.put("code", code);
        root.put("message", message);
        sendCmdToUnity("SingSound/onEnd", root);
    }

    @Override
    public void onUpdateVolume(int volume) {
        HashMap<String, Object> root = new HashMap<>();
        root.put("volume", volume);
        sendCmdToUnity("SingSound/onUpdateVolume", root);
    }

    @Override
    public void onFrontVadTimeOut() {
        // Unlike the back-timeout and record-length callbacks, this one leaves isBusy set.
        sendCmdToUnity("SingSound/onFrontVadTimeOut", null);
    }

    @Override
    public void onBackVadTimeOut() {
        isBusy = false;
        sendCmdToUnity("SingSound/onBackVadTimeOut", null);
    }

    @Override
    public void onRecordLengthOut() {
        isBusy = false;
        sendCmdToUnity("SingSound/onRecordLengthOut", null);
    }

    /**
     * Raw audio buffers are dropped and never forwarded to Unity.
     */
    @Override
    public void onRecordingBuffer(byte[] buffer, int bufferLength) {
    }

    @Override
    public void onReady() {
        // Busy is cleared as well, so after readiness the first start is accepted even if a flag
        // was left over from before.
        isReady = true;
        isBusy = false;
        sendCmdToUnity("SingSound/onReady", null);
    }

    @Override
    public void onPlayCompeleted() {
        sendCmdToUnity("SingSound/onPlayCompeleted", null);
    }

    @Override
    public void onRecordStop() {
        isBusy = false;
        sendCmdToUnity("SingSound/onRecordStop", null);
    }

    @Override
    public void onEnd(ResultBody result) {
        // The ResultBody is serialized by fastjson, and isBusy is not touched here.
        sendCmdToUnity("SingSound/onEnd", result);
    }

    @Override
    public void onAudioError(int errCode) {
        // The error code is sent without a message field.
        isBusy = false;

        HashMap<String, Object> rootInfo = new HashMap<>();
        rootInfo.put("code", errCode);
        sendCmdToUnity("SingSound/onAudioError", rootInfo);
    }

    /**
     * fastjson fills this from the init payload through its setters. Of its fields, only wavPath
     * is read in this file, and the outer class reads it directly.
     */
    public static class SingConfig {
        private int sampleBytes;
        private int channel;
        private int serverAPI;
        private int enableContonative;
        private int logEnable;
        private int serverTimeout;
        private int connectTimeout;
        private int enableAsync;
        private int isOutputLog;
        private String nativeZipPath;
        private long sampleRate;
        private String resourceName;
        private int offLineSource;
        private String wavPath;

        public String getWavPath() {
            return wavPath;
        }

        public void setWavPath(String wavPath) {
            this.wavPath = wavPath;
        }

        public int getOffLineSource() {
            return offLineSource;
        }

        public void setOffLineSource(int offLineSource) {
            this.offLineSource = offLineSource;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getNativeZipPath() {
            return nativeZipPath;
        }

        public void setNativeZipPath(String nativeZipPath) {
            this.nativeZipPath = nativeZipPath;
        }

        public long getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(long sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int getSampleBytes() {
            return sampleBytes;
        }

        public void setSampleBytes(int sampleBytes) {
            this.sampleBytes = sampleBytes;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getServerAPI() {
            return serverAPI;
        }

        public void setServerAPI(int serverAPI) {
            this.serverAPI = serverAPI;
        }

        public int getServerTimeout() {
            return serverTimeout;
        }

        public void setServerTimeout(int serverTimeout) {
            this.serverTimeout = serverTimeout;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public int getEnableAsync() {
            return enableAsync;
        }

        public void setEnableAsync(int enableAsync) {
            this.enableAsync = enableAsync;
        }

        public int getEnableContonative() {
            return enableContonative;
        }

        public void setEnableContonative(int enableContonative) {
            this.enableContonative = enableContonative;
        }

        public int getLogEnable() {
            return logEnable;
        }

        public void setLogEnable(int logEnable) {
            this.logEnable = logEnable;
        }

        public int getIsOutputLog() {
            return isOutputLog;
        }

        public void setIsOutputLog(int isOutputLog) {
            this.isOutputLog = isOutputLog;
        }
    }
}
