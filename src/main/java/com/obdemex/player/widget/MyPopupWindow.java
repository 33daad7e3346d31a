/*
 * Builds and shows a popup from an inflated layout, anchored to a view found by id in the held
 * Activity. Each inflate method runs in the same order: inflate into view, wrap it in a focusable
 * AbstractPopupWindow with a BitmapDrawable background, run the caller's callback, set the
 * animation style, then show at a gravity and offset. view and pwindow hold the latest popup, and
 * showRight and dismiss act on whatever the last inflate call built.
 */
package com.obdemex.player.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obdemex.player.R;

public class MyPopupWindow {

    /**
     * Left null by the no-argument constructor, and every inflate and show method reads it, so
     * those methods need the Activity constructor.
     */
    private Activity context;
    /**
     * Each inflate call replaces this without dismissing the earlier window, so call dismiss first
     * to close the previous popup.
     */
    public AbstractPopupWindow pwindow;
    public View view;

    public MyPopupWindow(){}
    public MyPopupWindow(Activity context){
        this.context = context;
    }

    /**
     * Uses animation style 0, position 0 (bottom, offset 0,0) and no dismiss listener.
     */
    public void inflaterLayout(int layout, int parent, MyPopupWindow.CallbackListener callbackListener){
        inflaterLayout(layout, parent, 0, callbackListener);
    }

    public void inflaterLayout(int layout, int parent, int animationStyle, MyPopupWindow.CallbackListener callbackListener){
        inflaterLayout(layout, parent, animationStyle, 0, 0, 0,callbackListener,null);
    }

    /**
     * position picks the gravity: 0 is bottom, 1 top-left, 2 top-right and 3 top-center, and any
     * other value is passed on as raw Gravity flags. Raw gravities equal to 1, 2 or 3 are read as
     * codes, so Gravity.CENTER_HORIZONTAL (1) gives top-left and Gravity.LEFT (3) gives
     * top-center. parent is the id of the Activity view that anchors the window.
     */
    public void inflaterLayout(int layout, int parent, int animationStyle, int position, int x, int y, MyPopupWindow.CallbackListener callbackListener, AbstractPopupWindow.DismissCallbackListener dismissCallbackListener){
        view = context.getLayoutInflater().inflate(layout,null);
        pwindow = new AbstractPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, dismissCallbackListener);
        pwindow.setFocusable(true);
        pwindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs after view and pwindow are assigned and before the window is shown, so the callback
        // can fill the inflated view or adjust the window.
        if (callbackListener != null){
            callbackListener.callback();
        }
        pwindow.setAnimationStyle(animationStyle);
        // 设置显示的位置
        if (position == 0) {
            pwindow.showAtLocation((View) context.findViewById(parent), Gravity.BOTTOM, x, y); // 设置layout在PopupWindow中显示的位置
        } else if (position == 1) {
            pwindow.showAtLocation((View) context.findViewById(parent), Gravity.TOP | Gravity.LEFT , x, y); // 设置layout在PopupWindow中显示的位置
        } else if (position == 2) {
            pwindow.showAtLocation((View) context.findViewById(parent), Gravity.TOP | Gravity.RIGHT , x, y); // 设置layout在PopupWindow中显示的位置
        } else if (position == 3){
            pwindow.showAtLocation((View) context.findViewById(parent), Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y); // 设置layout在PopupWindow中显示的位置
        }
        else{
            pwindow.showAtLocation((View) context.findViewById(parent), position, x, y); // 设置layout在PopupWindow中显示的位置
        }
    }

    /**
     * Uses the given width and height and the right-side animation style, and pins the window to
     * the right edge with only a vertical offset. inflaterLayoutLeft mirrors this on the left with
     * only a horizontal offset.
     */
    public void inflaterLayoutRight(int layout, int parent, int width, int height, int y, MyPopupWindow.CallbackListener callbackListener, AbstractPopupWindow.DismissCallbackListener dismissCallbackListener){
        view = context.getLayoutInflater().inflate(layout,null);
        pwindow = new AbstractPopupWindow(view, width, height, dismissCallbackListener);
        pwindow.setFocusable(true);
        pwindow.setBackgroundDrawable(new BitmapDrawable());
        if (callbackListener != null){
            callbackListener.callback();
        }
        pwindow.setAnimationStyle(R.style.popup_window_right_inout);
        pwindow.showAtLocation((View) context.findViewById(parent), Gravity.RIGHT, 0, y);
    }

    public void inflaterLayoutLeft(int layout, int parent, int width, int height, int x, MyPopupWindow.CallbackListener callbackListener, AbstractPopupWindow.DismissCallbackListener dismissCallbackListener){
        view = context.getLayoutInflater().inflate(layout,null);
        pwindow = new AbstractPopupWindow(view, width, height, dismissCallbackListener);
        pwindow.setFocusable(true);
        pwindow.setBackgroundDrawable(new BitmapDrawable());
        if (callbackListener != null){
            callbackListener.callback();
        }
        pwindow.setAnimationStyle(R.style.popup_window_left_inout);
        pwindow.showAtLocation((View) context.findViewById(parent), Gravity.LEFT, x, 0);
    }

    /**
     * Only parent and y are used: it shows again the pwindow built by an earlier inflate call, so
     * one must have run first.
     */
    public void showRight(int layout, int parent, int width, int height, int y, MyPopupWindow.CallbackListener callbackListener, AbstractPopupWindow.DismissCallbackListener dismissCallbackListener){
        pwindow.showAtLocation((View) context.findViewById(parent), Gravity.RIGHT, 0, y);
    }

    public void dismiss(){
        // pwindow stays null until an inflate method runs.
        if (pwindow != null)
            pwindow.dismiss();
    }

    public interface CallbackListener{
        void callback();
    }

}
