// Stand-in for the maker's common database library (served nowhere): plain JDBC.
// The JDBC URL is the system property sms.jdbc.url; its default is an embedded H2 database
// (file ./sms.mv.db) in Oracle mode that runs the schema sms_schema.sql on connect.
package com.pro.common.db.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import com.pro.common.model.Model;
import com.pro.common.model.ModelList;

public class DbContext implements IDbContext {
    private static final String DEFAULT_URL = "jdbc:h2:./sms;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:sms_schema.sql'";

    @Override
    public Connection getConnection() {
        try {
            Connection conn = DriverManager.getConnection(System.getProperty("sms.jdbc.url", DEFAULT_URL));
            conn.setAutoCommit(false);
            return conn;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void commit(Connection conn) throws SQLException {
        conn.commit();
    }

    @Override
    public void rollback(Connection conn) throws SQLException {
        conn.rollback();
    }

    @Override
    public void releasedConn(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ModelList<Model<String, Object>> executeQuery(Connection conn, String sql, Object[] params) throws SQLException {
        try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            ModelList<Model<String, Object>> rows = new ModelList<Model<String, Object>>();
            while (rs.next()) {
                Model<String, Object> row = new Model<String, Object>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    @Override
    public int execUpdate(Connection conn, String sql, Object[] params) throws SQLException {
        try (PreparedStatement ps = prepare(conn, sql, params)) {
            return ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(Connection conn, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
