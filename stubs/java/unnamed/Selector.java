// Stand-in for xUtils 2's Selector: a SELECT on an entity's table. A second where(col, op, value)
// joins its condition with AND. toString() gives the SQL with the values written in
// (for DbManager.rawQuery); DbManager.findAll binds them as parameters instead.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    final Class<?> entityType;
    private String[] columns;
    private final StringBuilder where = new StringBuilder();
    final List<Object> args = new ArrayList<Object>();
    private final List<String> orderBy = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * In xUtils 2, select(columns) returns a DbModelSelector, which is read with findDbModelAll.
     * Here it stays a Selector, and findAll fills only the fields whose columns are selected.
     */
    public Selector select(String[] columns) {
        this.columns = columns;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        return append(" AND ", column, op, value);
    }

    public Selector or(String column, String op, Object value) {
        return append(" OR ", column, op, value);
    }

    public Selector orderBy(String orderColumn) {
        orderBy.add(orderColumn);
        return this;
    }

    private Selector append(String connector, String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(connector);
        }
        where.append(column).append(' ').append(op.trim()).append(" ?");
        args.add(WhereBuilder.toSqlValue(value));
        return this;
    }

    String sql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sb.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(columns[i]);
            }
        }
        sb.append(" FROM ").append(DbManager.tableName(entityType));
        if (where.length() > 0) {
            sb.append(" WHERE ").append(where);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sb.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return WhereBuilder.inline(sql(), args);
    }
}
