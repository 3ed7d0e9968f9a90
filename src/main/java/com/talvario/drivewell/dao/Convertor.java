/*
 * Converts a set of Answer objects to one text value and back, so the set fits in a single column.
 * Both directions map null to null. On an I/O error while writing or reading JSON, the error is
 * logged and the text or set built so far is returned.
 */
package com.talvario.drivewell.dao;

import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import com.talvario.drivewell.api.model.Answer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;

public class Convertor {
    public static String TAG = Convertor.class.getName();

    // Stores each answer as a JSON string element of a JSON array.
    public static String fromAnswerSet(HashSet<Answer> optionValues) {
        if (optionValues == null) {
            return null;
        }
        Gson gson = new Gson();
        StringWriter sw = new StringWriter();
        JsonWriter jw = new JsonWriter(sw);
        try {
            jw.beginArray();
            // HashSet order is unspecified, so two equal sets can produce differently ordered
            // strings.
            for (Answer answer : optionValues) {
                jw.value(gson.toJson(answer));
            }
            jw.endArray();
            jw.close();
        } catch (IOException e) {
            Log.e(TAG, "Exception creating JSON", e);
        }
        return sw.toString();
    }

    public static HashSet<Answer> toAnswerSet(String optionValuesString) {
        Gson gson = new Gson();
        if (optionValuesString == null) {
            return null;
        }
        StringReader sr = new StringReader(optionValuesString);
        JsonReader jr = new JsonReader(sr);
        HashSet<Answer> optionValues = new HashSet<>();
        try {
            jr.beginArray();
            while (jr.hasNext()) {
                // Each array element is a JSON string that holds one serialized Answer, and Gson
                // decodes that string. Answers that compare equal merge into one set entry.
                optionValues.add((Answer) gson.fromJson(jr.nextString(), Answer.class));
            }
            jr.endArray();
        } catch (IOException e) {
            Log.e(TAG, "Exception parsing JSON", e);
        }
        return optionValues;
    }
}
