package com.litesuits.orm.db.assit;

/** Stand-in for LiteOrm's SQL statement, because LiteOrm is not served here: SQL text with its bound values. */
public class SQLStatement {

    public final String sql;
    public final Object[] bindArgs;

    public SQLStatement(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }
}
