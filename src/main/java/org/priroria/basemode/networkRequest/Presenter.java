/*
 * Passes view requests to Model and relays the outcomes to ReqMV.View, mapping success to state 1
 * and error text to state 0, both through View.onSuccess.
 */
package org.priroria.basemode.networkRequest;

import android.content.Context;

public class Presenter implements ReqMV.Presenter {
    private Model model = null;
    private ReqMV.View reqMV = null;

    public Presenter(ReqMV.View mReqMV){
        model = new Model();
        reqMV = mReqMV;
    }

    @Override
    public void getMyInfo(Context context,String phone,String sn,String deviceModel,String deviceNo) {
        // If phone or sn is null, nothing is sent and the view gets no callback at all.
        if (phone != null && sn != null){
            model.getMyInfo(context, phone, sn, deviceModel, deviceNo, new ReqState() {
                @Override
                public void onSuccess(String result) {
                    reqMV.onSuccess(1,result);
                }

                @Override
                public void onError(String msg) {
                    // Errors also use onSuccess, with state 0, so the view must check the state; a
                    // timeout, for example, arrives as onSuccess(0, exception text).
                    reqMV.onSuccess(0,msg);
                }
            });
        }
    }

    @Override
    public void getSaveNickName(Context context, String phone, String sn, String nickName) {
        // nickName is also required here, whereas deviceModel and deviceNo in getMyInfo may be
        // null.
        if (phone != null && sn != null && nickName != null){
            model.getSaveNickName(context, phone, sn, nickName, new ReqState() {
                @Override
                public void onSuccess(String result) {
                    reqMV.onSuccess(1,result);
                }

                @Override
                public void onError(String msg) {
                    reqMV.onSuccess(0,msg);
                }
            });
        }
    }

}
