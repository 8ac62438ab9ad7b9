/*
 * Gson bean for the repair-order history. Every field is filled by JSON name. A field the reply
 * lacks stays null, or 0 for the ints.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

import java.util.List;

/** Reply of app/owner/workOrder/history: the repair orders. */
public class RecordBundle {
    private List<BundleDetail> records;

    public List<BundleDetail> getRecords() {
        return records;
    }

    public static class BundleDetail {
        private int id;
        private int type;
        private int status;
        private String content;
        /**
         * This is null when the reply has no "images". The array is handed out as it is, not
         * copied, so callers share it.
         */
        private String[] images;
        /**
         * The times stay text exactly as the server sent them. Nothing here parses them, and an
         * unfinished order may simply lack finishTime.
         */
        private String createTime;
        private String updateTime;
        private String finishTime;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String[] getImages() {
            return images;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
