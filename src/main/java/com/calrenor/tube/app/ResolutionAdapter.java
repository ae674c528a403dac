/*
 * Single-choice list of ResolutionItem rows with radio buttons; the adapter keeps the selection in
 * selectedPosition, selectedResolution (the chosen item's url) and selectedHolder, and a click on
 * a row or its radio button moves the check from the previous holder to the new one.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {
    ArrayList<ResolutionItem> items ;
    Typeface typeface;
     /**
      * Holder whose radio button is currently checked; set to the position-0 holder on bind, so
      * the first click elsewhere has a holder to uncheck.
      */
     ResolutionViewHolder  selectedHolder;
     String selectedResolution;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ResolutionAdapter(Context context, ArrayList<ResolutionItem> items) {
        this.items = items ;
        // Font loaded once from assets and applied to every row label as holders are created.
        typeface = Typeface.createFromAsset(context.getAssets(), "light.ttf");

    }

     class ResolutionViewHolder extends RecyclerView.ViewHolder {
        TextView resolutionText ;
        LinearLayout layout ;
        RadioButton radioButton ;
        public ResolutionViewHolder(View itemView) {
            super(itemView);
            resolutionText=itemView.findViewById(R.id.image_resolution_text);
            layout = itemView.findViewById(R.id.image_layout);
            radioButton = itemView.findViewById(R.id.radioButton) ;
            resolutionText.setTypeface(typeface);
        }
    }
    @Override
    public ResolutionViewHolder onCreateViewHolder(ViewGroup parent, int  viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.goldtube_image_item,parent,false);
        return new ResolutionViewHolder(view);
    }

    @Override
    public void  onBindViewHolder(final ResolutionViewHolder holder, final  int  position) {
        holder.resolutionText.setText(items.get(position).label);  
        if (position == 0  ){
            selectedHolder = holder ;
        }
        // A one-item list is preselected, so selectedResolution is already set without any click.
        if (items.size() == 1){
            holder.radioButton.setChecked(true);
            selectedPosition = position;
            selectedResolution = items.get(position).url;
        }
        View.OnClickListener specSelect = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          selectedResolution = items.get(position).url;
          selectedPosition = position;
          holder.radioButton.setChecked(true);
          if (selectedHolder != holder ){
              selectedHolder.radioButton.setChecked(false);
          }
          selectedHolder = holder ;
  
        }
        };
        holder.layout.setOnClickListener(specSelect);
        holder.radioButton.setOnClickListener(specSelect);
        // A recycled holder is checked only if it now shows the selected position, so a holder
        // reused for another row does not keep a stale check.
        holder.radioButton.setChecked(selectedPosition == position);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
