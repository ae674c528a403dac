/*
 * Handles the cancel button of the delete confirmation built by DeleteClickListener: it asks the
 * adapter to rebind every row and closes the dialog, deleting nothing.
 */
package com.calrenor.tube.app;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener{
    final  DeleteClickListener deleteClick;

    CancelDeleteListener(DeleteClickListener deleteClick) {
        this.deleteClick=deleteClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteClick.moreOptions.adapter.notifyDataSetChanged();
        dialog.dismiss();

    }
}
