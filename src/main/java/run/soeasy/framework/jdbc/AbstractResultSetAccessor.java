package run.soeasy.framework.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import run.soeasy.framework.core.transform.property.PropertyAccessor;

/**
 * 结果集属性访问器的基类，持有结果集及其元数据。
 */
@RequiredArgsConstructor
public abstract class AbstractResultSetAccessor implements PropertyAccessor {
    /**
     * 访问的查询结果集
     */
    @NonNull
    @Getter
    private final ResultSet resultSet;

    /**
     * 结果集元数据，由 {@link ResultSetProperties} 传入
     */
    @Getter
    @Setter
    private ResultSetMetaData resultSetMetaData;
}
