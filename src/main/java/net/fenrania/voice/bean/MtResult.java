/*
 * Holds the gateway's result code, which is 0 until set.
 */
package net.fenrania.voice.bean;

/**
 * 语音消息结果，rc为200表示网关已受理.
 */
public class MtResult {
    private int rc;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }
}
