/*
 * Plain holder for one voice message request: credentials, target phone, content, and the
 * redirect, spnumber and templateId fields. Each has a getter and setter with no checks.
 */
package net.fenrania.voice.bean;

/**
 * 语音消息请求.
 */
public class MtRequest {
    private String uid;
    private String pwd;
    private String phone;
    private String content;
    private String redirect;
    private String spnumber;
    private String templateId;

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

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getSpnumber() {
        return spnumber;
    }

    public void setSpnumber(String spnumber) {
        this.spnumber = spnumber;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
