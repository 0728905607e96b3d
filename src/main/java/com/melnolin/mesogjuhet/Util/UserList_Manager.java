/*
 * Manages up to six user-created online lists per category, each tied to a pair of database tables
 * named category_N_online and category_N_title_online, with N from 1 to 6. The constructor creates
 * the database helper and a MethodCalled helper that the later calls rely on. createNewListDialog
 * asks for a title, takes the lowest free slot from numberOfFreeTableOnline and inserts the list.
 * setOnlineView shows the rows whose tables exist, fills in their titles and wires each delete
 * button to drop that slot's two tables, which frees the slot for reuse.
 */
package com.melnolin.mesogjuhet.Util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.R;
import com.google.android.material.button.MaterialButton;

public class UserList_Manager {
    String username;
    Activity activity;
    /**
     * Created once in the constructor through getViews; every table check, insert and delete below
     * goes through this one helper.
     */
    private MyDatabaseHelper databaseSQL;

    MethodCalled method_called;

    /**
     * Static accessor used by the anonymous listeners below through UserList_Manager.this; it
     * returns the same helper the instance methods use.
     */
    public static MyDatabaseHelper getDatabase(UserList_Manager manager) {
        return manager.databaseSQL;
    }
    public UserList_Manager(Activity activity){
        this.activity = activity;
        // Must run before any other method here, because it assigns databaseSQL, which they all
        // read.
        getViews();
        method_called = new MethodCalled(activity);
    }

    private void getViews() {
        databaseSQL = new MyDatabaseHelper(activity);
    }

    /**
     * Shows a full-width dialog with no title and one text field, and opens the keyboard on that
     * field. On confirm, an empty title or a full category shows a toast and leaves the dialog
     * open. Otherwise the list is inserted into the first free slot, and once the insert reports
     * completion the caller's callback runs if present, the slot's table names go to hapeFaqen and
     * the dialog closes.
     */
    public void createNewListDialog(String categoryActivity, Insert callback){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_text_layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        EditText titleEdit = dialog.findViewById(R.id.editText);
        MaterialButton confirmButton = dialog.findViewById(R.id.button_conf_edittext);

        method_called.requestAndShowKeyboard(titleEdit);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot is looked up on every click, so a slot freed or taken since the dialog
                // opened is seen; 100 is numberOfFreeTableOnline's value when all six slots are in
                // use.
                int tableNumber = numberOfFreeTableOnline(categoryActivity);
                String listTitle = titleEdit.getText().toString();

                if (listTitle.length() == 0) {
                    method_called.show_toast(activity.getString(R.string.title_be_empty));
                }else if (tableNumber == 100){
                    method_called.show_toast(activity.getString(R.string.no_more_room));
                } else {
                    getDatabase(UserList_Manager.this).insertUserList(categoryActivity, tableNumber,listTitle, new Insert() {
                        @Override
                        public void onInsertComplete() {
                            if (callback != null) {
                                callback.onInsertComplete();
                            }
                            // For category "food" and slot 3 this passes "food_3_title_online" and
                            // "food_3_online", the same names that setOnlineView checks and
                            // deletes.
                            method_called.hapeFaqen(categoryActivity + "_" + tableNumber + "_title_online",
                                    categoryActivity + "_" + tableNumber + "_online", view,true, activity,true, categoryActivity);
                            dialog.dismiss();
                            method_called.hideKeyboard(view);
                        }
                    });
                }
            }
        });
    }

    /**
     * Scans slots 1 to 6 and checks only the list table, not the title table. Example: with
     * food_1_online and food_2_online present and food_3_online absent, it returns 3; if slot 2 is
     * later deleted, the next call returns 2, so gaps are refilled before higher slots.
     */
    public int numberOfFreeTableOnline(String tableName){
        //first free online table number, or 100 when all six exist
        for (int i = 1; i <= 6; i++){
            if (!databaseSQL.tableExists(tableName + "_" + i + "_online")){
                return i;
            }
        }
        return 100;
    }

    /**
     * Expects the rows, delete buttons and title views in slot order, so list1, dltBtn1 and title1
     * all belong to slot 1. Rows are only made visible here, never hidden, so a row whose table is
     * missing keeps whatever visibility it already had.
     */
    public void setOnlineView(String categoryName, RelativeLayout list1, RelativeLayout list2, RelativeLayout list3, RelativeLayout list4,
                              RelativeLayout list5, RelativeLayout list6, CardView dltBtn1,
                              CardView dltBtn2, CardView dltBtn3, CardView dltBtn4, CardView dltBtn5, CardView dltBtn6,
                              TextView title1, TextView title2, TextView title3,
                              TextView title4, TextView title5, TextView title6, Animation animSlideUp){

        if (databaseSQL.tableExists(categoryName + "_1_online")){
            list1.setVisibility(View.VISIBLE);
        }
        if (databaseSQL.tableExists(categoryName + "_2_online")){
            list2.setVisibility(View.VISIBLE);
        }
        if (databaseSQL.tableExists(categoryName + "_3_online")){
            list3.setVisibility(View.VISIBLE);
        }
        if (databaseSQL.tableExists(categoryName + "_4_online")){
            list4.setVisibility(View.VISIBLE);
        }
        if (databaseSQL.tableExists(categoryName + "_5_online")){
            list5.setVisibility(View.VISIBLE);
        }
        if (databaseSQL.tableExists(categoryName + "_6_online")){
            list6.setVisibility(View.VISIBLE);
        }

        dltBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is hidden before the tables are dropped, so it disappears even if a
                // delete throws; after the deletion, numberOfFreeTableOnline reports slot 1 as
                // free again.
                list1.startAnimation(animSlideUp);
                list1.setVisibility(View.GONE);
                try {
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_1_online");
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_1_title_online");
                }catch (Exception e){

                }


            }
        });

        dltBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list2.startAnimation(animSlideUp);
                list2.setVisibility(View.GONE);
                try {
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_2_online");
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_2_title_online");
                }catch (Exception e){

                }



            }
        });

        dltBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list3.startAnimation(animSlideUp);
                list3.setVisibility(View.GONE);

                try {
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_3_online");
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_3_title_online");
                }catch (Exception e){

                }


            }
        });
        dltBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list4.startAnimation(animSlideUp);
                list4.setVisibility(View.GONE);
                try {
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_4_online");
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_4_title_online");
                }catch (Exception e){

                }

            }
        });

        dltBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list5.startAnimation(animSlideUp);
                list5.setVisibility(View.GONE);
                try {
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_5_online");
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_5_title_online");
                }catch (Exception e){

                }

            }
        });

        dltBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list6.startAnimation(animSlideUp);
                list6.setVisibility(View.GONE);
                try {
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_6_online");
                    getDatabase(UserList_Manager.this).deleteTable(categoryName + "_6_title_online");
                }catch (Exception e){

                }

            }
        });

        // Titles are read for all six slots whether or not the slot's list table exists, and
        // surrounding whitespace is trimmed before display.
        title1.setText(databaseSQL.getTitleTableOnline(categoryName + "_1_title_online").trim());
        title2.setText(databaseSQL.getTitleTableOnline(categoryName + "_2_title_online").trim());
        title3.setText(databaseSQL.getTitleTableOnline(categoryName + "_3_title_online").trim());
        title4.setText(databaseSQL.getTitleTableOnline(categoryName + "_4_title_online").trim());
        title5.setText(databaseSQL.getTitleTableOnline(categoryName + "_5_title_online").trim());
        title6.setText(databaseSQL.getTitleTableOnline(categoryName + "_6_title_online").trim());
    }


}
