package com.fenvonor.android.sound;

import java.util.TimerTask;

public class AnimationTask extends TimerTask {

    public interface OnCancelListener {
        void cancel();
    }

    OnCancelListener onCancelListener = new OnCancelListener() {
        @Override
        public void cancel() {
            // No implementation, unless provided by the caller.
        }
    };

    /**
     * The listener runs first, then TimerTask.cancel; it runs again on every call, even on an
     * already cancelled task.
     */
    @Override
    public boolean cancel() {
        onCancelListener.cancel();
        return super.cancel();
    }

    @Override
    public void run() {
        // No implementation, unless provided by the caller.
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

}
