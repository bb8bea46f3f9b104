/*
 * Another name for org.json.JSONException; catching either catches the same exceptions.
 */
package json.model

typealias JsonDataException = org.json.JSONException
