package com.pelranor.tianlang.utils;

import com.pelranor.tianlang.api.ApiClient;
import com.pelranor.tianlang.api.ServerUrls;

/**
 * 旧式接口（HttpManager / BaseModel.push 表单请求）的完整地址。
 * 地址的主机取自 {@link ServerUrls}；设置了 {@link ApiClient#SERVER_URL_PROPERTY} 时与 ApiClient 一样改用该地址。
 */
public class ApiUrls {

    /** 与 ApiClient 取 baseUrl 的规则相同：设置了 tianlang.server.url 时所有服务器类型都请求该地址 */
    private static String host(int hostType) {
        return ApiClient.serverUrl(ServerUrls.getUrl(hostType));
    }

    private static final String DATA = host(1);
    private static final String FUND = host(4);
    private static final String CUSTOMER = host(5);
    private static final String CUSTOMER_SM = host(6);
    private static final String APP = host(9);
    private static final String MOBILE = host(13);

    // ---------- 用户 ----------
    public static final String tokenUrl = CUSTOMER + "user/v2/r_token";
    public static final String USER_INFO = CUSTOMER + "user/info/get_user_info";
    public static final String EXIT_LOGIN = CUSTOMER + "user/logout";
    public static final String LOGIN_COUNT = CUSTOMER + "user/v2/login_count";
    public static final String MODIFY_NICKNAME = CUSTOMER + "user/info/modify_nickname";
    public static final String MODIFY_RESERVED = CUSTOMER + "user/info/modify_reserved";
    public static final String UPLOAD_AVATAR = CUSTOMER + "user/info/upload_avatar";
    public static final String ICARD_UPLOAD = CUSTOMER + "user/icard/upload_card";
    public static final String ICARD_SUBMIT = CUSTOMER + "user/icard/confirm_save";
    public static final String ICARD_INFO = CUSTOMER + "user/icard/get_info";
    public static final String sendVerifyCode = CUSTOMER + "user/v2/r_get_code";
    public static final String sendCodeToMobile = CUSTOMER + "user/mobile/send_code";
    public static final String sendCodeToEmail = CUSTOMER + "user/email/send_code";
    public static final String checkMobileCode = CUSTOMER + "user/mobile/check_code";
    public static final String bindNewEmail = CUSTOMER + "user/email/bind";
    public static final String SEND_NEW_EMAIL_CODE = CUSTOMER + "user/email/send_new_code";
    public static final String VERIFY_MOBILE = CUSTOMER + "user/mobile/verify";
    public static final String SEND_OLD_MOBILE_CODE = CUSTOMER + "user/mobile/send_old_code";
    public static final String CHECK_OLD_MOBILE_CODE = CUSTOMER + "user/mobile/check_old_code";
    public static final String SEND_NEW_MOBILE_CODE = CUSTOMER + "user/mobile/send_new_code";
    public static final String SEND_CODE_TO_NEW_MOBILE = CUSTOMER + "user/mobile/send_code_new";
    public static final String SUBMIT_NEW_MOBILE = CUSTOMER + "user/mobile/submit_new";
    public static final String SEND_GESTURE_CODE = CUSTOMER + "user/gesture/send_code";
    public static final String CHECK_GESTURE_CODE = CUSTOMER + "user/gesture/check_code";
    public static final String infoUrl = CUSTOMER + "user/info/get_info";
    public static final String addressUrl = CUSTOMER + "user/info/get_address";
    public static final String submitAddressUrl = CUSTOMER + "user/info/submit_address";
    public static final String yieldUrl = CUSTOMER + "user/info/get_yield";
    public static final String updateYieldUrl = CUSTOMER + "user/info/update_yield";
    public static final String jobUrl = CUSTOMER + "user/info/get_job";
    public static final String jobsUrl = CUSTOMER + "user/info/job_list";
    public static final String submitJobUrl = CUSTOMER + "user/info/submit_job";
    public static final String creditUrl = CUSTOMER + "user/info/get_credit";
    public static final String submitCreditUrl = CUSTOMER + "user/info/submit_credit";
    public static final String SAVE_ADDRESS = CUSTOMER + "user/address/save";
    public static final String EDIT_ADDRESS = CUSTOMER + "user/address/edit";
    public static final String AGREE_RISK_LEVEL = CUSTOMER + "user/risk/agree_level";
    public static final String BACKLOG_LIST = CUSTOMER + "user/backlog/list";
    public static final String BACKLOG_MODIFY = CUSTOMER + "user/backlog/modify";
    public static final String userScoreUrl = CUSTOMER + "points/balance";
    public static final String scoreDetail = CUSTOMER + "points/v2/detail";

