/*
 * Gson bean for the tile reply. Gson fills the fields by their JSON names, so renaming a field
 * breaks mapping. Missing fields stay null, or 0 for id.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

import java.util.List;

/** Reply of app/owner/spread/sort/get: the server's service tiles. */
public class RecordBatch {
    /**
     * This stays null when the reply has no "records" array.
     */
    private List<BatchDetail> records;

    public List<BatchDetail> getRecords() {
        return records;
    }

    public static class BatchDetail {
        private int id;
        private String name;
        private String imageUrl;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
