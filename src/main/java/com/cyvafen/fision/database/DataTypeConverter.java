/*
 * Room converters between org.json objects or arrays and their text form. Every method catches
 * failures, prints them and returns an empty JSON value or an empty string instead of throwing.
 */
package com.cyvafen.fision.database;

import androidx.room.TypeConverter;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataTypeConverter implements Serializable {

    @TypeConverter
    public static JSONObject fromStringToJsonObject(String stringToJsonObject) {
        try {
            return new JSONObject(stringToJsonObject);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Text that does not parse, such as "abc", yields an empty object rather than null.
        return new JSONObject();
    }

    @TypeConverter
    public static JSONArray fromStringToJsonArray(String string) {
        try {
            return new JSONArray(string);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A parse failure gives an empty array, so callers never receive null from this converter.
        return new JSONArray();
    }

    @TypeConverter
    public static String fromJsonObjectToString(JSONObject jsonObject) {
        try {
            // A null jsonObject throws NullPointerException here, and the catch turns it into an
            // empty string.
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @TypeConverter
    public static String fromJsonArrayToString(JSONArray jsonArray) {
        try {
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
