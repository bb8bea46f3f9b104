package json.data

/**
 * JSON object (org.json).
 */
typealias JsonData = org.json.JSONObject
