package com.xs;

import com.constraint.ResultBody;

/**
 * Stand-in for SingSound's engine base: the callbacks that a session answers through.
 */
public abstract class BaseSingEngine {

    public interface ResultListener {
        void onBegin();

        void onResult(org.json.JSONObject result);

        void onEnd(ResultBody result);

        void onUpdateVolume(int volume);

        void onFrontVadTimeOut();

        void onBackVadTimeOut();

        void onRecordingBuffer(byte[] buffer, int bufferLength);

        void onRecordLengthOut();

        void onReady();

        void onPlayCompeleted();

        void onRecordStop();
    }

    public interface AudioErrorCallback {
        void onAudioError(int errCode);
    }
}
