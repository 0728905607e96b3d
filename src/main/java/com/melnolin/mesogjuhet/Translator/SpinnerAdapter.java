/*
 * Supplies language rows, each a name and a flag image, for a spinner's closed view and its
 * drop-down list. Both come from two arrays indexed by the same position, and building a drop-down
 * row also hides the soft keyboard.
 */
package com.melnolin.mesogjuhet.Translator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private String[] names;
    private int[] images;

    MethodCalled method_called;

    /**
     * names and images are parallel arrays: images must be at least as long as names, since the
     * row at each position reads both arrays at that same index.
     */
    public SpinnerAdapter(Activity activity, String[] names, int[] images) {
        super(activity, R.layout.spinner_item, names);

        this.activity = activity;
        this.names = names;
        this.images = images;

        method_called = new MethodCalled(activity);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Runs each time a drop-down row is built, so the keyboard is dismissed when the list
        // opens over a focused text field; with no focused view there is nothing to hide.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); // hide the soft keyboard
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a fresh row is inflated on every call. With a null parent,
        // the layout attributes on the row's root element are not applied.
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.spinner_item, null);

        TextView languageTV = view.findViewById(R.id.name_language);
        ImageView languageIV = view.findViewById(R.id.image_language);

        languageTV.setText(names[position]);
        languageIV.setImageResource(images[position]);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.spinner_item, null);

        TextView languageTV = view.findViewById(R.id.name_language);
        ImageView languageIV = view.findViewById(R.id.image_language);

        languageTV.setText(names[position]);
        languageIV.setImageResource(images[position]);

        return view;
    }
}
