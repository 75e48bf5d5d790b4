/*
 * Collects the columns, insert statements and delete statements for one table as a single unit.
 * Each list is created lazily on its first add, so any list may still be null.
 */
package app.storage;

import com.litesuits.orm.db.assit.SQLStatement;

import app.util.CollectionUtils;

import java.util.ArrayList;

public class SqlBatch {

    public ArrayList<TableColumn> columns;
    public ArrayList<SQLStatement> insertStatements;
    public ArrayList<SQLStatement> deleteStatements;

    public boolean addDeleteStatement(SQLStatement statement) {
        // Lazy creation means a batch with no deletes keeps this field null. Readers must handle
        // null, as isEmpty does.
        if (deleteStatements == null) deleteStatements = new ArrayList<>();
        return deleteStatements.add(statement);
    }

    public boolean addInsertStatement(SQLStatement statement) {
        if (insertStatements == null) insertStatements = new ArrayList<>();
        return insertStatements.add(statement);
    }

    public boolean addAllInsertStatements(ArrayList<SQLStatement> statements) {
        if (insertStatements == null) insertStatements = new ArrayList<>();
        // A null argument makes addAll throw NullPointerException after the list has been created.
        return insertStatements.addAll(statements);
    }

    public boolean addColumn(TableColumn column) {
        // A column without a name is rejected and returns false without creating the list. Name is
        // the only field checked.
        if (column.name == null) return false;
        if (columns == null) columns = new ArrayList<>();
        return columns.add(column);
    }

    public boolean isEmpty() {
        // && binds tighter than ||, so the batch counts as empty when it has no columns, or when
        // it has neither inserts nor deletes.
        return CollectionUtils.isEmpty(columns) || CollectionUtils.isEmpty(insertStatements) && CollectionUtils.isEmpty(deleteStatements);
    }

    public static class TableColumn {
        public String name;
        public String type;
        public String definition;

        public TableColumn(String name, String type, String definition) {
            this.name = name;
            this.type = type;
            this.definition = definition;
        }
    }
}
