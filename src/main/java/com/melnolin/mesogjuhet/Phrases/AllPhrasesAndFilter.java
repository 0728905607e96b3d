/*
 * A list adapter that shows phrase pairs and narrows them with a case-insensitive text search. It
 * keeps the full source list and a separate visible list. Every count, item and row lookup reads
 * only the visible list. The filter builds a new visible list from the full list and swaps it in
 * when the results are published, after which the list view redraws.
 */
package com.melnolin.mesogjuhet.Phrases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;

import java.util.ArrayList;
import java.util.List;

public class AllPhrasesAndFilter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * The caller's list is kept by reference; each filter run scans it, so later changes to it
     * show up on the next filter run.
     */
    private List<PhrasesJSON> phrasesList;
    /**
     * The list the rows are drawn from. It starts as a copy of every phrase, so all rows show
     * before any search.
     */
    private List<PhrasesJSON> filteredList;
    private LayoutInflater inflater;

    public AllPhrasesAndFilter(Context context, List<PhrasesJSON> phrasesList) {
        this.context = context;
        this.phrasesList = phrasesList;
        this.filteredList = new ArrayList<>(phrasesList);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public PhrasesJSON getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position doubles as the id.
        return position;
    }

    public class ViewHolder {
        TextView textView_native;
        TextView textView_foreign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so the view lookups only run when
        // a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.card_all_phrases, null);
            holder.textView_native = convertView.findViewById(R.id.text_show_albanian_phrase);
            holder.textView_foreign = convertView.findViewById(R.id.text_show_foreign_phrase);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set text for native and foreign word
        holder.textView_native.setText(filteredList.get(position).getNativeW());
        holder.textView_foreign.setText(filteredList.get(position).getForeignW());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // This local list hides the adapter field, so the worker thread builds its results
                // without touching the list the UI is drawing from.
                List<PhrasesJSON> filteredList = new ArrayList<>();

                if (constraint == null || constraint.length() == 0) {
                    filteredList.addAll(phrasesList);
                } else {
                    // For example, "  MIR " becomes "mir". A query of only spaces trims to "",
                    // which every string contains, so it matches all phrases.
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (PhrasesJSON phrase : phrasesList) {
                        // A phrase is kept if either side contains the pattern; a phrase matching
                        // on both sides is still added once.
                        if (phrase.getNativeW().toLowerCase().contains(filterPattern) ||
                                phrase.getForeignW().toLowerCase().contains(filterPattern)) {
                            filteredList.add(phrase);
                        }
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The field is replaced only here, on the UI thread, before the view is told to
                // redraw.
                filteredList = (List<PhrasesJSON>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    // Custom method to trigger filtering manually
    public void myFilter(String query) {
        getFilter().filter(query);
    }
}
