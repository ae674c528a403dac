/*
 * Asks for confirmation before a single-file delete from a row's options sheet. The positive
 * button goes to ConfirmDeleteListener and the negative to CancelDeleteListener; both hold this
 * listener, so they reach the same adapter and position. The bottom sheet itself is not dismissed
 * here, so it stays behind the dialog.
 */
package com.calrenor.tube.app;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener{
    final  MoreOptionsClickListener moreOptions;

    DeleteClickListener(MoreOptionsClickListener moreOptions) {
        this.moreOptions=moreOptions;
    }

    @Override
    public void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(moreOptions.adapter.context);
        builder.setTitle(moreOptions.adapter.context.getString(R.string.delete));
        builder.setMessage(moreOptions.adapter.context.getResources().getString(R.string.swdelete_confirm));
        builder.setPositiveButton(moreOptions.adapter.context.getString(R.string.delete), new ConfirmDeleteListener(this));
        builder.setNegativeButton(R.string.dialog_cancel, new CancelDeleteListener(this));

        AlertDialog alert = builder.create();
        alert.show();

    }
}
