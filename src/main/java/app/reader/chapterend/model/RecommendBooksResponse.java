/*
 * Gson wrapper whose data array becomes the list of books.
 */
package app.reader.chapterend.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendBooksResponse {

    @SerializedName("data")
    public List<RecommendBook> books;
}
