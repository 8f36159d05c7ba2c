/*
 * End-to-end tests of SendSmsMessage.makeSmsMessage against the local GatewayStub server and a
 * database. Before each test the record and blacklist tables and the accepted list are emptied.
 * Each test then builds a bean with fixed values, sends it, and compares the gateway's last
 * accepted message and the stored "content|status" rows with text formatted from the sms_contents
 * bundle. Generated verification codes are only known after the call, so the expected text is
 * built afterwards from the bean's code.
 */
package net.fenrania.main;

import static net.fenrania.main.enums.SendTypeEnum.MSG;
import static net.fenrania.main.enums.SendTypeEnum.VOICE;
import static net.fenrania.main.enums.SmsTypeEnum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pro.common.db.jdbc.DbContext;
import com.pro.common.model.Model;

import gateway.GatewayStub;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.ResourceBundle;

import net.fenrania.main.bean.SendSmsBean;
import net.fenrania.main.enums.SendTypeEnum;
import net.fenrania.main.enums.SmsTypeEnum;
import net.fenrania.voice.bean.ReportRequest;
import net.fenrania.voice.bean.ReportResponse;
import net.fenrania.voice.bean.TemplateRequest;
import net.fenrania.voice.sdk.ClientSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 经 makeSmsMessage 发送，网关为本机替身（GatewayStub），数据库为内存 H2（见 pom.xml 的 surefire 设置）
 */
public class SendSmsMessageTest {
	/**
	 * Appended to every expected text message; voice messages end with the bundle's voice
	 * signature instead.
	 */
	private static final String SIGN = "【星河科技】";
	/**
	 * USER is the masked form strToConceal gives for the user ID that bean() sets. CODE is a
	 * marker in case rows that is replaced by the generated code before formatting.
	 */
	private static final String USER = "al***", MONEY = "100", TITLE = "星河1号", TIME = "2026-12-12 10:00",
			P1 = "张三", P2 = "8", GIVEN_CODE = "V123", CODE = "<code>";
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("sms_contents");
	/**
	 * One DbContext shared by the helpers; each helper opens and closes its own connection.
	 */
	private static final DbContext DB = new DbContext();

	/**
	 * Started once for the whole class, so all tests share one server and one accepted list.
	 */
	@BeforeClass
	public static void startGateway() throws Exception {
		GatewayStub.start(GatewayStub.PORT);
	}

	/**
	 * Leftover rows would trip the 60-second and two-day limits checked in
	 * refusalsSendAndRecordNothing. Assertions on accepted counts also assume the list starts
	 * empty.
	 */
	@Before
	public void clean() throws Exception {
		sql("DELETE FROM TPA_SMS_RECORD");
		sql("DELETE FROM TCC_MOBILE_BLACKLIST");
		GatewayStub.accepted.clear();
	}

	@Test
	public void verificationCodeByText() throws Exception {
		// Each row holds the category, the bundle template key, then the template arguments in
		// placeholder order.
		Object[][] cases = {
				{IDENTITY, "sms_identify_template", USER, CODE},
				{MODIFY_PWD, "sms_modify_pwd_template", USER, CODE},
				{MODIFY_PHONE, "sms_modify_phone_template", USER, CODE},
				{BANK_BUNDING, "sms_bank_bunding_template", USER, TIME, CODE},
				{JY_PWD, "sms_jy_pwd_template", USER, TIME, CODE},
				{TX_PWD, "sms_tx_pwd_template", USER, TIME, CODE},
				{MAIL_ADDR, "sms_mail_addr_template", USER, TIME, CODE},
				{PHONE_IDENTIFY, "sms_phone_identify_template", USER, TIME, CODE},
				{WEIXIN_USER_REGIST, "sms_verify_sms_template", CODE},
				{SMS_JUJIN_SIGN_NOTIFY, "sms_identify_template", USER, CODE}, // 无对应分支，按身份验证发送
		};
		for (int i = 0; i < cases.length; i++) {
			// Each row sends to its own number, 13800000100 to 13800000109, so no row hits the
			// limit that refuses a second code to the same number.
			SendSmsBean bean = sendAndCheck(cases[i], "1380000010" + i);
			assertTrue(bean.getVerifyCode().matches("\\d{6}"));
			// Six distinct characters in a six-digit code means no digit repeats.
			assertEquals(6, bean.getVerifyCode().chars().distinct().count());
			assertTrue(bean.getContents().contains("您的手机验证码为" + bean.getVerifyCode()));
		}
	}

