/*
 * Holds the shared string and integer keys of the app, grouped under the file's own headings:
 * database names, shared-preference file names and keys, subscription keys, category tags, a
 * notification channel id and request code, and base names for JSON content. Per-level and
 * per-topic keys are each declared once as String constants and then gathered into ordered lists
 * built with Arrays.asList, so callers can pick a key by position, for example a level number
 * minus one. There are no methods. The only state that can change is the contents of those lists,
 * whose size is fixed but whose slots can be overwritten.
 */
package com.melnolin.mesogjuhet.Util;

import java.util.Arrays;
import java.util.List;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside and serves purely as a holder of static members. Every String and int
 * field here with a literal initializer is a compile-time constant, which the compiler copies into
 * each class that reads it. Changing a value therefore takes effect in those classes only after
 * they are recompiled.
 */
public final class Constants {

    /**
     * Private and empty; nothing in the class calls it, so no Constants object is ever created.
     */
    private Constants() {
    }

    //DATABASE
    public static final String DATABASE_NAME = "app_database.db";
    /**
     * The stored value capitalises the second word differently from the field name. Java string
     * comparison is case-sensitive, so code matching this key must use the constant rather than
     * retyping the name.
     */
    public static final String All_ilustration = "All_Ilustration";

    /**
     * This value and the next differ only by the trailing "_Saved" part; keeping both values
     * distinct is what lets the two keys refer to different things.
     */
    public static final String TranslatorHistory = "translator_History";
    public static final String TranslatorHistorySaved = "translator_History_Saved";

    /**
     * Unlike the COLUMN_ entries below, its value matches its field name exactly, capitals
     * included.
     */
    public static final String DetailedScreenSaved = "DetailedScreenSaved";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ID = "id";
    /**
     * The stored value carries a trailing "W" that the field name lacks, as do the native and
     * pronunciation-text columns. Any text that names the column directly must use the value, not
     * the field name.
     */
    public static final String COLUMN_foreign = "foreignW";
    public static final String COLUMN_native = "nativeW";
    public static final String COLUMN_prononciation_text = "prononciationW";
    /**
     * Shares the "prononciation" prefix with the previous column but ends in "Percent" instead of
     * "W". The two values are distinct strings and cannot be swapped.
     */
    public static final String COLUMN_prononciation_percent = "prononciationPercent";
    public static final String COLUMN_saved = "saved";
    /**
     * Its value keeps the same mixed case as its field name.
     */
    public static final String COLUMN_isUserList = "isUserList";


    /**
     * An int compile-time constant with the value 2. Readers compiled against it hold their own
     * copy, so a change here reaches them only after recompiling.
     */
    public static final int DATABASE_VERSION = 2;

    //FIREBASE
    public static final String FIREBASE_NAME_CATEGORY = "Category";

    //SHARE PREFERENCE
    public static final String KEY_LAST_DATE = "last_date";
    /**
     * Listed under the shared-preference heading together with the last-date and lesson-length
     * keys. These three values are lower-case or camel-case, unlike the upper-case KEY_ values
     * that follow.
     */
    public static final String KEY_REMAINING_TIME = "remaining_time";
    public static final String KEY_LESSON_LENGTH = "lessonLength";

    /**
     * Written "final static" rather than "static final"; the modifier order has no effect in Java,
     * and the field behaves like every other constant here.
     */
    public final static String PREFS_USER_INFO = "user_prefs";
    /**
     * This value and most of the KEY_ values after it repeat their own field names in upper case.
     */
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_LANGUAGE_CODE = "KEY_LANGUAGE_CODE";
    public static final String KEY_HAS_SEEN_HOW_TO_USE = "KEY_HAS_SEEN_HOW_TO_USE";
    public static final String KEY_USER_GOAL = "KEY_USER_GOAL";
    /**
     * Breaks the pattern of its neighbours: the value is lower-case "user_level" rather than the
     * field name. A lookup written by hand as "KEY_USER_LEVEL" would not match.
     */
    public static final String KEY_USER_LEVEL = "user_level";
    public static final String KEY_TEACHER_NAME = "KEY_TEACHER_NAME";
    public static final String KEY_VOICE_NAME = "KEY_VOICE_NAME";
    public static final String KEY_SSML_GENDER = "KEY_SSML_GENDER";
    public static final String KEY_SPEECH_SPEED = "KEY_SPEECH_SPEED";
    /**
     * A separate key from KEY_SPEECH_SPEED above; the two values differ, so each names its own
     * entry.
     */
    public static final String KEY_GOOGLE_SPEECH_SPEED = "KEY_GOOGLE_SPEECH_SPEED";

