/*
 * Copies the name of the file at the row's captured position to the clipboard through the adapter,
 * then closes the bottom sheet the action was picked from.
 */
package com.calrenor.tube.app;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class CopyNameClickListener implements View.OnClickListener{
    final  MoreOptionsClickListener moreOptions;
    final BottomSheetDialog sheet;

    CopyNameClickListener(MoreOptionsClickListener moreOptions, BottomSheetDialog sheet) {
        this.moreOptions=moreOptions;
        this.sheet=sheet;
    }

    @Override
    public void onClick(View view) {
        moreOptions.adapter.copyName(moreOptions.position);
        sheet.dismiss();
    }
}
