/*
 * Starts the bucket download through TestData, pumps the Robolectric main looper until it reports
 * done, then checks each stub file against the database. levels pairs the i-th top-level key of a
 * file with the i-th table name from Constants, and fields and rows flatten the JSON items and the
 * database objects into flat String lists of the same shape for comparison. Photo-detect files are
 * checked by level name instead, and the test ends by asking FireBaseStorage to verify its tables.
 */
package com.melnolin.mesogjuhet.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.Database.Firebase.FireBaseStorage;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.TestData;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Util.Constants;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every bucket object goes through FireBaseStorage.getFirebaseData into SQLite and is read back as the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseStorageTest {

    static JsonObject bucket(String name) throws Exception {
        // The path is relative to the test's working directory, so the stubs folder must be
        // reachable from there.
        return JsonParser.parseReader(new FileReader("stubs/bucket/Category/" + name)).getAsJsonObject();
    }

    /**
     * Flattens item by item, keys in the given order: [{native:a, foreign:b}, {native:c,
     * foreign:d}] with keys native, foreign gives [a, b, c, d]. A missing key makes get return
     * null, so getAsString throws.
     */
    static List<String> fields(JsonArray items, String... keys) {
        List<String> out = new ArrayList<>();
        for (JsonElement item : items) {
            for (String key : keys) out.add(item.getAsJsonObject().get(key).getAsString());
        }
        return out;
    }

    /**
     * Yields the same flat shape from database objects, so each column array must list its fields
     * in the same order as the keys given to fields.
     */
    static <T> List<String> rows(List<T> items, Function<T, String[]> columns) {
        List<String> out = new ArrayList<>();
        for (T item : items) out.addAll(List.of(columns.apply(item)));
        return out;
    }

    /** The i-th level of the file against the i-th table of its Constants list. */
    static void levels(String file, List<String> tables, Function<String, List<String>> read, String... keys) throws Exception {
        // Gson keeps a JsonObject's keys in file order, so the file's level order must match the
        // Constants list order.
        List<Map.Entry<String, JsonElement>> levels = new ArrayList<>(bucket(file).entrySet());
        // Counts are compared first so the index loop never pairs a level with the wrong table or
        // runs past either list.
        assertEquals(file, tables.size(), levels.size());
        for (int i = 0; i < tables.size(); i++) {
            List<String> expected = fields(levels.get(i).getValue().getAsJsonArray(), keys);
            // Every level needs at least four items, for example eight values with two keys, so an
            // empty stub cannot pass by matching an empty table.
            assertTrue(file, expected.size() >= 4 * keys.length);
            // List equality checks order too, so the database must return rows in file order.
            assertEquals(file + " " + tables.get(i), expected, read.apply(tables.get(i)));
        }
    }

    @Test
    public void getFirebaseDataFillsEveryTableFromTheBucket() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = TestData.download(activity);
        // Polls up to 600 times at 50 ms, about 30 seconds, idling the main looper each time so
        // callbacks posted there run; it stops early once either flag is set.
        for (int i = 0; i < 600 && !done[0] && !done[1]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only done[0] counts as success, so stopping on done[1] or on a timeout fails here.
        assertTrue("download completed", done[0]);

        MyDatabaseHelper db = new MyDatabaseHelper(activity);
        Function<PhrasesJSON, String[]> phrase = p -> new String[]{p.getNativeW(), p.getForeignW()};
        levels("JSON_phrases.json", Constants.CategoriesPhrasesJSON, t -> rows(db.getPhrasesList(t), phrase), "native", "foreign");
        // Each conversation item gives four values but each phrase row gives two, so this passes
        // only if every item is stored as two consecutive rows: native1/foreign1, then
        // native2/foreign2.
        levels("JSON_conversation.json", Constants.CategoriesConversationJSON, t -> rows(db.getPhrasesList(t), phrase),
                "native1", "foreign1", "native2", "foreign2");
        levels("JSON_slider.json", Constants.SliderJSONList,
                t -> rows(db.getSliderList(t), (SliderJSON s) -> new String[]{s.getNativeW(), s.getForeignW(), s.getImage()}),
                "native", "foreign", "image");
        // The alphabet has one table, so its file must have exactly one top-level key; the lambda
        // ignores the table name it receives.
        levels("alfabeti.json", List.of("alfabeti"), t -> rows(db.getAlfabetiList(), (Alfabeti a) -> new String[]{a.getShkronja()}), "shkronja");
        levels("praktiko_te_lexuarit.json", Constants.PraktikoTeLexuaritList,
                t -> rows(db.getPraktikoTeLexuarit(t), (PraktikoTeLexuaritItem p) -> new String[]{p.getEmri(), p.getParagrafi()}),
                "emri", "paragrafi");
        levels("degjo_fjaline_dhe_sheno.json", Constants.TestDukeDegjuarJSONList,
                t -> rows(db.getDukeNdegjuarItem(t), (DukeNdegjuarItem q) -> new String[]{q.getQuestion(), q.getAnswer()}),
                "question", "answer");
        levels("perkthe_nga_shqip_ne_gjermanisht.json", Constants.TestDukeShkruarJSONList,
                t -> rows(db.getDukeShkruarItem(t), (DukeShkruarItem q) -> new String[]{q.getQuestion(), q.getAnswer()}),
                "question", "answer");
        levels("answers.json", Constants.PermesCheckBoxList,
                t -> rows(db.getPermesCheckbox(t), (PermesCheckboxItem q) -> new String[]{q.getQuestion(), q.getAnswer()}),
                "question", "answer");
        levels("loja_permes_fjalive.json", Constants.PermesFjaliveList,
                t -> rows(db.getPermesFjalive(t), (PermesFjaliveItem q) -> new String[]{q.getShqip(), q.getGjermanisht()}),
                "shqip", "gjermanisht");
        levels("loja_permes_fotove.json", Constants.PermesFotoveList,
                t -> rows(db.getPermesFotove(t), (PermesFotoveItem q) -> new String[]{q.getAnswer(), q.getImage()}),
                "answer", "image");
        // Each photo-detect table has its own file, and levels are matched by key name through
        // getFotoDetect rather than by position, with no four-item minimum.
        for (String table : Constants.FotoDetectList) {
            JsonObject file = bucket(table + ".json");
            for (String level : file.keySet()) {
                assertEquals(table + " " + level, fields(file.getAsJsonArray(level), "emri_gj", "width", "height", "rrezja"),
                        rows(db.getFotoDetect(table, level),
                                (FotoDetectItem f) -> new String[]{f.getEmri_gj(), f.getWidth(), f.getHeight(), f.getRrezja()}));
            }
        }
        // After all contents match, a fresh FireBaseStorage must also report its tables as
        // complete.
        assertTrue(new FireBaseStorage(activity).checkTables());
    }
}
