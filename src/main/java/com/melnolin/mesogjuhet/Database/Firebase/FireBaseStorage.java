/*
 * Downloads the app's learning content as JSON files from Firebase Storage, parses each with Gson
 * and writes it into local database tables through MyDatabaseHelper. getFirebaseData is the entry
 * point: unless checkTables returns true, it starts eleven category loads at once, and each
 * creates its tables if they do not exist yet, fetches its file, and hands the parsed levels to a
 * database insert. Each category reports through a Method callback that sets one of the shared
 * AtomicBoolean flags, and allTablesFinished decides when the caller's Insert callback hears of
 * overall success. deleteAllTableAndResetDatabase drops the tables first and then runs the same
 * load again.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import com.google.gson.Gson;

import android.app.Activity;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.Alfabeti.Model.AlfabetiList;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetect;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Interfaces.Method;
import com.melnolin.mesogjuhet.Interfaces.OnDeleteListener;
import com.melnolin.mesogjuhet.Model.ConversationCategory;
import com.melnolin.mesogjuhet.Model.ConversationJSON;
import com.melnolin.mesogjuhet.Model.PhrasesCategory;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderCategory;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuarit;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuar;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruar;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckbox;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjalive;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotov;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps per-instance progress state: the completion flags start false only at construction, and a
 * new getFirebaseData call on the same instance does not clear them before starting its loads.
 */
public class FireBaseStorage {
    /**
     * One flag per category load, eleven in all; each is set true by that category's success
     * callback in getFirebaseData and read together by allTablesFinished. AtomicBoolean lets the
     * callbacks set and read them without extra locking.
     */
    AtomicBoolean phrasesCompleted = new AtomicBoolean(false);
    AtomicBoolean conversationCompleted = new AtomicBoolean(false);
    AtomicBoolean alfabetiCompleted = new AtomicBoolean(false);
    AtomicBoolean sliderCompleted = new AtomicBoolean(false);
    AtomicBoolean fotoDetectCompleted = new AtomicBoolean(false);
    AtomicBoolean praktikoTeLexuaritCompleted = new AtomicBoolean(false);
    AtomicBoolean testDukeDegjuarCompleted = new AtomicBoolean(false);
    AtomicBoolean testDukeShkruarCompleted = new AtomicBoolean(false);
    AtomicBoolean testPermesCheckBoxCompleted = new AtomicBoolean(false);
    AtomicBoolean testPermesFjaliveCompleted = new AtomicBoolean(false);
    AtomicBoolean testPermesFotoveCompleted = new AtomicBoolean(false);
    /**
     * Default Firebase Storage instance; every download builds its reference from the bucket root
     * through getReference() and a Category/ path.
     */
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Used for every table existence check, table creation, insert and delete in this class; built
     * once in the constructor from the activity.
     */
    private final MyDatabaseHelper database;
    /**
     * The activity is handed to the database helper, to MethodCalled and to the chat file deletion
     * in deleteAllTableAndResetDatabase.
     */
    private Activity context;
    MethodCalled method_called;

    /**
     * Takes an Activity rather than a plain Context; the helper objects are created here, so they
     * exist before any load method runs.
     */
    public FireBaseStorage(Activity context){
      this.context = context;
        this.database = new MyDatabaseHelper(context);
        method_called = new MethodCalled(context);
    }



