/*
 * Connects a TabApplicationRecycleAdapter.HolderType to its row layout by finding the image view
 * and the name view by id and storing them in the holder's fields. unbind clears those fields and
 * the target. ButterKnife.bind reaches this class for a HolderType. Utils.findRequiredViewAsType
 * throws if a view is missing or has another type, with the field name given in its message.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class TabApplicationRecycleAdapter$HolderType_ViewBinding
implements Unbinder {
    private TabApplicationRecycleAdapter.HolderType target;

    @UiThread
    public TabApplicationRecycleAdapter$HolderType_ViewBinding(TabApplicationRecycleAdapter.HolderType holderType, View view) {
        this.target = holderType;
        holderType.tab_application_item_image = Utils.findRequiredViewAsType(view, R.id.tab_application_item_image, "field 'tab_application_item_image'", ImageView.class);
        holderType.tab_application_item_name = Utils.findRequiredViewAsType(view, R.id.tab_application_item_name, "field 'tab_application_item_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabApplicationRecycleAdapter.HolderType holderType = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (holderType == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holderType.tab_application_item_image = null;
        holderType.tab_application_item_name = null;
    }
}