    /**
     * These three values do not repeat their field names; the last field name also spells "CLICk"
     * with a lower-case k, and it must be referred to exactly as written.
     */
    public static final String SharePreference_LAST_RESET_DATA = "lastResetDate";
    public static final String SharePreference_DAILY_CLICK_COUNT = "dailyClickCount";
    public static final String SharePreference_DAILY_CLICk_PREFS = "DailyClickPrefs";

    /**
     * Holds the same text, "reminder", as NotificationChanelID further down. Because equal
     * compile-time String constants are interned in Java, the two fields compare equal even with
     * ==.
     */
    public static final String SharePreferenceShareReminderID = "reminder";
    public static final String SharePreferenceShareReminderTime = "time";
    /**
     * The on/off key's value extends this one's value with "_on_off"; they remain two separate
     * strings.
     */
    public static final String SharePreferenceShareNotificationID = "notifications";
    public static final String SharePreferenceShareNotificationOnOff = "notifications_on_off";

    //esktra:
    public static final String Tregimi1 = "Tregimi1";
    /**
     * Tregimi1 through Tregimi6 each hold their own field name as value; all six are collected, in
     * numeric order, into tregimetList at the end of the class.
     */
    public static final String Tregimi2 = "Tregimi2";
    public static final String Tregimi3 = "Tregimi3";
    public static final String Tregimi4 = "Tregimi4";
    public static final String Tregimi5 = "Tregimi5";
    public static final String Tregimi6 = "Tregimi6";


    //SUBSCRIPTION
    public static final String SUBSCRIPTION_PREFS = "subscription_prefs";
    /**
     * Grouped under the subscription heading with SUBSCRIPTION_PREFS; its value is lower-case,
     * unlike its field name.
     */
    public static final String SUBSCRIPTION_PREFS_KEYS_ACTIVE = "key_is_active_subscription";

    /**
     * These keys end their field names in "KEY_NAME", but their values drop that part; the
     * language key's value is also shorter than its field name.
     */
    public static final String SharePreferenceGeneratedWordKEY_NAME = "SharePreferenceGeneratedWord";
    public static final String SharePreferenceGeneratedListWordKEY_NAME = "SharePreferenceGeneratedWordList";
    public static final String SharePreferenceLanguagePreferKEY_NAME = "LanguagePrefername";
    public static final String PREFS_USER_GENERATE = "PREFS_USER_GENERATE";

    /**
     * Its value repeats its field name, including the underscore and capitals.
     */
    public static final String Chat_AI = "Chat_AI";

    /**
     * A plain extension string; appending it to a content key builds a file-style name. For
     * example, JSON_numrat + JSON_SUFFIX gives "numrat.json", and JSON_alfabeti + JSON_SUFFIX
     * gives "alfabeti.json".
     */
    public static final String JSON_SUFFIX = ".json";


    //category
    public static final String Category_Activity_Fjalit = "fjali";
    /**
     * Its value "alfabeti" is identical to JSON_alfabeti below, so the two constants compare equal
     * even though they sit under different headings.
     */
    public static final String Category_Activity_Alfabeti = "alfabeti";
    public static final String Category_Activity_Gramatika = "gramatika";
    public static final String Category_Activity_Bisedat = "bisedat";
    /**
     * Only one of the five category values uses camel case; the others are all lower-case single
     * words.
     */
    public static final String Category_Activity_WordDetails = "wordDetails";

    //Notification
    public static final String NotificationChanelID = "reminder";
    /**
     * An int compile-time constant, copied into readers at compile time like the other constants.
     */
    public static final int REQUEST_CODE_Notification = 123;


