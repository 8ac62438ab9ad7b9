/*
 * A mutable holder for one Gson JsonObject; the getter returns the very object stored, so changes
 * made to it are shared.
 */
package com.jalvitix.communitymanagement.activity.model;

import com.google.gson.JsonObject;

public class JsonObjectHolder {

    private JsonObject jsonObject;

    public JsonObjectHolder(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
