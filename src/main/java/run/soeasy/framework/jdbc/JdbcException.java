/*
 * Wraps a checked SQLException as an unchecked exception, keeping it as the cause.
 */
package run.soeasy.framework.jdbc;

import java.sql.SQLException;

/**
 * JDBC操作异常，把受检的 {@link SQLException} 包装为非受检异常。
 */
public class JdbcException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JdbcException(SQLException cause) {
        super(cause);
    }
}
