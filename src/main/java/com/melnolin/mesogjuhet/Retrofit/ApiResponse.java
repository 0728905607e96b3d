/*
 * Gson model for one dictionary entry. An entry holds a word and its meanings. Each meaning holds
 * a part of speech and its definitions, and each definition holds text, an example, synonyms and
 * antonyms. Gson fills each field from the JSON key in its SerializedName annotation, so a key
 * that is absent leaves that field null.
 */
package com.melnolin.mesogjuhet.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {
    @SerializedName("word")
    private String word;

    @SerializedName("meanings")
    private List<Meaning> meanings;

    public List<Meaning> getMeanings() {
        return meanings;
    }

    public String getWord() {
        return word;
    }

    /**
     * One part of speech for the word, together with the definitions listed under it.
     */
    public static class Meaning {
        @SerializedName("partOfSpeech")
        private String partOfSpeech;

        @SerializedName("definitions")
        private List<Definition> definitions;

        public List<Definition> getDefinitions() {
            return definitions;
        }

        public String getPartOfSpeech() {
            return partOfSpeech;
        }

        public static class Definition {
            @SerializedName("definition")
            private String definition;

            @SerializedName("example")
            private String example;

            /**
             * Synonyms and antonyms are kept per definition, not per meaning.
             */
            @SerializedName("synonyms")
            private List<String> synonyms;

            @SerializedName("antonyms")
            private List<String> antonyms;

            public List<String> getAntonyms() {
                return antonyms;
            }

            public String getDefinition() {
                return definition;
            }

            public String getExample() {
                return example;
            }

            public List<String> getSynonyms() {
                return synonyms;
            }
        }
    }
}
