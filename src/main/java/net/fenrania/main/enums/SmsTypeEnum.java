package net.fenrania.main.enums;

/**
 * 短信类别
 */
public enum SmsTypeEnum {
    /**
     * toString returns a zero-padded two-digit code, for example REGIST gives "01". The codes must
     * stay unique, and the next free code is "44".
     */
    REGIST("01"),//注册---官网会员短信通知 普通会员注册时
    RECHARGE_ONLINE("02"),//在线充值---温馨提示：朋友，恭喜你账户充值成功！充值金额:元，手续费:转帐掉账后充值金额正式到账请以此短信为准：掉多少，充多少 充值成功提示
    RECHARGE_OFFLINE("03"),//线下充值---尊敬的 恭喜你成功完成线下充值，充值成功！充值金额:元，手续费:转帐掉账后充值金额正式到账请以此短信为准：掉多少，充多少
    CASH_APPLY("04"),//提现申请---尊敬的 你的的提现申请已经成功提交，预计3工作日内处理，请耐心等待
    CASH_SUCC("05"),//提现成功---尊敬的 程序忙个不停中，你的提现款已汇款成功，请注意查收。
    CASH_FAIL("06"),//提现失败--尊敬的 经后台仔细审查，您于 提现的 元提现申请因不符合网站规定予以驳回，请仔细查看改善。
    REPAY_REMIND("07"),//收到还款，这里包含普通还款和提前还款---您有一笔回款已完成，为标号为 的投标之回款，总共回款 元请尽快登录 查收！
    REPAY_SUCC("08"),//借款还款成功---尊敬的 贷款已成功还款，感谢您的支持。
    OVERDUE_REMIND("09"),//逾期提醒---尊敬的 由于未能如期还款，导致你的标逾期，请尽快登录官网方悉详情。
    RECOVER_REMIND("10"),//回款提醒
    RECOVER_SUCC("11"),//投标回款成功---亲爱的投资人，您投资的标的，对应筹款人已在平台上成功偿还元，请及时查看。
    VIP_APPLY("12"),//提交贵宾审核
    BORROW_VERIFY("13"),//初审通过
    BORROW_FAIL("14"),//标审核失败
    BORROW_REVERIFY("15"),//复审通过
    IDENTITY("16"),//身份认证结果
    MODIFY_PWD("17"),//修改登陆密码
    MODIFY_PHONE("18"),//修改或绑定手机
    BANK_BUNDING("19"),//同步银行卡结果
    JY_PWD("20"),//交易密码设置
    TX_PWD("21"),//提现密码设置
    MAIL_ADDR("22"),//邮寄地址
    PHONE_IDENTIFY("23"),//绑定手机
    EXPERIENCE_MONEY("24"),//体验金发放通知



    WEIXIN_USER_REGIST("25"),//微信会员注册
    NOTIFY_REWARD("26"),//有奖客户开户奖励发放
    REGISTER_SUCCESS("27"),//客户注册成功短信通知
    TZJ_REGISTER_SUCCESS("28"),//合作渠道玩家注册成功短信通知

    SUMMARY("29"),//活动短信预警
    SMS_ANNIVERSARY_NOTIFY("30"),//周年庆短信提示
    SMS_REGISTER_NOTIFY_REWARD("31"),//引入奖励开户短信通知
    SMS_JUJIN_COIN_NOTIFY("32"),//领取币时限短信通知
    SMS_JUJIN_VIP_NOTIFY("33"),//投标时限短信通知
    JUJIN_TICKET_SEND("34"),//发放投标劵短信
    JUJINBAO_NOTIFY("35"),//账户释放短信通知
    CUSTOMER_MESSAGE("36"),//用户通用短信

    SMS_JUJIN_SIGN_NOTIFY("37"),//签到赠送积分短信
    SMS_JUJIN_DRAW_COIN_NOTIFY("38"),//抽奖获得币的短信
    SMS_JUJIN_DRAW_TICKET_NOTIFY("39"),//抽奖获得投标券的短信
    SMS_JUJIN_DRAW_MOENY_NOTIFY("40"),//抽奖获得现金的短信
    SMS_JUJINBI_NOTIFY("41"),//消费赠币短信通知

    SMS_JUJINBI_ZHUANZENG("42"),//币赠送短信
    CHANNEL_REGISTER_SUCCESS("43"),//渠道用户注册短信

    /**
     * The lone semicolon ends the list. A new constant goes above it with a trailing comma, and
     * existing codes must not change.
     */
    ;

    private String strValue;

    SmsTypeEnum(String strValue) {
        this.strValue = strValue;
    }

    @Override
    public String toString() {
        return strValue;
    }
}