    //////////////////                Je-te Degjuar          ///////////////////////////////////
    public static final String JSON_degjo_fjaline_dhe_sheno = "degjo_fjaline_dhe_sheno";
    /**
     * Each value here has the form "dukeDegjuar_levelN", unlike the field names, which use
     * "shenolevelN". The number N in both matches the entry's position plus one in
     * TestDukeDegjuarJSONList.
     */
    public static final String JSON_degjo_fjaline_dhe_shenolevel1 = "dukeDegjuar_level1";
    public static final String JSON_degjo_fjaline_dhe_shenolevel2 = "dukeDegjuar_level2";
    public static final String JSON_degjo_fjaline_dhe_shenolevel3 = "dukeDegjuar_level3";
    public static final String JSON_degjo_fjaline_dhe_shenolevel4 = "dukeDegjuar_level4";
    public static final String JSON_degjo_fjaline_dhe_shenolevel5 = "dukeDegjuar_level5";
    public static final String JSON_degjo_fjaline_dhe_shenolevel6 = "dukeDegjuar_level6";
    public static final String JSON_degjo_fjaline_dhe_shenolevel7 = "dukeDegjuar_level7";
    public static final String JSON_degjo_fjaline_dhe_shenolevel8 = "dukeDegjuar_level8";
    public static final String JSON_degjo_fjaline_dhe_shenolevel9 = "dukeDegjuar_level9";
    public static final String JSON_degjo_fjaline_dhe_shenolevel10 = "dukeDegjuar_level10";
    public static final String JSON_degjo_fjaline_dhe_shenolevel11 = "dukeDegjuar_level11";
    public static final String JSON_degjo_fjaline_dhe_shenolevel12 = "dukeDegjuar_level12";
    public static final String JSON_degjo_fjaline_dhe_shenolevel13 = "dukeDegjuar_level13";

    /**
     * Thirteen entries; index i holds level i+1, so get(0) returns "dukeDegjuar_level1" and
     * get(12) returns "dukeDegjuar_level13". Passing 13 or a negative index throws
     * IndexOutOfBoundsException. Being built by Arrays.asList, the list has a fixed size: add and
     * remove throw UnsupportedOperationException, while set replaces a slot for every reader of
     * this one shared instance.
     */
    public static final List<String> TestDukeDegjuarJSONList = Arrays.asList(
            JSON_degjo_fjaline_dhe_shenolevel1,
            JSON_degjo_fjaline_dhe_shenolevel2,
            JSON_degjo_fjaline_dhe_shenolevel3,
            JSON_degjo_fjaline_dhe_shenolevel4,
            JSON_degjo_fjaline_dhe_shenolevel5,
            JSON_degjo_fjaline_dhe_shenolevel6,
            JSON_degjo_fjaline_dhe_shenolevel7,
            JSON_degjo_fjaline_dhe_shenolevel8,
            JSON_degjo_fjaline_dhe_shenolevel9,
            JSON_degjo_fjaline_dhe_shenolevel10,
            JSON_degjo_fjaline_dhe_shenolevel11,
            JSON_degjo_fjaline_dhe_shenolevel12,
            JSON_degjo_fjaline_dhe_shenolevel13
    );


    //////////////////                Sheno          ///////////////////////////////////
    public static final String JSON_shqip_gjermanisht_lvl1 = "dukeShkruar_lvl1";
    /**
     * These values use the short "lvl" form ("dukeShkruar_lvlN") where the listening keys above
     * use "level". Code that builds a key from a number must follow the matching form, or take it
     * from the list.
     */
    public static final String JSON_shqip_gjermanisht_lvl2 = "dukeShkruar_lvl2";
    public static final String JSON_shqip_gjermanisht_lvl3 = "dukeShkruar_lvl3";
    public static final String JSON_shqip_gjermanisht_lvl4 = "dukeShkruar_lvl4";
    public static final String JSON_shqip_gjermanisht_lvl5 = "dukeShkruar_lvl5";
    public static final String JSON_shqip_gjermanisht_lvl6 = "dukeShkruar_lvl6";
    public static final String JSON_shqip_gjermanisht_lvl7 = "dukeShkruar_lvl7";
    public static final String JSON_shqip_gjermanisht_lvl8 = "dukeShkruar_lvl8";
    public static final String JSON_shqip_gjermanisht_lvl9 = "dukeShkruar_lvl9";
    public static final String JSON_shqip_gjermanisht_lvl10 = "dukeShkruar_lvl10";
    public static final String JSON_shqip_gjermanisht_lvl11 = "dukeShkruar_lvl11";
    public static final String JSON_shqip_gjermanisht_lvl12 = "dukeShkruar_lvl12";
    public static final String JSON_shqip_gjermanisht_lvl13 = "dukeShkruar_lvl13";

