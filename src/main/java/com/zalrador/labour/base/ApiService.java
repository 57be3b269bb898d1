/*
 * Declares the Retrofit endpoint contract for a remote HTTP API: each method maps to one POST
 * path, and Retrofit generates the implementation that builds, sends and parses the request. Most
 * methods return an RxJava Observable of ResultResponse, so the reply's status, info and data
 * arrive in one envelope that a SubscriberCallBack can split into onSuccess or onFailure. The few
 * Call-returning methods hand back a bean with no such envelope, and the caller must execute or
 * enqueue them. Non-multipart methods carry every input as a URL query parameter with an empty
 * body, while @Multipart methods send form parts instead. Several paths are declared more than
 * once, so one reply can be parsed into different bean types.
 */
package com.zalrador.labour.base;

import com.zalrador.labour.activity.IntentToWorker.WorkerListShaiXuanBean;
import com.zalrador.labour.activity.IntentToWorker.WorkerMapInfoBean;
import com.zalrador.labour.activity.Me.ChaXunCompanyResouceBean;
import com.zalrador.labour.activity.Me.FaBuJobListBean;
import com.zalrador.labour.activity.Me.JobStateBean;
import com.zalrador.labour.activity.Me.MyJobSkillBean;
import com.zalrador.labour.activity.Me.XinZiThreatBean;
import com.zalrador.labour.activity.OneKeyGetJob.WorkPlaceMapBean;
import com.zalrador.labour.activity.OneKeyGetJob.WorkRecomandBean;
import com.zalrador.labour.activity.RecommandWorkerFellow.AddContryMenBean;
import com.zalrador.labour.activity.RecommandWorkerFellow.RecommandWorkerFellowListBean;
import com.zalrador.labour.activity.SaftyClass.recommandVideo.DianZanBean;
import com.zalrador.labour.activity.SaftyClass.recommandVideo.JuBaoVideoBean;
import com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends.AddWorkerFriendSuccessBean;
import com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends.AddWorkerFriendsBean;
import com.zalrador.labour.bean.CircleNewsDianZanBean;
import com.zalrador.labour.bean.ContactBean;
import com.zalrador.labour.bean.DynamicInfo;
import com.zalrador.labour.bean.ExpertDetailPriceBean;
import com.zalrador.labour.bean.ExpertsTypeBean;
import com.zalrador.labour.bean.GetProjectNameBean;
import com.zalrador.labour.bean.GoodsBean;
import com.zalrador.labour.bean.NowAskHistoryBean;
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.bean.OneKeyWorkTypeListBean;
import com.zalrador.labour.bean.ProjectManagerBean;
import com.zalrador.labour.bean.ProjectManagerListBean;
import com.zalrador.labour.bean.ProjectSignBean;
import com.zalrador.labour.bean.WechatLoginSuccessBean;
import com.zalrador.labour.bean.WorkDetailsBean;
import com.zalrador.labour.bean.WorkXinZiDaiYuBean;
import com.zalrador.labour.bean.WorkerCompanyBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * No path has a leading slash, so Retrofit resolves each one against the base URL's own path
 * rather than the host root. An Observable return type works only if the Retrofit instance has an
 * RxJava call adapter registered.
 */
public interface ApiService {

    /**
     * The value ends with "/", so appending a relative path such as "api/appIndex" leaves exactly
     * one separator between host and path.
     */
    String HOST = "https://www.api-host.example/";
    /**
     * This is a compile-time constant built from HOST with "laowu/" appended, so it changes
     * whenever HOST changes.
     */
    String AGREEMENT = HOST + "laowu/";

    /**
     * Returns a Retrofit Call rather than an Observable, so nothing is sent until the caller
     * executes or enqueues it. A Call can run only once, so a retry needs clone().
     */
    @POST("index")
    Call<OneKeyJobBean> getNoticeList();

    /**
     * Posts to the same path as getworkrecommand1 below and differs only in the element type Gson
     * builds from the data array, so any change to this reply's shape affects both beans.
     */
    @POST("qryRecruitInfo")
    Observable<ResultResponse<List<WorkDetailsBean.DataBean>>> getQryRecruitInfo1(@Query("requireIds") String requireIds);

