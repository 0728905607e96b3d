/*
 * Retrofit endpoint that fetches the JSON array of dictionary entries for one word, inserted as a
 * path segment.
 */
package com.melnolin.mesogjuhet.Retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WordsApiService {
    @GET("api/v2/entries/en/{word}")
    Call<ApiResponse[]> getWordDetails(@Path("word") String word);
}
