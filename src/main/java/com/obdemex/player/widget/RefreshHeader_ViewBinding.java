/*
 * Butter Knife binding class that ButterKnife.bind(this) in RefreshHeader finds by name. The
 * constructor looks up three views by id under source and stores them in the header's fields, and
 * unbind sets those fields back to null.
 */
package com.obdemex.player.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.player.R;

public class RefreshHeader_ViewBinding implements Unbinder {
    private RefreshHeader target;

    public RefreshHeader_ViewBinding(RefreshHeader target) {
        this(target, target);
    }

    public RefreshHeader_ViewBinding(RefreshHeader target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent under source or the view is not of the given type.
        target.rotaImage = Utils.findRequiredViewAsType(source, R.id.rota, "field 'rotaImage'", ImageView.class);
        target.bollImage = Utils.findRequiredViewAsType(source, R.id.boll, "field 'bollImage'", ImageView.class);
        target.refreshSucImage = Utils.findRequiredViewAsType(source, R.id.refresh_suc, "field 'refreshSucImage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RefreshHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.rotaImage = null;
        target.bollImage = null;
        target.refreshSucImage = null;
    }
}