	@Test
	public void noticeFillsTemplateFromBean() throws Exception {
		Object[][] cases = {
				{REGIST, "sms_regist_template", USER},
				{RECHARGE_ONLINE, "sms_recharge_online_template", USER, MONEY},
				{RECHARGE_OFFLINE, "sms_recharge_offline_template", USER, MONEY},
				{CASH_APPLY, "sms_cash_apply_template", USER, MONEY},
				{CASH_SUCC, "sms_cash_succ_template", USER, MONEY},
				{CASH_FAIL, "sms_cash_fail_template", USER, MONEY},
				{REPAY_REMIND, "sms_repay_remind_template", USER, TITLE, MONEY},
				{REPAY_SUCC, "sms_repay_succ_template", USER, TITLE, MONEY},
				{OVERDUE_REMIND, "sms_overdue_remind_template", USER, TITLE},
				{RECOVER_REMIND, "sms_recover_remind_template", USER, TITLE},
				{RECOVER_SUCC, "sms_recover_succ_template", USER, TITLE, MONEY},
				{VIP_APPLY, "sms_vip_apply_template", USER, TITLE},
				{BORROW_VERIFY, "sms_borrow_verify_template", USER, TITLE},
				{BORROW_FAIL, "sms_borrow_fail_template", USER, TITLE},
				{BORROW_REVERIFY, "sms_borrow_reverify_template", USER, TITLE},
				{EXPERIENCE_MONEY, "sms_experience_money_template", USER, MONEY},
				{NOTIFY_REWARD, "sms_notify_reward", USER, MONEY},
				{REGISTER_SUCCESS, "sms_register_success", USER},
				{TZJ_REGISTER_SUCCESS, "sms_tzj_register_success", USER, GIVEN_CODE},
				{SMS_ANNIVERSARY_NOTIFY, "sms_anniversary_notify", TIME, TITLE, GIVEN_CODE},
				{SMS_REGISTER_NOTIFY_REWARD, "sms_register_notify_reward", TIME, TITLE},
				{SMS_JUJIN_COIN_NOTIFY, "sms_jujin_coin_notify", TIME, TITLE},
				{SMS_JUJIN_VIP_NOTIFY, "sms_jujin_vip_notify", TIME, TITLE},
				{JUJIN_TICKET_SEND, "sms_jujin_ticket_template", USER, P1, P2},
				{JUJINBAO_NOTIFY, "sms_jujinbao_notify", P1},
				{SMS_JUJINBI_NOTIFY, "sms_jujinbi_notify", P1, P2},
				{CHANNEL_REGISTER_SUCCESS, "sms_channel_register_success", P1, USER, P2},
				{SMS_JUJINBI_ZHUANZENG, "sms_jujinbi_zhuanzeng", P1, P2},
		};
		for (int i = 0; i < cases.length; i++) {
			// Numbers run from 13900000110 to 13900000137; adding 10 keeps the suffix at two
			// digits.
			sendAndCheck(cases[i], "139000001" + (10 + i));
		}
	}

	@Test
	public void summaryAndCustomerMessageSendOwnContents() throws Exception {
		for (SmsTypeEnum type : new SmsTypeEnum[] {SUMMARY, CUSTOMER_MESSAGE}) {
			SendSmsBean bean = bean(type, MSG, "13900000300");
			bean.setUserId(null); // 只发给手机号，没有用户ID
			bean.setContents("周年庆活动今晚开始");
			assertTrue(SendSmsMessage.makeSmsMessage(bean));
			// Contents are sent as set, followed by the signature, with no template applied.
			assertEquals("周年庆活动今晚开始" + SIGN, last().text);
		}
		// Both sends to the same number seconds apart are stored, so the limit that refuses a
		// second verification code does not stop these.
		assertEquals(2, records("13900000300").size());
	}

	@Test
	public void refusalsSendAndRecordNothing() throws Exception {
		// A blacklisted number is refused by the send and by CanSendSms, and the test requires
		// CanSendSms to leave its connection null or closed afterwards.
		sql("INSERT INTO TCC_MOBILE_BLACKLIST(PHONE_NUMBER) VALUES (?)", "13900000400");
		assertFalse(SendSmsMessage.makeSmsMessage(bean(IDENTITY, MSG, "13900000400")));
		MessageToDb tool = new MessageToDb();
		assertFalse(tool.CanSendSms("13900000400"));
		assertTrue("判断后连接已释放", tool.conn == null || tool.conn.isClosed());

		assertTrue(SendSmsMessage.makeSmsMessage(bean(IDENTITY, MSG, "13900000401")));
		// The first code to 13900000401 goes through; a second code category sent a moment later
		// is refused.
		assertFalse("第二条验证码距上次不足60秒", SendSmsMessage.makeSmsMessage(bean(MODIFY_PWD, MSG, "13900000401")));

		// Rows dated one day back count toward the two-day window but not the 60-second one. Six
		// earlier codes refuse the next; five allow a sixth.
		String oldCode = "INSERT INTO TPA_SMS_RECORD(PHONE_NUMBER,CONTENT,STATUS,INS_DATE) VALUES (?,'您的手机验证码为123456',1,SYSDATE-1)";
		for (int i = 0; i < 6; i++) {
			sql(oldCode, "13900000402");
			if (i < 5) {
				sql(oldCode, "13900000403");
			}
		}
		assertFalse("两天内第七条验证码", SendSmsMessage.makeSmsMessage(bean(IDENTITY, MSG, "13900000402")));
		assertTrue("两天内第六条验证码", SendSmsMessage.makeSmsMessage(bean(IDENTITY, MSG, "13900000403")));

		// An empty phone and a null send type are both refused before anything reaches the gateway
		// or the table.
		assertFalse(SendSmsMessage.makeSmsMessage(bean(IDENTITY, MSG, "")));
		assertFalse(SendSmsMessage.makeSmsMessage(bean(IDENTITY, null, "13900000404")));

		// Only the sends to 0401 and 0403 reached the gateway. 0402 keeps its 6 inserted rows, and
		// 0403 has 5 inserted plus 1 sent.
		assertEquals(2, GatewayStub.accepted.size());
		assertEquals(0, records("13900000400").size() + records("13900000404").size());
		assertEquals(1, records("13900000401").size());
		assertEquals(6, records("13900000402").size());
		assertEquals(6, records("13900000403").size());
	}

