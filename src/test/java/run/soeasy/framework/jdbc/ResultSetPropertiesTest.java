/*
 * Tests ResultSetProperties against an in-memory H2 table with two rows, each test starting on the
 * first row of an updatable query whose second column is aliased LABEL. It checks column order and
 * naming, reads that follow the cursor, updates through both accessor kinds, metadata caching and
 * replacement, and that driver errors arrive as JdbcException with the SQLException as cause.
 */
package run.soeasy.framework.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;

import run.soeasy.framework.core.transform.property.PropertyAccessor;

class ResultSetPropertiesTest {
    private Connection connection;
    private ResultSet rs;
    private ResultSetProperties properties;

    @BeforeEach
    void setUp() throws SQLException {
        // INIT runs when connecting; the backslash-escaped semicolon separates its two statements
        // inside the URL.
        connection = DriverManager.getConnection("jdbc:h2:mem:;INIT=CREATE TABLE item(id INT PRIMARY KEY, name VARCHAR(9))"
                + "\\;INSERT INTO item VALUES (1, 'a'), (2, 'b')");
        rs = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE)
                .executeQuery("SELECT id, name AS label FROM item ORDER BY id");
        // The cursor is moved here so every test can read row 1 without moving it.
        rs.next();
        properties = new ResultSetProperties(rs);
    }

    @Test
    void iteratesColumnsInOrder() {
        String row = "";
        for (PropertyAccessor p : properties) {
            row += p.getName() + "=" + p.get() + ";";
        }
        assertEquals("ID=1;LABEL=a;", row);
    }

    @Test
    void columnByPositionReadsCurrentRow() throws SQLException {
        // Positions count from 0 here, as get(0) gives ID in another test, so 1 is the LABEL
        // column.
        PropertyAccessor label = properties.get(1);
        assertEquals("LABEL", label.getName());
        assertEquals("a", label.get());
        rs.next();
        assertEquals("b", label.get());
    }

    @Test
    void columnByName() {
        PropertyAccessor label = properties.get("label");
        assertInstanceOf(ResultSetPropertyAccessor.class, label);
        // A lookup by name keeps the name as given, unlike the upper-case metadata label.
        assertEquals("label", label.getName());
        assertEquals("a", label.get());
    }

    @Test
    void setUpdatesRowThroughEitherAccessor() throws SQLException {
        properties.get(1).set("x");
        rs.updateRow();
        rs.next();
        properties.get("LABEL").set("y");
        rs.updateRow();
        // Row 1 became x and row 2 became y, so the table holds x,y.
        ResultSet stored = connection.createStatement().executeQuery("SELECT GROUP_CONCAT(name) FROM item");
        stored.next();
        assertEquals("x,y", stored.getString(1));
    }

    @Test
    void metadataIsCachedSharedAndReplaced() throws SQLException {
        ResultSetMetaData metaData = properties.getResultSetMetaData();
        assertSame(metaData, properties.getResultSetMetaData());
        assertSame(metaData, ((AbstractResultSetAccessor) properties.get(0)).getResultSetMetaData());
        properties.setResultSetMetaData(connection.createStatement().executeQuery("SELECT 1 AS one").getMetaData());
        assertEquals("ONE", properties.get(0).getName());
        // Clearing the metadata makes the next lookup read it from the result set again, so ID
        // returns.
        properties.setResultSetMetaData(null);
        assertEquals("ID", properties.get(0).getName());
    }

    private static void assertWrapped(Executable executable) {
        assertInstanceOf(SQLException.class, assertThrows(JdbcException.class, executable).getCause());
    }

    @Test
    void driverFailuresAreWrapped() throws SQLException {
        // An unknown name only fails on get, not on lookup.
        assertWrapped(() -> properties.get("missing").get());
        ResultSet readOnly = connection.createStatement().executeQuery("SELECT id FROM item");
        readOnly.next();
        ResultSetProperties readOnlyProperties = new ResultSetProperties(readOnly);
        assertWrapped(() -> readOnlyProperties.get("ID").set(3));
        assertWrapped(() -> readOnlyProperties.get(0).set(3));
        readOnly.close();
        // Even creating the iterator reaches the driver, so a closed result set fails there.
        assertWrapped(() -> new ResultSetProperties(readOnly).iterator());
    }
}