    /**
     * Thirteen entries in level order, so index i yields "dukeShkruar_lvl" followed by i+1. It has
     * the same size and fixed-size behaviour as TestDukeDegjuarJSONList.
     */
    public static final List<String> TestDukeShkruarJSONList = Arrays.asList(
            JSON_shqip_gjermanisht_lvl1,
            JSON_shqip_gjermanisht_lvl2,
            JSON_shqip_gjermanisht_lvl3,
            JSON_shqip_gjermanisht_lvl4,
            JSON_shqip_gjermanisht_lvl5,
            JSON_shqip_gjermanisht_lvl6,
            JSON_shqip_gjermanisht_lvl7,
            JSON_shqip_gjermanisht_lvl8,
            JSON_shqip_gjermanisht_lvl9,
            JSON_shqip_gjermanisht_lvl10,
            JSON_shqip_gjermanisht_lvl11,
            JSON_shqip_gjermanisht_lvl12,
            JSON_shqip_gjermanisht_lvl13
    );


    /////////////    gjuha         ////////////
    public static final String JSON_perkthe_nga_shqip_ne_gjermanisht = "perkthe_nga_shqip_ne_gjermanisht";
    public static final String JSON_ilustrime_pijet = "ilustrime_pijet";
    public static final String JSON_ilustrime_pemet = "ilustrime_pemet";
    public static final String JSON_ilustrime_ushqimi = "ilustrime_ushqimi";
    public static final String JSON_ilustrime_profesionet = "ilustrime_profesionet";
    public static final String JSON_ilustrime_pjesetetrupit = "ilustrime_pjesetetrupit";
    public static final String JSON_ilustrime_kafshet = "ilustrime_kafshet";
    public static final String JSON_ilustrime_moti = "ilustrime_moti";
    public static final String JSON_ilustrime_emocionet = "ilustrime_emocionet";
    public static final String JSON_ilustrime_sportet = "ilustrime_sportet";
    public static final String JSON_ilustrime_mobiljet = "ilustrime_mobiljet";
    public static final String JSON_ilustrime_veshjet = "ilustrime_veshjet";
    public static final String JSON_ilustrime_veglat = "ilustrime_veglat";
    public static final String JSON_ilustrime_insektet = "ilustrime_insektet";
    public static final String JSON_ilustrime_natyra = "ilustrime_natyra";
    public static final String JSON_ilustrime_komunikacioni = "ilustrime_komunikacioni";
    public static final String JSON_ilustrime_objektet = "ilustrime_objektet";

    /**
     * Sixteen entries. Position follows this list, not the declaration order: objektet is at index
     * 9, ahead of mobiljet at index 10, although it is declared last among the ilustrime keys.
     * Komunikacioni is at index 15.
     */
    public static final List<String> SliderJSONList = Arrays.asList(
            JSON_ilustrime_pijet,
            JSON_ilustrime_pemet,
            JSON_ilustrime_ushqimi,
            JSON_ilustrime_profesionet,
            JSON_ilustrime_pjesetetrupit,
            JSON_ilustrime_kafshet,
            JSON_ilustrime_moti,
            JSON_ilustrime_emocionet,
            JSON_ilustrime_sportet,
            JSON_ilustrime_objektet,
            JSON_ilustrime_mobiljet,
            JSON_ilustrime_veshjet,
            JSON_ilustrime_veglat,
            JSON_ilustrime_insektet,
            JSON_ilustrime_natyra,
            JSON_ilustrime_komunikacioni
    );

    //loja//
    public static final String JSON_permesFjalive_level1 = "permesFjalive_level1";
    /**
     * Values follow "permesFjalive_levelN". There are only twelve of them, one fewer than the
     * listening, writing, photo and answer groups.
     */
    public static final String JSON_permesFjalive_level2 = "permesFjalive_level2";
    public static final String JSON_permesFjalive_level3 = "permesFjalive_level3";
    public static final String JSON_permesFjalive_level4 = "permesFjalive_level4";
    public static final String JSON_permesFjalive_level5 = "permesFjalive_level5";
    public static final String JSON_permesFjalive_level6 = "permesFjalive_level6";
    public static final String JSON_permesFjalive_level7 = "permesFjalive_level7";
    public static final String JSON_permesFjalive_level8 = "permesFjalive_level8";
    public static final String JSON_permesFjalive_level9 = "permesFjalive_level9";
    public static final String JSON_permesFjalive_level10 = "permesFjalive_level10";
    public static final String JSON_permesFjalive_level11 = "permesFjalive_level11";
    public static final String JSON_permesFjalive_level12 = "permesFjalive_level12";

