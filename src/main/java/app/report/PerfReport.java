/*
 * Carries a result code plus a count and a latency figure as a report, appending them to the base
 * report's JSON in toJson. A null base JSON or a JSONException makes toJson return null.
 */
package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LogUtil;

public class PerfReport extends BaseReport {

    /**
     * Sentinel left in perfCounts and perfLatencies when a caller never sets them, so the JSON
     * shows -1 rather than 0.
     */
    private static final long UNSET_VALUE = -1;

    public int code;

    public long perfCounts = UNSET_VALUE;

    public long perfLatencies = UNSET_VALUE;

    public static PerfReport obtain() {
        return new PerfReport();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = super.toJson();
            if (jsonObject == null) {
                return null;
            }
            jsonObject.put("code", code);
            jsonObject.put("perfCounts", perfCounts);
            jsonObject.put("perfLatencies", perfLatencies);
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
