/*
 * Describes one event as a report and serializes it to JSON on top of what the base report writes.
 * Callers get a new instance from obtain, fill the public fields, then call toJson, which returns
 * null if the base JSON is null or a JSONException occurs.
 */
package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LogUtil;

public class EventReport extends BaseReport {

    public String eventId;

    public int eventType;

    public long eventTime;

    public String eventContent;

    public static EventReport obtain() {
        return new EventReport();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = super.toJson();
            if (jsonObject == null) {
                return null;
            }
            jsonObject.put("eventId", eventId);
            jsonObject.put("eventType", eventType);
            jsonObject.put("eventTime", eventTime);
            // A null content is written as an empty string, while a null eventId is left out,
            // since org.json removes a key that is put with a null value.
            jsonObject.put("eventContent", eventContent == null ? "" : eventContent);
            return jsonObject;
        } catch (JSONException e) {
            LogUtil.logThrowable(e);
            return null;
        }
    }

    @Override
    public String getName() {
        return super.getName();
    }
}
