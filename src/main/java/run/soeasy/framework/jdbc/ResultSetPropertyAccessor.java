package run.soeasy.framework.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.NonNull;

/**
 * 基于列名的结果集属性访问器实现，通过 {@link ResultSet} 的列名直接读写当前行。
 * <p>
 * 读取使用 {@code ResultSet#getObject(String)}，写入使用 {@code ResultSet#updateObject(String, Object)}。
 *
 * @see ResultSetColumnAccessor
 * @see ResultSet#getObject(String)
 * @see ResultSet#updateObject(String, Object)
 */
public class ResultSetPropertyAccessor extends AbstractResultSetAccessor {

    /**
     * 访问的列名称
     */
    @NonNull
    private final String name;

    /**
     * 构造方法
     * 
     * @param resultSet 结果集
     * @param name      列名称
     * @throws NullPointerException 如果{@code resultSet}或{@code name}为null
     */
    public ResultSetPropertyAccessor(@NonNull ResultSet resultSet, @NonNull String name) {
        super(resultSet);
        this.name = name;
    }

    @Override
    public synchronized Object get() {
        try {
            // Reads whichever row the cursor is on at call time, not at construction. An unknown
            // label fails here as a JdbcException.
            return getResultSet().getObject(name);
        } catch (SQLException e) {
            throw new JdbcException(e);
        }
    }

    public String getName() {
        return name;
    }

    public synchronized void set(Object value) {
        try {
            // Changes only the current row's buffer. The result set must be updatable, and
            // updateRow is still needed to store the change.
            getResultSet().updateObject(name, value);
        } catch (SQLException e) {
            throw new JdbcException(e);
        } 
    }
}
