package com.xs;

import android.content.Context;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.xs.impl.OnEndCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for SingSound's speech-scoring engine, a cloud scoring service with a native engine
 * that is not rebuilt here. It keeps the settings it is given and answers through the same
 * callbacks as a session would, at once and in order, but it records and scores nothing: the
 * result of a session holds its start request and the wav path.
 */
public class SingEngine extends BaseSingEngine {
    private final JSONObject settings = new JSONObject();
    private ResultListener listener;
    private OnEndCallback onEndCallback;
    private JSONObject startCfg;
    private boolean recording;

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    private void keep(String name, Object value) {
        try {
            settings.put(name, value);
        } catch (JSONException ignore) {
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setOnEndCallback(OnEndCallback onEndCallback) {
        this.onEndCallback = onEndCallback;
    }

    /**
     * Nothing is recorded, so no audio error comes.
     */
    public void setAudioErrorCallback(AudioErrorCallback audioErrorCallback) {
    }

    public void setAudioType(AudioTypeEnum type) {
        keep("audioType", type.name());
    }

    public void setServerType(CoreProvideTypeEnum type) {
        keep("serverType", type.name());
    }

    public void setLogLevel(long level) {
        keep("logLevel", level);
    }

    public void enableRealTimeMode() {
        keep("realTimeMode", true);
    }

    public void disableRealTimeMode() {
        keep("realTimeMode", false);
    }

    public void setOpenVad(boolean open, String vadResource) {
        keep("openVad", open);
    }

    public void setWavPath(String wavPath) {
        keep("wavPath", wavPath);
    }

    public void setServerTimeout(long seconds) {
        keep("serverTimeout", seconds);
    }

    public String buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey).toString();
    }

    public void setNewCfg(String cfg) {
        keep("initCfg", cfg);
    }

    public void createEngine() {
        listener.onReady();
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject().put("userId", userId).put("request", request);
    }

    public void setStartCfg(JSONObject startCfg) {
        this.startCfg = startCfg;
    }

    public void start() {
        if (startCfg == null) {
            onEndCallback.onEnd(70001, "no start config");
            return;
        }
        recording = true;
        listener.onBegin();
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        listener.onRecordStop();
        JSONObject result = new JSONObject();
        try {
            result.put("request", startCfg).put("wavPath", settings.optString("wavPath"));
        } catch (JSONException ignore) {
        }
        listener.onResult(result);
        listener.onEnd(new ResultBody(0, "ok"));
    }

    /**
     * Ends the recording without a result.
     */
    public void cancel() {
        if (recording) {
            recording = false;
            listener.onRecordStop();
        }
    }

    public void playback() {
        listener.onPlayCompeleted();
    }

    public void playback(String path) {
        listener.onPlayCompeleted();
    }

    public void stopPlayBack() {
    }

    public void delete() {
        recording = false;
        startCfg = null;
        listener = null;
        onEndCallback = null;
    }
}