    /**
     * requireIds is a single string that Retrofit sends as given. If several ids are meant, the
     * caller must join them into this one value, and a null value drops the parameter entirely.
     */
    @POST("qryRecruitInfo")
    Observable<ResultResponse<List<WorkRecomandBean.DataBean>>> getworkrecommand1(@Query("requireIds") String requireIds);

    /**
     * Shares its path with getJobSkill; the two parse the same list into different bean types.
     */
    @POST("workTypeList")
    Observable<ResultResponse<List<OneKeyWorkTypeListBean.DataBean>>> getWorkTypeList();

    /**
     * Takes sixteen String query parameters, and Retrofit omits each one whose value is null
     * instead of sending an empty value. A caller can therefore leave fields out, but the request
     * then lacks those names altogether. The data is read as a plain Object, which Gson fills with
     * maps, lists or primitives if present.
     */
    @POST("addRecruitInfo")
    Observable<ResultResponse<Object>> getZhaoPinFaBu(@Query("workTypeId") String workTypeId,
                                                      @Query("balanceType") String balanceType,
                                                      @Query("averageSalary") String averageSalary,
                                                      @Query("workerNumber") String workerNumber,
                                                      @Query("workerSex") String workerSex,
                                                      @Query("lowAge") String lowAge,
                                                      @Query("workLong") String workLong,
                                                      @Query("workStartTime") String workStartTime,
                                                      @Query("projectName") String projectName,
                                                      @Query("workZone") String workZone,
                                                      @Query("workDesc") String workDesc,
                                                      @Query("workQualification") String workQualification,
                                                      @Query("projectDesc") String projectDesc,
                                                      @Query("workerId") String workerId,
                                                      @Query("lat") String lat,
                                                      @Query("dimension") String dimension);

    /**
     * Uses the same path as getXinZiThreat, which parses the reply list into a different bean
     * type.
     */
    @POST("balanceTypeList")
    Observable<ResultResponse<List<WorkXinZiDaiYuBean.DataBean>>> getWorkXinZiDaiYu();

    @POST("workMap")
    Observable<ResultResponse<List<WorkPlaceMapBean.DataBean>>> getWorkPlaceMap();

    /**
     * This is one of three methods, with getNoticeList and getWorkRecomand1, that post to "index"
     * and parse the reply as OneKeyJobBean. They build identical requests and differ only in name.
     */
    @POST("index")
    Call<OneKeyJobBean> getWorkRecomand();

    @POST("index")
    Call<OneKeyJobBean> getWorkRecomand1();

    /**
     * workerId goes out as a string query value, and a null id omits the parameter rather than
     * sending the text "null".
     */
    @POST("qryRecommendCountrymen")
    Observable<ResultResponse<List<RecommandWorkerFellowListBean.DataBean>>> getRecommendCountrymen(@Query("workerId") String workerId);

    /**
     * The query name is orthersId exactly as written in the annotation. Renaming the Java
     * parameter does not change the request, but editing the annotation string does.
     */
    @POST("addVote")
    Observable<ResultResponse<Object>> getvetoSubmit(@Query("workerId") String workerId,
                                                     @Query("menuId") String menuId,
                                                     @Query("orthersId") String orthersId);

    /**
     * Each map entry becomes one form part named by its key. Retrofit fails with
     * IllegalArgumentException on a null map, key or value, and the caller must wrap any file or
     * text in a RequestBody.
     */
    @Multipart
    @POST("addVideo")
    Observable<ResultResponse<Object>> addVideo(@PartMap Map<String, RequestBody> map);

    /**
     * Reads the data array as outer AddContryMenBean.DataBean items. getAddContryMenContent sends
     * the same request but reads the array as nested ListBean items, so only fields whose JSON
     * names match get filled there.
     */
    @POST("qryRecommendCountrymenList")
    Observable<ResultResponse<List<AddContryMenBean.DataBean>>> getAddContryMen(@Query("workerId") String workerId);

    @POST("qryRecommendCountrymenList")
    Observable<ResultResponse<List<AddContryMenBean.DataBean.ListBean>>> getAddContryMenContent(@Query("workerId") String workerId);

    /**
     * The envelope's data is a single WechatLoginSuccessBean object, not a list. loginType,
     * userTel and uid are all query parameters, so they appear in the request URL.
     */
    @POST("workerloginByCode")
    Observable<ResultResponse<WechatLoginSuccessBean>> getWechatInfo(@Query("loginType") String loginType,
                                                                     @Query("userTel") String userTel,
                                                                     @Query("uid") String uid);

