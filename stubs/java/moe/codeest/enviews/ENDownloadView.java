/*
 * Stand-in for enviews' moe.codeest.enviews.ENDownloadView (not served): the loading indicator,
 * here the platform's spinning ProgressBar.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ENDownloadView extends ProgressBar {

    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;

    private int currentState = STATE_PRE;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Leaves the idle state; the spinner turns whenever it is shown. */
    public void start() {
        currentState = STATE_DOWNLOADING;
    }
}
