/*
 * Gson bean for the promotion list of one tile, mapped by JSON field name. Any field missing from
 * the reply stays null.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

import java.util.List;

/** Reply of app/owner/spread/detail/get: the promotions of one tile. */
public class RecordSet {
    private List<SetDetail> records;

    public List<SetDetail> getRecords() {
        return records;
    }

    public static class SetDetail {
        private String title;
        private String description;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
