/*
 * Result of a report query: a result code plus a list of reports, each giving phone, content and
 * status as plain strings. Fields have setters, so a JSON mapper such as Gson can fill them by
 * name.
 */
package net.fenrania.voice.bean;

import java.util.List;

/**
 * 状态报告应答：尚未取过的语音消息的状态报告.
 */
public class ReportResponse {
    private int rc;
    private List<Report> reports;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    /**
     * Null until set. The test expects an empty list from a second fetch, once every message has
     * already been reported.
     */
    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }

    /**
     * 一条状态报告：号码、内容、状态.
     */
    public static class Report {
        private String phone;
        private String content;
        private String status;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
