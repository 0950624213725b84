// Stand-in for com.facebook.SessionState (Facebook Android SDK 3.x, which no registry here serves).
// It is a stand-in, not the SDK: the states the stand-in Session passes through.
package com.facebook;

/**
 * Only three of the SDK's states, without its isOpened and isClosed.
 */
public enum SessionState {
    CREATED,
    OPENED,
    CLOSED_LOGIN_FAILED
}
