/*
 * Shows a single-choice list of type names and tracks which one is selected. The selection is kept
 * as a position plus the holder last marked selected. Binding marks the row at selectedPosition,
 * and a click moves the selected state straight between holders without a rebind.
 * getSelectedPosition exposes the choice.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;

public class TypeScreenAdapter extends RecyclerView.Adapter<TypeScreenAdapter.TypeViewHolder> {

    private Context context;
    private String[] types;
    /**
     * Index into types of the chosen entry. It starts at the caller's default and is reset to 0 by
     * clearSelection.
     */
    private int selectedPosition = 0;
    /**
     * Holder whose name view was last set selected, kept so a click can unselect it without
     * notifying the adapter.
     */
    private TypeViewHolder selectedHolder;

    public TypeScreenAdapter(Context context, String[] types, int defaultPos) {
        this.context = context;
        this.types = types;
        this.selectedPosition = defaultPos;
    }

    /**
     * Falls back to the first entry and rebinds every row so the marks match.
     */
    public void clearSelection() {
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return types.length;
    }

    @NonNull
    public TypeViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type_screen, parent, false));
    }

    public void bindHolder(@NonNull TypeViewHolder holder, int position) {
        holder.bind(types[position], position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        int position;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.type_name);
            nameView.setOnClickListener(this);
        }

        /**
         * The position is stored for onClick. The holder that binds the selected position becomes
         * selectedHolder.
         */
        public void bind(String name, int position) {
            this.position = position;
            nameView.setText(name);
            if (position == selectedPosition) {
                nameView.setSelected(true);
                selectedHolder = this;
            } else {
                nameView.setSelected(false);
            }
        }

        /**
         * Clicking the selected entry again does nothing. Otherwise the old holder is unselected
         * and this one selected directly, and no notify call is made.
         */
        @Override
        public void onClick(View v) {
            if (position != selectedPosition) {
                selectedPosition = position;
                if (selectedHolder != null) {
                    selectedHolder.nameView.setSelected(false);
                }
                selectedHolder = this;
                nameView.setSelected(true);
            }
        }
    }
}
