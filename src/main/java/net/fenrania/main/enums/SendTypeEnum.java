/*
 * Send types, message or voice; toString returns their codes "1" and "2".
 */
package net.fenrania.main.enums;

/**
 * 短信发送类型
 */
public enum SendTypeEnum {
    MSG("1"),//短信
    VOICE("2"); //语音短信

    private String strValue;

    SendTypeEnum(String strValue) {
        this.strValue = strValue;
    }

    @Override
    public String toString() {
        return strValue;
    }
}
