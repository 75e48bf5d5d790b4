/*
 * Row of the live_event table mapped by the LiteOrm annotations, holding one stored tracking
 * event: scene id, event id, timestamp and body, keyed by an auto-increment id.
 */
package com.dalveren.sz.sztrackingkit.db;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("live_event")
@Keep
public class SZTrackingDBModel implements Serializable {

    @Column("id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    @Column("scene_id")
    public int sceneId;

    @Column("event_id")
    public int eventId;

    @Column("timestamp")
    public long timestamp;

    @Column("body")
    @NonNull
    public String body;

    /**
     * Ignore excludes this field from persistence, so header is never stored despite its column
     * name.
     */
    @Column("header")
    @Ignore
    public String header;

}
