/*
 * Stand-in for enviews' moe.codeest.enviews.ENPlayView (not served): a play/pause button. This
 * one does not draw the morph; it shows the playing state as its selected state.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The morph's length in ms; nothing animates here. */
    public void setDuration(int duration) {
    }

    public void play() {
        setSelected(true);
    }

    public void pause() {
        setSelected(false);
    }
}
