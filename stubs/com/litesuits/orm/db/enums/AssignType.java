package com.litesuits.orm.db.enums;

/** Stand-in for LiteOrm's AssignType, because LiteOrm is not served here: who assigns a primary key. */
public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
