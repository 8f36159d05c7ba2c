/*
 * Mutable carrier for one send request with no checks or defaults. The caller sets the category,
 * send mode, phone numbers, user ID and template values. The tests and SendExample read verifyCode
 * and contents back after makeSmsMessage, so the send can write to the bean as well as read from
 * it.
 */
package net.fenrania.main.bean;

import net.fenrania.main.enums.SendTypeEnum;
import net.fenrania.main.enums.SmsTypeEnum;

/**
 * 短信发送参数
 */
public class SendSmsBean {
	//用户ID（发送前被遮蔽）
	private String userId;
	//手机号码，多个以逗号分隔
	private String phoneNumber;
	//短信类别
	private SmsTypeEnum smsType;
	//发送方式：短信或语音
	private SendTypeEnum sendType;
	//验证码
	private String verifyCode;
	//短信内容
	private String contents;
	//时间
	private String time;
	//金额
	private String money;
	//标的名称
	private String borrowTitle;
	//参数1
	private String param1;
	//参数2
	private String param2;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Stored as given, without trimming or splitting: "a,b" stays one string, and the tests expect
	 * one record per number for such a value.
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public SmsTypeEnum getSmsType() {
		return smsType;
	}

	public void setSmsType(SmsTypeEnum smsType) {
		this.smsType = smsType;
	}

	public SendTypeEnum getSendType() {
		return sendType;
	}

	public void setSendType(SendTypeEnum sendType) {
		this.sendType = sendType;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	/**
	 * This is both input and output. In verification-code categories the tests expect a new
	 * six-digit code here after sending, so a value set beforehand is not what gets sent.
	 */
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getContents() {
		return contents;
	}

	/**
	 * For the summary and customer-message categories the tests send this text plus the signature.
	 * For template categories they expect it replaced by the filled template.
	 */
	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}
}
