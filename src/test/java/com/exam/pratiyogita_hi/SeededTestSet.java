package com.exam.pratiyogita_hi;

import android.content.Context;

import com.exam.pratiyogita_hi.datamanager.TestsetManager;
import com.exam.pratiyogita_hi.model.TestSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * Stores a test set with its questions (ids 1..N, correct option 1) the way the test-set sync does:
 * the backend's JSON read by Gson, then TestsetManager.insertTestSets.
 */
public final class SeededTestSet {

    public static void store(Context context, int catID, int testID, String... questionTexts) {
        JsonArray questions = new JsonArray();
        for (int i = 0; i < questionTexts.length; i++) {
            JsonObject question = new JsonObject();
            question.addProperty("questionid", i + 1);
            question.addProperty("questionlang1", questionTexts[i]);
            for (int option = 1; option <= 4; option++) {
                question.addProperty("option" + option, "विकल्प " + option);
            }
            question.addProperty("correctOption", 1);
            questions.add(question);
        }
        JsonObject testSet = new JsonObject();
        testSet.addProperty("categoryid", catID);
        testSet.addProperty("testid", testID);
        testSet.addProperty("title", "टेस्ट " + testID);
        testSet.add("questions", questions);
        new TestsetManager(context).insertTestSets(
                Collections.singletonList(new Gson().fromJson(testSet, TestSet.class)));
    }
}
