/*
 * Hands the row's file to an outside app through the adapter's openFile, using the position
 * captured when the options sheet was opened, then closes the sheet.
 */
package com.calrenor.tube.app;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class OpenWithClickListener implements View.OnClickListener{
    final  MoreOptionsClickListener moreOptions;
    final BottomSheetDialog sheet;

    OpenWithClickListener(MoreOptionsClickListener moreOptions, BottomSheetDialog sheet) {
        this.moreOptions=moreOptions;
        this.sheet=sheet;
    }

    @Override
    public void onClick(View view) {
        moreOptions.adapter.openFile(moreOptions.position);
        sheet.dismiss();
    }
}