	@Test
	public void everySendIsRecordedWithItsOutcome() throws Exception {
		// 网关拒收（号码为空白，应答不以0#开头）：返回false，记录状态0
		assertFalse(SendSmsMessage.makeSmsMessage(bean(REGIST, MSG, " ")));
		// A send the gateway rejects still stores a row, with status 0 and the filled template
		// plus signature as content.
		assertEquals(Arrays.asList("尊敬的al***，恭喜您成为官网会员。" + SIGN + "|0"), records(" "));

		// Two comma-separated numbers give one row per number, with identical content and status.
		assertTrue(SendSmsMessage.makeSmsMessage(bean(REGIST, MSG, "13900000501,13900000502")));
		assertEquals(1, records("13900000501").size());
		assertEquals(records("13900000501"), records("13900000502"));
	}

	@Test
	public void channelOneSendsThroughHttpSender() throws Exception {
		// smsChannel is a private static String of SendSmsMessage. "1" routes sends through
		// HttpSender, and the finally sets it back to "0" so later sends use the text gateway.
		Field channel = SendSmsMessage.class.getDeclaredField("smsChannel");
		channel.setAccessible(true);
		channel.set(null, "1");
		try {
			SendSmsBean bean = bean(IDENTITY, MSG, "13900000600");
			assertTrue(SendSmsMessage.makeSmsMessage(bean));
			assertEquals("chuanglan", last().gateway);
			assertEquals(Arrays.asList(bean.getContents() + "|1"), records("13900000600"));

			// A blank phone is rejected by the HttpSender gateway with a non-zero code, so
			// accepted still holds only one message.
			assertFalse("网关拒收", SendSmsMessage.makeSmsMessage(bean(REGIST, MSG, " ")));
			assertEquals(1, GatewayStub.accepted.size());
		} finally {
			channel.set(null, "0");
		}
		assertTrue(SendSmsMessage.makeSmsMessage(bean(REGIST, MSG, "13900000601")));
		assertEquals("text", last().gateway);
	}

	@Test
	public void verificationCodeByVoice() throws Exception {
		SendSmsBean bean = bean(IDENTITY, VOICE, "13900000700");
		assertTrue(SendSmsMessage.makeSmsMessage(bean));
		assertTrue(bean.getVerifyCode().matches("\\d{6}"));
		// The voice text uses the same template, but each digit of the code gets a leading space
		// ("123456" becomes " 1 2 3 4 5 6"), and it ends with the voice signature instead of SIGN.
		String spoken = MessageFormat.format(BUNDLE.getString("sms_identify_template"), USER, bean.getVerifyCode().replaceAll("(\\d)", " $1"))
				+ BUNDLE.getString("sms_voice_company_sign");
		assertEquals(spoken, bean.getContents());
		assertEquals("voice", last().gateway);
		assertEquals("13900000700", last().phone);
		// The gateway receives the contents plus the bundle's rehear text, while the bean keeps
		// them without it.
		assertEquals(spoken + BUNDLE.getString("sms_voice_rehear"), last().text);

		// An empty phone gets an rc other than 200, so false, and accepted keeps only the first
		// message.
		assertFalse("网关拒绝（rc不为200）", SendSmsMessage.makeSmsMessage(bean(IDENTITY, VOICE, "")));
		assertEquals(1, GatewayStub.accepted.size());
	}

