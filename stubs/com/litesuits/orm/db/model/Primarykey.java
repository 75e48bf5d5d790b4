package com.litesuits.orm.db.model;

import java.lang.reflect.Field;

import com.litesuits.orm.db.enums.AssignType;

/** Stand-in for LiteOrm's primary-key model, because LiteOrm is not served here: the key's column, field and who assigns it. */
public class Primarykey {

    public final String column;
    public final Field field;
    public final AssignType assign;

    public Primarykey(String column, Field field, AssignType assign) {
        this.column = column;
        this.field = field;
        this.assign = assign;
    }

    public boolean isAssignedBySystem() {
        return assign == AssignType.AUTO_INCREMENT;
    }

    public boolean isAssignedByMyself() {
        return assign == AssignType.BY_MYSELF;
    }
}
