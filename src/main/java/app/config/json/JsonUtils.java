/*
 * Wraps Gson for converting objects to and from JSON strings, readers and stream readers. Parsing
 * and plain serialization use the default Gson in GsonHolder, so field names stay as declared.
 * Only the two pretty-printing methods render through GsonProvider's indenting instance.
 */
package app.config.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson getGson() {
        return GsonHolder.getInstance();
    }


    public static class GsonHolder {
        /**
         * Default-configured Gson, created when GsonHolder is first loaded.
         */
        private static Gson instance = new Gson();

        private GsonHolder() {
        }

        public static Gson getInstance() {
            return instance;
        }
    }

    public static String toPrettyJson(Object o) {
        try {
            // The object is serialized with the default Gson and reparsed into a tree. The
            // underscore naming policy of the pretty Gson therefore does not rename keys, and only
            // indentation changes.
            JsonElement element = new JsonParser().parse(toJson(o));
            return GsonProvider.getInstance().toJson(element);
        } catch (Exception e) {
            // On any failure the exception message is returned in place of JSON.
            return e.getMessage();
        }
    }

    public static String formatJson(String jsonStr) {
        try {
            JsonElement element = new JsonParser().parse(jsonStr);
            return GsonProvider.getInstance().toJson(element);
        } catch (Exception e) {
            // Text that does not parse is returned unchanged.
            return jsonStr;
        }
    }

    public static <T> T parseStream(JsonReader reader, Type clazz) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, clazz);
    }

    public static <T> T parseReader(Reader jsonStr, Class<T> clazz) throws JsonSyntaxException, JsonIOException {
        return getGson().fromJson(jsonStr, clazz);
    }

    public static <T> T parseReaderType(Reader jsonStr, Type clazz) throws JsonSyntaxException, JsonIOException {
        return getGson().fromJson(jsonStr, clazz);
    }

    public static <T> T parseString(String jsonStr, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(jsonStr, clazz);
    }

    /**
     * Declares no exceptions, but Gson's unchecked parse exceptions still propagate.
     */
    public static <T> T parseStringType(String jsonStr, Type type) {
        return getGson().fromJson(jsonStr, type);
    }




    public static String toJson(Object o) {
        return getGson().toJson(o);
    }

    /**
     * Serializes by the given type rather than obj's runtime class, which keeps generic type
     * arguments such as a List element type.
     */
    public static String toJsonType(Object obj, Type type) {
        return getGson().toJson(obj, type);
    }


}
