/*
 * A click listener bound to a RecyclerView adapter and one item; on click it passes the item to a
 * listener or callback that the adapter holds. Kind 0 reports a permission to the permissions
 * adapter's listener. Any other kind treats the adapter as a partner holder and asks its callback
 * to open maps for the partner's name. In both cases the click does nothing when the listener or
 * callback is null.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.api.response.Partner;
import com.talvario.drivewell.model.Permission;
import com.talvario.drivewell.util.PermissionsListener;

import app.partners.PartnerHolder;

import app.screens.PartnerNameReceiver;

public final class PermissionPartnerClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object argument;

    public PermissionPartnerClickListener(RecyclerView.Adapter adapter, Object argument, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        RecyclerView.Adapter adapter = this.adapter;
        switch (kind) {
            case 0:
                {
                    // The click does not change the checked state; the listener reports the result
                    // back through updatePermission.
                    PermissionsListener listener = ((PermissionsAdapter) adapter).getPermissionsListener();
                    if (listener != null) {
                        listener.permissionClicked((Permission) argument);
                    }
                }
                return;
            default:
                PartnerHolder partnerHolder = (PartnerHolder) adapter;
                Partner partner = (Partner) argument;
                PartnerHolder.PartnerCallback callback = partnerHolder.partnerCallback;
                if (callback != null) {
                    String partnerName = partner.partnerName;
                    ((PartnerNameReceiver) callback).openMaps(partnerName);
                    return;
                }
                return;
        }
    }
}
