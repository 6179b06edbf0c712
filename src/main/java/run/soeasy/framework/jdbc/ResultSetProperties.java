/*
 * Presents the current row of a JDBC ResultSet as typed properties, one accessor per column.
 * Metadata is fetched from the result set once and cached under the instance lock, or supplied
 * through the setter. Each accessor built by index or by name is handed that same cached metadata.
 * Iteration reads the column count from the metadata and builds a fresh positional accessor for
 * each zero-based index.
 */
package run.soeasy.framework.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.stream.IntStream;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import run.soeasy.framework.core.collection.NoUniqueElementException;
import run.soeasy.framework.core.transform.property.PropertyAccessor;
import run.soeasy.framework.core.transform.property.TypedProperties;

/**
 * 将查询结果集的当前行作为属性集合，把每一列映射为一个 {@link PropertyAccessor}。
 * <p>
 * 结果集元数据采用延迟加载，在首次访问时才从 {@link ResultSet} 获取。
 *
 * @see ResultSetColumnAccessor
 * @see ResultSetPropertyAccessor
 */
@RequiredArgsConstructor
public class ResultSetProperties implements TypedProperties {
    /**
     * 结果集元数据缓存，延迟加载。
     */
    private ResultSetMetaData resultSetMetaData;

    /**
     * 关联的查询结果集，所有列访问器都基于该ResultSet
     */
    @NonNull
    @Getter
    private final ResultSet resultSet;

    /**
     * 获取结果集元数据，首次调用时延迟加载。
     * <p>
     * 元数据会传递给创建的列访问器。
     *
     * @return 结果集元数据
     * @throws JdbcException 如果无法获取元数据
     * @see ResultSet#getMetaData()
     */
    public synchronized ResultSetMetaData getResultSetMetaData() {
        // Null means not loaded yet; if getMetaData throws, the field stays null and the next call
        // tries again.
        if (resultSetMetaData == null) {
            try {
                resultSetMetaData = resultSet.getMetaData();
            } catch (SQLException e) {
                throw new JdbcException(e);
            }
        }
        return resultSetMetaData;
    }

    /**
     * 设置结果集元数据，覆盖延迟加载的缓存值
     *
     * @param resultSetMetaData 结果集元数据
     */
    public synchronized void setResultSetMetaData(ResultSetMetaData resultSetMetaData) {
        // Passing null clears the cache, so the next getter call reloads metadata from the result
        // set.
        this.resultSetMetaData = resultSetMetaData;
    }

    public Iterator<PropertyAccessor> iterator() {
        int columnCount;
        try {
            columnCount = getResultSetMetaData().getColumnCount();
        } catch (SQLException e) {
            throw new JdbcException(e);
        }
        // With 3 columns this yields indices 0, 1, 2, which get maps to JDBC columns 1, 2, 3; zero
        // columns gives an empty iterator.
        return IntStream.range(0, columnCount).mapToObj(this::get).iterator();
    }

    @Override
    public PropertyAccessor get(int index) throws IndexOutOfBoundsException {
        // JDBC列索引从1开始
        ResultSetColumnAccessor propertyAccessor = new ResultSetColumnAccessor(resultSet, index + 1);
        // This call also triggers the lazy metadata load, so a metadata failure surfaces here as
        // JdbcException.
        propertyAccessor.setResultSetMetaData(getResultSetMetaData());
        return propertyAccessor;
    }

    @Override
    public PropertyAccessor get(String name) throws NoUniqueElementException {
        // The name is not checked against the metadata here; an unknown column only fails when the
        // accessor reads or writes.
        ResultSetPropertyAccessor propertyAccessor = new ResultSetPropertyAccessor(resultSet, name);
        propertyAccessor.setResultSetMetaData(getResultSetMetaData());
        return propertyAccessor;
    }
}
