/*
 * Callback through which Model hands back either a response text or an error message.
 */
package org.priroria.basemode.networkRequest;

public interface ReqState {
    void onSuccess(String result);

    void onError(String msg);
}
