/*
 * Routes text messages between Java and Unity. Outgoing commands are packed as "command::argument"
 * and delivered to the OnMsg method of the Unity object MainMono. Incoming strings are split the
 * same way, and the handler registered under that command name produces the reply string.
 */
package com.elrotro.appstore.train;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityBridge {
    private Map<String, UnityMsgHandler> handlers = new HashMap<>(50);

    private static UnityBridge _instance = null;

    private UnityBridge() {
    }

    static UnityBridge Instance() {
        if (_instance == null) {
            _instance = new UnityBridge();
        }
        return _instance;
    }

    public void sendMessage(String msg) {
        UnityPlayer.UnitySendMessage("MainMono", "OnMsg", msg);
    }

    void sendCmd(String cmd, String arg) {
        sendMessage(String.format("%s::%s", cmd, arg));
    }

    /**
     * Splits only at the first ::, so "A::B::C" gives handler A the argument "B::C". Without ::
     * the argument is null, and an empty or unregistered command returns null.
     */
    String onReceiveMessage(String msg) {
        Log.d("elrotro", msg);
        //"Method::Arg"
        String[] parts = msg.split("::", 2);
        String cmd = parts[0];
        if (cmd.length() == 0) {
            return null;
        }
        if (!handlers.containsKey(cmd)) {
            return null;
        }

        return parts.length < 2 ? handlers.get(cmd).onMsg(cmd, null) : handlers.get(cmd).onMsg(cmd, parts[1]);
    }

    public void registerHandler(String cmd, UnityMsgHandler handler) {
        handlers.put(cmd, handler);
    }

    public void unRegisterHandler(String cmd) {
        handlers.remove(cmd);
    }
}
