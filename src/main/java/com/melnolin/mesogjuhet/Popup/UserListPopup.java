/*
 * Finds the user's online lists in the database and offers their titles in a dialog; picking one
 * opens it through MethodCalled.hapeFaqen. Titles and table names are kept in two parallel lists
 * filled in the same order, so a dialog index maps straight back to its table.
 */
package com.melnolin.mesogjuhet.Popup;

import android.app.Activity;
import android.app.AlertDialog;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import java.util.ArrayList;
import java.util.List;

public class UserListPopup {
    private final Activity activity;

    public UserListPopup(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        MyDatabaseHelper database = new MyDatabaseHelper(activity);
        List<String> tables = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (String category : new String[]{"fjali", "alfabeti", "bisedat", "gramatika"}) {
            for (int i = 1; i <= 6; i++) {
                // Each of the four categories is checked for suffixes 1 to 6, up to 24 lists. A
                // list counts only if <category>_<n>_online exists, and its trimmed title comes
                // from <category>_<n>_title_online.
                if (database.tableExists(category + "_" + i + "_online")) {
                    tables.add(category + "_" + i);
                    titles.add(database.getTitleTableOnline(category + "_" + i + "_title_online").trim());
                }
            }
        }
        MethodCalled methodCalled = new MethodCalled(activity);
        // With no lists found, a toast is shown and no dialog opens.
        if (tables.isEmpty()) {
            methodCalled.show_toast(activity.getString(R.string.no_lists));
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.my_lists).setItems(titles.toArray(new String[0]), (dialog, which) -> {
            String table = tables.get(which);
            // The text before the first underscore is passed as the category, so "bisedat_3" gives
            // "bisedat".
            methodCalled.hapeFaqen(table + "_title_online", table + "_online", null, true, activity, true, table.substring(0, table.indexOf('_')));
        }).show();
    }
}
