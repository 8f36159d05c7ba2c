/*
 * Command-line driver that builds one SendSmsBean from positional arguments, passes it to
 * SendSmsMessage.makeSmsMessage, then prints the boolean result and the verification code and
 * contents read back from the bean after the send.
 */
import net.fenrania.main.SendSmsMessage;
import net.fenrania.main.bean.SendSmsBean;
import net.fenrania.main.enums.SendTypeEnum;
import net.fenrania.main.enums.SmsTypeEnum;

/**
 * 调用示例：SendExample 类别 发送方式 手机号 用户ID [金额] [标的名称] [时间] [参数1] [参数2] [验证码] [内容]
 * 例如：SendExample IDENTITY MSG 13800138000 alice
 */
public class SendExample {

	public static void main(String[] args) {
		SendSmsBean bean = new SendSmsBean();
		// Arguments 0 to 3 are required: fewer than four throws ArrayIndexOutOfBoundsException,
		// and a name that is not an enum constant throws IllegalArgumentException, both before
		// anything is sent.
		bean.setSmsType(SmsTypeEnum.valueOf(args[0]));
		bean.setSendType(SendTypeEnum.valueOf(args[1]));
		bean.setPhoneNumber(args[2]);
		bean.setUserId(args[3]);
		bean.setMoney(arg(args, 4));
		bean.setBorrowTitle(arg(args, 5));
		bean.setTime(arg(args, 6));
		bean.setParam1(arg(args, 7));
		bean.setParam2(arg(args, 8));
		bean.setVerifyCode(arg(args, 9));
		bean.setContents(arg(args, 10));

		boolean result = SendSmsMessage.makeSmsMessage(bean);
		System.out.println("result:   " + result);
		System.out.println("code:     " + bean.getVerifyCode());
		System.out.println("contents: " + bean.getContents());
	}

	/**
	 * A missing trailing argument gives null, so with four arguments every optional field stays
	 * null.
	 */
	private static String arg(String[] args, int i) {
		return args.length > i ? args[i] : null;
	}
}
