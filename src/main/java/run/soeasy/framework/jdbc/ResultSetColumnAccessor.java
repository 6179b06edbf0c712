/*
 * Reads and writes one column of a result set by its JDBC position, turning each driver failure
 * into a JdbcException.
 */
package run.soeasy.framework.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.NonNull;

/**
 * 基于列索引的结果集属性访问器实现，名称取自元数据的列标签。
 *
 * @see ResultSetPropertyAccessor
 */
public class ResultSetColumnAccessor extends AbstractResultSetAccessor {

    /**
     * 访问的列索引，从1开始
     */
    private final int index;

    /**
     * 构造方法
     *
     * @param resultSet 结果集
     * @param index     列索引，从1开始
     */
    public ResultSetColumnAccessor(@NonNull ResultSet resultSet, int index) {
        super(resultSet);
        this.index = index;
    }

    @Override
    public synchronized Object get() {
        try {
            // Reads whatever row the cursor is on now, so one accessor serves every row.
            return getResultSet().getObject(index);
        } catch (SQLException e) {
            throw new JdbcException(e);
        }
    }

    @Override
    public String getName() {
        try {
            // The owner must set the metadata beforehand, because this class never loads it
            // itself.
            return getResultSetMetaData().getColumnLabel(index);
        } catch (SQLException e) {
            throw new JdbcException(e);
        }
    }

    @Override
    public synchronized void set(Object value) {
        try {
            // Only changes the current row buffer; the caller must call updateRow to store the
            // value.
            getResultSet().updateObject(index, value);
        } catch (SQLException e) {
            throw new JdbcException(e);
        }
    }
}
