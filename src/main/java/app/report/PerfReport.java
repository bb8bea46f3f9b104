package app.report;

import j.d.g;
import j.d.i_2;

import app.logging.LogUtil;

public class PerfReport extends BaseReport {

    /**
     * -1 marks counts and latencies that were never set; it is serialized unchanged.
     */
    private static final long UNSET_VALUE = -1;

    public int code;

    public long perfCounts = UNSET_VALUE;

    public long perfLatencies = UNSET_VALUE;

    public static PerfReport obtain() {
        return new PerfReport();
    }

    @Override
    public i_2 toJson() {
        try {
            i_2 jsonObject = super.toJson();
            // If the base JSON is null, the report is dropped and null is returned.
            if (jsonObject == null) {
                return null;
            }
            jsonObject.d0("code", code);
            jsonObject.e0("perfCounts", perfCounts);
            jsonObject.e0("perfLatencies", perfLatencies);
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
