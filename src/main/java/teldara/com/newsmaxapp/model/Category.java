/*
 * Holds one category of the config JSON, as Jackson reads it. Each field is bound to its JSON key
 * by @JsonProperty, so snake_case keys such as portrait_image fill camelCase fields, and the
 * nested "feeds" array becomes a list of Feed objects.
 */
package teldara.com.newsmaxapp.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Category {

    @JsonProperty("title")
    private String title;
    @JsonProperty("subtitle")
    private String subtitle;
    @JsonProperty("url")
    private String url;
    @JsonProperty("portrait_image")
    private String portraitImage;
    @JsonProperty("landscape_image")
    private String landscapeImage;
    /**
     * Null when the JSON has no "feeds" key, since Jackson leaves missing fields unset.
     */
    @JsonProperty("feeds")
    private List<Feed> feeds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public String getLandscapeImage() {
        return landscapeImage;
    }

    /**
     * Returns the held list itself, so changes to it change this category.
     */
    public List<Feed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }
}