    /**
     * Twelve entries, so the valid indexes are 0 to 11. Code that shares an index with the
     * thirteen-entry lists would get an IndexOutOfBoundsException here at index 12.
     */
    public static final List<String> PermesFjaliveList = Arrays.asList(
            JSON_permesFjalive_level1,
            JSON_permesFjalive_level2,
            JSON_permesFjalive_level3,
            JSON_permesFjalive_level4,
            JSON_permesFjalive_level5,
            JSON_permesFjalive_level6,
            JSON_permesFjalive_level7,
            JSON_permesFjalive_level8,
            JSON_permesFjalive_level9,
            JSON_permesFjalive_level10,
            JSON_permesFjalive_level11,
            JSON_permesFjalive_level12
    );

    /**
     * Values follow "permesFotove_levelN" and match their field names apart from the "JSON_"
     * prefix.
     */
    public static final String JSON_permesFotove_level1 = "permesFotove_level1";
    public static final String JSON_permesFotove_level2 = "permesFotove_level2";
    public static final String JSON_permesFotove_level3 = "permesFotove_level3";
    public static final String JSON_permesFotove_level4 = "permesFotove_level4";
    public static final String JSON_permesFotove_level5 = "permesFotove_level5";
    public static final String JSON_permesFotove_level6 = "permesFotove_level6";
    public static final String JSON_permesFotove_level7 = "permesFotove_level7";
    public static final String JSON_permesFotove_level8 = "permesFotove_level8";
    public static final String JSON_permesFotove_level9 = "permesFotove_level9";
    public static final String JSON_permesFotove_level10 = "permesFotove_level10";
    public static final String JSON_permesFotove_level11 = "permesFotove_level11";
    public static final String JSON_permesFotove_level12 = "permesFotove_level12";
    public static final String JSON_permesFotove_level13 = "permesFotove_level13";

    /**
     * Thirteen entries in level order; get(12) returns "permesFotove_level13".
     */
    public static final List<String> PermesFotoveList = Arrays.asList(
            JSON_permesFotove_level1,
            JSON_permesFotove_level2,
            JSON_permesFotove_level3,
            JSON_permesFotove_level4,
            JSON_permesFotove_level5,
            JSON_permesFotove_level6,
            JSON_permesFotove_level7,
            JSON_permesFotove_level8,
            JSON_permesFotove_level9,
            JSON_permesFotove_level10,
            JSON_permesFotove_level11,
            JSON_permesFotove_level12,
            JSON_permesFotove_level13
    );

    /**
     * These two values carry a "loja_" prefix that the level keys lack. Neither appears in any
     * list here.
     */
    public static final String JSON_permes_fjalive = "loja_permes_fjalive";
    public static final String JSON_permes_fotove = "loja_permes_fotove";
    ///////////////////////////////////////////////////////


    public static final String JSON_conversation = "JSON_conversation";
    /**
     * These two values repeat their own field names, including the "JSON_" prefix, unlike most
     * other JSON keys here.
     */
    public static final String JSON_phrases = "JSON_phrases";
    public static final String JSON_slider = "JSON_slider";

    //////////////////////   Test        /////////////////////
    public static final String JSON_answers = "answers";

    /**
     * Values follow "answers_levelN", with N matching the position plus one in PermesCheckBoxList.
     */
    public static final String JSON_answers_level1 = "answers_level1";
    public static final String JSON_answers_level2 = "answers_level2";
    public static final String JSON_answers_level3 = "answers_level3";
    public static final String JSON_answers_level4 = "answers_level4";
    public static final String JSON_answers_level5 = "answers_level5";
    public static final String JSON_answers_level6 = "answers_level6";
    public static final String JSON_answers_level7 = "answers_level7";
    public static final String JSON_answers_level8 = "answers_level8";
    public static final String JSON_answers_level9 = "answers_level9";
    public static final String JSON_answers_level10 = "answers_level10";
    public static final String JSON_answers_level11 = "answers_level11";
    public static final String JSON_answers_level12 = "answers_level12";
    public static final String JSON_answers_level13 = "answers_level13";

    /**
     * Thirteen entries in level order, from "answers_level1" at index 0 to "answers_level13" at
     * index 12.
     */
    public static final List<String> PermesCheckBoxList = Arrays.asList(
            JSON_answers_level1,
            JSON_answers_level2,
            JSON_answers_level3,
            JSON_answers_level4,
            JSON_answers_level5,
            JSON_answers_level6,
            JSON_answers_level7,
            JSON_answers_level8,
            JSON_answers_level9,
            JSON_answers_level10,
            JSON_answers_level11,
            JSON_answers_level12,
            JSON_answers_level13
    );



