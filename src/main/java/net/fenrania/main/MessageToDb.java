/*
 * Decides whether an SMS verification code may be sent to a phone number and records sent
 * messages, using one JDBC connection held in conn. CanSendSms reuses an open connection or opens
 * one, then checks a blacklist and the number's recent records in TPA_SMS_RECORD. msgToDb opens a
 * transaction, inserts one row per comma-separated number, and then commits or rolls back. The
 * transaction flag tells CanSendSms whether to release the connection when it finishes.
 */
package net.fenrania.main;

import com.jujin.common.ExceptionHelper;
import com.pro.common.db.jdbc.DbContext;
import com.pro.common.db.jdbc.IDbContext;
import com.pro.common.model.Model;
import com.pro.common.model.ModelList;
import com.pro.common.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.enterprise.context.RequestScoped;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信发送入库
 *
 */
@RequestScoped
public class MessageToDb {

    private IDbContext dbContext = new DbContext();
    /**
     * The pattern matches the TO_CHAR mask 'YYYY-MM-DD HH24:MI:SS' in the record query, so parse
     * can read the time string the database returns.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected static final Logger logger = LoggerFactory.getLogger(MessageToDb.class);

    /**
     * 数据库连接
     */
    protected Connection conn = null;
    /**
     * 是否是事务模式
     */
    protected boolean transaction = false;

    /**
     * Replaces conn with a new connection from dbContext; it is paired with transactionEnd, which
     * releases it.
     */
    protected void getConn() {
        conn = dbContext.getConnection();
    }

    /**
     * Does nothing without an open connection; a SQLException is only logged, so the caller is not
     * told that the commit failed.
     */
    protected void commit() {
        try {
            if (conn != null && !conn.isClosed()) {
                dbContext.commit(conn);
            }
        } catch (SQLException e) {
            logger.error("commit执行时异常发生：", e);
        }
    }

    protected void rollback() {
        try {
            if (conn != null && !conn.isClosed()) {
                dbContext.rollback(conn);
            }
        } catch (SQLException e) {
            logger.error("rollback执行时异常发生：", e);
        }
    }

    /**
     * The flag is set before the connection is taken, so a CanSendSms call made inside the
     * transaction keeps that connection open.
     */
    protected void transactionBegin() {
        transaction = true;
        getConn();
    }

    /**
     * Releases whatever conn holds and nulls it, so the next call opens a fresh connection.
     */
    protected void transactionEnd() {
        transaction = false;
        dbContext.releasedConn(conn);
        conn = null;
    }

    /**
     * 短信发送判断，
     *
     * @param phoneNumber
     */
    public boolean CanSendSms(String phoneNumber) {
        String sql = "SELECT COUNT(*) CNT FROM  TCC_MOBILE_BLACKLIST WHERE PHONE_NUMBER=?";
        try {

            // Outside a transaction a new connection is opened and marked non-transactional, so
            // the finally block releases it.
            if (conn == null || conn.isClosed()) {
                transaction = false;
                getConn();
            }

            ModelList<Model<String, Object>> list = dbContext.executeQuery(conn, sql, new Object[]{phoneNumber});
            if (list != null && list.size() > 0) {
                int cnt = list.get(0).getIntValue("CNT");
                if (cnt > 0) {//黑名单内
                    return false;
                }
            }

            // Counts verification-code records from the last two days (SYSDATE-2) and returns the
            // latest insert time as text.
            String judgeSql = "SELECT COUNT(*) CNT,TO_CHAR(MAX(INS_DATE),'YYYY-MM-DD HH24:MI:SS') INS_DATE  FROM TPA_SMS_RECORD WHERE INS_DATE>=SYSDATE-2 AND  CONTENT LIKE '%您的手机验证码为%' AND PHONE_NUMBER=?";
            ModelList<Model<String, Object>> judgeList = dbContext.executeQuery(conn, judgeSql, new Object[]{phoneNumber});
            if (judgeList != null && judgeList.size() > 0) {
                int cnt = judgeList.get(0).getIntValue("CNT");
                String timeStr = judgeList.get(0).getStringValue("INS_DATE");
                logger.info(String.format("PHONE_NUMBER:%s CNT:%s;INS_DATE:%s", phoneNumber, cnt, timeStr));
                // For example, 6 codes in two days returns false, while 5 still passes.
                if (cnt > 5)//2天内发送验证码超过5次
                {
                    return false;
                }
                // An aggregate over no rows still gives one row with CNT 0 and a null MAX, so an
                // empty time string means no code was sent in the window.
                if (StringUtils.isEmpty(timeStr))//从未发送过验证码
                {
                    return true;
                } else {
                    Date preTime = format.parse(timeStr);
                    // For example, if the last code went at 12:00:00 and it is now 12:00:45, diff
                    // is 45 and the send is refused; at 12:01:00, diff is 60 and the send is
                    // allowed.
                    long diff = new Date().getTime() - preTime.getTime();
                    diff = diff / 1000;
                    if (diff >= 60)//检测距离上次有没有超过60秒了
                    {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else//从未发送过短信
            {
                return true;
            }

        } catch (Exception e) {
            logger.error(ExceptionHelper.getExceptionDetail(e));
            return true;
        } finally {
            // The connection is released only when no msgToDb transaction owns it.
            if (!transaction) {
                transactionEnd();
            }
        }
    }

    /**
     * 入库
     *
     * @param phoneNumber
     */
    public void msgToDb(String phoneNumber, String content, boolean status) {
        // Nothing is recorded when the phone number or the content is empty.
        if (StringUtils.isEmpty(phoneNumber)) {
            return;
        }
        if (StringUtils.isEmpty(content)) {
            return;
        }
        try {
            transactionBegin();
            // For example, "a,b" inserts two rows; the entries are not trimmed.
            String[] phones = phoneNumber.split(",");
            String phone;
            String sql;
            int type;
            for (int i = 0; i < phones.length; i++) {
                phone = phones[i];
                sql = "INSERT INTO TPA_SMS_RECORD(PHONE_NUMBER,CONTENT,STATUS) VALUES (?,?,?)";
                type = 1;
                if (!status) {
                    type = 0;
                }
                dbContext.execUpdate(conn, sql, new Object[]{phone, content, type});
            }
            // All rows are committed together; a failed insert rolls back every row written before
            // it.
            commit();
        } catch (Exception e) {
            rollback();
            logger.error(ExceptionHelper.getExceptionDetail(e));
        } finally {
            // Always releases the connection and clears the transaction flag, whether or not the
            // inserts succeeded.
            transactionEnd();
        }
    }
}
