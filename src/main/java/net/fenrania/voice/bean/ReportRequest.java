/*
 * Request that carries only credentials; the test fills it with the same uid and pwd it uses for
 * template upload.
 */
package net.fenrania.voice.bean;

/**
 * 状态报告请求.
 */
public class ReportRequest {
    private String uid;
    private String pwd;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
