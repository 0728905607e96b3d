/*
 * Stores the app's learning content, bookmarks, pronunciation scores, user word lists and
 * translator history in one SQLite database whose tables are created on demand by name rather than
 * in onCreate. Each content kind has a create method that fixes its columns, a transactional bulk
 * insert that reports through an Insert callback, and a getter that maps cursor rows back to model
 * objects. A table must be created with the matching schema before it is filled or read, because
 * inserts and queries name columns that only that schema has. Bookmarks and pronunciation results
 * are updates keyed on the nativeW and foreignW pair, some of them spread over table lists taken
 * from Constants. Existence checks against sqlite_master drive the constructor, the free-slot
 * search for user lists and the check that drops an incomplete set of tables.
 */
package com.melnolin.mesogjuhet.Database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.Enum.BookmarksCategory;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Interfaces.OnDeleteListener;
import com.melnolin.mesogjuhet.Model.ConversationJSON;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Translator.TranslatorHistory;
import com.melnolin.mesogjuhet.Util.Constants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "app_database.db";


    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, and that
     * method is empty, so existing tables and rows stay as they are.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Calling tableExists here opens the database at once, so the first construction already
     * creates the file and runs onCreate or onUpgrade. Both tables checked here get the shared
     * phrase schema from createTable, which insertHistorySaved, insertDetailedWordSaved and
     * detailedWordExists rely on.
     */
    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        if (!tableExists("DetailedScreenSaved")) {
            createTable("DetailedScreenSaved");
        }

        if (!tableExists("translator_History_Saved")) {
            createTable("translator_History_Saved");
        }
    }


    /**
     * A new database file starts with no app tables; every table comes from one of the create
     * methods below, called by name when content is first needed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    /**
     * Because every create statement uses IF NOT EXISTS, a table that already exists keeps its old
     * columns after an upgrade; new columns reach only tables created later.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Drops each listed table with its own statement and no surrounding transaction, so names
     * dropped before a failure stay dropped and the exception reaches the caller.
     */
    private void deleteAllTables(List<String> tableNames) {
        // Get a writable database
        SQLiteDatabase db = this.getWritableDatabase();

        // Iterate through the table names and delete each one
        for (String tableName : tableNames) {
            // The name is spliced into the SQL text rather than bound, so it must be a plain SQL
            // identifier; IF EXISTS turns a missing table into a no-op.
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
    }

    /**
     * Returns true whenever the DROP statement ran without throwing, which includes a name that
     * never existed, and false only when execSQL threw; the exception is printed and not rethrown.
     */
    private boolean deleteTables(String tableName) {
        // Get a writable database
        SQLiteDatabase db = this.getWritableDatabase();
        boolean status = false;

        try {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);

            status = true;

        } catch (Exception e) {

            status = false;

            e.printStackTrace();
        }


        return status;
    }

    /**
     * Stops at the first missing name and returns false; an empty list returns true because the
     * loop never runs.
     */
    public boolean allTablesExist(List<String> tableNames) {
        for (String tableName : tableNames) {
            if (!tableExists(tableName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when every listed table exists and holds at least one row; otherwise it
     * drops the whole list and returns false. Example: for tables A, B, C where B exists but is
     * empty, the loop breaks at B, C is never checked, and A, B and C are all dropped.
     */
    public boolean checkAndDeleteTables(List<String> tableNames) {
        boolean allTablesDeleted = true;

        for (String tableName : tableNames) {

            // The existence check must come first: the short-circuit keeps tableHasData from
            // counting rows in a missing table, where the query would throw.
            if (!tableExists(tableName) || !tableHasData(tableName)) {
                // The table is missing or empty, so set the flag to false
                allTablesDeleted = false;
                break; // No need to check further, exit the loop
            }

        }

        // If any table is missing or empty, delete all of them
        if (!allTablesDeleted) {
            // Tables that passed the check are dropped too, so the whole set is left missing and
            // can be rebuilt together.
            deleteAllTables(tableNames);
        }

        // Return true if every table exists and has data
        return allTablesDeleted;
    }

    /**
     * Counts distinct values in the level column rather than rows. Example: if
     * insertFotoDetectFromJsonList filled only the first, second and fifth lists, the values are
     * level1, level2 and level5 and the result is 3, not 5.
     */
    public int countFotoDetectLevels(String tableName) {
        // Get a reference to the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        // Define the columns you want to retrieve
        String[] projection = {
                "level"
        };

        // Query the database
        Cursor cursor = db.query(
                tableName,    // The table to query
                projection,    // The columns to return
                null,          // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        // Use a Set to store unique level values
        Set<String> uniqueLevels = new HashSet<>();
        // The cursor starts before the first row, so moveToNext both advances and ends the loop
        // after the last row; an empty table yields 0.
        while (cursor.moveToNext()) {
            String level = cursor.getString(cursor.getColumnIndexOrThrow("level"));
            // Add the level to the Set, if it's not already there
            uniqueLevels.add(level);
        }
        // A HashSet keeps one copy of each value, and a NULL level read as Java null also counts
        // once.
        int level = uniqueLevels.size();

        cursor.close();

        // Return the number of unique levels
        return level;
    }


    /**
     * Meant for tables built by createSliderTable, the only schema with a savedWord column; the
     * table must exist, since query on a missing table throws.
     */
    public int countSavedSlidesByTable(String tableName) {

        // Get a reference to the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        // Define the columns you want to retrieve (only interested in 'savedWord' column for count)
        String[] projection = {
                "savedWord"
        };

        // Define the WHERE clause to filter rows where 'savedWord' is true
        String selection = "savedWord = ?";
        String[] selectionArgs = {"1"}; // Use "1" for true in SQLite

        // Query the database
        Cursor cursor = db.query(
                tableName,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        // Get the number of rows that match the criteria
        int count = cursor.getCount();

        cursor.close();

        // Return the count of rows
        return count;
    }

    /**
     * Meant for tables built by createTable, the schema that has the saved column; any other table
     * shape makes the query fail on the unknown column.
     */
    public int countSavedWordsByTable(String tabelName) {

        // Get a reference to the readable database
        SQLiteDatabase db = this.getReadableDatabase();

        // Define the columns you want to retrieve (only interested in 'saved' column for count)
        String[] projection = {
                "saved"
        };

        // Define the WHERE clause to filter rows where 'saved' is true
        String selection = "saved = ?";
        String[] selectionArgs = {"1"}; // Use "1" for true in SQLite

        // Query the database
        Cursor cursor = db.query(
                tabelName,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        int count = cursor.getCount();

        cursor.close();

        // Return the count of rows
        return count;
    }

    /**
     * Tries every name even after a failure, then reports a single combined result: true only if
     * each drop ran without an exception. A null listener is skipped, so the caller gets no notice
     * at all.
     */
    public void deleteListTable(List<String> tableNames, OnDeleteListener onDeleteListener) {
        SQLiteDatabase db = this.getWritableDatabase();

        boolean status = true;

        for (String tableName : tableNames) {
            boolean result = deleteTables(tableName);
            if (!result) {
                status = false;
            }
        }

        if (onDeleteListener != null) {
            onDeleteListener.onDelete(status);
        }



    }

    /**
     * Returns the first name in list order that has no table yet, or null when every name is taken
     * or the list is empty.
     */
    public String findFreeTable(List<String> list) {
        for (String name : list) {
            if (!tableExists(name)) {
                return name;
            }
        }
        return null;
    }

    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Checks the slot names tableName_1_online up to tableName_6_online in order and returns the
     * first free number. Example: with list_1_online and list_2_online present, the result is 3,
     * which insertUserList can turn into list_3_online.
     */
    public int numberOfFreeTableOnline(String tableName) {
        for (int i = 1; i <= 6; i++) {
            if (!tableExists(tableName + "_" + i + "_online")) {
                return i;
            }
        }

        // 100 is returned when all six slots already exist, so callers have to treat it as a full
        // result rather than as a slot number.
        return 100;
    }


    /**
     * Slide rows keep savedWord as TEXT; the readers turn it back into a Boolean with getInt and a
     * non-zero test, and the saved filters compare it to "1".
     */
    public void createSliderTable(String nameTable) {
        SQLiteDatabase db = getWritableDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS " + nameTable + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "nativeW TEXT," +
                "foreignW TEXT," +
                "image TEXT," +
                "savedWord TEXT" +
                ")";

        db.execSQL(sql);
    }

    /**
     * Shared schema for phrase lists, conversation lists, user lists, the DetailedScreenSaved
     * table and translator_History_Saved; the pronunciation columns stay NULL until a
     * savePrononciation method writes them.
     */
    public void createTable(String nameTable) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + nameTable + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "nativeW TEXT," +
                "foreignW TEXT," +
                "prononciationW TEXT," +
                "prononciationPercent INTEGER," +
                "saved BOOLEAN," +
                "isUserList BOOLEAN" +
                ")";

        db.execSQL(sql);
    }

    /**
     * Letter table read back by getAlfabetiList, which queries a table named alfabeti, so that is
     * the name this method must be given for those reads to find it.
     */
    public void createTableAlfabeti(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "shkronja TEXT," +
                "audio TEXT" +
                ")";

        db.execSQL(sql);
    }

    /**
     * The three size fields are TEXT, and getFotoDetect returns them as strings, so any number
     * parsing is left to the caller; level holds labels such as level1.
     */
    public void createTableFotoDetect(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "level TEXT," +
                "emri_gj TEXT," +
                "height TEXT," +
                "rrezja TEXT," +
                "width TEXT" +
                ")";
        db.execSQL(sql);
    }

    /**
     * Sentence-test table; insertPermesFjaliveFromJsonList and getPermesFjalive store the item's
     * answer value in the audio column and read it back from there.
     */
    public void createTablePermesFjalive(String table) {
        SQLiteDatabase db = getWritableDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "shqip TEXT," +
                "gjermanisht TEXT," +
                "audio TEXT" +
                ")";

        db.execSQL(sql);
    }

    /**
     * Photo-test table holding one answer and one image value per row.
     */
    public void createTablePermesFotove(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "answer TEXT," +
                "image TEXT" +
                ")";

        db.execSQL(sql);
    }


    /**
     * Reading-practice table; getTitlePraktikoTeLexuarit uses the emri value of the first row as
     * the title.
     */
    public void createTablePraktikoTeLexuarit(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "emri TEXT," +
                "paragrafi TEXT" +
                ")";

        db.execSQL(sql);

    }

    /**
     * Same three columns as the two test tables below, so the three create methods give
     * interchangeable shapes and differ only in the table name they are given.
     */
    public void createTablePermesCheckbox(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "question TEXT," +
                "answer TEXT" +
                ")";

        db.execSQL(sql);
    }

    public void createTableTestDukeShkruar(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "question TEXT," +
                "answer TEXT" +
                ")";

        db.execSQL(sql);
    }

    public void createTableTestDukeNdegjuar(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "question TEXT," +
                "answer TEXT" +
                ")";

        db.execSQL(sql);
    }

    /**
     * Unlike the other create methods the name is fixed, and insertTranslatedHistory calls this
     * before each insert so the history table always exists when written.
     */
    public void createTableTranslatorHistory() {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + "translator_History" +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "languages TEXT," +
                "foreignW TEXT," +
                "textToSpeach TEXT," +
                "nativeW TEXT" +
                ")";

        db.execSQL(sql);
    }

    /**
     * A single title column with no id; insertUserList writes one row here and getTitleTableOnline
     * reads the first row back.
     */
    public void createTitleTable(String table) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS " + table + " (" +
                "title TEXT" +
                ")";

        db.execSQL(sql);
    }

    /**
     * Runs SELECT count(*), which always returns exactly one row, and reports whether that count
     * is above zero; the table must exist, because the query throws for a missing name.
     */
    public boolean tableHasData(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT count(*) FROM " + tableName;
        Cursor cursor = db.rawQuery(query, null);

        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Looks the name up in sqlite_master, where a table and its indexes share the same tbl_name;
     * DISTINCT folds those into one row, so any row found means the name is in use.
     */
    public boolean tableExists(String tableName) {
        SQLiteDatabase db = getWritableDatabase();

        String query = "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?";
        Cursor cursor = db.rawQuery(query, new String[]{tableName});
        boolean tableExists = cursor != null && cursor.getCount() > 0;

        if (cursor != null) {
            cursor.close();
        }

        return tableExists;
    }


    /**
     * All rows go in one transaction, so a failure part way rolls back the whole list; the
     * callback runs in the finally block and fires on both success and failure.
     */
    public void insertPhrasesFromJsonList(List<PhrasesJSON> jsonList, String tableName, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues is reused, which works because each pass puts the same four keys
            // and so replaces every value from the previous row.
            ContentValues values1 = new ContentValues();


            for (PhrasesJSON jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values1.put("nativeW", jsonObject.getNativeW());
                values1.put("foreignW", jsonObject.getForeignW());
                // New phrases start unsaved and not part of a user list; ContentValues stores
                // these booleans as 0, which the readers turn back into false.
                values1.put("saved", false);
                values1.put("isUserList", false);

                // Insert the ContentValues into the database
                db.insert(tableName, null, values1);
            }

            // Without this call endTransaction would roll back every insert made in the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();

            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Same transaction and callback pattern as the phrase insert, writing one letter row per item.
     */
    public void insertAlfabetiFromJsonList(List<Alfabeti> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            for (Alfabeti jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("shkronja", jsonObject.getShkronja());
                values.put("audio", jsonObject.getAudio());

                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }

    }

    /**
     * Runs no transaction of its own and takes the connection from the caller, so each row commits
     * at once unless the caller has begun a transaction, as insertFotoDetectFromJsonList does.
     * Every row in the list gets the same level label.
     */
    public void insertFotoDetectList(SQLiteDatabase db, List<FotoDetectItem> list, String level, String table) {

        ContentValues values = null;

        for (FotoDetectItem fotoDetectItem : list) {
            values = new ContentValues();

            values.put("level", level);
            values.put("emri_gj", fotoDetectItem.getEmri_gj());
            values.put("height", fotoDetectItem.getHeight());
            values.put("rrezja", fotoDetectItem.getRrezja());
            values.put("width", fotoDetectItem.getWidth());

            // Insert the ContentValues into the database
            db.insert(table, null, values);
        }

    }

    /**
     * Each of the six lists is tagged with its own label, level1 to level6, in parameter order,
     * and all rows land in one table inside one transaction. A null or empty list is skipped, so
     * its level never appears and countFotoDetectLevels counts one fewer.
     */
    public void insertFotoDetectFromJsonList(List<FotoDetectItem> list,
                                             List<FotoDetectItem> list2,
                                             List<FotoDetectItem> list3,
                                             List<FotoDetectItem> list4,
                                             List<FotoDetectItem> list5,
                                             List<FotoDetectItem> list6, String table,
                                             Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            if (list != null && !list.isEmpty()) {
                insertFotoDetectList(db, list, "level1", table);
            }

            if (list2 != null && !list2.isEmpty()) {
                insertFotoDetectList(db, list2, "level2", table);
            }

            if (list3 != null && !list3.isEmpty()) {
                insertFotoDetectList(db, list3, "level3", table);
            }

            if (list4 != null && !list4.isEmpty()) {
                insertFotoDetectList(db, list4, "level4", table);
            }

            if (list5 != null && !list5.isEmpty()) {
                insertFotoDetectList(db, list5, "level5", table);
            }

            if (list6 != null && !list6.isEmpty()) {
                insertFotoDetectList(db, list6, "level6", table);
            }

            // Reached only if no insert threw; otherwise endTransaction rolls back the rows of
            // every level, including those already written.
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Writes one sentence-test row per item into the table built by createTablePermesFjalive.
     */
    public void insertPermesFjaliveFromJsonList(List<PermesFjaliveItem> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();


            for (PermesFjaliveItem jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("audio", jsonObject.getAnswer());
                values.put("gjermanisht", jsonObject.getGjermanisht());
                values.put("shqip", jsonObject.getShqip());


                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Writes one photo-test row per item, reusing one ContentValues since both keys are set on
     * every pass.
     */
    public void insertPermesFotoveFromJsonList(List<PermesFotoveItem> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            for (PermesFotoveItem jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("answer", jsonObject.getAnswer());
                values.put("image", jsonObject.getImage());

                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Inserts a single reading-practice row. Unlike the list inserts, the callback runs before
     * endTransaction, so at the moment it fires the row is not yet committed.
     */
    public void insertPraktikoTeLexuarit(PraktikoTeLexuaritItem jsonObject, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            // Map JSON values to ContentValues
            values.put("emri", jsonObject.getEmri());
            values.put("paragrafi", jsonObject.getParagrafi());

            // Insert the ContentValues into the database
            db.insert(table, null, values);

            db.setTransactionSuccessful();
        } finally {
            if (insert != null) {
                insert.onInsertComplete();
            }

            db.endTransaction();
        }
    }

    /**
     * Bulk version of the single reading-practice insert, with the callback fired after the
     * transaction has ended.
     */
    public void insertPraktikoTeLexuaritFromJsonList(List<PraktikoTeLexuaritItem> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            for (PraktikoTeLexuaritItem jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("emri", jsonObject.getEmri());
                values.put("paragrafi", jsonObject.getParagrafi());

                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Stores question and answer pairs for the checkbox test in one transaction.
     */
    public void insertPermesCheckboxFromJsonList(List<PermesCheckboxItem> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();


            for (PermesCheckboxItem jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("question", jsonObject.getQuestion());
                values.put("answer", jsonObject.getAnswer());

                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * The savedWord flag is copied from each item rather than reset, so slides loaded as saved are
     * saved from the start.
     */
    public void insertSliderFromJsonList(List<SliderJSON> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            for (SliderJSON jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("nativeW", jsonObject.getNativeW());
                values.put("foreignW", jsonObject.getForeignW());
                values.put("image", jsonObject.getImage());
                values.put("savedWord", jsonObject.getSavedWord());

                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Same question and answer mapping as the checkbox insert, aimed at a table from
     * createTableTestDukeShkruar.
     */
    public void insertDukeShkruarFromJsonList(List<DukeShkruarItem> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            for (DukeShkruarItem jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("question", jsonObject.getQuestion());
                values.put("answer", jsonObject.getAnswer());

                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Same question and answer mapping again, aimed at a table from createTableTestDukeNdegjuar.
     */
    public void insertDukeNdegjuFromJsonList(List<DukeNdegjuarItem> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {


            ContentValues values = new ContentValues();


            for (DukeNdegjuarItem jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values.put("question", jsonObject.getQuestion());
                values.put("answer", jsonObject.getAnswer());


                // Insert the ContentValues into the database
                db.insert(table, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Each conversation item becomes two rows, first the pair ending in 1 and then the pair ending
     * in 2. Example: three items yield six rows, alternating between the two sides of each
     * exchange in insertion order.
     */
    public void insertConversationFromJsonList(List<ConversationJSON> jsonList, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values1 = new ContentValues();
            ContentValues values2 = new ContentValues();

            for (ConversationJSON jsonObject : jsonList) {
                // Map JSON values to ContentValues
                values1.put("nativeW", jsonObject.getNativeW1());
                values1.put("foreignW", jsonObject.getForeignW1());
                values1.put("saved", false);
                values1.put("isUserList", false);

                // Insert the ContentValues into the database
                db.insert(table, null, values1);


                // A second ContentValues is kept for the other side; both instances set all four
                // keys each pass, so no value carries over from an earlier item.
                values2.put("nativeW", jsonObject.getNativeW2());
                values2.put("foreignW", jsonObject.getForeignW2());
                values2.put("saved", false);
                values2.put("isUserList", false);

                // Insert the ContentValues into the database
                db.insert(table, null, values2);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Reads every row of a createTable-shaped table, including its id, which getSavedPhrasesList
     * and the bookmark readers leave unset. The saved and isUserList integers become Booleans by a
     * non-zero test.
     */
    public List<PhrasesJSON> getPhrasesList(String nameTabela) {
        List<PhrasesJSON> phrasesList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "id",
                "nativeW",
                "foreignW",
                "saved",
                "prononciationW",
                "prononciationPercent",
                "isUserList"
        };

        String selection = null;

        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            String nativeW = cursor.getString(cursor.getColumnIndexOrThrow("nativeW"));
            String foreignW = cursor.getString(cursor.getColumnIndexOrThrow("foreignW"));
            int savedInt = cursor.getInt(cursor.getColumnIndexOrThrow("saved"));
            Boolean saved = savedInt != 0; // Convert integer to boolean
            String prononciationW = cursor.getString(cursor.getColumnIndexOrThrow("prononciationW"));
            int prononciationPercent = cursor.getInt(cursor.getColumnIndexOrThrow("prononciationPercent"));
            int isUserListInt = cursor.getInt(cursor.getColumnIndexOrThrow("isUserList"));
            Boolean isUserList = isUserListInt != 0;

            PhrasesJSON phrasesJSON = new PhrasesJSON();

            phrasesJSON.setId(id);

            phrasesJSON.setAllData(nativeW, foreignW, saved, prononciationW, prononciationPercent, isUserList);

            phrasesList.add(phrasesJSON);
        }

        cursor.close();


        // An empty result still comes back as an empty list, never null.
        if (phrasesList.isEmpty()) {
            return new ArrayList<>();
        }

        return phrasesList;
    }

    /**
     * Returns only rows whose saved flag is 1; id is not projected, so the returned objects carry
     * no id.
     */
    public List<PhrasesJSON> getSavedPhrasesList(String tableName) {
        List<PhrasesJSON> phrasesList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "nativeW",
                "foreignW",
                "saved",
                "prononciationW",
                "prononciationPercent",
                "isUserList"
        };

        String selection = "saved = ?";
        String[] selectionArgs = {"1"}; // Use "1" for true in SQLite

        Cursor cursor = db.query(
                tableName,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String nativeW = cursor.getString(cursor.getColumnIndexOrThrow("nativeW"));
            String foreignW = cursor.getString(cursor.getColumnIndexOrThrow("foreignW"));
            int savedInt = cursor.getInt(cursor.getColumnIndexOrThrow("saved"));
            Boolean saved = savedInt != 0; // Convert integer to boolean
            String prononciationW = cursor.getString(cursor.getColumnIndexOrThrow("prononciationW"));
            int prononciationPercent = cursor.getInt(cursor.getColumnIndexOrThrow("prononciationPercent"));
            int isUserListInt = cursor.getInt(cursor.getColumnIndexOrThrow("isUserList"));
            Boolean isUserList = isUserListInt != 0;

            PhrasesJSON phrasesJSON = new PhrasesJSON();

            phrasesJSON.setAllData(nativeW, foreignW, saved, prononciationW, prononciationPercent, isUserList);

            phrasesList.add(phrasesJSON);
        }

        cursor.close();

        return phrasesList;
    }

    /**
     * Returns every slide in the table, saved or not, converting savedWord to a Boolean by a
     * non-zero test.
     */
    public List<SliderJSON> getSliderList(String nameTabela) {
        List<SliderJSON> sliderList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "nativeW",
                "foreignW",
                "image",
                "savedWord"
        };

        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String nativeW = cursor.getString(cursor.getColumnIndexOrThrow("nativeW"));
            String foreignW = cursor.getString(cursor.getColumnIndexOrThrow("foreignW"));
            String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
            int savedWordInt = cursor.getInt(cursor.getColumnIndexOrThrow("savedWord"));
            Boolean savedWord = savedWordInt != 0;

            SliderJSON sliderJSON = new SliderJSON();

            sliderJSON.setAllData(nativeW, foreignW, image, savedWord);

            sliderList.add(sliderJSON);
        }

        cursor.close();

        return sliderList;
    }

    /**
     * Same mapping as getSliderList, restricted to rows whose savedWord equals "1".
     */
    public List<SliderJSON> getSavedSliderList(String nameTable) {
        List<SliderJSON> sliderList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "nativeW",
                "foreignW",
                "image",
                "savedWord"
        };

        String selection = "savedWord = ?";
        String[] selectionArgs = {"1"};

        Cursor cursor = db.query(
                nameTable,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String nativeW = cursor.getString(cursor.getColumnIndexOrThrow("nativeW"));
            String foreignW = cursor.getString(cursor.getColumnIndexOrThrow("foreignW"));
            String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
            int savedWordInt = cursor.getInt(cursor.getColumnIndexOrThrow("savedWord"));
            Boolean savedWord = savedWordInt != 0;

            SliderJSON sliderJSON = new SliderJSON();
            sliderJSON.setAllData(nativeW, foreignW, image, savedWord);

            sliderList.add(sliderJSON);
        }

        cursor.close();

        return sliderList;
    }

    /**
     * Collects saved slides across every table in Constants.SliderJSONList into one list, in table
     * order and then row order within each table. Each listed table must already exist, because
     * query on a missing table throws.
     */
    public List<SliderJSON> getAllSavedSliderList() {
        List<SliderJSON> sliderList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "nativeW",
                "foreignW",
                "image",
                "savedWord"
        };

        String selection = "savedWord = ?";
        String[] selectionArgs = {"1"};

        // Collect the saved slides from every slider table
        for (String nameTable : Constants.SliderJSONList) {
            Cursor cursor = db.query(
                    nameTable,     // The table to query
                    projection,    // The columns to return
                    selection,     // The columns for the WHERE clause
                    selectionArgs, // The values for the WHERE clause
                    null,          // Don't group the rows
                    null,          // Don't filter by row groups
                    null           // The sort order
            );

            while (cursor.moveToNext()) {
                String nativeW = cursor.getString(cursor.getColumnIndexOrThrow("nativeW"));
                String foreignW = cursor.getString(cursor.getColumnIndexOrThrow("foreignW"));
                String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                int savedWordInt = cursor.getInt(cursor.getColumnIndexOrThrow("savedWord"));
                Boolean savedWord = savedWordInt != 0;

                SliderJSON sliderJSON = new SliderJSON();
                sliderJSON.setAllData(nativeW, foreignW, image, savedWord);

                sliderList.add(sliderJSON);
            }

            // Each cursor is closed before the next table is queried, so only one is open at a
            // time.
            cursor.close();
        }

        return sliderList;
    }

    /**
     * Merges every phrase and conversation table named in the two Constants lists, copying only
     * the two word fields; saved, pronunciation and id are left at their defaults on the returned
     * objects.
     */
    public List<PhrasesJSON> getAllPhrasesList() {
        List<PhrasesJSON> phrasesList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "nativeW",
                "foreignW"
        };

        List<String> list = new ArrayList<>();
        list.addAll(Constants.CategoriesPhrasesJSON);
        list.addAll(Constants.CategoriesConversationJSON);


        for (String nameTabela : list) {

            Cursor cursor = db.query(
                    nameTabela,     // The table to query
                    projection,    // The columns to return
                    null,     // The columns for the WHERE clause
                    null, // The values for the WHERE clause
                    null,          // Don't group the rows
                    null,          // Don't filter by row groups
                    null           // The sort order
            );

            while (cursor.moveToNext()) {
                String nativeW = cursor.getString(cursor.getColumnIndexOrThrow("nativeW"));
                String foreignW = cursor.getString(cursor.getColumnIndexOrThrow("foreignW"));

                PhrasesJSON phrasesJSON = new PhrasesJSON();
                phrasesJSON.setNativeW(nativeW);
                phrasesJSON.setForeignW(foreignW);


                phrasesList.add(phrasesJSON);
            }

            cursor.close();
        }


        return phrasesList;
    }


    /**
     * Picks the table list from section by comparing it, ignoring case, with the strings of three
     * BookmarksCategory values; any other section falls back to Constants.PhrasesJSON. The section
     * must be non-null, since equalsIgnoreCase is called on it. The context parameter is not used
     * in the body.
     */
    public List<PhrasesJSON> getAllBookmarksPhrases(String section, Context context) {
        List<PhrasesJSON> phrasesList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "nativeW",
                "foreignW",
                "saved",
                "prononciationW",
                "prononciationPercent",
                "isUserList"
        };

        String selection = "saved = ?";
        String[] selectionArgs = {"1"}; // Use "1" for true in SQLite


        // The default list is set first and only replaced when a category matches, so an
        // unrecognised section still returns the phrase bookmarks.
        List<String> list = Constants.PhrasesJSON;

        if (section.equalsIgnoreCase(BookmarksCategory.GramatikaSaved.getString())) {
            list = Constants.GrammerJSON;
        } else if (section.equalsIgnoreCase(BookmarksCategory.NumratSaved.getString())) {
            list = Constants.NumbersJSON;
        } else if (section.equalsIgnoreCase(BookmarksCategory.BisedaSaved.getString())) {
            list = Constants.ConversationJSON;
        }


        // Saved rows from each table in the chosen list are appended in list order; a pair saved
        // in two tables appears twice.
        for (String nameTabela : list) {
            Cursor cursor = db.query(
                    nameTabela,     // The table to query
                    projection,    // The columns to return
                    selection,     // The columns for the WHERE clause
                    selectionArgs, // The values for the WHERE clause
                    null,          // Don't group the rows
                    null,          // Don't filter by row groups
                    null           // The sort order
            );

            while (cursor.moveToNext()) {
                String nativeW = cursor.getString(cursor.getColumnIndexOrThrow("nativeW"));
                String foreignW = cursor.getString(cursor.getColumnIndexOrThrow("foreignW"));
                int savedInt = cursor.getInt(cursor.getColumnIndexOrThrow("saved"));
                Boolean saved = savedInt != 0; // Convert integer to boolean
                String prononciationW = cursor.getString(cursor.getColumnIndexOrThrow("prononciationW"));
                int prononciationPercent = cursor.getInt(cursor.getColumnIndexOrThrow("prononciationPercent"));
                int isUserListInt = cursor.getInt(cursor.getColumnIndexOrThrow("isUserList"));
                Boolean isUserList = isUserListInt != 0;

                PhrasesJSON phrasesJSON = new PhrasesJSON();
                phrasesJSON.setAllData(nativeW, foreignW, saved, prononciationW, prononciationPercent, isUserList);

                phrasesList.add(phrasesJSON);
            }

            cursor.close();
        }


        return phrasesList;

    }


    /**
     * Returns every reading-practice row as an item holding its name and paragraph.
     */
    public List<PraktikoTeLexuaritItem> getPraktikoTeLexuarit(String nameTabela) {
        List<PraktikoTeLexuaritItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "emri",
                "paragrafi"
        };

        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String emri = cursor.getString(cursor.getColumnIndexOrThrow("emri"));

            String paragrafi = cursor.getString(cursor.getColumnIndexOrThrow("paragrafi"));


            PraktikoTeLexuaritItem object = new PraktikoTeLexuaritItem();

            object.setEmri(emri);
            object.setParagrafi(paragrafi);


            list.add(object);
        }

        cursor.close();

        return list;
    }

    /**
     * Returns all checkbox-test rows; the order of names in the projection does not matter,
     * because columns are looked up by name.
     */
    public List<PermesCheckboxItem> getPermesCheckbox(String nameTabela) {
        List<PermesCheckboxItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "answer",
                "question"
        };

        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String question = cursor.getString(cursor.getColumnIndexOrThrow("question"));
            String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));

            PermesCheckboxItem object = new PermesCheckboxItem();

            object.setAnswer(answer);
            object.setQuestion(question);

            list.add(object);
        }

        cursor.close();

        return list;
    }

    /**
     * Returns every photo-test row as an item with its image and answer.
     */
    public List<PermesFotoveItem> getPermesFotove(String nameTabela) {
        List<PermesFotoveItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "image",
                "answer"
        };

        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
            String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));

            PermesFotoveItem object = new PermesFotoveItem();

            object.setAnswer(answer);
            object.setImage(image);

            list.add(object);
        }

        cursor.close();

        return list;
    }

    /**
     * The audio column is read back into setAnswer, the reverse of the mapping in
     * insertPermesFjaliveFromJsonList.
     */
    public List<PermesFjaliveItem> getPermesFjalive(String nameTabela) {
        List<PermesFjaliveItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "gjermanisht",
                "shqip",
                "audio"
        };

        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String shqip = cursor.getString(cursor.getColumnIndexOrThrow("shqip"));
            String gjermanisht = cursor.getString(cursor.getColumnIndexOrThrow("gjermanisht"));
            String audio = cursor.getString(cursor.getColumnIndexOrThrow("audio"));

            PermesFjaliveItem object = new PermesFjaliveItem();

            object.setAnswer(audio);
            object.setGjermanisht(gjermanisht);
            object.setShqip(shqip);


            list.add(object);
        }

        cursor.close();

        return list;
    }

    /**
     * Returns every written-test question and answer pair in table order.
     */
    public List<DukeShkruarItem> getDukeShkruarItem(String nameTabela) {
        List<DukeShkruarItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "question",
                "answer"
        };

        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));
            String question = cursor.getString(cursor.getColumnIndexOrThrow("question"));

            DukeShkruarItem object = new DukeShkruarItem();

            object.setAnswer(answer);
            object.setQuestion(question);

            list.add(object);
        }

        cursor.close();

        return list;
    }

    /**
     * Returns every listening-test question and answer pair in table order.
     */
    public List<DukeNdegjuarItem> getDukeNdegjuarItem(String nameTabela) {
        List<DukeNdegjuarItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "answer",
                "question"
        };

        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(
                nameTabela,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));
            String question = cursor.getString(cursor.getColumnIndexOrThrow("question"));

            DukeNdegjuarItem object = new DukeNdegjuarItem();

            object.setAnswer(answer);
            object.setQuestion(question);

            list.add(object);
        }

        cursor.close();

        return list;
    }

    /**
     * Returns only the rows whose level equals the given label exactly, so the caller must pass a
     * label in the form level1 to level6 written by insertFotoDetectFromJsonList.
     */
    public List<FotoDetectItem> getFotoDetect(String table, String level) {
        List<FotoDetectItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "width",
                "rrezja",
                "height",
                "emri_gj",
                "level"
        };

        String selection = "level = ?";

        String[] selectionArgs = {level};
        Cursor cursor = db.query(
                table,     // The table to query
                projection,    // The columns to return
                selection,     // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );


        while (cursor.moveToNext()) {
            String width = cursor.getString(cursor.getColumnIndexOrThrow("width"));
            String rrezja = cursor.getString(cursor.getColumnIndexOrThrow("rrezja"));
            String height = cursor.getString(cursor.getColumnIndexOrThrow("height"));
            String emri = cursor.getString(cursor.getColumnIndexOrThrow("emri_gj"));
            String level1 = cursor.getString(cursor.getColumnIndexOrThrow("level"));

            FotoDetectItem item = new FotoDetectItem();

            item.setEmri_gj(emri);
            item.setLevel(level1);
            item.setHeight(height);
            item.setRrezja(rrezja);
            item.setWidth(width);

            list.add(item);
        }

        cursor.close();

        return list;
    }

    /**
     * Always reads a table named alfabeti regardless of which name was passed to the Alfabeti
     * create and insert methods.
     */
    public ArrayList<Alfabeti> getAlfabetiList() {
        ArrayList<Alfabeti> alfabetiList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String[] projection = {
                "shkronja",
                "audio"
        };

        Cursor cursor = db.query(
                "alfabeti",    // The table to query
                projection,    // The columns to return
                null,          // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,          // Don't group the rows
                null,          // Don't filter by row groups
                null           // The sort order
        );

        while (cursor.moveToNext()) {
            String audio = cursor.getString(cursor.getColumnIndexOrThrow("audio"));
            String shkronja = cursor.getString(cursor.getColumnIndexOrThrow("shkronja"));

            Alfabeti alfabeti = new Alfabeti();

            alfabeti.setAudio(audio);
            alfabeti.setShkronja(shkronja);

            alfabetiList.add(alfabeti);
        }

        cursor.close();


        return alfabetiList;
    }

    /**
     * Marks as saved every row whose nativeW and foreignW both match, so duplicate pairs are saved
     * together; a pair that matches nothing changes no rows and raises no error.
     */
    public void savePhrase(PhrasesJSON phrasesJSON, String tabelName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("saved", true);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {phrasesJSON.getNativeW(), phrasesJSON.getForeignW()};

        db.update(tabelName, values, selection, selectionArgs);
    }


    /**
     * The reverse of savePhrase, with the same pair match, clearing saved on every matching row.
     */
    public void unSavePhrase(PhrasesJSON phrasesJSON, String tabelName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("saved", false);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {phrasesJSON.getNativeW(), phrasesJSON.getForeignW()};

        db.update(tabelName, values, selection, selectionArgs);
    }

    /**
     * Sets savedWord on every slide row matching the word pair; the flag lands in a TEXT column
     * and is read back through getInt.
     */
    public void saveSlide(SliderJSON sliderJSON, String tabelName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("savedWord", true);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {sliderJSON.getNativeW(), sliderJSON.getForeignW()};


        db.update(tabelName, values, selection, selectionArgs);
    }

    /**
     * Clears savedWord with the same pair match used by saveSlide.
     */
    public void unSaveSlide(SliderJSON sliderJSON, String tabelName) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("savedWord", false);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {sliderJSON.getNativeW(), sliderJSON.getForeignW()};

        db.update(tabelName, values, selection, selectionArgs);
    }

    /**
     * Clears the pair in every slider table from Constants, so a slide unbookmarked from the
     * combined saved view is cleared in whichever table holds it; each listed table must exist.
     */
    public void unSaveSlideFromAllLists(SliderJSON sliderJSON) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("savedWord", false);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {sliderJSON.getNativeW(), sliderJSON.getForeignW()};

        List<String> list = Constants.SliderJSONList;

        for (String tabel : list) {
            db.update(tabel, values, selection, selectionArgs);
        }

    }

    /**
     * Same clearing as unSavePhrase but spread over a caller-supplied table list, so a bookmark
     * shown without its source table can be cleared wherever it lives.
     */
    public void unSavePhraseFromBookmarks(PhrasesJSON phrasesJSON, List<String> list) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("saved", false);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {phrasesJSON.getNativeW(), phrasesJSON.getForeignW()};


        for (String tabel : list) {
            db.update(tabel, values, selection, selectionArgs);
        }
    }

    /**
     * Overwrites the stored pronunciation text and score on every row matching the pair;
     * getPhrasesList and the bookmark readers return these values.
     */
    public void savePrononciationTextAndPercent(PhrasesJSON phrase, String savedPronunciation, int percent, String tabelName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("prononciationW", savedPronunciation);
        values.put("prononciationPercent", percent);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {phrase.getNativeW(), phrase.getForeignW()};

        db.update(tabelName, values, selection, selectionArgs);
    }

    /**
     * Writes the same text and score into each table of the list, keeping a phrase's score in step
     * across every table that holds it.
     */
    public void savePrononciationBookmarksTextAndPercent(PhrasesJSON phrase, String savedPronunciation, int percent, List<String> list) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("prononciationW", savedPronunciation);
        values.put("prononciationPercent", percent);

        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {phrase.getNativeW(), phrase.getForeignW()};

        for (String table : list) {
            db.update(table, values, selection, selectionArgs);
        }

    }

    /**
     * Inserts a single phrase, always unsaved, but takes isUserList from the phrase, unlike the
     * bulk insert, which forces it to false.
     */
    public void insertPhrase(PhrasesJSON phrases, String table, Insert insert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("nativeW", phrases.getNativeW());
            values.put("foreignW", phrases.getForeignW());
            values.put("saved", false);
            values.put("isUserList", phrases.getIsUserList());

            db.insert(table, null, values);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Returns the emri value of the first row as the title, or an empty string when the table is
     * missing or has no rows.
     */
    @SuppressLint("Range")
    public String getTitlePraktikoTeLexuarit(String tableName) {
        SQLiteDatabase db = getReadableDatabase();
        String title = "";

        if (tableExists(tableName)) {
            Cursor cursor = db.query(tableName, new String[]{"emri"}, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndex("emri"));
            }
            cursor.close();
        }

        return title;
    }

    /**
     * Returns the first title row, or an empty string when the table is missing or empty; the
     * title table comes from insertUserList.
     */
    public String getTitleTableOnline(String tableName) {
        SQLiteDatabase db = getReadableDatabase();
        String title = "";

        if (tableExists(tableName)) {
            Cursor cursor = db.query(tableName, new String[]{"title"}, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndex("title"));
            }
            cursor.close();
        }

        return title;
    }

    /**
     * Builds two names from the base name and slot number. Example: list with number 3 gives
     * list_3_online for the words and list_3_title_online for the title, the first matching the
     * pattern numberOfFreeTableOnline checks. Both tables are created before the transaction, and
     * only the title row is inserted here.
     */
    public void insertUserList(String tableName, int number, String title, Insert insert) {

        String name = tableName + "_" + number + "_" + "online";
        String nameTitle = tableName + "_" + number + "_title_online";

        createTable(name);
        createTitleTable(nameTitle);

        SQLiteDatabase db = null;


        db = getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("title", title);

            db.insert(nameTitle, null, values);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (insert != null) {
                insert.onInsertComplete();
            }
        }
    }

    /**
     * Deletes every row in the table matching both word values, so duplicates of the pair are
     * removed together.
     */
    public void deleteHistorySaved(String nativeWText, String foreignWText, String table) {
        SQLiteDatabase db = getWritableDatabase();


        String selection = "nativeW = ? AND foreignW = ?";
        String[] selectionArgs = {nativeWText, foreignWText};

        db.delete(table, selection, selectionArgs);
    }

    /**
     * Matches on nativeW alone, so every row with that native text goes regardless of its foreign
     * text.
     */
    public void deleteNativeWDB(String nativeW, String table) {
        getWritableDatabase().delete(table, "nativeW = ?", new String[]{nativeW});
    }

    /**
     * Empties the table and then refills it from the list. The delete runs outside the insert's
     * transaction, so it stays in effect even if the insert rolls back.
     */
    public void insertWListIntoDatabase(List<PhrasesJSON> list, String table, Insert insert) {
        getWritableDatabase().delete(table, null, null);
        insertPhrasesFromJsonList(list, table, insert);
    }

    /**
     * Writes into the translator_History_Saved table that the constructor creates, marking the row
     * as a user-list entry that is not saved; no callback is given.
     */
    public void insertHistorySaved(TranslatorHistory history) {
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        try {

            ContentValues values2 = new ContentValues();

            values2.put("nativeW", history.getNativeW());
            values2.put("foreignW", history.getForeignW());
            values2.put("saved", false);
            values2.put("isUserList", true);

            db.insert("translator_History_Saved", null, values2);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns an empty list when the history table has never been created, instead of letting the
     * query fail.
     */
    public List<TranslatorHistory> getAllTranslatorHistory() {
        List<TranslatorHistory> translatorHistoryList = new ArrayList<>();

        if (tableExists("translator_History")) {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = null;

            try {
                // Sorting by id descending puts the newest entries first, because AUTOINCREMENT
                // ids only grow.
                cursor = db.query("translator_History", null, null, null, null, null, "id DESC");

                // moveToFirst returns false on an empty table, so the do-while body never runs on
                // a row that is not there.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String languages = cursor.getString(cursor.getColumnIndex("languages"));
                        String foreignW = cursor.getString(cursor.getColumnIndex("foreignW"));
                        String nativeW = cursor.getString(cursor.getColumnIndex("nativeW"));
                        String textToSpeach = cursor.getString(cursor.getColumnIndex("textToSpeach"));

                        TranslatorHistory history = new TranslatorHistory();
                        history.setId(id);
                        history.setAllData(languages, nativeW, foreignW, textToSpeach);

                        translatorHistoryList.add(history);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return translatorHistoryList;
    }

    /**
     * Inserts one entry and trims the table to the newest MAX_ROWS in the same transaction, so the
     * new row and the trim commit together.
     */
    public void insertTranslatedHistory(TranslatorHistory history) {
        createTableTranslatorHistory();
        final int MAX_ROWS = 30;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();


        try {

            ContentValues values = new ContentValues();
            values.put("languages", history.getLanguages());
            values.put("foreignW", history.getForeignW());
            values.put("nativeW", history.getNativeW());
            values.put("textToSpeach", history.getTextToSpeach());

            db.insert("translator_History", null, values);

            // The count is taken after the insert, so it includes the new row.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + "translator_History", null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                // Example: with 33 rows, count minus MAX_ROWS is 3, and the three rows with the
                // lowest ROWID are deleted; once the table is full, each new insert brings it to
                // 31 and removes one.
                if (count > MAX_ROWS) {
                    // Delete the oldest entries
                    db.execSQL("DELETE FROM " + "translator_History" + " WHERE ROWID IN (" +
                            "SELECT ROWID FROM " + "translator_History" + " ORDER BY ROWID ASC LIMIT " + (count - MAX_ROWS) + ")");
                }
                cursor.close();
            }


            // Reached only if the insert and the trim both ran without throwing; otherwise both
            // roll back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Deletes by id and then closes the connection this helper hands out, so the next
     * getWritableDatabase or getReadableDatabase call opens a new one. The result is only printed,
     * not returned.
     */
    public void deleteRowFromTranslatorHistory(int id) {
        SQLiteDatabase db = getWritableDatabase();

        // Define the table name
        String tableName = "translator_History";

        // Define the WHERE clause
        String whereClause = "id = ?";

        // Specify the arguments for the WHERE clause
        String[] whereArgs = {String.valueOf(id)};

        // Call the delete method on the database instance
        int deletedRows = db.delete(tableName, whereClause, whereArgs);

        // Close the database connection
        db.close();

        // Log or handle the result
        if (deletedRows > 0) {
            // Rows deleted successfully
            System.out.println("Row deleted successfully");
        } else {
            // No rows deleted, possibly the id doesn't exist
            System.out.println("No rows deleted");
        }

    }

    /**
     * Inserts the phrase with saved and isUserList set to 1. A failed insert is logged, and an
     * exception is caught and logged without rethrowing, leaving the transaction unmarked so it
     * rolls back.
     */
    public void insertDetailedWordSaved(PhrasesJSON phrase) {

        if (!tableExists("DetailedScreenSaved")) {
            createTable("DetailedScreenSaved");
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("nativeW", phrase.getNativeW());
            values.put("foreignW", phrase.getForeignW());
            values.put("saved", 1);
            values.put("isUserList", 1);

            // Perform the insert operation
            long newRowId = db.insert("DetailedScreenSaved", null, values);

            // Check if insertion was successful
            if (newRowId == -1) {
                // Handle insertion error
                Log.e("MyDatabaseHelper", "Error inserting row into DetailedScreenSaved");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Log the exception
            Log.e("MyDatabaseHelper", "Exception during insertDetailedWordSaved", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The argument is compared with the foreignW column, not nativeW, and LIMIT 1 stops at the
     * first match; the DetailedScreenSaved table is guaranteed by the constructor.
     */
    public boolean detailedWordExists(String nativeW) {
        // Get a reference to the database
        SQLiteDatabase db = getReadableDatabase();

        // Define the query
        String query = "SELECT 1 FROM DetailedScreenSaved WHERE foreignW = ? LIMIT 1";

        // Execute the query
        Cursor cursor = db.rawQuery(query, new String[]{nativeW});

        // Check if the cursor has any rows
        boolean exists = false;
        // SELECT 1 returns a row only when a match exists, so moving to the first row is the whole
        // test.
        if (cursor != null && cursor.moveToFirst()) {
            exists = true;
        }


        if (cursor != null) {
            cursor.close();
        }


        return exists;
    }


}
