/*
 * Upload request holding credentials and template text already Base64-encoded by the caller. The
 * test encodes the template's GBK bytes before setting it.
 */
package net.fenrania.voice.bean;

/**
 * 语音模板上传请求，模板为Base64编码.
 */
public class TemplateRequest {
    private String uid;
    private String pwd;
    private String base64Template;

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

    public String getBase64Template() {
        return base64Template;
    }

    public void setBase64Template(String base64Template) {
        this.base64Template = base64Template;
    }
}