    // ---------- 公募交易 ----------
    public static final String publicFundTodayRecordNew = FUND + "hs_proxy/trade/today_record";
    public static final String publicFundUnsureTradeRecordNew = FUND + "hs_proxy/trade/unsure_record";
    public static final String publicFundHistoryTradeRecordNew = FUND + "hs_proxy/trade/history_record";
    public static final String publicFundRepeal = FUND + "hs_proxy/trade/repeal";
    public static final String changeBonusTypeUrl = FUND + "hs_proxy/bonus/change_type";
    public static final String dividendListUrl = FUND + "hs_proxy/bonus/list";
    public static final String priDividendListUrl = CUSTOMER + "ufx/sm_trade/dividend_list";
    public static final String priChangeBonusTypeUrl = CUSTOMER + "ufx/sm_trade/change_bonus_type";
    public static final String rateListUrl = FUND + "hs_proxy/fund/rate_list";
    public static final String tradeRuleUrl = FUND + "hs_proxy/fund/trade_rule";
    public static final String TRADE_RULE_URL = FUND + "hs_proxy/fund/trade_rule_detail";
    public static final String URL_SALE_LIST = FUND + "hs_proxy/income/sale_list";
    public static final String URL_INCOME_LIST = FUND + "hs_proxy/income/income_list";
    public static final String URL_ALL_INCOME_DETAIL = FUND + "hs_proxy/income/all_detail";
    public static final String PUBLIC_INCOME_DETAIL = FUND + "hs_proxy/income/detail";
    public static final String PUBLIC_INCOME_NO_CONFIRM = FUND + "hs_proxy/income/no_confirm";

    // ---------- 基金数据 ----------
    public static final String chartDataUrl = DATA + "fund/chart/r_data";
    public static final String chartCycleUrl = DATA + "fund/chart/r_cycle";
    public static final String chartLeftUrl = DATA + "fund/chart/r_left";
    public static final String lineChartFooterUrl = DATA + "fund/chart/r_footer";
    public static final String PUBLIC_DESC_POINTS = DATA + "fund/chart/r_desc_points";
    public static final String FUND_TYPES = DATA + "fund/r_types";
    public static final String FUND_RANK_LIST = DATA + "fund/rank/r_list";
    public static final String FUND_RANK_SCREEN = DATA + "fund/rank/r_screen";
    public static final String FUND_INCOME_RANK_URL = DATA + "fund/rank/r_income";
    public static final String FUND_INVEST_RANK_URL = DATA + "fund/rank/r_invest";
    public static final String FUND_SEARCH_URL = DATA + "fund/search/r_search";
    public static final String FUND_SEARCH_INIT_URL = DATA + "fund/search/r_init";
    public static final String FUND_SEARCH_HOT_URL = DATA + "fund/search/r_hot";
    public static final String FUND_AFFICHE_URL = DATA + "fund/detail/r_affiche";
    public static final String FUND_COMPANY_INFO_URL = DATA + "fund/company/r_info";
    public static final String FUND_MANAGER_LIST = DATA + "fund/manager/r_list";
    public static final String FUND_MANAGER_INFO_URL = DATA + "fund/manager/r_info";
    public static final String FUND_MANAGER_SELL_URL = DATA + "fund/manager/r_sell";
    public static final String FUND_MANAGER_AD = APP + "app/v2/ad/r_fund_manager";
    public static final String HOLDER_STOCK = DATA + "fund/detail/r_holder_stock";
    public static final String HOLDER_STOCK_CHANGE_URL = DATA + "fund/detail/r_holder_stock_change";
    public static final String STOCK_DATA = DATA + "fund/asset/r_stock";
    public static final String BOND_DATA = DATA + "fund/asset/r_bond";
    public static final String CAKE_DATA = DATA + "fund/asset/r_cake";
    public static final String ASSET_DEBT_URL = DATA + "fund/finance/r_asset_debt";
    public static final String PROFIT_ALLOT_URL = DATA + "fund/finance/r_profit_allot";
    public static final String DIVIDER_URL = DATA + "fund/detail/r_divider";
    public static final String SPLIT_URL = DATA + "fund/detail/r_split";
    public static final String NET_CHANGE_URL = DATA + "fund/scale/r_net_change";
    public static final String PERSON_HOLDER_URL = DATA + "fund/scale/r_person_holder";
    public static final String R_SHARE_CHANGE_URL = DATA + "fund/scale/r_share_change";
    public static final String INDICATOR_URL = DATA + "fund/r_indicator";
    public static final String KEY_STONE_TODAY_URL = DATA + "fund/keystone/r_today";
    public static final String KEY_STONE_HISTORY_URL = DATA + "fund/keystone/r_history";

