/*
 * Opens a bottom sheet of actions for one row and wires each action to a listener that holds this
 * object, through which it reaches the adapter and the position captured at bind time. Open with,
 * copy name, share and details close the sheet after acting; delete does not, and opens a
 * confirmation dialog over it.
 */
package com.calrenor.tube.app;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class MoreOptionsClickListener implements View.OnClickListener {
    final DownloadsAdapter adapter;
    final int position;

    MoreOptionsClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {

       
        BottomSheetDialog sheetDialog = new BottomSheetDialog(adapter.context);
        View sheetView = LayoutInflater.from(adapter.context).inflate(R.layout.popupbottomsheets, null);
        sheetDialog.setContentView(sheetView);
        sheetDialog.show();

        // The sheet's views are stored on the adapter, replacing those of any sheet opened
        // earlier.
        adapter.openWithView = sheetView.findViewById(R.id.openwith_bottom);
        adapter.copyNameView=sheetView.findViewById(R.id.copyname_bottom);
        adapter.shareView=sheetView.findViewById(R.id.share_bottom);
        adapter.deleteView=sheetView.findViewById(R.id.delete_bottom);
        adapter.detailsView=sheetView.findViewById(R.id.details_bottom);

        adapter.openWithView.setOnClickListener(new OpenWithClickListener(this, sheetDialog));

        adapter.copyNameView.setOnClickListener(new CopyNameClickListener(this, sheetDialog));

        adapter.shareView.setOnClickListener(new ShareClickListener(this, sheetDialog));

        adapter.deleteView.setOnClickListener(new DeleteClickListener(this));

        adapter.detailsView.setOnClickListener(new DetailsClickListener(this, sheetDialog));

    }


}
