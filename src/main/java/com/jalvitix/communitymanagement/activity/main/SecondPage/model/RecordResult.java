package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

import java.util.List;

/** Reply of app/owner/toll/getTollOrder: the property bills of a room. */
public class RecordResult {
    private List<ResultDetail> records;

    public List<ResultDetail> getRecords() {
        return records;
    }

    public static class ResultDetail {
        private int id;
        private String estateName;
        private String roomName;
        private String ownerName;
        private String startYear;
        private String endYear;
        /** in cents */
        private int amount;
        /** 10 paid, 90 unpaid */
        private int status;
        private List<ResultDetailItem> items;

        public int getCode() {
            return id;
        }

        public String getHash() {
            return estateName;
        }

        public String getOwner() {
            return roomName;
        }

        public String getPath() {
            return ownerName;
        }

        public String getLabel() {
            return startYear;
        }

        public String getDescription() {
            return endYear;
        }

        public int getVersion() {
            return amount;
        }

        public int getPriority() {
            return status;
        }

        public List<ResultDetailItem> getItems() {
            return items;
        }

        public static class ResultDetailItem {
            private String name;
            /** in yuan, e.g. "120.50" */
            private String money;

            public String getText() {
                return name;
            }

            public String getWeight() {
                return money;
            }
        }
    }
}
