/*
 * Contract between a screen and its presenter: the presenter starts the requests and answers
 * through View with a numeric state.
 */
package org.priroria.basemode.networkRequest;

import android.content.Context;

public interface ReqMV {
    interface View {
        void onSuccess(int state, String result);

        void onFail(int state, String msg);
    }

    interface Presenter {
        void getMyInfo(Context context,String phone,String sn,String deviceModel,String deviceNo);
        void getSaveNickName(Context context,String phone,String sn,String nickName);
    }
}
