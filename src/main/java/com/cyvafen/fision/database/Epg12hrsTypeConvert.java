/*
 * Gson-based Room converters for the Epg12hrsEntity list columns: lists of JSONArray for the four
 * slots and lists of String for the station ids. Serializers return an empty string on failure and
 * parsers return null, each after printing the stack trace. Text written by one serializer must be
 * read back by its matching parser, because each parser is tied to a single list type.
 */
package com.cyvafen.fision.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class Epg12hrsTypeConvert implements Serializable {
    @TypeConverter
    public static String fromslotJsonArrayToString(List<JSONArray> slot_jsonArray) {
        try {
            Gson gson = new Gson();
            return gson.toJson(slot_jsonArray);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only when serialization throws; the empty string is then stored as the column
        // text.
        return "";
    }

    @TypeConverter
    public static List<JSONArray> fromslotStringToJsonArray(String String_slot) {
        try {
            // The anonymous TypeToken subclass keeps the List<JSONArray> type past erasure, so
            // Gson knows the element type to build.
            Type type = new TypeToken<List<JSONArray>>() {
            }.getType();
            Gson gson = new Gson();
            List<JSONArray> array_slot = gson.fromJson(String_slot, type);
            return array_slot;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only on a parse failure; a null input already comes back as null from fromJson.
        return null;
    }

    @TypeConverter
    public static String fromsStationJsonToString(List<String> list) {
        try {
            Gson gson = new Gson();
            return gson.toJson(list);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    @TypeConverter
    public static List<String> fromStationStringToJsonArray(String String_slot) {
        try {
            // Captures List<String>, so each station entry is read back as a plain string.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            List<String> array_slot = gson.fromJson(String_slot, type);
            return array_slot;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
