/*
 * Lazily builds one shared Gson that pretty-prints, maps Java field names to lower-case underscore
 * JSON names, and reads and writes Date values through Gson's date adapter.
 */
package app.config.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

public class GsonProvider {

    private static Gson gson;

    private GsonProvider() {

    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static Gson getInstance() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();
        }
        return gson;
    }
}
