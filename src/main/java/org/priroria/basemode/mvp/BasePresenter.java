/*
 * Base presenter that registers with the default EventBus in onStart and unregisters in onDestroy,
 * only while useEventBus is true.
 */
package org.priroria.basemode.mvp;

import org.greenrobot.eventbus.EventBus;
import org.priroria.basemode.baseInterface.IPresenter;

public class BasePresenter implements IPresenter {
    protected final String TAG = getClass().getSimpleName();
    protected boolean useEventBus = false;

    public BasePresenter() {
        // At this point useEventBus is still false because subclass code has not run yet. This
        // call registers nothing unless a subclass overrides onStart, so enabling the bus needs
        // useEventBus(true) and then another onStart call.
        onStart();
    }


    @Override
    public void onStart() {
        if (useEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showError(String msg) {

    }
    protected void useEventBus(boolean useEventBus) {
        this.useEventBus = useEventBus;
    }
}
