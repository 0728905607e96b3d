/*
 * RecyclerView adapter that shows the native and foreign text of each phrase in a play_all_item
 * row. Each row's holder passes taps on to an optional listener, which is registered through
 * setClickListener and receives the adapter position.
 */
package com.melnolin.mesogjuhet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;

import java.util.List;

public class PlayAllListAdapter extends RecyclerView.Adapter<PlayAllListAdapter.ViewHolder> {
    
    List<PhrasesJSON> phrasesList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.shqip.setText(phrasesList.get(position).getNativeW());
        holder.gjermanisht.setText(phrasesList.get(position).getForeignW());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.play_all_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list given to the constructor, so that list must not be
        // null.
        return phrasesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView shqip;
        TextView gjermanisht;

        public ViewHolder(View itemView) {
            super(itemView);
            shqip = itemView.findViewById(R.id.item_phrase_shqip);
            gjermanisht = itemView.findViewById(R.id.item_phrase_gjermanisht);
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while the layout is changing, so listeners should
            // check for it.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    public PlayAllListAdapter(Context context, List<PhrasesJSON> lists) {
        this.mInflater = LayoutInflater.from(context);
        phrasesList = lists;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

}
