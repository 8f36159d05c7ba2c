/*
 * Builds a text or voice notification for one phone number from templates in the sms_contents
 * resource bundle, sends it through one of three gateway clients, and reports success as a
 * boolean. makeSmsMessage is the dispatcher: it masks the bean's user id, then switches on the
 * bean's SMS type to exactly one private send method. Most send methods format a template with
 * getMessage and may first generate a random code and store it on the bean. Each then appends a
 * sign chosen by the bean's send type, stores the signed text on the bean, and delegates to
 * sendSmsMsg for text or sendSmsPhonetic for voice. Signs, account settings and the channel switch
 * are static fields read from the bundle once, when the class is initialised, and exceptions
 * raised while sending are printed and turned into false.
 */
package net.fenrania.main;

import com.pro.common.util.StringUtils;

import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;

import net.fenrania.main.bean.SendSmsBean;
import net.fenrania.main.enums.SendTypeEnum;
import net.fenrania.main.enums.SmsTypeEnum;
import net.fenrania.main.utils.DesCodeUtil;
import net.fenrania.msg.chuanglan.HttpSender;
import net.fenrania.msg.sdk.ClientSDK;
import net.fenrania.voice.bean.MtRequest;
import net.fenrania.voice.bean.MtResult;
import net.fenrania.voice.sdk.ClientSdk;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 发送短信
 */
public class SendSmsMessage {
	/**
	 * Used only by sendSmsMsg, for the blacklist refusal line and the line logged after a
	 * ClientSDK send.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(SendSmsMessage.class);
	
	/**
	 * Resolved once, at class initialisation, with the default locale; every template, sign and
	 * account setting below comes from it. If the bundle, or any key read by a static field, is
	 * missing, getBundle or getString throws and class initialisation fails, so no method of this
	 * class can run at all.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("sms_contents");
	/**
	 * Appended to every text message body before it is stored on the bean and sent.
	 */
	private static String msgCompanySign = bundle.getString("sms_msg_company_sign");
	/**
	 * Appended to voice content; the bean's contents get this sign, and only the spoken string
	 * additionally gets reHear.
	 */
	private static String voiceCompanySign = bundle.getString("sms_voice_company_sign");
	/**
	 * Added only to the argument handed to sendSmsPhonetic, after the voice sign, so it never
	 * appears in the bean's stored contents.
	 */
	private static String reHear = bundle.getString("sms_voice_rehear");
	
