/*
 * A mutable holder for a list of Gson JsonObjects; the list is stored and returned as given, not
 * copied, so callers share it.
 */
package com.jalvitix.communitymanagement.activity.model;

import com.google.gson.JsonObject;

import java.util.List;

public class JsonObjectListHolder {

    private List<JsonObject> jsonObjects;

    public JsonObjectListHolder(List<JsonObject> jsonObjects) {
        this.jsonObjects = jsonObjects;
    }

    public List<JsonObject> getJsonObjects() {
        return jsonObjects;
    }

    public void setJsonObjects(List<JsonObject> jsonObjects) {
        this.jsonObjects = jsonObjects;
    }
}
