/*
 * Gson bean for the visit list that HisRecordActivity requests. Fields map by JSON name and stay
 * null or 0 when absent.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

import java.util.List;

/** Reply of app/owner/visitor/historyRecord: the registered visits. */
public class RecordSummary {
    /**
     * Null when the reply has no "records". HisRecordActivity passes this straight to its adapter.
     */
    private List<SummaryItem> records;

    public List<SummaryItem> getRecords() {
        return records;
    }

    public static class SummaryItem {
        private String visitorName;
        private String visitTime;
        /** 0 not yet visited, 1 visited */
        private int status;
        /**
         * Defaults to 0 when the reply omits it.
         */
        private int visitorNum;
        /** 1 comes by car */
        private int driveStatus;
        /** null once the visit day is over */
        private String accessCode;

        public String getVisitorName() {
            return visitorName;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public int getStatus() {
            return status;
        }

        public int getVisitorNum() {
            return visitorNum;
        }

        public int getDriveStatus() {
            return driveStatus;
        }

        public String getAccessCode() {
            return accessCode;
        }
    }
}
