/*
 * Looks up an English word on the public dictionary service through Retrofit and flattens the
 * nested reply into four string lists for a callback. The constructor builds the Retrofit instance
 * and service proxy once. Each getWordDetails call enqueues an asynchronous request and walks
 * every entry, meaning and definition to collect definitions, examples, synonyms and antonyms. It
 * then trims those lists and invokes exactly one of the callback's two methods.
 */
package com.melnolin.mesogjuhet.Retrofit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WordsApiClient {

    /**
     * Retrofit resolves the relative endpoint path against this base, and its builder rejects a
     * base URL that does not end with a slash.
     */
    private static final String BASE_URL = "https://api.dictionaryapi.dev/";
    private WordsApiService apiService;

    public WordsApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(WordsApiService.class);
    }

    public void getWordDetails(String word, final WordsApiCallback callback) {
        Call<ApiResponse[]> call = apiService.getWordDetails(word);

        // enqueue returns at once, and the result reaches the anonymous Callback later. Retrofit
        // on Android delivers that callback on the main thread by default.
        call.enqueue(new Callback<ApiResponse[]>() {
            @Override
            public void onResponse(Call<ApiResponse[]> call, Response<ApiResponse[]> response) {
                if (response.isSuccessful()) {

                    ApiResponse[] responseList = response.body();
                    if (responseList != null && responseList.length > 0) {
                        List<String> definitionsList = new ArrayList<>();
                        List<String> examplesList = new ArrayList<>();
                        List<String> synList = new ArrayList<>();
                        List<String> antList = new ArrayList<>();

                        for (ApiResponse apiResponse : responseList) {
                            // Check if the response contains meanings
                            if (apiResponse.getMeanings() != null && !apiResponse.getMeanings().isEmpty()) {
                                for (ApiResponse.Meaning meaning : apiResponse.getMeanings()) {
                                    // Check if the meaning contains definitions
                                    if (meaning.getDefinitions() != null && !meaning.getDefinitions().isEmpty()) {
                                        for (ApiResponse.Meaning.Definition definition : meaning.getDefinitions()) {
                                            definitionsList.add(definition.getDefinition());
                                            // A definition without an example adds null here,
                                            // which keeps examplesList index-aligned with
                                            // definitionsList.
                                            examplesList.add(definition.getExample());
                                            synList.addAll(definition.getSynonyms());
                                            antList.addAll(definition.getAntonyms());
                                        }
                                    }
                                }
                            }
                        }
                        // Keeps at most one definition and up to four examples, synonyms and
                        // antonyms. For example, 3 definitions, 3 examples and 7 synonyms become
                        // 1, 3 and 4. The results of subList are views backed by the local
                        // ArrayLists.
                        List<String> finalDefinitionsList = definitionsList.subList(0, Math.min(definitionsList.size(), 1));
                        List<String> finalExamplesList = examplesList.subList(0, Math.min(examplesList.size(), 4));
                        List<String> finalSynList = synList.subList(0, Math.min(synList.size(), 4));
                        List<String> finalAntList = antList.subList(0, Math.min(antList.size(), 4));


                        // Success only needs one definition. A non-2xx status, a null body, an
                        // empty array or entries with no definitions all fall through to the "No
                        // results found" failure below.
                        if (!finalDefinitionsList.isEmpty()) {
                            callback.onSuccess(finalDefinitionsList, finalExamplesList, finalSynList, finalAntList);
                            return;
                        }
                    }
                }
                callback.onFailure(new Exception("No results found"));
            }

            @Override
            public void onFailure(Call<ApiResponse[]> call, Throwable t) {
                // Network and conversion errors reach the caller unchanged.
                callback.onFailure(t);
            }
        });
    }

    /**
     * Receives the outcome of one lookup. Both methods run on the thread where Retrofit delivers
     * its callback.
     */
    public interface WordsApiCallback {
        void onSuccess(List<String> definitionsList, List<String> examplesList, List<String> synList, List<String> antList);
        void onFailure(Throwable t);
    }
}
