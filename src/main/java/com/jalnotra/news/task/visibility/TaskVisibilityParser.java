/*
 * Reduces a visibility response to a single Boolean taken from its show value.
 */
package com.jalnotra.news.task.visibility;

import org.json.JSONObject;

import com.jalnotra.news.net.base.JsonUtils;

class TaskVisibilityParser {

    /**
     * Returns false when there is no data, and true only when show equals 1; a show of 0 or 2
     * gives false.
     */
    public static Boolean parseVisibility(TaskVisibilityResponse response) {
        JSONObject json = response.getData();
        if (json == null) {
            return false;
        }
        return JsonUtils.optIntOrMinusOne(json, "show") == 1;
    }

}