    /////////////////////     Biseda      ///////////////
    public static final String JSON_biseda_te_perditshme = "biseda_te_perditshme";
    public static final String JSON_biseda_ne_restaurant = "biseda_ne_restaurant";
    /**
     * Uses the plural "bisedat" in both field name and value, while the other conversation keys
     * use "biseda". A key retyped with the singular form would not match.
     */
    public static final String JSON_bisedat_ne_pune = "bisedat_ne_pune";
    public static final String JSON_biseda_ne_udhetim = "biseda_ne_udhetim";
    public static final String JSON_biseda_ne_hotel = "biseda_ne_hotel";
    public static final String JSON_biseda_ne_udhetim2 = "biseda_ne_udhetim2";
    /**
     * Field names and values agree letter for letter throughout this group, spellings included.
     */
    public static final String JSON_biseda_pytjeteshkurta = "biseda_pytjeteshkurta";
    public static final String JSON_biseda_argumentime = "biseda_argumentime";

    //////////////////////     foto        ////////////////
    public static final String JSON_foto_pemet = "foto_pemet";
    public static final String JSON_foto_sport = "foto_sport";
    public static final String JSON_foto_ushqimi = "foto_ushqimi";
    public static final String JSON_foto_pjeset_etrupit = "foto_pjeset_etrupit";
    public static final String JSON_foto_kafshet = "foto_kafshet";
    public static final String JSON_foto_nenatyre = "foto_nenatyre";
    public static final String JSON_foto_nepune = "foto_nepune";
    public static final String JSON_foto_nekomunikacion = "foto_nekomunikacion";
    public static final String JSON_foto_veshjet = "foto_veshjet";
    public static final String JSON_foto_neshtepi = "foto_neshtepi";

    /**
     * Ten entries sorted alphabetically by value: index 0 is "foto_kafshet", index 5 is
     * "foto_pemet" and index 9 is "foto_veshjet". Index positions therefore do not follow the
     * declaration order above.
     */
    public static final List<String> FotoDetectList = Arrays.asList(
            JSON_foto_kafshet,
            JSON_foto_nekomunikacion,
            JSON_foto_nenatyre,
            JSON_foto_nepune,
            JSON_foto_neshtepi,
            JSON_foto_pemet,
            JSON_foto_pjeset_etrupit,
            JSON_foto_sport,
            JSON_foto_ushqimi,
            JSON_foto_veshjet
    );


    ///////////  praktiko ne te lexuar   /////////////
    public static final String JSON_PraktikoTeLexuarit = "praktiko_te_lexuarit";

    public static final String JSON_te_lexuarit_te_perditshme = "te_lexuarit_te_perditshme";
    public static final String JSON_te_lexuarit_ne_pune = "te_lexuarit_ne_pune";
    public static final String JSON_te_lexuarit_ne_shkolle = "te_lexuarit_ne_shkolle";
    public static final String JSON_te_lexuarit_perralla = "te_lexuarit_perralla";
    public static final String JSON_te_lexuarit_ne_udhetim = "te_lexuarit_ne_udhetim";
    public static final String JSON_te_lexuarit_ne_spital = "te_lexuarit_ne_spital";
    public static final String JSON_te_lexuarit_ne_dyqan = "te_lexuarit_ne_dyqan";
    public static final String JSON_te_lexuarit_histori = "te_lexuarit_histori";
    public static final String JSON_te_lexuarit_sporti = "te_lexuarit_sporti";

    /**
     * Nine entries in the same order as declared, from "te_lexuarit_te_perditshme" at index 0 to
     * "te_lexuarit_sporti" at index 8.
     */
    public static final List<String> PraktikoTeLexuaritList = Arrays.asList(
            JSON_te_lexuarit_te_perditshme,
            JSON_te_lexuarit_ne_pune,
            JSON_te_lexuarit_ne_shkolle,
            JSON_te_lexuarit_perralla,
            JSON_te_lexuarit_ne_udhetim,
            JSON_te_lexuarit_ne_spital,
            JSON_te_lexuarit_ne_dyqan,
            JSON_te_lexuarit_histori,
            JSON_te_lexuarit_sporti
    );


    ///////////////////// display ///////////////////////

