/*
 * Holds one titled feed inside a Category, with the Items Jackson reads from its "items" array.
 */
package teldara.com.newsmaxapp.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Feed {

    @JsonProperty("title")
    private String title;
    @JsonProperty("items")
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the held list itself, and null when the JSON had no "items" key.
     */
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
