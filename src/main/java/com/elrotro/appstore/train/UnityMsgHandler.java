/*
 * Handles one bridge command, given its name and a possibly null argument, and returns a reply.
 */
package com.elrotro.appstore.train;

public interface UnityMsgHandler {
    String onMsg(String method, String arg);
}
