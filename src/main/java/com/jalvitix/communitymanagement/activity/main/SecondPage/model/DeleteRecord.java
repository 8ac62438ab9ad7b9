/*
 * Row of a local xUtils table "DeleteRecord". The id is not generated, so the caller passes the
 * order's own id. deletedAt is stamped when the object is built.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A repair order deleted on this device (local table, keeps it hidden from the history). */
@Table(name = "DeleteRecord")
public class DeleteRecord {
    @Column(name = "id", isId = true, autoGen = false)
    private int id;

    /** xUtils can't create a table of the id column alone. */
    @Column(name = "deletedAt")
    private long deletedAt = System.currentTimeMillis();

    /**
     * No-argument constructor, used when the library builds rows from the table.
     */
    public DeleteRecord() {
    }

    public DeleteRecord(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
