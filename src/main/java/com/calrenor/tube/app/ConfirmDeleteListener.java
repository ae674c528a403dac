/*
 * Handles the confirm button of that delete dialog: it has the adapter delete the file at the
 * position captured by the row's MoreOptionsClickListener, then closes the dialog.
 */
package com.calrenor.tube.app;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener{
    final  DeleteClickListener deleteClick;

    ConfirmDeleteListener(DeleteClickListener deleteClick) {
        this.deleteClick=deleteClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteClick.moreOptions.adapter.deleteFile(deleteClick.moreOptions.position);
        dialog.dismiss();

    }
}
