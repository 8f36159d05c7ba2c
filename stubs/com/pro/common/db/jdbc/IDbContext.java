// Stand-in for the maker's common database library (served nowhere): only the members MessageToDb calls.
package com.pro.common.db.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import com.pro.common.model.Model;
import com.pro.common.model.ModelList;

public interface IDbContext {

    Connection getConnection();

    void commit(Connection conn) throws SQLException;

    void rollback(Connection conn) throws SQLException;

    void releasedConn(Connection conn);

    /** Runs a query with the values bound as parameters; one Model per row, keyed by column label. */
    ModelList<Model<String, Object>> executeQuery(Connection conn, String sql, Object[] params) throws SQLException;

    int execUpdate(Connection conn, String sql, Object[] params) throws SQLException;
}
