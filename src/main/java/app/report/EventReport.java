package app.report;

import j.d.g;
import j.d.i_2;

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
    public i_2 toJson() {
        try {
            // If the base JSON is null, the report is dropped and null is returned.
            i_2 jsonObject = super.toJson();
            if (jsonObject == null) {
                return null;
            }
            jsonObject.f0("eventId", eventId);
            jsonObject.d0("eventType", eventType);
            jsonObject.e0("eventTime", eventTime);
            // Null content is written as an empty string, so the key is always present.
            jsonObject.f0("eventContent", eventContent == null ? "" : eventContent);
            return jsonObject;
        } catch (g e) {
            LogUtil.logThrowable(e);
            return null;
        }
    }

    @Override
    public String getName() {
        return super.getName();
    }
}
