/*
 * Shows the adapter's details dialog for the row's captured position, then closes the bottom
 * sheet. Dismissal sits inside the try, so if showDetailsDialog throws FileNotFoundException the
 * sheet stays open and the message is logged under the AllInApp tag.
 */
package com.calrenor.tube.app;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.FileNotFoundException;

class DetailsClickListener implements View.OnClickListener{
    final  MoreOptionsClickListener moreOptions;
    final BottomSheetDialog sheet;

    DetailsClickListener(MoreOptionsClickListener moreOptions, BottomSheetDialog sheet) {
        this.moreOptions = moreOptions;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        try {

            moreOptions.adapter.showDetailsDialog(moreOptions.position);

            sheet.dismiss();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("AllInApp", e.getMessage()); //Prints the error message
        }
    }


}