    @POST("qryRecruitList")
    Observable<ResultResponse<List<FaBuJobListBean.DataBean>>> getFaBuJobList(@Query("workerId") String workerId);

    /**
     * Overloaded with the next method on the same path: this one sends no query, while the other
     * adds workerName. A null workerName makes the two requests identical.
     */
    @POST("api/appIndex")
    Observable<ResultResponse<WorkerCompanyBean>> getWorkerOrCompanyList();

    @POST("api/appIndex")
    Observable<ResultResponse<WorkerCompanyBean>> getWorkerOrCompanyList(@Query("workerName") String workerName);

    /**
     * Like commitCompanyInfo below, this takes every field as a named multipart part, so the
     * caller must also wrap plain text values as RequestBody instances.
     */
    @Multipart
    @POST("api/worker/auth")
    Observable<ResultResponse<Object>> commitWorkerInfo(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("api/company/auth")
    Observable<ResultResponse<Object>> commitCompanyInfo(@PartMap Map<String, RequestBody> map);

    @POST("qryCompanyCertify")
    Observable<ResultResponse<List<ChaXunCompanyResouceBean.DataBean>>> getUpdateCompany(@Query("workerId") String workerId);

    @POST("workerSift")
    Observable<ResultResponse<List<WorkerListShaiXuanBean.DataBean>>> getWorkerGoodSayJobStateXinZiDaiYu();

    @POST("workerMap")
    Observable<ResultResponse<List<WorkerMapInfoBean.DataBean>>> getWorkerMap();

    @POST("addCollect")
    Observable<ResultResponse<Object>> getCollection(@Query("workerId") String workerId,
                                                     @Query("collectType") String collectType,
                                                     @Query("collectedId") String collectedId);

    /**
     * requireId is a primitive int, so it is always sent, 0 included; unlike the String parameters
     * elsewhere, it cannot be left out by passing null.
     */
    @POST("worker/read/add")
    Observable<ResultResponse<Object>> addPersonalReadCount(@Query("requireId") int requireId);

    /**
     * Has the same shape as the previous method: one int query value that is always present, with
     * the reply read only for its envelope.
     */
    @POST("require/read/add")
    Observable<ResultResponse<Object>> addWorkReadCount(@Query("workerId") int workerId);

    /**
     * pageStart and pageEnd are sent as given, with no range check on this side. For example, 0
     * and 10 go out as pageStart=0&pageEnd=10, and any bounds rule is left to the server.
     */
    @POST("api/findWorkerProjectList")
    Observable<ResultResponse<List<GetProjectNameBean.DataBean>>> getProjectName(@Query("workerId") int workerId,
                                                                                @Query("pageStart") int pageStart,
                                                                                @Query("pageEnd") int pageEnd);

    /**
     * Takes only query parameters, so the body is empty; getSubmit posts to the same path with a
     * part map instead.
     */
    @POST("api/addJsjd")
    Observable<ResultResponse<Object>> submitSign(@Query("projectName") String projectName,
                                                  @Query("build_company") String build_company,
                                                  @Query("monitor_company") String monitor_company,
                                                  @Query("consUnit") String consUnit,
                                                  @Query("subItem") String subItem,
                                                  @Query("project_context") String project_context,
                                                  @Query("build_place") String build_place,
                                                  @Query("build_date") String build_date,
                                                  @Query("content") String content,
                                                  @Query("aqyPersonId") int aqyPersonId,
                                                  @Query("jsjdTel") String jsjdTel,
                                                  @Query("jdName") String jdName,
                                                  @Query("aqyName") String aqyName,
                                                  @Query("jsjdName") String jsjdName,
                                                  @Query("jdPersonId") int jdPersonId,
                                                  @Query("jsSign") String jsSign,
                                                  @Query("aqySign") String aqySign);

    /**
     * All five int parameters are always sent. getProjectSignList shares this path, leaves out
     * companyId and currentPage, and parses the list into ProjectSignBean items instead.
     */
    @POST("api/getUserJsjdList")
    Observable<ResultResponse<List<ProjectManagerListBean.DataBean>>> getProjectManagerList(@Query("typeId") int typeId,
                                                                                            @Query("userId") int userId,
                                                                                            @Query("type") int type,
                                                                                            @Query("companyId") int companyId,
                                                                                            @Query("currentPage") int currentPage);

    @POST("api/getUserJsjdList")
    Observable<ResultResponse<List<ProjectSignBean.DataBean>>> getProjectSignList(@Query("typeId") int typeId,
                                                                                  @Query("userId") int userId,
                                                                                  @Query("type") int type);

    @POST("api/findJsjdTypeList")
    Observable<ResultResponse<List<ProjectManagerBean.DataBean>>> getAllDynamic(@Query("currentPage") int pageStart);

    /**
     * Returns the reply as JuBaoVideoBean directly, not wrapped in ResultResponse.
     * SubscriberCallBack's status check therefore does not apply, and the caller must read the
     * outcome from the bean itself.
     */
    @POST("reportVideo")
    Call<JuBaoVideoBean> get_JuBaoVideo(@Query("workerId") String workerId,
                                        @Query("videoId") String videoId);

    /**
     * Posts to the same path as get_addWorkerFriend. This variant streams the enveloped reply with
     * AddWorkerFriendsBean as data, while that one returns a Call of a bare
     * AddWorkerFriendSuccessBean.
     */
    @POST("addFriend")
    Observable<ResultResponse<AddWorkerFriendsBean>> InquryAddFriend(@Query("workerId") String workerId,
                                                                     @Query("frWorkerId") String frWorkerId,
                                                                     @Query("friendServerType") String friendServerType);

    /**
     * Mixes primitive and String parameters: worker_id, sex and ischeck are int and always sent,
     * whereas any of the nine String values that is null is left out of the query.
     */
    @POST("api/Experts/becomeExperts")
    Observable<ResultResponse<Object>> submitExpert(@Query("worker_id") int worker_id,
                                                    @Query("sex") int sex,
                                                    @Query("expertName") String expertName,
                                                    @Query("degree") String degree,
                                                    @Query("company") String company,
                                                    @Query("professional") String professional,
                                                    @Query("title") String title,
                                                    @Query("duties") String duties,
                                                    @Query("job_year") String job_year,
                                                    @Query("ischeck") int ischeck,
                                                    @Query("type") String type,
                                                    @Query("good") String good);

    /**
     * Sends the same request as getExpertDetailPrice. This method reads the data array as DataBean
     * items, and that one reads the same array as nested PriceListBean items.
     */
    @POST("api/Experts/qryExpertsInfoById")
    Observable<ResultResponse<List<ExpertDetailPriceBean.DataBean>>> getModleExpertsDetails(@Query("worker_id") String worker_id);

    @POST("api/Experts/qryExpertsInfoById")
    Observable<ResultResponse<List<ExpertDetailPriceBean.DataBean.PriceListBean>>> getExpertDetailPrice(@Query("worker_id") String worker_id);

    /**
     * Has the same signature as getExpertsPriceSubmit below and differs only in path, so choosing
     * the method chooses between editExpertPrice and addExpertPrice.
     */
    @POST("editExpertPrice")
    Observable<ResultResponse<Object>> getEditExpertsPriceSubmit(@Query("chatPrice") String chatPrice,
                                                                 @Query("phonePrice") String phonePrice,
                                                                 @Query("doorPrice") String doorPrice,
                                                                 @Query("workerId") String workerId);

    @POST("addExpertPrice")
    Observable<ResultResponse<Object>> getExpertsPriceSubmit(@Query("chatPrice") String chatPrice,
                                                             @Query("phonePrice") String phonePrice,
                                                             @Query("doorPrice") String doorPrice,
                                                             @Query("workerId") String workerId);

    /**
     * pageStart is a String here, unlike the int page values elsewhere, so the caller formats it,
     * and null leaves it out.
     */
    @POST("api/Experts/qryCurrentQuestion")
    Observable<ResultResponse<List<NowAskHistoryBean.DataBean>>> getNowAskHistory(@Query("workerId") String workerId,
                                                                                  @Query("pageStart") String pageStart);

    @POST("api/getPeopleList")
    Observable<ResultResponse<List<ContactBean.DataBean>>> getJiaodiPeople(@Query("pageStart") int pageStart);

    /**
     * image_path is sent as a plain query string, not as uploaded file content.
     */
    @POST("api/Experts/initAskQuestion")
    Observable<ResultResponse<Object>> getQuickQuestion(@Query("workerId") String workerId,
                                                        @Query("question_content") String question_content,
                                                        @Query("image_path") String image_path);

    @POST("api/Experts/getExpertsType")
    Observable<ResultResponse<List<ExpertsTypeBean.DataBean>>> getExpertsType();

    /**
     * rentType is a String array, and Retrofit repeats the parameter once per non-null element.
     * For example, {"a","b"} becomes rentType=a&rentType=b, an empty array adds nothing, and a
     * null array omits the parameter.
     */
    @POST("api/rent/list")
    Observable<ResultResponse<List<GoodsBean>>> getFleaMarket(@Query("currentPage") int currentPage,
                                                              @Query("rentType") String[] rentType);

    @POST("api/workmateDynamic/list")
    Observable<ResultResponse<List<DynamicInfo>>> getDynamicList();

    /**
     * The int id is sent under the query name noticeId.
     */
    @POST("api/workmateDynamic/detail")
    Observable<ResultResponse<DynamicInfo>> getDynamicDetails(@Query("noticeId") int id);

    @POST("api/rent/read/add")
    Observable<ResultResponse<Object>> addRentReadCount(@Query("id") int id);


    /**
     * Although it looks up a single id, it still parses data as a List of GoodsBean, so the caller
     * reads the item from that list.
     */
    @POST("api/rent/getRentDetail")
    Observable<ResultResponse<List<GoodsBean>>> getFleaMarketDetails(@Query("id") int id);

    @Multipart
    @POST("api/rent/add")
    Observable<ResultResponse<Object>> doCommit(@PartMap Map<String, RequestBody> map);

    /**
     * This overload of getFleaMarket also sends prodName. Passing null for prodName produces the
     * same request as the two-argument form.
     */
    @POST("api/rent/list")
    Observable<ResultResponse<List<GoodsBean>>> getFleaMarket(@Query("currentPage") int currentPage,
                                                              @Query("rentType") String[] rentType,
                                                              @Query("prodName") String prodName);

    /**
     * Creates the record keyed by workerId. getEditCompanyCertify below sends the same four
     * company fields but identifies the record by companyCertifyId instead.
     */
    @POST("addCompanyCertify")
    Observable<ResultResponse<Object>> getSubmitCompany(@Query("companyName") String companyName,
                                                        @Query("companyLinkName") String companyLinkName,
                                                        @Query("companyLinkCardNum") String companyLinkCardNum,
                                                        @Query("companyCertificate") String companyCertificate,
                                                        @Query("workerId") String workerId);

    @POST("editCompanyCertify")
    Observable<ResultResponse<Object>> getEditCompanyCertify(@Query("companyName") String companyName,
                                                             @Query("companyLinkName") String companyLinkName,
                                                             @Query("companyLinkCardNum") String companyLinkCardNum,
                                                             @Query("companyCertificate") String companyCertificate,
                                                             @Query("companyCertifyId") String companyCertifyId);

    @Multipart
    @POST("api/workmateDynamic/add")
    Observable<ResultResponse<Object>> createNotice(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("api/comment/add")
    Observable<ResultResponse<Object>> addDynamicComment(@PartMap Map<String, RequestBody> map);

    /**
     * Adding and cancelling use separate paths rather than a toggle, so the caller must call the
     * method that matches the intended state.
     */
    @Multipart
    @POST("api/praise/add")
    Observable<ResultResponse<Object>> addDynamicZan(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("api/praise/cancel")
    Observable<ResultResponse<Object>> cancelDynamicZan(@PartMap Map<String, RequestBody> map);

    @POST("addPostForum")
    Observable<ResultResponse<Object>> getForumNews(@Query("workerId") String workerId,
                                                    @Query("question_content") String question_content,
                                                    @Query("image_path") String image_path);

    @POST("addDiscuss")
    Observable<ResultResponse<Object>> getCommmentInput(@Query("workerId") String workerId,
                                                        @Query("discussContext") String discussContext,
                                                        @Query("types") String types,
                                                        @Query("otherId") String otherId);

    /**
     * Uses the same path as getSubmitSafety, which sends fifteen query fields; this variant sends
     * only image on that path.
     */
    @POST("api/safeTeach/createSafeTeach")
    Observable<ResultResponse<Object>> upLoadImage(@Query("image") String image);

    @POST("workingTypeList")
    Observable<ResultResponse<List<JobStateBean.DataBean>>> getJobState();

    @POST("balanceTypeList")
    Observable<ResultResponse<List<XinZiThreatBean.DataBean>>> getXinZiThreat();

    @POST("workTypeList")
    Observable<ResultResponse<List<MyJobSkillBean.DataBean>>> getJobSkill();

    /**
     * Uses the same path as get_dianZanInfo. Here the enveloped data is a single
     * CircleNewsDianZanBean.DataBean, while that method returns a Call of a bare DianZanBean.
     */
    @POST("addLikes")
    Observable<ResultResponse<CircleNewsDianZanBean.DataBean>> getAddDianZan(@Query("workerId") String workerId,
                                                                             @Query("otherId") String otherId,
                                                                             @Query("types") String types);

    /**
     * Parses data as one GoodsBean, not a list as the rent endpoints do. The three int parameters
     * are always sent, and the two Strings only when non-null.
     */
    @POST("gyb/agentList")
    Observable<ResultResponse<GoodsBean>> getAgentList(@Query("currentPage") int currentPage,
                                                       @Query("type") int type,
                                                       @Query("userName") String userName,
                                                       @Query("phone") String phone,
                                                       @Query("authStatus") int authStatus);

    @Multipart
    @POST("uploadImage")
    Call<String> upLoadImages(@Part MultipartBody.Part file);

    /**
     * In this multipart form of the path shared with submitSign, field values travel in the
     * request body as form parts rather than in the URL.
     */
    @Multipart
    @POST("api/addJsjd")
    Observable<ResultResponse<Object>> getSubmit(@PartMap Map<String, RequestBody> map);

    /**
     * Takes fourteen String parameters, including workerLinkTel and cardNum, all sent in the URL
     * query; each null one is omitted.
     */
    @POST("addMineData")
    Observable<ResultResponse<Object>> getSubmitPresume(@Query("workerId") String workerId,
                                                        @Query("workerPhoto") String workerPhoto,
                                                        @Query("workerName") String workerName,
                                                        @Query("workerSex") String workerSex,
                                                        @Query("workerAge") String workerAge,
                                                        @Query("workerLinkTel") String workerLinkTel,
                                                        @Query("cardNum") String cardNum,
                                                        @Query("workingType") String workingType,
                                                        @Query("balanceType") String balanceType,
                                                        @Query("workingYears") String workingYears,
                                                        @Query("serviceCity") String serviceCity,
                                                        @Query("mineDesc") String mineDesc,
                                                        @Query("projectName") String projectName,
                                                        @Query("workTypeId") String workTypeId);

    /**
     * stucard and stuphone also travel as query values, so they form part of the request URL.
     */
    @POST("api/safeTeach/createSafeTeach")
    Observable<ResultResponse<Object>> getSubmitSafety(@Query("project_name") String project_name,
                                                       @Query("org_company") String org_company,
                                                       @Query("trainchannel") String trainchannel,
                                                       @Query("traintitle") String traintitle,
                                                       @Query("datetime") String datetime,
                                                       @Query("teacher") String teacher,
                                                       @Query("teachtime") String teachtime,
                                                       @Query("joincount") String joincount,
                                                       @Query("content") String content,
                                                       @Query("stuname") String stuname,
                                                       @Query("stucard") String stucard,
                                                       @Query("stuphone") String stuphone,
                                                       @Query("code") String code,
                                                       @Query("signpath") String signpath,
                                                       @Query("workerId") String workerId);

    /**
     * The bean is the whole reply, so a reply reporting failure is parsed into it instead of being
     * routed to an onFailure. A non-2xx HTTP status still reaches the Callback's onResponse, with
     * a null body.
     */
    @POST("addFriend")
    Call<AddWorkerFriendSuccessBean> get_addWorkerFriend(@Query("workerId") String workerId,
                                                         @Query("frWorkerId") String frWorkerId,
                                                         @Query("friendServerType") String friendServerType);

    @POST("addLikes")
    Call<DianZanBean> get_dianZanInfo(@Query("workerId") String workerId,
                                      @Query("otherId") String otherId,
                                      @Query("types") String types);
}
