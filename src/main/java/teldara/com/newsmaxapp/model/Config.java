/*
 * Holds the root of the config JSON: only its categories, or null when the "categories" key is
 * missing.
 */
package teldara.com.newsmaxapp.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Config {

    @JsonProperty("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
