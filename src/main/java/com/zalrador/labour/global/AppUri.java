/*
 * Collects the server endpoint addresses as string constants. Each one appends a path to BASE_URL,
 * either directly, under laowu/api/, or through BASEURL1, which adds laowu/gyb/. There are no
 * methods and no mutable state. Every field is a compile-time constant expression, so javac copies
 * its value into each class that reads it, and an edited address only reaches those callers once
 * they are recompiled.
 */
package com.zalrador.labour.global;

public class AppUri {
    /**
     * Ends in a slash, which is why every entry below appends its path with no separator; without
     * it, the host and the first path segment would run together.
     */
    public static final String BASE_URL = "https://www.service.example/";
    /**
     * Most endpoints sit under this prefix: SEND_SMS, for example, becomes BASE_URL followed by
     * laowu/gyb/sendSMS. It must stay below BASE_URL, since Java rejects a forward reference by
     * simple name in a field initializer.
     */
    public static final String BASEURL1 = BASE_URL+"laowu/gyb/";//基本url
    public static final String SEND_SMS = BASEURL1 + "sendSMS";//发送短信接口：
    /**
     * Skips BASEURL1, so it resolves to laowu/sendSMSCode directly under BASE_URL, a different
     * path from SEND_SMS above.
     */
    public static final String SEND_SMSCODE= BASE_URL + "laowu/sendSMSCode";//发送短信接口：
    public static final String P_RESETP = BASEURL1 + "restartrequire";//众筹重新启动
    public static final String W_RESETP = BASEURL1 + "restartteam";//班组重新启动
    public static final String P_DELETEP = BASEURL1 + "delrequire";//删除发布的众筹
    public static final String W_DELETEP = BASEURL1 + "delteam";//删除发布的班组
    public static final String P_PUBLIC = BASEURL1 + "companysendrequire";//发布众筹
    /**
     * W_ entries point at worker-side paths and P_ entries at company-side ones, as in workerlogin
     * here against companylogin for P_LOGIN.
     */
    public static final String W_LOGIN = BASEURL1 + "workerlogin";//班组登录
    public static final String P_LOGIN = BASEURL1 + "companylogin";//众筹登录
    public static final String P_RZ = BASEURL1 + "companyauth";//众筹认证
    public static final String W_RZ = BASEURL1 + "workerauth";//班组认证
    public static final String W_PUBLIC = BASEURL1 + "sendteam";//班组发布
    /**
     * Each side looks up the other's listings: the company entry P_SEARCH calls searchteam and the
     * worker entry W_SEARCH calls searchrequire, and the same crossing holds for the
     * GETPUBLICINFO, COLLECT and REPORT pairs.
     */
    public static final String P_SEARCH = BASEURL1 + "searchteam";//众筹查看所有班组
    public static final String W_SEARCH = BASEURL1 + "searchrequire";//班组查看所有众筹
    public static final String P_PERFECT = BASEURL1 + "updateuserInfo";//众筹完善信息
    public static final String P_PERFECT1 = BASEURL1 + "updateuserInfoad";//重新认证众筹完善信息
    public static final String WORK_PERFECT = BASEURL1 + "workerupdateuserInfo";//班组完善信息
    public static final String WORK_PERFECT1= BASEURL1 + "workerupdateuserInfoad";//重新认证班组完善信息
    public static final String W_HISTORY = BASEURL1 + "gethisteam";//班组历史发布
    public static final String P_HISTORY = BASEURL1 + "gethisrequire";//众筹历史发布
    public static final String P_GETINVITE = BASEURL1 + "getteamRequest";//众筹获取邀请
    public static final String W_GETINVITE = BASEURL1 + "getCompanyRequest";//班组获取邀请
    /**
     * Holds the same path, updateuserInfo under BASEURL1, as P_PERFECT; the two are separate
     * constants, so editing one leaves the other unchanged.
     */
    public static final String P_ALTERINFO = BASEURL1 + "updateuserInfo";//众筹修改个人信息
    public static final String P_ALTERINFO1= BASEURL1 + "updateCompanyInfoNO";//众筹修改个人信息
    public static final String W_ALTERINFO = BASEURL1 + "updateWorkerInfo";//班组修改个人信息
    public static final String W_ALTERINFO1= BASEURL1 + "updateWorkerInfoNO";//班组修改个人信息
    public static final String COMPANY_RIT = BASEURL1 + "companyreg";//众筹注册
    public static final String WORK_RIT = BASEURL1 + "workerreg";//班组注册
    public static final String P_GETPUBLICINFO = BASEURL1 + "getteaminfo";//查看红星（传team,id）
    public static final String W_GETPUBLICINFO = BASEURL1 + "getrequireinfo";//查看红星（传require,id）
    public static final String PTJ_GETPUBLICINFO = BASEURL1 + "companytj";//众筹钻石（传team,id,people)
    public static final String WTJ_GETPUBLICINFO = BASEURL1 + "workertj";//班组钻石（传team,id)
    public static final String W_COLLECT = BASEURL1 + "storerequireinfo";//班组收藏
    public static final String P_COLLECT = BASEURL1 + "storeteaminfo";//众筹收藏
    public static final String W_WANT = BASEURL1 + "requestrequireinfo";//班组提出相应
    public static final String P_WANT = BASEURL1 + "requestteaminfo";//众筹要求班组提交信息
    public static final String P_STATUS = BASEURL1 + "getCompanyRequestStatus";//众筹获取状态信息（传 id）
    public static final String W_STATUS = BASEURL1 + "getWorkerRequestStatus";//班组获取状态信息（传id）
    public static final String P_STATUS1 = BASEURL1 + "getCompanyStoreStatus";//众筹获取收藏状态信息（传 id）
    public static final String W_STATUS1 = BASEURL1 + "getWorkerStoreStatus";//班组获取收藏状态信息（传id）
    public static final String P_GETCOLLECT = BASEURL1 + "getstoreteaminfo";//众筹获取收藏（传id）(我发布的价签)
    public static final String W_GETCOLLECT = BASEURL1 + "getstorerequireinfo";//班组获取收藏(传id）(我的结伴)
    public static final String P_REPORT = BASEURL1 + "reportteaminfo";//众筹举报班组
    public static final String W_REPORT= BASEURL1 + "reportrequireinfo";//班组举报众筹
    public static final String P_WALLET = BASEURL1 + "getcompanywallet";//众筹查看余额
    public static final String W_WALLET= BASEURL1 + "getworkerwallet";//班组查看余额
    public static final String P_DCOLLECT = BASEURL1 + "delStoreTeam";//众筹取消收藏
    public static final String W_DCOLLECT= BASEURL1 + "delstorerequire";//班组取消收藏
    public static final String P_GETXUQIU = BASEURL1 + "getrequestteaminfolist";//众筹获取要求班组提交信息（传id）
    public static final String W_GETXUQIU = BASEURL1 + "getrequestrequirelist";//班组获取要求众筹提交信息（传require， id）
    public static final String GET_NOTICE=BASEURL1+"getTop10NoticeList";//获取公告
    public static final String GET_NOTICE_DETAIL=BASEURL1+"getNoticeInfo";//公告详情

