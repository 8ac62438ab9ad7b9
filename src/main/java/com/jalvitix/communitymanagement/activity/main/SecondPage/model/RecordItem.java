/*
 * Gson bean holding the single "url" field of the upload reply.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

/** Reply of app/advice/uploadImg: the URL of the uploaded picture. */
public class RecordItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
