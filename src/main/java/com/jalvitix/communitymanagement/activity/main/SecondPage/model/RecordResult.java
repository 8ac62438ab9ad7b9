/*
 * Gson bean for the bill reply: one ResultDetail per bill, each with its named items. Fields are
 * mapped by JSON name and stay null or 0 when absent.
 */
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
        /**
         * This is null when the bill has no "items" array.
         */
        private List<ResultDetailItem> items;

        public int getId() {
            return id;
        }

        public String getEstateName() {
            return estateName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getStartYear() {
            return startYear;
        }

        public String getEndYear() {
            return endYear;
        }

        public int getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public List<ResultDetailItem> getItems() {
            return items;
        }

        /**
         * An item's money is text, while the bill's amount is an int in cents. Compare them only
         * after converting one to the other's unit.
         */
        public static class ResultDetailItem {
            private String name;
            /** in yuan, e.g. "120.50" */
            private String money;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
