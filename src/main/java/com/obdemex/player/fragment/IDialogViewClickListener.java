/*
 * Callback that takes a clicked View and a Bundle of extra data.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.view.View;

public interface IDialogViewClickListener {

    void OnDialogViewClick(View v, Bundle extraObj);

}
