/*
 * Creates a PopupWindow with the given view and size and installs a dismiss listener that forwards
 * to the caller's callback.
 */
package com.obdemex.player.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup that tells its owner when it is dismissed.
 */
public class AbstractPopupWindow extends PopupWindow {

    public interface DismissCallbackListener {
        void dismissCallback();
    }

    public AbstractPopupWindow(View contentView, int width, int height, final DismissCallbackListener listener) {
        super(contentView, width, height);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null listener is allowed; setting another dismiss listener later replaces this
                // forwarding.
                if (listener != null) {
                    listener.dismissCallback();
                }
            }
        });
    }
}
