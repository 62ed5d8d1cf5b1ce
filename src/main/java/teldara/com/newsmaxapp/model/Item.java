/*
 * Holds one playable entry. The four named keys bind to fields, and every other JSON key goes into
 * additionalProperties through the any-setter and comes back out through the any-getter. A write
 * and a re-read therefore keep keys this class has no field for, such as "landscape_image" or a
 * "rank" added in code.
 */
package teldara.com.newsmaxapp.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Travels as an Intent extra, so it and all it holds are Serializable.
 */
public class Item implements Serializable {

    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("url")
    private String url;
    @JsonProperty("image")
    private String image;
    /**
     * Declared as HashMap rather than Map so the field type itself is Serializable; its values
     * must also be Serializable for the Intent extra to work, as Jackson's Strings, numbers, lists
     * and maps are.
     */
    private HashMap<String, Object> additionalProperties = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the live map, so callers can add entries that are then written out with the named
     * fields.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }
}
