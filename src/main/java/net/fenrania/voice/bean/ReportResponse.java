package net.fenrania.voice.bean;

/**
 * 状态报告应答.
 */
public class ReportResponse {
}
