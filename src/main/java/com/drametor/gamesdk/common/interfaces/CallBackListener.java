/*
 * Generic result channel for HttpUtil.post: onSuccess gets the parser's object, onFailure the
 * status, answer code and message.
 */
package com.drametor.gamesdk.common.interfaces;

/**
 * Answer of a call to the game server, heard on the main thread. On failure, code is the HTTP
 * status and returnCode the answer's code (each -1 when no answer came), msg the answer's msg or
 * the error's message.
 */
public interface CallBackListener<T> {
    void onSuccess(T result);

    void onFailure(int code, int returnCode, String msg);
}
