/*
 * Loads and caches the app's JSON config from a private file and derives the category and item
 * views the screens use. getAppConfig reads and parses the file once, then serves the cached
 * object. setAppConfig writes the file and replaces the cache. The other methods read categories
 * from that cached config, either picking out the category titled "LIVE" or leaving it out.
 */
package teldara.com.newsmaxapp;

import android.app.Application;
import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import teldara.com.newsmaxapp.model.Category;
import teldara.com.newsmaxapp.model.Config;
import teldara.com.newsmaxapp.model.Feed;
import teldara.com.newsmaxapp.model.Item;

public class TeldaraTVApp extends Application {

    public static final String TAG = TeldaraTVApp.class.getSimpleName();

    private Config mAppConfig;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Read the config from disk
     */
    public Config getAppConfig() {
        // Caches only after a successful parse. If reading fails, the method returns null and the
        // next call tries the file again.
        if (mAppConfig == null) {
            try {
                StringBuilder configJSON = new StringBuilder();
                FileInputStream configFile = openFileInput(getResources().getString(R.string.config_file));
                InputStreamReader isr = new InputStreamReader(configFile);
                BufferedReader bufferedReader = new BufferedReader(isr);
                String line;
                // readLine drops line breaks, so the lines are joined with no separator. JSON
                // parsing does not need the newlines.
                while ((line = bufferedReader.readLine()) != null) {
                    configJSON.append(line);
                }
                bufferedReader.close();
                ObjectMapper mapper = new ObjectMapper();
                mAppConfig = mapper.readValue(configJSON.toString(), Config.class);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mAppConfig;
    }

    public void setAppConfig(Config config) {
        ObjectMapper mapper = new ObjectMapper();
        String strContents = null;
        try {
            strContents = mapper.writeValueAsString(config);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        try {
            // MODE_PRIVATE overwrites any earlier file with the same name rather than appending to
            // it.
            FileOutputStream configFile = openFileOutput(getResources().getString(R.string.config_file), Context.MODE_PRIVATE);
            configFile.write(strContents.getBytes());
            configFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Updating the cache after the write means later getAppConfig calls return this object
        // without reading the file again.
        mAppConfig = config;
    }

    /**
     * Returns the LIVE category as an item if present in config, else null
     */
    public Item getLiveFeed() {
        List<Category> categories = getAppConfig().getCategories();
        Item liveFeed = null;
        // Titles must match "LIVE" exactly, including case. Only the first matching category is
        // used, because the loop breaks.
        for (Category cat: categories) {
            if (cat.getTitle().equals("LIVE")) {
                liveFeed = new Item();
                liveFeed.setTitle(cat.getTitle());
                liveFeed.setDescription(cat.getSubtitle());
                liveFeed.setUrl(cat.getUrl());
                // The generic image is the portrait one. Both orientations are also kept as
                // additional properties so callers can choose either.
                liveFeed.setImage(cat.getPortraitImage());
                liveFeed.setAdditionalProperty("portrait_image", cat.getPortraitImage());
                liveFeed.setAdditionalProperty("landscape_image", cat.getLandscapeImage());
                break;
            }
        }

        return liveFeed;
    }

    public List<Category> getActiveCategories() {
        List<Category> activeCategories = new ArrayList<>();
        List<Category> categories = getAppConfig().getCategories();
        // Order is kept, and the returned list holds the config's own Category objects rather than
        // copies.
        for (Category cat: categories) {
            if (cat.getTitle().equals("LIVE"))
                continue;
            activeCategories.add(cat);
        }
        return activeCategories;
    }

    /**
     * Reads only the first feed of a matching category and takes its first item, if it has one. The
     * loop does not break, so a later category with the same title and a first item replaces an
     * earlier result.
     */
    public Item getLatestTopOfTheHourNews() {
        Item item = null;
        List<Category> categories = getAppConfig().getCategories();
        for (Category cat: categories) {
            if (cat.getTitle().equals("TOP OF THE HOUR NEWS")) {
                Iterator<Feed> feedIterator = cat.getFeeds().iterator();
                if (feedIterator.hasNext()) {
                    Feed feed = feedIterator.next();
                    if (!feed.getItems().isEmpty())
                        item = feed.getItems().get(0);
                }
            }
        }

        return item;
    }

    /**
     * Turns each non-LIVE category into a new Category with one Feed, titled after the category,
     * that holds the first kLatestNewsItems items from each of its feeds. For example, feeds of 5,
     * 0 and 2 items give a reduced feed of 2 items: the first item of the first feed and the first
     * item of the third.
     */
    public List<Category> getActiveCategoriesReduced() {
        List<Category> reducedCategories = new ArrayList<>();
        int kLatestNewsItems = 1;
        for (Category cat: getActiveCategories()) {
            Category reducedCat = new Category();
            reducedCat.setTitle(cat.getTitle());
            reducedCat.setUrl(cat.getUrl());
            List<Feed> feeds = new ArrayList<>();
            Feed reducedFeed = new Feed();
            reducedFeed.setTitle(cat.getTitle());
            feeds.add(reducedFeed);

            List<Item> reducedItems = new ArrayList<>();
            for (Feed feed: cat.getFeeds()) {
                // A feed with fewer than kLatestNewsItems items gives all it has.
                for (int i = 0; i < kLatestNewsItems && i < feed.getItems().size(); i++) {
                    // The Item objects are shared with the cached config, not copied.
                    reducedItems.add(feed.getItems().get(i));
                }
            }
            reducedFeed.setItems(reducedItems);
            reducedCat.setFeeds(feeds);
            reducedCategories.add(reducedCat);
        }
        return reducedCategories;
    }
}
