// Stand-in for xUtils 2's WhereBuilder: the WHERE clause of a DbManager.delete.
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public WhereBuilder expr(String column, String op, Object value) {
        return append(clause.length() > 0 ? " " : "", column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append(clause.length() > 0 ? " AND " : "", column, op, value);
    }

    /**
     * A null value always becomes "column op ?" bound to NULL, which matches no row. xUtils 2
     * writes IS NULL for "=" and IS NOT NULL for "<>". It also writes an IN or BETWEEN list from a
     * collection, which is not done here.
     */
    private WhereBuilder append(String connector, String column, String op, Object value) {
        clause.append(connector).append(column).append(' ').append(op.trim()).append(" ?");
        args.add(toSqlValue(value));
        return this;
    }

    String clause() {
        return clause.toString();
    }

    @Override
    public String toString() {
        return inline(clause.toString(), args);
    }

    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    static String[] bindArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return out;
    }

    /** Writes each value in place of its '?' as a SQL literal (numbers bare, text quoted). */
    static String inline(String sql, List<Object> args) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '?' && next < args.size()) {
                Object v = args.get(next++);
                if (v == null) {
                    sb.append("NULL");
                } else if (v instanceof Number) {
                    sb.append(v);
                } else {
                    sb.append('\'').append(String.valueOf(v).replace("'", "''")).append('\'');
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