	@Test
	public void voiceTemplateUploadAndReports() throws Exception {
		ClientSdk sdk = new ClientSdk();
		TemplateRequest template = new TemplateRequest();
		template.setUid(BUNDLE.getString("sms_voice_merchants_user"));
		template.setPwd(BUNDLE.getString("sms_voice_merchants_pwd"));
		// The template is Base64 of its GBK bytes; two uploads of it must return different
		// non-null ids.
		template.setBase64Template(Base64.getEncoder().encodeToString("您的验证码为{code}".getBytes("GBK")));
		String first = sdk.uploadTemplate(template).getTemplateId();
		assertTrue(first != null && !first.equals(sdk.uploadTemplate(template).getTemplateId()));

		// One voice send gives exactly one report, and a second getReport returns none because
		// each report is handed out once.
		assertTrue(SendSmsMessage.makeSmsMessage(bean(REGIST, VOICE, "13900000800")));
		ReportRequest request = new ReportRequest();
		request.setUid(template.getUid());
		request.setPwd(template.getPwd());
		ReportResponse response = sdk.getReport(request);
		assertEquals(1, response.getReports().size());
		assertEquals("13900000800", response.getReports().get(0).getPhone());
		assertEquals(last().text, response.getReports().get(0).getContent());
		assertEquals("已取过的报告不再返回", 0, sdk.getReport(request).getReports().size());
	}

	@Test
	public void strToConcealMasksUserId() {
		// Lengths 0, 3 and 5 keep 0, 1 and 2 leading characters. Empty input stays empty with no
		// mask appended.
		assertEquals("", SendSmsMessage.strToConceal(""));
		assertEquals("b***", SendSmsMessage.strToConceal("bob"));
		assertEquals("al***", SendSmsMessage.strToConceal("alice"));
	}

	/** 发送一行用例 {类别, 模板, 参数...}，核对网关收到的内容与入库记录 */
	private static SendSmsBean sendAndCheck(Object[] row, String phone) throws Exception {
		SendSmsBean bean = bean((SmsTypeEnum) row[0], MSG, phone);
		// The category name serves as the failure message, so a failing row names itself.
		assertTrue(row[0].toString(), SendSmsMessage.makeSmsMessage(bean));
		// Template arguments start at row[2]. The CODE marker is swapped for the code the send
		// generated, which exists only after the call.
		Object[] args = Arrays.copyOfRange(row, 2, row.length);
		for (int i = 0; i < args.length; i++) {
			if (CODE.equals(args[i])) {
				args[i] = bean.getVerifyCode();
			}
		}
		// MessageFormat fills {0}, {1} and so on in row order, and the signature follows.
		String expected = MessageFormat.format(BUNDLE.getString((String) row[1]), args) + SIGN;
		assertEquals(expected, bean.getContents());
		assertEquals(phone, last().phone);
		assertEquals(expected, last().text);
		// Exactly one stored row for the phone, with status 1 for an accepted send.
		assertEquals(Arrays.asList(expected + "|1"), records(phone));
		return bean;
	}

	/**
	 * Every template field is set, so any category finds its values. GIVEN_CODE remains where a
	 * template takes it as given, and is replaced in verification-code categories.
	 */
	private static SendSmsBean bean(SmsTypeEnum type, SendTypeEnum sendType, String phone) {
		SendSmsBean bean = new SendSmsBean();
		bean.setSmsType(type);
		bean.setSendType(sendType);
		bean.setPhoneNumber(phone);
		bean.setUserId("alice");
		bean.setMoney(MONEY);
		bean.setBorrowTitle(TITLE);
		bean.setTime(TIME);
		bean.setParam1(P1);
		bean.setParam2(P2);
		bean.setVerifyCode(GIVEN_CODE);
		return bean;
	}

	private static GatewayStub.Message last() {
		// Most recent accepted message; throws IndexOutOfBoundsException when nothing has been
		// accepted.
		return GatewayStub.accepted.get(GatewayStub.accepted.size() - 1);
	}

	/** 该号码的入库记录，每条为 "内容|状态" */
	private static List<String> records(String phone) throws Exception {
		Connection conn = DB.getConnection();
		try {
			List<String> rows = new ArrayList<String>();
			// Rows come back in insertion-date order; rows with equal dates have no fixed order.
			for (Model<String, Object> row : DB.executeQuery(conn, "SELECT CONTENT,STATUS FROM TPA_SMS_RECORD WHERE PHONE_NUMBER=? ORDER BY INS_DATE", new Object[] {phone})) {
				rows.add(row.getStringValue("CONTENT") + "|" + row.getIntValue("STATUS"));
			}
			return rows;
		} finally {
			DB.releasedConn(conn);
		}
	}

	private static void sql(String sql, Object... params) throws Exception {
		Connection conn = DB.getConnection();
		try {
			DB.execUpdate(conn, sql, params);
			// DbContext turns auto-commit off, so the change must be committed here before the
			// connection is released.
			DB.commit(conn);
		} finally {
			DB.releasedConn(conn);
		}
	}
}