    public static final String GET_SYSMSG=BASEURL1+"getsysmsg";//获取系统消息列表
    public static final String GET_SYS=BASEURL1+"getsysteminfo";//获取系统信息详情

    public static final String FEED_BACK=BASEURL1+"fankui";//反馈

    public static final String TX=BASEURL1+"takecash";//提现

    public static final String IS_AGENT=BASEURL1+"isAgent";//判断是否代办

    public static final String GET_REPORT=BASEURL1+"getReport";//世界工业维权

    public static final String GET_AGENTLIST=BASEURL1+"getAgentSuccess";//代办的项目和约定工资

    public static final String GET_JINENG=BASEURL1+"getworktype";//工种列表

    public static final String GET_AREA_LIST=BASEURL1+"getRegionList";//地区列表

    /**
     * Goes through laowu/api/ instead of BASEURL1, as do GET_EXPERTLIST and GET_SUBMITORDER below,
     * which nest one level deeper under Experts/.
     */
    public static final String GET_AGENTDETAIL = BASE_URL +"laowu/api/getAgentInfo";

    public static final String GET_EXPERTLIST = BASE_URL +"laowu/api/Experts/qryExpertsList";

    /**
     * GET_WORKRECOMMAND11 and GET_QRYRECRUITINFO further down resolve to this same
     * laowu/qryRecruitInfo path.
     */
    public static final String GET_WORKDETAILS = BASE_URL+"laowu/qryRecruitInfo"; //查看发布内容

    public static final String GET_WORKRECOMMAND = BASE_URL + "laowu/workList";//推荐工作列表

    public static final String GET_WORKRECOMMAND11 = BASE_URL + "laowu/qryRecruitInfo";

    public static final String GET_UPDATECOMPANY = BASE_URL + "laowu/qryCompanyCertify";//查询企业认证

    public static final String GET_QUERYEXPERTPRICE = BASE_URL +"laowu/qryExpertPrice";//获取专家价格

    public static final String GET_SUBMITORDER = BASE_URL+ "laowu/api/Experts/initOrderByExperts";//提交订单