    //fjali
    public static final String JSON_fjalet_te_perditshme = "fjalet_te_perditshme";
    /**
     * The thirteen fjalet keys make up PhrasesJSON in this declaration order, and they fill
     * indexes 0 to 12 of CategoriesPhrasesJSON.
     */
    public static final String JSON_fjalet_ne_shtepi = "fjalet_ne_shtepi";
    public static final String JSON_fjalet_ne_shkolle = "fjalet_ne_shkolle";
    public static final String JSON_fjalet_ne_pune = "fjalet_ne_pune";
    public static final String JSON_fjalet_ne_rruge = "fjalet_ne_rruge";
    public static final String JSON_fjalet_ne_spital = "fjalet_ne_spital";
    public static final String JSON_fjalet_ne_restaurant = "fjalet_ne_restaurant";
    public static final String JSON_fjalet_ne_market = "fjalet_ne_market";
    public static final String JSON_fjalet_koha = "fjalet_koha";
    public static final String JSON_fjalet_sporti = "fjalet_sporti";
    public static final String JSON_fjalet_te_tjera = "fjalet_te_tjera";
    public static final String JSON_fjalet_komunikimi = "fjalet_komunikimi";
    public static final String JSON_fjalet_ndjenjat = "fjalet_ndjenjat";

    //alfabeti
    public static final String JSON_alfabeti = "alfabeti";
    /**
     * JSON_alfabeti, declared just above, appears in no list. The group's lists start from
     * JSON_numrat instead.
     */
    public static final String JSON_numrat = "numrat";
    public static final String JSON_ditet_e_javes = "ditet_e_javes";
    public static final String JSON_muajt = "muajt";
    public static final String JSON_ngjyrat = "ngjyrat";
    public static final String JSON_stinet = "stinet";
    /**
     * Holds the plain value "moti", which differs from JSON_ilustrime_moti's "ilustrime_moti"; the
     * two keys are not interchangeable.
     */
    public static final String JSON_moti = "moti";
    public static final String JSON_emocionet = "emocionet";
    public static final String JSON_sportet = "sportet";
    public static final String JSON_profesionet = "profesionet";
    public static final String JSON_pjesetetrupit = "pjesetetrupit";
    public static final String JSON_objektet = "objektet";
    public static final String JSON_mobiljet = "mobiljet";
    public static final String JSON_kafshet = "kafshet";
    public static final String JSON_pijet = "pijet";
    public static final String JSON_pemet = "pemet";
    public static final String JSON_veshjet = "veshjet";
    public static final String JSON_njerezit = "njerezit";
    public static final String JSON_veglat = "veglat";
    public static final String JSON_ushqimi = "ushqimi";
    public static final String JSON_insektet = "insektet";
    public static final String JSON_natyra = "natyra";
    public static final String JSON_komunikacioni = "komunikacioni";

    //gramatika
    public static final String JSON_gramatika_shprehje = "gramatika_shprehje";
    /**
     * The eight gramatika keys form GrammerJSON and fill indexes 13 to 20 of
     * CategoriesPhrasesJSON.
     */
    public static final String JSON_gramatika_tekundertat = "gramatika_tekundertat";
    public static final String JSON_gramatika_peremrat = "gramatika_peremrat";
    public static final String JSON_gramatika_mbiemrat = "gramatika_mbiemrat";
    public static final String JSON_gramatika_urdherore = "gramatika_urdherore";
    public static final String JSON_gramatika_eshkuara = "gramatika_eshkuara";
    public static final String JSON_gramatika_lidheza = "gramatika_lidheza";
    public static final String JSON_gramatika_ndajfolje = "gramatika_ndajfolje";


    /**
     * Forty-three entries: PhrasesJSON's 13, then GrammerJSON's 8, then NumbersJSON's 22, each
     * block in its own order. Index 12 is "fjalet_ndjenjat", index 13 "gramatika_shprehje", index
     * 21 "numrat" and index 42 "komunikacioni". Reordering one of the smaller lists does not
     * change this one, because it names the constants directly rather than combining the other
     * lists.
     */
    public static final List<String> CategoriesPhrasesJSON = Arrays.asList(
            JSON_fjalet_te_perditshme,
            JSON_fjalet_ne_shtepi,
            JSON_fjalet_ne_shkolle,
            JSON_fjalet_ne_pune,
            JSON_fjalet_ne_rruge,
            JSON_fjalet_ne_spital,
            JSON_fjalet_ne_restaurant,
            JSON_fjalet_ne_market,
            JSON_fjalet_koha,
            JSON_fjalet_sporti,
            JSON_fjalet_te_tjera,
            JSON_fjalet_komunikimi,
            JSON_fjalet_ndjenjat,

            JSON_gramatika_shprehje,
            JSON_gramatika_tekundertat,
            JSON_gramatika_peremrat,
            JSON_gramatika_mbiemrat,
            JSON_gramatika_urdherore,
            JSON_gramatika_eshkuara,
            JSON_gramatika_lidheza,
            JSON_gramatika_ndajfolje,

            JSON_numrat,
            JSON_ditet_e_javes,
            JSON_muajt,
            JSON_ngjyrat,
            JSON_stinet,
            JSON_moti,
            JSON_emocionet,
            JSON_sportet,
            JSON_profesionet,
            JSON_pjesetetrupit,
            JSON_objektet,
            JSON_mobiljet,
            JSON_kafshet,
            JSON_pijet,
            JSON_pemet,
            JSON_veshjet,
            JSON_njerezit,
            JSON_veglat,
            JSON_ushqimi,
            JSON_insektet,
            JSON_natyra,
            JSON_komunikacioni

            );


