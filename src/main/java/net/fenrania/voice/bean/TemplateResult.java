/*
 * Upload reply whose rc stays 0 and templateId null until set. The test expects each upload to
 * return a new, non-null id.
 */
package net.fenrania.voice.bean;

/**
 * 语音模板上传结果，rc为200时templateId为网关给出的模板ID.
 */
public class TemplateResult {
    private int rc;
    private String templateId;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
