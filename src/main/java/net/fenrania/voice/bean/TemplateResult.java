package net.fenrania.voice.bean;

/**
 * 语音模板上传结果.
 */
public class TemplateResult {
}