    public static final String GET_MESSSAGE_LOGIN = BASE_URL +"laowu/workerloginByCode";//短信登录

    public static final String GET_MINEPAGERESOURCES=BASE_URL+"laowu/getMinePage";//我的页面右侧推荐人和工种

    public static final String BLACK=BASEURL1+"defriendcompany";//解约

    public static final String OUTBLACK = BASEURL1 + "delblack";

    /**
     * GET_ADDCONTRYMENCONTENT below resolves to this identical laowu/qryRecommendCountrymenList
     * path.
     */
    public static final String GET_ADDCONTRYMEN= BASE_URL + "laowu/qryRecommendCountrymenList";

    public static final String GET_ADDCONTRYMENCONTENT= BASE_URL + "laowu/qryRecommendCountrymenList";

    public static final String GET_ADDWORKERFRIEND= BASE_URL + "laowu/qryFriendList";

    /**
     * GET_DIANZANINFO resolves to the same laowu/addLikes path.
     */
    public static final String GET_DIANZAN = BASE_URL + "laowu/addLikes";

    public static final String GET_DIANZANINFO = BASE_URL + "laowu/addLikes";

    public static final String ISBLACK=BASEURL1+"isblack";

    /**
     * The worker reset lives at workerResetPassword, while the company one, PRESET_PSD, uses the
     * unprefixed resetPassword.
     */
    public static final String WRESET_PSD = BASEURL1+"workerResetPassword";//班组密码重置

    public static final String PRESET_PSD = BASEURL1+"resetPassword";//众筹密码重置

    public static final String GET_ADD_AGENT=BASEURL1+"addAgent";//代办开启

    public static final String GETINTENTWORKLIST = BASE_URL + "laowu/workersList";
    /**
     * Same laowu/qryMineInfo path as GET_WORKER_PRESUM_LIST further down.
     */
    public static final String GET_QRYMINEINFO = BASE_URL + "laowu/qryMineInfo";
    public static final String GET_QRYPOSTFORUMLIST = BASE_URL + "laowu/qryPostForumList";
    public static final String GET_QRYRECRUITINFO = BASE_URL + "laowu/qryRecruitInfo";
    /**
     * GET_NOTICE1 below also resolves to laowu/index, so both names reach the same endpoint.
     */
    public static final String GET_ONEKEYJOB= BASE_URL + "laowu/index";



    public static final String GET_NOTICE1 = BASE_URL+"laowu/index";


    public static final String GET_RECOMMANDVIDEODETAIL = BASE_URL + "laowu/qryVideoInfo";//查看推荐视频详情




    public static final String GET_WORKER_PRESUM_LIST= BASE_URL + "laowu/qryMineInfo";//包工头账户

    public static final String SHARE_URL=BASE_URL + "laowu/appshare";

    /**
     * Like BASE_URL and BASEURL1, it ends in a slash, so a name appended to it needs no separator.
     */
    public static final String SHARE_URL1=BASE_URL + "laowu/";


    public static final String GET_RECONMMANDVIDEO = BASE_URL + "laowu/qryVideoList";//获取推荐视频列表

    public static final String  GET_COMMENTVIDEO = BASE_URL +"laowu/addDiscuss";//视频评论


    public static final String GETPIC=BASEURL1+"getShowPic";//获取图片

    /**
     * The worker and company WeChat login and bind entries pair up by prefix: workerWechatLogin
     * here, companyWechatLogin in LOGIG_WECHAT_BIND_COMPANY.
     */
    public static final String LOGIG_WECHAT_WORKER=BASEURL1+"workerWechatLogin";//微信登录

    public static final String BIND_WORKER=BASEURL1+"workerBindWechat";//微信绑定

    public static final String W_REPORTCHAT=BASEURL1+"workerReportCompany";//先举报再聊天

    public static final String LOGIG_WECHAT_BIND_COMPANY=BASEURL1+"companyWechatLogin";//微信登录

    public static final String BIND_COMPANY=BASEURL1+"companyBindWechat";//微信绑定

    public static final String P_REPORTCHAT=BASEURL1+"companyReportWorker";//先举报再聊天

    /**
     * Unlike FEED_BACK, which resolves to fankui under BASEURL1, this one sits at
     * laowu/addFeedback.
     */
    public static final String New_FEED_BACK=BASE_URL+"laowu/addFeedback";//添加反馈意见

    /**
     * This and P_StopMsg differ only in the workerup or companyup part of the path.
     */
    public static final String W_StopMsg=BASEURL1+"workerupisStopMsg";//是否关闭消息通知

    public static final String P_StopMsg=BASEURL1+"companyupisStopMsg";//是否关闭消息通知

}
