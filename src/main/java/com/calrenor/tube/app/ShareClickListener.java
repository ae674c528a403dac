/*
 * Shares the row's file through the adapter's shareFile, using the position captured when the
 * options sheet was opened, then closes the sheet.
 */
package com.calrenor.tube.app;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class ShareClickListener implements View.OnClickListener{
    final  MoreOptionsClickListener moreOptions;
    final BottomSheetDialog sheet;

    ShareClickListener(MoreOptionsClickListener moreOptions, BottomSheetDialog sheet) {
       this.moreOptions=moreOptions;
        this.sheet=sheet;
    }

    @Override
    public void onClick(View view) {
        moreOptions.adapter.shareFile(moreOptions.position);
        sheet.dismiss();
    }
}
