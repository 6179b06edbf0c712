/*
 * Fills an in-memory H2 table with three books, then prints each row through ResultSetProperties
 * twice, renaming the first book during the first pass.
 */
package run.soeasy.framework.jdbc;

import java.sql.*;

import run.soeasy.framework.core.transform.property.PropertyAccessor;

/**
 * 示例：在内存H2数据库上逐列打印结果集，并通过访问器更新一行。
 */
public class ResultSetPropertiesExample {
    public static void main(String[] args) throws SQLException {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
        connection.createStatement().execute("CREATE TABLE book(id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR(50))");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO book(title) VALUES (?)");
        for (String title : new String[] { "Java", "SQL", "Maven" }) {
            insert.setString(1, title);
            insert.executeUpdate();
        }
        System.out.println("before:");
        print(connection, true);
        System.out.println("after:");
        print(connection, false);
    }

    private static void print(Connection connection, boolean update) throws SQLException {
        // An updatable cursor is needed, or set and updateRow fail with a wrapped SQLException.
        ResultSet rs = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE)
                .executeQuery("SELECT id, title AS name FROM book ORDER BY id");
        ResultSetProperties properties = new ResultSetProperties(rs);
        while (rs.next()) {
            String row = "";
            for (PropertyAccessor property : properties) {
                row += property.getName() + "=" + property.get() + " ";
            }
            System.out.println(row);
            // H2 upper-cases the unquoted labels, hence ID and NAME; the first pass prints ID=1
            // NAME=Java before renaming, the second prints ID=1 NAME=JDBC.
            if (update && properties.get("ID").get().equals(1)) {
                properties.get("NAME").set("JDBC");
                // Writes the changed value to the table; without it the second pass would still
                // show Java.
                rs.updateRow();
            }
        }
    }
}