    /**
     * Holds the same eight keys, in the same order, as ConversationJSON. The two are separate list
     * objects, so set on one leaves the other unchanged.
     */
    public static final List<String> CategoriesConversationJSON = Arrays.asList(
            JSON_biseda_te_perditshme,
            JSON_biseda_ne_restaurant,
            JSON_bisedat_ne_pune,
            JSON_biseda_ne_udhetim,
            JSON_biseda_ne_hotel,
            JSON_biseda_ne_udhetim2,
            JSON_biseda_pytjeteshkurta,
            JSON_biseda_argumentime
    );




    /**
     * Thirteen entries matching indexes 0 to 12 of CategoriesPhrasesJSON.
     */
    public static final List<String> PhrasesJSON = Arrays.asList(
            JSON_fjalet_te_perditshme,
            JSON_fjalet_ne_shtepi,
            JSON_fjalet_ne_shkolle,
            JSON_fjalet_ne_pune,
            JSON_fjalet_ne_rruge,
            JSON_fjalet_ne_spital,
            JSON_fjalet_ne_restaurant,
            JSON_fjalet_ne_market,
            JSON_fjalet_koha,
            JSON_fjalet_sporti,
            JSON_fjalet_te_tjera,
            JSON_fjalet_komunikimi,
            JSON_fjalet_ndjenjat
    );

    /**
     * Eight entries matching indexes 13 to 20 of CategoriesPhrasesJSON.
     */
    public static final List<String> GrammerJSON = Arrays.asList(
            JSON_gramatika_shprehje,
            JSON_gramatika_tekundertat,
            JSON_gramatika_peremrat,
            JSON_gramatika_mbiemrat,
            JSON_gramatika_urdherore,
            JSON_gramatika_eshkuara,
            JSON_gramatika_lidheza,
            JSON_gramatika_ndajfolje
            );

    /**
     * Eight entries, from "biseda_te_perditshme" at index 0 to "biseda_argumentime" at index 7,
     * identical in content to CategoriesConversationJSON.
     */
    public static final List<String> ConversationJSON = Arrays.asList(
            JSON_biseda_te_perditshme,
            JSON_biseda_ne_restaurant,
            JSON_bisedat_ne_pune,
            JSON_biseda_ne_udhetim,
            JSON_biseda_ne_hotel,
            JSON_biseda_ne_udhetim2,
            JSON_biseda_pytjeteshkurta,
            JSON_biseda_argumentime
    );


    /**
     * Twenty-two entries: every key of the alfabeti group except JSON_alfabeti, in declaration
     * order from "numrat" at index 0 to "komunikacioni" at index 21. These are also indexes 21 to
     * 42 of CategoriesPhrasesJSON.
     */
    public static final List<String> NumbersJSON = Arrays.asList(
            JSON_numrat,
            JSON_ditet_e_javes,
            JSON_muajt,
            JSON_ngjyrat,
            JSON_stinet,
            JSON_moti,
            JSON_emocionet,
            JSON_sportet,
            JSON_profesionet,
            JSON_pjesetetrupit,
            JSON_objektet,
            JSON_mobiljet,
            JSON_kafshet,
            JSON_pijet,
            JSON_pemet,
            JSON_veshjet,
            JSON_njerezit,
            JSON_veglat,
            JSON_ushqimi,
            JSON_insektet,
            JSON_natyra,
            JSON_komunikacioni
    );




    /**
     * Six entries, with index i holding "Tregimi" followed by i+1. The Tregimi constants are
     * declared far above, but static list fields that read only compile-time constants get the
     * same values wherever they sit in the class.
     */
    public static final List<String> tregimetList = Arrays.asList(
            Tregimi1,
            Tregimi2,
            Tregimi3,
            Tregimi4,
            Tregimi5,
            Tregimi6
    );
}