	//根据短信类型生成并发送短信
	public static boolean makeSmsMessage(SendSmsBean bean){
		// The id is masked before dispatch and written back into the bean, so every template that
		// takes getUserId receives the masked form, e.g. "alice" becomes "al***", and the caller
		// sees the masked value afterwards. Passing the same bean in again masks it a second time:
		// "a***" has four characters, so it becomes "a****".
		bean.setUserId(strToConceal(bean.getUserId()));
		boolean isSendSucc = false;
		// Switching on a null SMS type throws NullPointerException before any send method runs.
		// Each case calls exactly one send method and its boolean becomes the result; a false from
		// one send method never triggers another.
		switch (bean.getSmsType()) {
		case REGIST :
			//注册成功
			isSendSucc = sendRegistSms(bean);
			break;
		case RECHARGE_ONLINE :
			//在线充值成功
			isSendSucc = sendOnlineRechargeSms(bean);
			break;
		case RECHARGE_OFFLINE :
			//线下充值成功
			isSendSucc = sendOfflineRechargeSms(bean);
			break;
		case CASH_APPLY :
			//提现申请
			isSendSucc = sendCashApplySms(bean);
			break;
		case CASH_SUCC :
			//提现成功
			isSendSucc = sendCashSuccSms(bean);
			break;
		case CASH_FAIL :
			//提现失败
			isSendSucc = sendCashFailSms(bean);
			break;
		case REPAY_REMIND :
			//还款提醒
			isSendSucc = sendRepayRemindSms(bean);
			break;
		case REPAY_SUCC : 
			//还款成功
			isSendSucc = sendRepaySuccSms(bean);
			break;
		case OVERDUE_REMIND : 
			//逾期提醒
			isSendSucc = sendOverdueRemindSms(bean);
			break;
		case RECOVER_REMIND :
			//催收提醒
			isSendSucc = sendRecoverRemindSms(bean);
			break;
		case RECOVER_SUCC : 
			//催收成功
			isSendSucc = sendRecoverSuccSms(bean);
			break;
		case VIP_APPLY :
			//vip申请
			isSendSucc = sendVipApplySms(bean);
			break;
		case BORROW_VERIFY : 
			//标的初审通过
			isSendSucc = sendBorrowVerifySms(bean);
			break;
		case BORROW_FAIL : 
			//标的流标（初审没通过）
			isSendSucc = sendBorrowFailSms(bean);
			break;
		case BORROW_REVERIFY :
			//标的复审通过
			isSendSucc = sendBorrowReverifySms(bean);
			break;
		case IDENTITY : 
			//身份验证
			isSendSucc = sendIdentifySms(bean);
			break;
		case MODIFY_PWD : 
			//修改密码
			isSendSucc = sendModifyPwdSms(bean);
			break;
		case MODIFY_PHONE :
			//修改手机号
			isSendSucc = sendModifyPhoneSms(bean);
			break;			
		case BANK_BUNDING :
			//银行卡绑定验证
			isSendSucc = sendBankBundingSms(bean);
			break;
		case JY_PWD :
			//修改交易密码
			isSendSucc = sendJyPwdSms(bean);
			break;
		case TX_PWD :
			//修改提现密码
			isSendSucc = sendTxPwdSms(bean);
			break;
		case MAIL_ADDR :
			//邮寄地址
			isSendSucc = sendMailAddrSms(bean);
			break;
		case PHONE_IDENTIFY :
			//手机号身份验证
			isSendSucc = sendPhoneIdentifySms(bean);
			break;
		case EXPERIENCE_MONEY:
			//新手体验金
			isSendSucc = sendExperienceSms(bean);
			break;
		case WEIXIN_USER_REGIST :
			//微信注册
			isSendSucc = sendRegisterSms(bean);
			break;
		case NOTIFY_REWARD :			
			isSendSucc = sendNotifyReward(bean);
			break;
		case REGISTER_SUCCESS : 
			isSendSucc = sendRegisterSuccess(bean);
			break;
		case TZJ_REGISTER_SUCCESS : 
			isSendSucc = sendTzjRegiseterSuccess(bean);
			break;
		case SUMMARY : 
			//总结短信，自定义 
			isSendSucc = sendSummary(bean);
			break;
		case SMS_ANNIVERSARY_NOTIFY : //周年福利体验金已发放短信提醒
			isSendSucc = sendSmsAnnversaryNotify(bean);
			break;
		case SMS_REGISTER_NOTIFY_REWARD : //注册福利体验金已发放短信提醒
			isSendSucc = sendSmsRegisterNotifyReward(bean);
			break;
		case SMS_JUJIN_COIN_NOTIFY : //金币发送短信
			isSendSucc = sendSmsJujinCoin(bean);
			break;
		case SMS_JUJIN_VIP_NOTIFY : //vip 会员到期提醒
			isSendSucc = sendSmsVip(bean);
			break;
		case JUJIN_TICKET_SEND : //票券发放短信
			isSendSucc = sendJujinTicketSms(bean);
			break;
		case JUJINBAO_NOTIFY : //转入提醒
			isSendSucc = sendJujinBaoNotify(bean);
			break;
		case CUSTOMER_MESSAGE : //客服短信
			isSendSucc = sendCustomerMessage(bean);
			break;
		case SMS_JUJINBI_NOTIFY : //通知好友转金币
			isSendSucc = sendJuJinBinNotifyMessage(bean);
			break;
		case CHANNEL_REGISTER_SUCCESS: //渠道注册成功通知
			isSendSucc = sendChannelRegiseterSuccess(bean);
			break;
		case SMS_JUJINBI_ZHUANZENG : //金币转增 
			isSendSucc = sendJuJinBiZhuanZengMessage(bean);
			break;
		// Any SmsTypeEnum constant not listed above lands here, so it generates and sends an
		// identity verification code instead of failing.
		default :
			//默认发送身份验证码
			isSendSucc = sendIdentifySms(bean);
			break;
		}
		return isSendSucc;
	}
	
