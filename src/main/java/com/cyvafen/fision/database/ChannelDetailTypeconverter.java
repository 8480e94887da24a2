/*
 * Converts channel string lists to and from JSON text with Gson for Room columns, printing any
 * conversion error and falling back to an empty string or null.
 */
package com.cyvafen.fision.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChannelDetailTypeconverter {

    @TypeConverter
    public static String fromsChannelJsonToString(List<String> list) {
        try {
            Gson gson = new Gson();
            return gson.toJson(list);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only when serialization throws, so the column then receives an empty string.
        return "";
    }

    @TypeConverter
    public static ArrayList<String> fromChannelStringToJsonArray(String String_slot) {
        try {
            // The anonymous TypeToken keeps the ArrayList<String> element type that erasure would
            // drop, so Gson builds a list of strings.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<String> list = gson.fromJson(String_slot, type);
            return list;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only on a parse failure; a null input already comes back as null from fromJson.
        return null;
    }
}