    // ---------- 首页 / 应用 ----------
    public static final String FUND_INTRODUCE_URL = APP + "app/v2/fund/r_introduce";
    public static final String homeGridUrl = APP + "app/v2/home/r_grid";
    public static final String adUrl = APP + "app/v2/ad/r_single";
    public static final String AD_URL = APP + "app/v2/ad/r_banner";
    public static final String HOME_PRIVATE_AD_URL = APP + "app/v2/ad/r_private_home";
    public static final String recommendTodayUrl = APP + "app/v2/recommend/r_today";
    public static final String SELECTED_PRODUCTS_URL = APP + "app/v2/recommend/r_selected";
    public static final String checkAppVersionUrl = APP + "app/v2/version/r_check";
    public static final String checkAppVersionTestUrl = APP + "app/v2/version/r_check_test";
    /** 只做统计的请求：失败时不检查服务配置 */
    public static final String noRetryUrl = LOGIN_COUNT;

    // ---------- 软件 ----------
    public static final String SOFT_INFO_URL = APP + "app/soft/r_info";
    public static final String SOFT_INDICATOR_URL = APP + "app/soft/r_indicator";
    public static final String SOFT_TIANJI_URL = APP + "app/soft/r_tianji";
    public static final String SOFT_ZHIZUN_URL = APP + "app/soft/r_zhizun";
    public static final String SOFT_JUESHENG_URL = APP + "app/soft/r_juesheng";
    public static final String SOFT_WOLF3000_URL = APP + "app/soft/r_wolf3000";
    public static final String payTianjiOld = MOBILE + "soft/pay/tianji.html";
    public static final String payZhizunOld = MOBILE + "soft/pay/zhizun.html";
    public static final String payJueshengOld = MOBILE + "soft/pay/juesheng.html";
    public static final String payYl3kOld = MOBILE + "soft/pay/yl3k.html";
    public static final String payTianjiNew = MOBILE + "soft/v2/pay/tianji.html";
    public static final String payZhizunNew = MOBILE + "soft/v2/pay/zhizun.html";
    public static final String payDefaultNew = MOBILE + "soft/v2/pay/index.html";

    // ---------- 私募 ----------
    public static final String HOME_PRIVATE_HOT_URL = CUSTOMER_SM + "fund/r_home_hot";
    public static final String PRI_DETAIL_INFO = CUSTOMER_SM + "fund/r_detail_info";
    public static final String PRI_OPEN_DAYS = CUSTOMER_SM + "fund/r_open_days";
    public static final String PRI_SCHEDULE = CUSTOMER_SM + "order/r_schedule";
    public static final String cancelPriOrder = CUSTOMER_SM + "order/cancel";
    public static final String deletePriOrder = CUSTOMER_SM + "order/delete";
}