	/**
	 * A code is generated and stored on the bean before formatting, while the sms_jujinbi_notify
	 * template itself receives only param1 as {0} and param2 as {1}. With a send type other than
	 * MSG or VOICE it returns false without setting contents, although the code is already stored
	 * on the bean.
	 */
	private static boolean sendJuJinBinNotifyMessage(SendSmsBean bean){
		String identifyCode = randomVerifyCode();
		// Voice codes carry a space before each digit, so the voice generator replaces the text
		// one here.
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		// Stripping spaces stores the compact form, so a voice code " 3 7 0 9 1 4" is kept on the
		// bean as "370914", the same shape a text code has.
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));

		// The template lookup sits outside the try block, so a missing key throws
		// MissingResourceException straight to the caller of makeSmsMessage instead of returning
		// false.
		String content = getMessage("sms_jujinbi_notify", bean.getParam1(), bean.getParam2());
		try {
			// The enum constant is on the left of equals, so a null send type matches neither
			// branch and the method returns false without sending.
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				// reHear is concatenated only into the argument, so the contents set just above
				// stay without it.
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			// Exceptions from either gateway path, including those thrown by sendSmsMsg or
			// sendSmsPhonetic, are printed to standard error and the method falls through to
			// return false.
			e.printStackTrace();
		}
	return false;
	}
	
	/**
	 * 转增短信
	 * @param bean
	 * @return
	 */
	private static boolean sendJuJinBiZhuanZengMessage(SendSmsBean bean) {
		// Same flow as sendJuJinBinNotifyMessage, but formatting sms_jujinbi_zhuanzeng; param1
		// fills {0} and param2 fills {1}.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_jujinbi_zhuanzeng", bean.getParam1(), bean.getParam2());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/*
	 * 渠道注册成功
	 */
	private static boolean sendChannelRegiseterSuccess(SendSmsBean bean){
		// No code is generated here; the masked user id sits between the two params as placeholder
		// {1}, with param1 as {0} and param2 as {2}.
		String content = getMessage("sms_channel_register_success",bean.getParam1(),bean.getUserId(),bean.getParam2());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/*
	 * 票券短信
	 */
	private static boolean sendJujinTicketSms(SendSmsBean bean){
		// A code is generated and stored on the bean first; the template then gets the masked id
		// as {0}, param1 as {1} and param2 as {2}.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_jujin_ticket_template",bean.getUserId(),bean.getParam1(),bean.getParam2());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/*
	 * 转入提醒
	 */
	private static boolean sendJujinBaoNotify(SendSmsBean bean){
		// Only param1 is passed, as {0}; if the template names a higher placeholder, MessageFormat
		// leaves it in the text literally, e.g. "{1}".
		String content = getMessage("sms_jujinbao_notify", bean.getParam1());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 
	 * @desc 发送短信
	 */
	private static boolean sendCustomerMessage(SendSmsBean bean) {
		// The text comes from the caller unformatted and is only signed. If contents are null,
		// string concatenation yields "null" followed by the sign, which is non-empty and so
		// passes sendSmsMsg's empty check.
		String content = bean.getContents();
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	/**
	 * Nothing is generated: both the masked id ({0}) and the verify code ({1}) are taken from the
	 * bean as the caller set them.
	 */
	private static boolean sendTzjRegiseterSuccess(SendSmsBean bean){
		String content = getMessage("sms_tzj_register_success",bean.getUserId(),bean.getVerifyCode());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 银行卡绑定
	 * @param bean
	 * @return
	 */
	private static boolean sendBankBundingSms(SendSmsBean bean) {
		// The template gets the masked id, bean time and the unstripped code, so for voice the
		// spoken template contains the spaced form " 3 7 0 9 1 4" while the bean stores "370914".
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_bank_bunding_template", bean.getUserId(), bean.getTime(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 修改交易密码
	 * @param bean
	 * @return
	 */
	private static boolean sendJyPwdSms(SendSmsBean bean) {
		// Same steps as sendBankBundingSms with the sms_jy_pwd_template key: masked id {0}, time
		// {1}, code {2}.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_jy_pwd_template", bean.getUserId(), bean.getTime(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 修改提现密码
	 * @param bean
	 * @return
	 */
	private static boolean sendTxPwdSms(SendSmsBean bean) {
		// Same steps as sendBankBundingSms with the sms_tx_pwd_template key and the same three
		// arguments in the same order.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_tx_pwd_template", bean.getUserId(), bean.getTime(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	
	/***
	 * 发送邮寄地址短信
	 * @param bean
	 * @return
	 */
	private static boolean sendMailAddrSms(SendSmsBean bean) {
		// Code first, then sms_mail_addr_template with masked id, time and code as {0}, {1}, {2}.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_mail_addr_template", bean.getUserId(), bean.getTime(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	/**
	 * 发送手机号身份认证短信
	 * @param bean
	 * @return
	 */
	private static boolean sendPhoneIdentifySms(SendSmsBean bean) {
		// Code first, then sms_phone_identify_template with masked id, time and code; the spaced
		// voice code reaches the template, the compact one the bean.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_phone_identify_template", bean.getUserId(), bean.getTime(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	
	/**
	 * 发送注册成功短信
	 * @param bean
	 * @return
	 */
	private static boolean sendRegistSms(SendSmsBean bean) {
		// Notification only: the masked id is the sole argument and no code is generated or
		// stored.
		String content = getMessage("sms_regist_template", bean.getUserId());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 发送在线充值成功短信
	 * @param bean
	 * @return
	 */
	private static boolean sendOnlineRechargeSms(SendSmsBean bean) {
		// getMoney fills {1}. If it returns a Number, MessageFormat applies locale grouping, so
		// 12345 becomes "12,345" in an English locale unless the template uses a pattern such as
		// {1,number,#}.
		String content = getMessage("sms_recharge_online_template", bean.getUserId(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送线下充值成功短信
	 * @param bean
	 * @return
	 */
	private static boolean sendOfflineRechargeSms(SendSmsBean bean) {
		// Masked id {0} and amount {1}, formatted the same way as sendOnlineRechargeSms.
		String content = getMessage("sms_recharge_offline_template",bean.getUserId(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送提现申请短信
	 * @param bean
	 * @return
	 */
	private static boolean sendCashApplySms(SendSmsBean bean) {
		// Masked id {0} and amount {1}; no code is generated.
		String content = getMessage("sms_cash_apply_template",bean.getUserId(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送提现成功短信
	 * @param bean
	 * @return
	 */
	private static boolean sendCashSuccSms(SendSmsBean bean) {
		// Masked id {0} and amount {1}; no code is generated.
		String content = getMessage("sms_cash_succ_template", bean.getUserId(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送提现失败短信
	 * @param bean
	 * @return
	 */
	private static boolean sendCashFailSms(SendSmsBean bean) {
		// Masked id {0} and amount {1}; no code is generated.
		String content = getMessage("sms_cash_fail_template", bean.getUserId(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送还款提醒短信
	 * @param bean
	 * @return
	 */
	private static boolean sendRepayRemindSms(SendSmsBean bean) {
		// Three arguments: masked id {0}, borrow title {1}, amount {2}.
		String content = getMessage("sms_repay_remind_template", bean.getUserId(),bean.getBorrowTitle(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送还款成功短信
	 * @param bean
	 * @return
	 */
	private static boolean sendRepaySuccSms(SendSmsBean bean) {
		// Masked id, borrow title and amount, in that order, as {0} to {2}.
		String content = getMessage("sms_repay_succ_template",bean.getUserId(),bean.getBorrowTitle(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送逾期提醒短信
	 * @param bean
	 * @return
	 */
	private static boolean sendOverdueRemindSms(SendSmsBean bean) {
		// The template has only masked id and borrow title as arguments.
		String content = getMessage("sms_overdue_remind_template",bean.getUserId(),bean.getBorrowTitle());
		// Contents are set here from the unsigned text and then overwritten in the chosen branch;
		// with a send type other than MSG or VOICE the bean keeps this unsigned text while the
		// method returns false.
		bean.setContents(content);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送催收提醒短信
	 * @param bean
	 * @return
	 */
	private static boolean sendRecoverRemindSms(SendSmsBean bean) {
		// Masked id {0} and borrow title {1}; no amount is passed.
		String content = getMessage("sms_recover_remind_template",bean.getUserId(),bean.getBorrowTitle());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送催收成功短信
	 * @param bean
	 * @return
	 */
	private static boolean sendRecoverSuccSms(SendSmsBean bean) {
		// Masked id, borrow title and amount, as {0} to {2}.
		String content = getMessage("sms_recover_succ_template",bean.getUserId(),bean.getBorrowTitle(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送VIP申请短信
	 * @param bean
	 * @return
	 */
	private static boolean sendVipApplySms(SendSmsBean bean) {
		// Masked id {0} and borrow title {1}.
		String content = getMessage("sms_vip_apply_template",bean.getUserId(),bean.getBorrowTitle());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送标的初审通过短信
	 * @param bean
	 * @return
	 */
	private static boolean sendBorrowVerifySms(SendSmsBean bean) {
		// Masked id {0} and borrow title {1}.
		String content = getMessage("sms_borrow_verify_template",bean.getUserId(),bean.getBorrowTitle());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发送标的初审不通过短信（流标）
	 * @param bean
	 * @return
	 */
	private static boolean sendBorrowFailSms(SendSmsBean bean) {
		// Masked id {0} and borrow title {1}.
		String content = getMessage("sms_borrow_fail_template",bean.getUserId(),bean.getBorrowTitle());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Formats sms_borrow_reverify_template with masked id and borrow title, then signs and sends
	 * it by send type.
	 */
	private static boolean sendBorrowReverifySms(SendSmsBean bean) {
		String content = getMessage("sms_borrow_reverify_template",bean.getUserId(),bean.getBorrowTitle());
		// As in sendOverdueRemindSms, an unsigned copy is stored first, so a send type other than
		// MSG or VOICE leaves it on the bean.
		bean.setContents(content);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 发送身份验证短信
	 * @param bean
	 * @return
	 */
	private static boolean sendIdentifySms(SendSmsBean bean) {
		// Also reached through makeSmsMessage's default case. The template gets masked id {0} and
		// the code {1}, spaced for voice.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));

		String content = getMessage("sms_identify_template", bean.getUserId(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 发送验证码 注册
	 * @param bean
	 * @return
	 */
	private static boolean sendRegisterSms(SendSmsBean bean) {
		// Only the code is passed, as {0}; this template does not receive the user id.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_verify_sms_template", identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 邀请好友短信
	 * @param bean
	 * @return
	 */
	private static boolean sendNotifyReward(SendSmsBean bean) {
		// Masked id {0} and amount {1}; no code is generated.
		String content = getMessage("sms_notify_reward", bean.getUserId(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 注册成功
	 * @param bean
	 * @return
	 */
	private static boolean sendRegisterSuccess(SendSmsBean bean) {
		// The masked id is the only argument.
		String content = getMessage("sms_register_success", bean.getUserId());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 修改密码
	 * @param bean
	 * @return
	 */
	private static boolean sendModifyPwdSms(SendSmsBean bean) {
		// Code first, then sms_modify_pwd_template with masked id {0} and code {1}.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_modify_pwd_template", bean.getUserId(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 修改手机号
	 * @param bean
	 * @return
	 */
	private static boolean sendModifyPhoneSms(SendSmsBean bean) {
		// Code first, then sms_modify_phone_template with masked id {0} and code {1}.
		String identifyCode = randomVerifyCode();
		if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
			identifyCode = randomVoiceVerifyCode();
		}
		bean.setVerifyCode(identifyCode.replaceAll(" ", ""));
		
		String content = getMessage("sms_modify_phone_template", bean.getUserId(), identifyCode);
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 发送语音短信
	 * @param phoneNumber
	 * @param content
	 * @return
	 * @throws Exception
	 */
	private static boolean sendSmsPhonetic(String phoneNumber,String content) throws Exception{
		// A new ClientSdk and request are built for each call, with voiceUser and voicePwd
		// prepared at class initialisation. Unlike sendSmsMsg, this path consults no blacklist,
		// checks no empty input and writes no record.
		ClientSdk sdk = new ClientSdk();
        MtRequest request = new MtRequest();
        request.setUid(voiceUser);
        request.setPwd(voicePwd);
        request.setPhone(phoneNumber);
        request.setContent(content);
        MtResult result = sdk.mt(request);
        // Only a result code of exactly 200 counts as success; any other code returns false, and
        // exceptions from mt propagate to the calling send method's catch block.
        if(result.getRc() == 200){
        	return true;
        }
		return false;
	}
	
	/**
	 * 自定义短信，不生成验证码
	 * @param bean
	 * @return
	 */
	private static boolean sendSummary(SendSmsBean bean) {
		// The caller's text is sent as is, only signed, exactly as in sendCustomerMessage,
		// including the "null" text when contents are null.
		String content = bean.getContents();
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Arguments are time {0}, borrow title {1} and the caller-supplied verify code {2}; no code is
	 * generated here.
	 */
	private static boolean sendSmsAnnversaryNotify(SendSmsBean bean){
		String content = getMessage("sms_anniversary_notify", bean.getTime(), bean.getBorrowTitle(), bean.getVerifyCode());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	};

	/**
	 * Time fills {0} and borrow title fills {1}; the masked user id is not used.
	 */
	private static boolean sendSmsRegisterNotifyReward(SendSmsBean bean) {
		String content = getMessage("sms_register_notify_reward", bean.getTime(), bean.getBorrowTitle());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Time {0} and borrow title {1}; no code is generated.
	 */
	private static boolean sendSmsJujinCoin(SendSmsBean bean) {
		String content = getMessage("sms_jujin_coin_notify", bean.getTime(), bean.getBorrowTitle());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;		
	}
	
	
	/**
	 * Time {0} and borrow title {1}; no code is generated.
	 */
	private static boolean sendSmsVip(SendSmsBean bean) {
		String content = getMessage("sms_jujin_vip_notify", bean.getTime(), bean.getBorrowTitle());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;		
	}
	
	
	/**@Description 短信发送
	 * @param phoneNumber
	 * @param content
	 * @return 
	 * @throws Exception 
	 */
	private static boolean sendSmsMsg(String phoneNumber, String content) throws Exception {
		Boolean result = false;
		// One MessageToDb per call, used twice: the blacklist check before sending and the record
		// after.
		MessageToDb tool = new MessageToDb();

		// Empty phone or content returns false before any gateway call and without writing a
		// record.
		if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isEmpty(content)) {
			// A blacklisted number is logged and refused; nothing is recorded for it.
			if (!tool.CanSendSms(phoneNumber)) {
				logger.info(String.format("PHONE NUMBER [%s] IN TCC_MOBILE_BLACKLIST.", phoneNumber));
				return false;
			}

			// Only the exact value "1" selects HttpSender with the chuangLan fields; any other
			// value, including empty, uses ClientSDK with msgUser and msgPwd.
			if (!StringUtils.isEmpty(smsChannel) && "1".equals(smsChannel)) {
				result = HttpSender.send(chuangLanUrl, chuangLanUser, chuangLanPwd, content, phoneNumber);
			} else {
				ClientSDK sdk = new ClientSDK();

				String ret = sdk.sendSms(msgUser, msgPwd, phoneNumber, content);
				
				// This rewriting runs after sendSms, so it changes only the logged and recorded
				// text, not what was sent: full-width brackets become ASCII, then one fixed
				// bracketed tag is turned back to full-width.
				content=content.replace("【", "[");
				content=content.replace("】", "]");
				
				content=content.replace("[星河科技]", "【星河科技】");

				logger.info(String.format("MSG:[%s]   [%s]", phoneNumber, content));
				
				// Both real newlines and the literal two characters "/n" are removed before the
				// check. Success means the response starts with "0#": "0#12\n" passes, while "-1#"
				// fails and "10#" fails because indexOf returns 1.
				ret = ret.replaceAll("\\n", "");
				ret = ret.replaceAll("/n", "");
				result = ret.indexOf("0#") == 0;
			}

			// Recorded on both channels with the success flag; on the ClientSDK path the stored
			// content is the bracket-rewritten text.
			tool.msgToDb(phoneNumber, content, result);
		}else {
			return false;
		}
		return result;
	}
	
	
	/**
	 * 从资源文件配置中获取短信模板
	 * @param key:短信模板key
	 * @param values：模板中的参数
	 * @return
	 */
	private static String getMessage(String key, Object... values) {
		// Values fill {0}, {1}, ... in order. MessageFormat treats a single quote as an escape, so
		// a template needing an apostrophe must write it twice. A missing key makes getString
		// throw MissingResourceException, and every caller invokes this outside its try block.
		return MessageFormat.format(bundle.getString(key), values);
	}
	
	/**
	 * 计算随机验证码
	 * @return
	 */
	private static String randomVerifyCode(){
		// Draws digits 0 to 9 from SecureRandom and keeps only those not yet in the list, until
		// six distinct digits are collected, so no digit ever repeats. For draws 3, 7, 3, 0, 9, 1,
		// 4 the second 3 is skipped and the result is "370914".
		List<Integer> list=new ArrayList<Integer>();
		Random ran = new SecureRandom();   
		do {   
			int randomNum = ran.nextInt(10); 
			boolean flag = false;
			for (Integer num : list) {
				// num is unboxed, so this compares digit values rather than Integer identity.
				if(num == randomNum){
					flag = true;
					break;
				} 
			}
			if(!flag){
				list.add(randomNum);
			}   
		} while (list.size()<6);  
		// Digits are joined in draw order, and a leading 0 is kept, e.g. "051394", because the
		// code is built as a String rather than a number.
		String randomStr="";
		for (Integer i : list) {
			randomStr += i.toString();
		}  
		return randomStr;
	}
	
	/**
	 * 计算语音随机验证码
	 * @return
	 */
	private static String randomVoiceVerifyCode(){
		// Same distinct-digit draw as randomVerifyCode; only the joining below differs.
		List<Integer> list=new ArrayList<Integer>();
		Random ran = new SecureRandom();   
		do {   
			int randomNum = ran.nextInt(10); 
			boolean flag = false;
			for (Integer num : list) {
				if(num == randomNum){
					flag = true;
					break;
				} 
			}
			if(!flag){
				list.add(randomNum);
			}   
		} while (list.size()<6);  
		String randomStr="";
		for (Integer i : list) {
			// Each digit gets a space in front, so draws 3, 7, 0, 9, 1, 4 give " 3 7 0 9 1 4" with
			// a leading space; the send methods strip spaces before storing the code.
			randomStr += " " + i.toString();
		}  
		return randomStr;
	}
	
	/**
	 * 遮蔽用户名称信息
	 * @param userId
	 * @return
	 */
	public static String strToConceal(String userId){
		String subUserId = "";
		// A missing or empty id returns an empty string, since toCharArray and charArray[0] are
		// read next.
		if(StringUtils.isEmpty(userId)){
			return subUserId;
		}
		char[] charArray = userId.toCharArray();
		int len = charArray.length;
		// Ids of one to three characters keep one character, "bob" becomes "b***"; four or more
		// keep two, "alice" becomes "al***". The mask is always three asterisks, whatever the
		// original length.
		if(len < 4) {
			subUserId = charArray[0] + "***";
		}else {
			subUserId = charArray[0]+""+charArray[1] + "***";
		}
		return subUserId;
	}
	
	
	/**
	 * 发送新手体验金短信
	 * @param bean
	 * @return
	 */
	private static boolean sendExperienceSms(SendSmsBean bean) {
		// Masked id {0} and amount {1}; no code is generated.
		String content = getMessage("sms_experience_money_template",bean.getUserId(),bean.getMoney());
		try {
			if(SendTypeEnum.MSG.equals(bean.getSendType())) {
				content += msgCompanySign;
				bean.setContents(content);
				return sendSmsMsg(bean.getPhoneNumber(), content);
			}else if(SendTypeEnum.VOICE.equals(bean.getSendType())) {
				content += voiceCompanySign;
				bean.setContents(content);
				return sendSmsPhonetic(bean.getPhoneNumber(), content + reHear);
			}else {
				//ignore
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	
	
	
	
	//配置
	private static String msgUser = DesCodeUtil.decrypt(bundle.getString("sms_msg_merchants_user"));
	/**
	 * msgUser and msgPwd serve the ClientSDK text path and pass through DesCodeUtil.decrypt once.
	 * Static fields initialise in textual order, so these lines work only because bundle is
	 * declared and set above them.
	 */
	private static String msgPwd = DesCodeUtil.decrypt(bundle.getString("sms_msg_merchants_pwd"));
	
	/**
	 * Used only by sendSmsPhonetic, for every voice message.
	 */
	private static String voiceUser = DesCodeUtil.decrypt(bundle.getString("sms_voice_merchants_user"));
	private static String voicePwd = DesCodeUtil.decrypt(bundle.getString("sms_voice_merchants_pwd"));
	
	/**
	 * Used, with chuangLanUrl, only when smsChannel is "1".
	 */
	private static String chuangLanUser = DesCodeUtil.decrypt(bundle.getString("sms_chuanglan_user"));
	private static String chuangLanPwd = DesCodeUtil.decrypt(bundle.getString("sms_chuanglan_pwd"));
	/**
	 * Read as is, without passing through DesCodeUtil.decrypt.
	 */
	private static String chuangLanUrl = bundle.getString("sms_chuanglan_url");
	
	/**
	 * Read once at class initialisation, so the text channel chosen in sendSmsMsg cannot change
	 * while the class is loaded.
	 */
	private static String smsChannel = bundle.getString("sms_channel");

}
