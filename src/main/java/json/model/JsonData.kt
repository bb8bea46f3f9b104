package json.model

/**
 * JSON object (org.json).
 */
typealias JsonData = org.json.JSONObject