    /**
     * Returns true only when all eleven category flags are true. Every success callback in
     * getFirebaseData sets its own flag and then calls this, so the callback that sets the last
     * flag is the one that reports completion. Example: if ten flags are already set and the
     * slider load finishes last, its callback sets sliderCompleted, this returns true, and
     * callback.onInsertComplete runs from there.
     */
    public Boolean allTablesFinished(){
        if (phrasesCompleted.get()
                && conversationCompleted.get()
                && alfabetiCompleted.get()
                && sliderCompleted.get()
                && fotoDetectCompleted.get()
                && praktikoTeLexuaritCompleted.get()
                && testDukeDegjuarCompleted.get()
                && testDukeShkruarCompleted.get()
                && testPermesCheckBoxCompleted.get()
                && testPermesFjaliveCompleted.get()
                && testPermesFotoveCompleted.get()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Collects every content table name that getFirebaseData fills, including the single alfabeti
     * table, and lets the database helper decide on them; getFirebaseData skips all downloads when
     * this returns true. The translator history and user list tables are not in this list.
     */
    public Boolean checkTables(){
        // Define the list of table names to check
        ArrayList<String> tableNames = new ArrayList<>();
        tableNames.addAll(Constants.CategoriesPhrasesJSON);
        tableNames.addAll(Constants.CategoriesConversationJSON);
        tableNames.add("alfabeti");
        tableNames.addAll(Constants.SliderJSONList);
        tableNames.addAll(Constants.FotoDetectList);
        tableNames.addAll(Constants.PraktikoTeLexuaritList);
        tableNames.addAll(Constants.TestDukeDegjuarJSONList);
        tableNames.addAll(Constants.TestDukeShkruarJSONList);
        tableNames.addAll(Constants.PermesCheckBoxList);
        tableNames.addAll(Constants.PermesFjaliveList);
        tableNames.addAll(Constants.PermesFotoveList);

        // The helper's boolean is returned as is; what it checks or deletes is decided inside
        // MyDatabaseHelper.
        return database.checkAndDeleteTables(tableNames);
    }

    /**
     * Resets content by removing the AI chat list file, dropping every content table, both
     * translator history tables and the user list tables, and then reloading content from Storage;
     * method hears the outcome of the whole sequence.
     */
    public void deleteAllTableAndResetDatabase(Method method){
        // Runs before the table deletion and does not depend on whether that deletion later
        // succeeds.
        ChatAiFirebase.deleteAIChatListFile(context);
        // The names are added in a different order than in checkTables but cover the same content
        // tables, plus the two translator tables and the 48 user list tables from
        // deleteUserListTables.
        ArrayList<String> tableNames = new ArrayList<>();
        tableNames.addAll(Constants.CategoriesPhrasesJSON);
        tableNames.addAll(Constants.CategoriesConversationJSON);


        tableNames.addAll(Constants.SliderJSONList);
        tableNames.addAll(Constants.FotoDetectList);
        tableNames.addAll(Constants.PermesFjaliveList);
        tableNames.add("alfabeti");
        tableNames.addAll(Constants.PermesFotoveList);
        tableNames.addAll(Constants.PermesCheckBoxList);
        tableNames.addAll(Constants.TestDukeShkruarJSONList);
        tableNames.addAll(Constants.TestDukeDegjuarJSONList);
        tableNames.addAll(Constants.PraktikoTeLexuaritList);
        tableNames.add("translator_History");
        tableNames.add("translator_History_Saved");
        tableNames.addAll(deleteUserListTables());

        // The reload is started only from inside the delete listener, so downloads begin only
        // after the helper reports on the deletion.
        database.deleteListTable(tableNames, new OnDeleteListener() {
            @Override
            public void onDelete(boolean isDeleted) {
                if (isDeleted) {
                    // The same Constants lists that named the dropped tables are passed back in,
                    // so each category recreates its tables before inserting; alfabeti needs no
                    // list because getAlfabeti always uses its fixed name. getFirebaseData calls
                    // checkTables first, so its answer on the emptied database decides whether any
                    // download happens.
                    getFirebaseData(Constants.CategoriesPhrasesJSON,Constants.CategoriesConversationJSON, Constants.SliderJSONList, Constants.FotoDetectList,
                            Constants.PraktikoTeLexuaritList, Constants.TestDukeDegjuarJSONList,
                            Constants.TestDukeShkruarJSONList, Constants.PermesCheckBoxList,
                            Constants.PermesFjaliveList, Constants.PermesFotoveList, new Insert() {
                                @Override
                                public void onInsertComplete() {
                                    // Translates the Insert outcome into the Method interface of
                                    // this method's caller.
                                    method.onMethodComplete();
                                }

                                @Override
                                public void onInsertFailed() {
                                    // Each failing category in getFirebaseData reports on its own,
                                    // so this can run more than once for a single reset.
                                    method.onMethodFailed();
                                }
                            });
                } else {
                    // A failed deletion ends the reset here without any download.
                    method.onMethodFailed();
                }
            }
        });
    }

    /**
     * Builds the names of the user list tables: for each of four prefixes and each number 1 to 6,
     * an _online table and a _title_online table, 4 × 6 × 2 = 48 names. Example: i = 3 in the
     * first loop adds fjali_3_online and fjali_3_title_online. It is static and only builds names;
     * deleting them is left to the caller.
     */
    public static List<String> deleteUserListTables() {
        List<String> list = new ArrayList<>();

        // The bound is inclusive, so the numbers run 1 to 6 rather than 0 to 5.
        for (int i = 1; i <= 6; i++) {
            list.add("fjali_" + i + "_online");
            list.add("fjali_" + i + "_title_online");
        }
        for (int i = 1; i <= 6; i++) {
            list.add("alfabeti_" + i + "_online");
            list.add("alfabeti_" + i + "_title_online");
        }
        for (int i = 1; i <= 6; i++) {
            list.add("bisedat_" + i + "_online");
            list.add("bisedat_" + i + "_title_online");
        }
        for (int i = 1; i <= 6; i++) {
            list.add("gramatika_" + i + "_online");
            list.add("gramatika_" + i + "_title_online");
        }
        return list;
    }

    /**
     * Unlike the other categories, this downloads one file per table, from Category/<name>.json,
     * and all downloads of one call share a counter; method completes when that counter reaches
     * the list size. An empty list starts no download and never calls method. Each failed download
     * calls onMethodFailed separately and keeps the counter below the total, so completion is then
     * not reported.
     */
    public void fotoDetect(List<String> fotodetectList, Method method) {
        // The total is fixed before any download starts, and the counter is shared by every
        // success lambda of this call.
        int totalFotoDetect = fotodetectList.size();
        AtomicInteger completedFotoDetect = new AtomicInteger(0);

        for (String fotodetect : fotodetectList) {
            // The table is created before its download starts, so the insert that follows the
            // download has a table to fill; an existing table is left for the insert as it is.
            if (!database.tableExists(fotodetect)) {
                database.createTableFotoDetect(fotodetect);
            }

            StorageReference storageReference = storage.getReference();
            String ACCOUNT_FILE = "Category/" + fotodetect + ".json";
            StorageReference ref = storageReference.child(ACCOUNT_FILE);
            // Long.MAX_VALUE removes the download size cap, so the whole file is held in memory as
            // one byte array. Listeners added without an executor are called on the main thread by
            // the Tasks API.
            ref.getBytes(Long.MAX_VALUE)
                    .addOnSuccessListener(bytes -> handleFotoDetectBytes(fotodetect, completedFotoDetect, totalFotoDetect, method, bytes))
                    .addOnFailureListener(e -> {
                        onFotoDetectFailure(method, e);
                    });
        }
    }

    /**
     * Parses one downloaded file into six level lists and inserts them all into the table named by
     * fotoDetect. The counter is incremented when the Insert listener object is built, which
     * happens in the order downloads arrive, not when inserts finish. Example: with three names,
     * the third download to succeed gets completed = 3 and its insert completion calls
     * method.onMethodComplete; the listeners holding 1 and 2 do nothing.
     */
    private void handleFotoDetectBytes(String fotoDetect, AtomicInteger completedFotoDetect, int totalFotoDetect, Method method, byte[] bytes) {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        // The file must hold a JSON object; for an empty file Gson returns null, the getLevel1
        // call then throws inside the success listener, and neither method callback is made.
        FotoDetect fotoDetectClass = gson.fromJson(jsonString, FotoDetect.class);
        List<FotoDetectItem> levelOne = fotoDetectClass.getLevel1();
        List<FotoDetectItem> levelTwo = fotoDetectClass.getLevel2();
        List<FotoDetectItem> levelThree = fotoDetectClass.getLevel3();
        List<FotoDetectItem> levelFour = fotoDetectClass.getLevel4();
        List<FotoDetectItem> levelFive = fotoDetectClass.getLevel5();
        List<FotoDetectItem> levelSix = fotoDetectClass.getLevel6();

        database.insertFotoDetectFromJsonList(levelOne, levelTwo,levelThree, levelFour,levelFive,levelSix, fotoDetect, new Insert() {
            // A snapshot taken at construction, before the insert runs, so at most one listener
            // per call can hold a value equal to the total. Only onInsertComplete is overridden,
            // so an insert failure reported by the helper does not reach method through this
            // listener.
            private final int completed = completedFotoDetect.incrementAndGet();

            @Override
            public void onInsertComplete() {
                if (completed == totalFotoDetect) {
                    if (method != null) {
                        method.onMethodComplete();
                    }
                }
            }
        });
    }

    /**
     * Shared failure path for every fotoDetect download; the exception is not inspected, and a
     * null method is accepted so the loader can run without a caller callback.
     */
    private static void onFotoDetectFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    /**
     * Loads the single alfabeti table from the fixed path Category/alfabeti.json; with one table
     * there is no name list and no counter, so the first insert completion reports success.
     */
    public void getAlfabeti(Method method) {
        // The table is created only when it does not exist; an existing table is left for the
        // insert.
        if (database.tableExists("alfabeti")) {

        } else {
            database.createTableAlfabeti("alfabeti");
        }

        StorageReference storageReference = storage.getReference();
        String JSONFile = "Category/alfabeti.json";
        StorageReference ref = storageReference.child(JSONFile);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handleAlfabetiBytes(method, bytes))
                .addOnFailureListener(e -> {
                    onAlfabetiFailure(method, e);
                });
    }

    /**
     * Expects a JSON object whose getAlfabetiList returns the rows; all rows go into one insert
     * call on the alfabeti table.
     */
    private void handleAlfabetiBytes(Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        AlfabetiList alfabetiList = gson.fromJson(jsonString, AlfabetiList.class);
        List<Alfabeti> list = alfabetiList.getAlfabetiList();

        database.insertAlfabetiFromJsonList(list, "alfabeti", new Insert() {
            @Override
            public void onInsertComplete() {
                if (method != null) {
                    method.onMethodComplete();
                }
            }
        });

    }

    /**
     * Only a Storage download failure comes here; errors while parsing or inserting in
     * handleAlfabetiBytes do not call it.
     */
    private static void onAlfabetiFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    /**
     * Creates every conversation table that does not exist yet, then downloads
     * Category/JSON_conversation.json once and spreads its levels across the given names. All
     * tables exist before the download starts, so the handler can insert into any of them.
     */
    public void getConversation(List<String> conversationTableNames, Method method) {
        for (String conversationTableName : conversationTableNames) {
            if (database.tableExists(conversationTableName)) {

            } else {
                database.createTable(conversationTableName);
            }
        }
        StorageReference storageReference = storage.getReference();
        String conversationJSON = "Category/JSON_conversation.json";
        StorageReference ref = storageReference.child(conversationJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes-> handleConversationBytes(conversationTableNames,method,bytes))
                .addOnFailureListener(e -> {
                    onConversationFailure(method,e);
                });
    }

    /**
     * Level i of the parsed file goes into conversationTableNames.get(i), so both must be in the
     * same order and the file must not have more levels than there are names; method completes
     * only when the level count equals the name count. Example: with six names and six levels, the
     * listener for index 5 gets completed = 6 and reports success once its insert completes.
     */
    private void handleConversationBytes(List<String> conversationTableNames,Method method,byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        ConversationCategory category = gson.fromJson(jsonString, ConversationCategory.class);
        List<List<ConversationJSON>> getAllLevelsConversation = category.getAllLevels();
        int totalConversationTables = conversationTableNames.size();
        AtomicInteger completedConversationTables = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsConversation.size(); i++) {
            List<ConversationJSON> conversationJSONList = getAllLevelsConversation.get(i);

            database.insertConversationFromJsonList(conversationJSONList, conversationTableNames.get(i), new Insert() {
                // Built in loop order, so this snapshot equals the loop index plus one.
                private final int completed = completedConversationTables.incrementAndGet();
                @Override
                public void onInsertComplete() {
                    if (completed == totalConversationTables) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called only when the download itself fails; the exception is dropped and method hears a
     * plain failure.
     */
    private static void onConversationFailure(Method method,Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    /**
     * Follows the getConversation pattern for Category/JSON_phrases.json: create the tables in
     * list that do not exist yet, then one download whose levels map by index onto those names.
     */
    public void getPhrases(List<String> list,Method method) {
        for (String phrases : list) {
            if (database.tableExists(phrases)) {
            } else {
                database.createTable(phrases);
            }
        }

        StorageReference storageReference = storage.getReference();
        String phrasesJSON = "Category/JSON_phrases.json";
        StorageReference ref = storageReference.child(phrasesJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handlePhrasesBytes(list,method,bytes))
                .addOnFailureListener(e -> {
                    onPhrasesFailure(method,e);
                });
    }

    /**
     * Each level's rows go to the table at the same index in list; method hears success only when
     * the level count equals list.size().
     */
    private void handlePhrasesBytes(List<String> list, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        PhrasesCategory phrasesCategory = gson.fromJson(jsonString, PhrasesCategory.class);
        List<List<PhrasesJSON>> getAllLevelsPhrases = phrasesCategory.getAllLevels();

        int totalPhrases = list.size();
        AtomicInteger completedPhrases = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsPhrases.size(); i++) {
            List<PhrasesJSON> phrasesList = getAllLevelsPhrases.get(i);

            database.insertPhrasesFromJsonList(phrasesList, list.get(i), new Insert() {
                // Incremented as each listener is built, so the listener for the last level holds
                // totalPhrases.
                private final int completed = completedPhrases.incrementAndGet();

                @Override
                public void onInsertComplete() {
                    if (completed == totalPhrases) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * A download failure calls method once; problems during parsing or inserting do not come
     * through here.
     */
    private static void onPhrasesFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    /**
     * Uses createSliderTable rather than createTable for tables that do not exist yet; the single
     * file Category/JSON_slider.json supplies one level per slider table.
     */
    public void getSlider(List<String> sliders,Method method) {
        for (String slider:sliders) {
            if (database.tableExists(slider)){

            }else {
                database.createSliderTable(slider);
            }
        }

        StorageReference storageReference = storage.getReference();
        String sliderJSON = "Category/JSON_slider.json";
        StorageReference ref  = storageReference.child(sliderJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes-> handleSliderBytes(sliders,method,bytes))
                .addOnFailureListener(e -> {
                    onSliderFailure(method,e);
                });
    }

    /**
     * Same index mapping as the other category handlers. Example: for sliders = [a, b] with two
     * levels, level 0 goes to a and level 1 to b, and the listener for b, holding completed = 2,
     * reports success when its insert completes.
     */
    private void handleSliderBytes(List<String> sliders, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        SliderCategory sliderCategory = gson.fromJson(jsonString, SliderCategory.class);
        List<List<SliderJSON>> getAllLevelsSlider = sliderCategory.getAllLevels();
        int totalSlider = sliders.size();
        AtomicInteger completedSlider = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsSlider.size(); i++) {
            List<SliderJSON> sliderList = getAllLevelsSlider.get(i);

            database.insertSliderFromJsonList(sliderList, sliders.get(i), new Insert() {
                private final int completed = completedSlider.incrementAndGet();
                @Override
                public void onInsertComplete() {
                    if (completed == totalSlider){
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Download failure only; the slider flag in getFirebaseData is cleared by the Method passed
     * in, not here.
     */
    private static void onSliderFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    /**
     * Creates tables with createTablePraktikoTeLexuarit and then downloads
     * Category/praktiko_te_lexuarit.json once for all of them.
     */
    public void praktikoTeLexuarit(List<String> praktikoTeLexuaritList,Method method) {
        for (String praktikoTeLexuarit : praktikoTeLexuaritList) {
            if (database.tableExists(praktikoTeLexuarit)) {

            } else {
                database.createTablePraktikoTeLexuarit(praktikoTeLexuarit);
            }
        }

        StorageReference storageReference = storage.getReference();
        String praktikoTeLexuaritJSON = "Category/praktiko_te_lexuarit.json";
        StorageReference ref = storageReference.child(praktikoTeLexuaritJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handlePraktikoTeLexuaritBytes(praktikoTeLexuaritList,method,bytes))
                .addOnFailureListener(e -> {
                    onPraktikoTeLexuaritFailure(method,e);
                });
    }

    /**
     * Level i of the file fills praktikoTeLexuaritList.get(i); the list size is the count that the
     * listener for the last level must reach for method to hear success.
     */
    private void handlePraktikoTeLexuaritBytes(List<String> praktikoTeLexuaritList, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        PraktikoTeLexuarit praktikoTeLexuaritCategory = gson.fromJson(jsonString, PraktikoTeLexuarit.class);
        List<List<PraktikoTeLexuaritItem>> getAllLevelsPraktikoTeLexuarit = praktikoTeLexuaritCategory.getAllLevels();
        int totalTestPraktikoTeLexuarit = praktikoTeLexuaritList.size();
        AtomicInteger completedPraktikoTeLexuarit = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsPraktikoTeLexuarit.size(); i++) {
            List<PraktikoTeLexuaritItem> praktikoTeLexuaritItems = getAllLevelsPraktikoTeLexuarit.get(i);

            database.insertPraktikoTeLexuaritFromJsonList(praktikoTeLexuaritItems, praktikoTeLexuaritList.get(i), new Insert() {
                private final int completed = completedPraktikoTeLexuarit.incrementAndGet();

                @Override
                public void onInsertComplete() {
                    if (completed == totalTestPraktikoTeLexuarit) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Download failure path; a null method is accepted.
     */
    private static void onPraktikoTeLexuaritFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    /**
     * The table names come from the caller's list, while the file path
     * Category/degjo_fjaline_dhe_sheno.json is fixed and not derived from those names.
     */
    public void testDukeDegjuar(List<String> testDukeDegjuarList,Method method) {
        for (String testDukeNdegju:testDukeDegjuarList) {
            if (database.tableExists(testDukeNdegju)) {

            } else {
                database.createTableTestDukeNdegjuar(testDukeNdegju);
            }
        }

        StorageReference storageReference = storage.getReference();
        String testDukeNdegjuarJSON = "Category/degjo_fjaline_dhe_sheno.json";
        StorageReference ref = storageReference.child(testDukeNdegjuarJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handleTestDukeDegjuarBytes(testDukeDegjuarList,method,bytes))
                .addOnFailureListener(e -> {
                    onTestDukeDegjuarFailure(method,e);
                });
    }

    /**
     * Parses the downloaded test file and maps level i onto testDukeDegjuarList.get(i) by index,
     * as the other handlers do.
     */
    private void handleTestDukeDegjuarBytes(List<String> testDukeDegjuarList, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        DukeNdegjuar dukeNdegjuarCategory = gson.fromJson(jsonString, DukeNdegjuar.class);
        List<List<DukeNdegjuarItem>> getAllLevelsTestDukeNdegjuar = dukeNdegjuarCategory.getAllLevels();
        int totalTestDukeNdegjuar = testDukeDegjuarList.size();
        AtomicInteger completedTestDukeNdegjuar = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsTestDukeNdegjuar.size(); i++) {
            List<DukeNdegjuarItem> dukeNdegjuarItemList = getAllLevelsTestDukeNdegjuar.get(i);

            // Each level is inserted with its own listener; only the one built last can hold a
            // value equal to totalTestDukeNdegjuar.
            database.insertDukeNdegjuFromJsonList(dukeNdegjuarItemList, testDukeDegjuarList.get(i), new Insert() {
                private final int completed = completedTestDukeNdegjuar.incrementAndGet();

                @Override
                public void onInsertComplete() {
                    if (completed == totalTestDukeNdegjuar) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }
    /**
     * Download failure path; no flag is touched here.
     */
    private static void onTestDukeDegjuarFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    // Test Duke Shkruar
    public void testDukeShkruar(List<String> testDukeShkruarList,Method method) {
        // Creates tables with createTableTestDukeShkruar before the single download of
        // Category/perkthe_nga_shqip_ne_gjermanisht.json, so every target exists when the handler
        // inserts.
        for (String testDukeShkruar : testDukeShkruarList) {
            if (database.tableExists(testDukeShkruar)) {

            } else {
                database.createTableTestDukeShkruar(testDukeShkruar);
            }
        }
        StorageReference storageReference = storage.getReference();
        String testDukeShkruarJSON = "Category/perkthe_nga_shqip_ne_gjermanisht.json";
        StorageReference ref = storageReference.child(testDukeShkruarJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handleTestDukeShkruarBytes(testDukeShkruarList,method,bytes))
                .addOnFailureListener(e -> {
                    onTestDukeShkruarFailure(method,e);
                });
    }

    /**
     * Maps level i of the file onto testDukeShkruarList.get(i); success reaches method only when
     * the level count equals the name count.
     */
    private void handleTestDukeShkruarBytes(List<String> testDukeShkruarList, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        DukeShkruar dukeShkruarCategory = gson.fromJson(jsonString, DukeShkruar.class);
        List<List<DukeShkruarItem>> getAllLevelsTestDukeShkruar = dukeShkruarCategory.getAllLevels();
        int totalTestDukeShkruar = testDukeShkruarList.size();
        AtomicInteger completedTestDukeShkruar = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsTestDukeShkruar.size(); i++) {
            List<DukeShkruarItem> dukeShkruarItemList = getAllLevelsTestDukeShkruar.get(i);

            database.insertDukeShkruarFromJsonList(dukeShkruarItemList, testDukeShkruarList.get(i), new Insert() {
                private final int completed = completedTestDukeShkruar.incrementAndGet();

                @Override
                public void onInsertComplete() {
                    if (completed == totalTestDukeShkruar) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Download failure path; a null method is accepted.
     */
    private static void onTestDukeShkruarFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    // Permes Checkbox
    public void testPermesCheckbox(List<String> permesCheckboxList,Method method) {
        // Creates tables with createTablePermesCheckbox, then downloads the fixed file
        // Category/answers.json for all checkbox tables.
        for (String permesCheckbox:permesCheckboxList) {
            if (database.tableExists(permesCheckbox)){

            }else {
                database.createTablePermesCheckbox(permesCheckbox);
            }
        }

        StorageReference storageReference = storage.getReference();
        String permesCheckboxJSON = "Category/answers.json";
        StorageReference ref = storageReference.child(permesCheckboxJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handleTestPermesCheckboxBytes(permesCheckboxList, method, bytes))
                .addOnFailureListener(e -> {
                    onTestPermesCheckboxFailure(method, e);
                });
    }

    /**
     * Same index mapping: level i goes into permesCheckboxList.get(i), and the listener for the
     * last level reports success.
     */
    private void handleTestPermesCheckboxBytes(List<String> permesCheckboxList, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        PermesCheckbox permesCheckboxCategory = gson.fromJson(jsonString, PermesCheckbox.class);
        List<List<PermesCheckboxItem>> getAllLevelsTestPermesCheckbox = permesCheckboxCategory.getAllLevels();
        int totalTestPermesCheckbox = permesCheckboxList.size();
        AtomicInteger completedTestPermesCheckbox = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsTestPermesCheckbox.size(); i++) {
            List<PermesCheckboxItem> permesCheckboxItemList = getAllLevelsTestPermesCheckbox.get(i);

            database.insertPermesCheckboxFromJsonList(permesCheckboxItemList, permesCheckboxList.get(i), new Insert() {
                private final int completed = completedTestPermesCheckbox.incrementAndGet();

                @Override
                public void onInsertComplete() {
                    if (completed == totalTestPermesCheckbox) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }
    /**
     * Download failure path; the exception is not passed on.
     */
    private static void onTestPermesCheckboxFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    // Loja permes Fjali
    public void testPermesFjalive(List<String> permesFjaliveList,Method method){
        // Creates tables with createTablePermesFjalive, then downloads
        // Category/loja_permes_fjalive.json once.
        for (String permesFjalive:permesFjaliveList) {
            if (database.tableExists(permesFjalive)) {

            } else {
                database.createTablePermesFjalive(permesFjalive);
            }
        }

        StorageReference storageReference = storage.getReference();
        String permesFjaliveJSON = "Category/loja_permes_fjalive.json";
        StorageReference ref = storageReference.child(permesFjaliveJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handleTestPermesFjaliveBytes(permesFjaliveList, method, bytes))
                .addOnFailureListener(e -> {
                    onTestPermesFjaliveFailure(method, e);
                });
    }

    /**
     * Level i of the file fills permesFjaliveList.get(i); method hears success once the insert for
     * the last level completes.
     */
    private void handleTestPermesFjaliveBytes(List<String> permesFjaliveList, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        PermesFjalive permesFjaliveCategory = gson.fromJson(jsonString, PermesFjalive.class);
        List<List<PermesFjaliveItem>> getAllLevelsTestPermesFjalive = permesFjaliveCategory.getAllLevels();
        int totalTestPermesFjalive = permesFjaliveList.size();
        AtomicInteger completedTestPermesFjalive = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsTestPermesFjalive.size(); i++) {
            List<PermesFjaliveItem> permesFjaliveItemList = getAllLevelsTestPermesFjalive.get(i);

            database.insertPermesFjaliveFromJsonList(permesFjaliveItemList, permesFjaliveList.get(i), new Insert() {
                private final int completed = completedTestPermesFjalive.incrementAndGet();

                @Override
                public void onInsertComplete() {
                    if (completed == totalTestPermesFjalive) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Download failure path; a null method is accepted.
     */
    private static void onTestPermesFjaliveFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    // Loja Permes Fotove
    public void testPermesFotove(List<String> permesFotoveList,Method method){
        // Creates tables with createTablePermesFotove, then downloads
        // Category/loja_permes_fotove.json once.
        for (String permesFotove:permesFotoveList) {
            if (database.tableExists(permesFotove)) {

            } else {
                database.createTablePermesFotove(permesFotove);
            }
        }

        StorageReference storageReference = storage.getReference();
        String permesFotoveJSON = "Category/loja_permes_fotove.json";
        StorageReference ref = storageReference.child(permesFotoveJSON);
        ref.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> handleTestPermesFotoveBytes(permesFotoveList, method, bytes))
                .addOnFailureListener(e -> {
                    onTestPermesFotoveFailure(method, e);
                });
    }

    /**
     * Level i fills permesFotoveList.get(i); the parsed object type is PermesFotov, which exposes
     * the levels through getAllLevels.
     */
    private void handleTestPermesFotoveBytes(List<String> permesFotoveList, Method method, byte[] bytes) {
        String jsonString = new String(bytes);
        Gson gson = new Gson();
        PermesFotov permesFotogCategory = gson.fromJson(jsonString, PermesFotov.class);
        List<List<PermesFotoveItem>> getAllLevelsTestPermesFotove = permesFotogCategory.getAllLevels();
        int totalTestPermesFotove = permesFotoveList.size();
        AtomicInteger completedTestPermesFotove = new AtomicInteger(0);

        for (int i = 0; i < getAllLevelsTestPermesFotove.size(); i++) {
            List<PermesFotoveItem> permesFotoveItemList = getAllLevelsTestPermesFotove.get(i);

            database.insertPermesFotoveFromJsonList(permesFotoveItemList, permesFotoveList.get(i), new Insert() {
                private final int completed = completedTestPermesFotove.incrementAndGet();

                @Override
                public void onInsertComplete() {
                    if (completed == totalTestPermesFotove) {
                        if (method != null) {
                            method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Download failure path; no flag is touched here.
     */
    private static void onTestPermesFotoveFailure(Method method, Exception e) {
        if (method != null) {
            method.onMethodFailed();
        }
    }

    /**
     * Entry point for a full content load. Unless checkTables returns true, it starts the eleven
     * category loads one after another without waiting, so their downloads and inserts overlap.
     * Each success sets its flag and checks allTablesFinished; each failure calls
     * callback.onInsertFailed at once while the other loads keep running. Flags are not cleared
     * here, so on an instance used before, flags that are still true from the earlier run count
     * toward allTablesFinished.
     */
    public void getFirebaseData(List<String> phrasesTableNames,
                                List<String> categoriesConversationList,
                                List<String> sliderList,
                                List<String> fotoDetectList,
                                List<String> praktikoTeLexuarit,
                                List<String> testDukeDegjuar,
                                List<String> testDukeShkruar,
                                List<String> testPermesCheckbox,
                                List<String> testPermesFjalive,
                                List<String> testPermesFotove,
                                Insert callback) {
        // checkTables runs first in this condition, so it is called even when callback is null;
        // with a null callback a true result does not stop the loads below.
        if (checkTables() && callback != null) {
            callback.onInsertComplete();
            return;
        }

        // The loads are started in this order, but none waits for the one before, so the order of
        // completion depends on download and insert timing.
        getPhrases(phrasesTableNames, new Method() {
            @Override
            public void onMethodComplete() {
                // The flag is set before allTablesFinished is read, so this category counts in its
                // own check.
                phrasesCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                // Phrases, conversation and alfabeti failures leave their flag as it was, while
                // the other eight categories set theirs to false before reporting.
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        getConversation(categoriesConversationList,new Method(){
            @Override
            public void onMethodComplete() {
                conversationCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        // Alfabeti takes no name list; getAlfabeti always fills the alfabeti table.
        getAlfabeti(new Method() {
            @Override
            public void onMethodComplete() {
                alfabetiCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        getSlider(sliderList,new Method(){
            @Override
            public void onMethodComplete() {
                sliderCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                // Clearing the flag keeps allTablesFinished false after a slider failure, even
                // when an earlier run had set it.
                sliderCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        // fotoDetect calls onMethodFailed once per failed file download, so this category alone
        // can make callback.onInsertFailed run several times.
        fotoDetect(fotoDetectList,new Method(){
            @Override
            public void onMethodComplete() {
                fotoDetectCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                // Cleared for the same reason as the slider flag, so one failed file keeps the
                // whole load from reporting completion in this run.
                fotoDetectCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        // The list order must match the level order in Category/praktiko_te_lexuarit.json, because
        // the handler maps them by index.
        praktikoTeLexuarit(praktikoTeLexuarit,new Method(){
            @Override
            public void onMethodComplete() {
                praktikoTeLexuaritCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                praktikoTeLexuaritCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        // The list order must match the level order in the downloaded test file, because the
        // handler pairs them by index.
        testDukeDegjuar(testDukeDegjuar,new Method(){
            @Override
            public void onMethodComplete() {
                testDukeDegjuarCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testDukeDegjuarCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        testDukeShkruar(testDukeShkruar,new Method(){
            @Override
            public void onMethodComplete() {
                testDukeShkruarCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testDukeShkruarCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        // The checkbox flag is named testPermesCheckBoxCompleted, and allTablesFinished reads the
        // same field.
        testPermesCheckbox(testPermesCheckbox,new Method(){
            @Override
            public void onMethodComplete() {
                testPermesCheckBoxCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testPermesCheckBoxCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        testPermesFjalive(testPermesFjalive,new Method(){
            @Override
            public void onMethodComplete() {
                testPermesFjaliveCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testPermesFjaliveCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });

        // The last load started; like any of the others, its success callback can be the one that
        // finds all eleven flags set.
        testPermesFotove(testPermesFotove,new Method(){
            @Override
            public void onMethodComplete() {
               testPermesFotoveCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                // Cleared before reporting, so allTablesFinished cannot return true while this
                // category's load has failed.
                testPermesFotoveCompleted.set(false);
                if (callback != null) {
                    callback.onInsertFailed();
                }
            }
        });
    }

}
