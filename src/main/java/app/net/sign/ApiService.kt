/*
 * Declares the backend endpoints as a Retrofit interface. ApiClient builds its single
 * implementation with RxJava2 call adapters, scalar and Gson converters, and an OkHttp client that
 * runs SignInterceptor before the logging interceptor. A caller passes a field map, Retrofit
 * form-encodes it, the request is signed on the way out, and Gson parses the JSON reply into the
 * ApiResponse type declared on the method. The adapter is created with create(), so nothing is
 * sent until the returned Observable is subscribed, and the call runs on the subscribing thread;
 * the extension functions pick Schedulers.io() for that reason.
 */
package app.net.sign

import com.tallerex.quabevo.models.ABTestConfigResp
import com.tallerex.quabevo.models.ActivityModelResponse
import com.tallerex.quabevo.models.AliyunTokenResponse
import com.tallerex.quabevo.models.AnimeCategoryResponse
import com.tallerex.quabevo.models.AnimeJobResult
import com.tallerex.quabevo.models.AnimeTaskResult
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.AppConfigResponse
import com.tallerex.quabevo.models.AvatarPackOrder
import com.tallerex.quabevo.models.BeginTaskResult
import com.tallerex.quabevo.models.CateConfigResponse
import com.tallerex.quabevo.models.ChallengeJobDetailResponse
import com.tallerex.quabevo.models.ChallengeJobTopListResponse
import com.tallerex.quabevo.models.CheckImgContentResponse
import com.tallerex.quabevo.models.CheckTextContentResponse
import com.tallerex.quabevo.models.EditorChoiceColumnListResponse
import com.tallerex.quabevo.models.FusionResult
import com.tallerex.quabevo.models.GuessLikeResponse
import com.tallerex.quabevo.models.HotListResponse
import com.tallerex.quabevo.models.InviteCode
import com.tallerex.quabevo.models.MaterialsResponse
import com.tallerex.quabevo.models.NtpTime
import com.tallerex.quabevo.models.OrderVerifyResponse
import com.tallerex.quabevo.models.PhotoCategoryResponse
import com.tallerex.quabevo.models.PopUpConfigResponse
import com.tallerex.quabevo.models.PortrayConfigListResponse
import com.tallerex.quabevo.models.PortrayListResponse
import com.tallerex.quabevo.models.PortrayResult
import com.tallerex.quabevo.models.PortrayResultTaskListResponse
import com.tallerex.quabevo.models.ProductListResponse
import com.tallerex.quabevo.models.ProductResponse
import com.tallerex.quabevo.models.ProfileModel
import com.tallerex.quabevo.models.TagListResponse
import com.tallerex.quabevo.models.TaskResult
import com.tallerex.quabevo.models.UserJobModel
import com.tallerex.quabevo.models.WXLoginModel
import com.tallerex.quabevo.models.WXRequestOrderModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit declarations for the backend API.
 *
 * Most endpoints are form-encoded POSTs that take their fields as a
 * `Map<String, Any>`. All endpoints return an [Observable] wrapping an
 * [ApiResponse] envelope.
 */
@JvmSuppressWildcards // Retrofit reads Map<String, Any> parameters only without wildcards
interface ApiService {

    // ---- Configuration --------------------------------------------------

    /** Returns the app-wide runtime config. */
    @FormUrlEncoded
    @POST("/video_api/get_config")
    fun getAppConfig(@FieldMap params: Map<String, Any>): Observable<ApiResponse<AppConfigResponse>>

    /** Pop-up config. */
    @FormUrlEncoded
    @POST("/video_api/get_config_by_name")
    fun getPopUpConfig(@FieldMap params: Map<String, Any>): Observable<ApiResponse<PopUpConfigResponse>>

    /** Category config, fetched by name. */
    @FormUrlEncoded
    @POST("/video_api/get_config_by_name")
    fun getCateConfig(@FieldMap params: Map<String, Any>): Observable<ApiResponse<CateConfigResponse>>

    /**
     * This is the third method on get_config_by_name. Gson parses the reply into ABTestConfigResp,
     * so the "name" field in params has to pick a config whose shape fits that model, the way
     * getCategoryConfig and getMainPopUp pick theirs.
     */
    @FormUrlEncoded
    @POST("/video_api/get_config_by_name")
    fun getAbTestConfig(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ABTestConfigResp>>

    // ---- Video / template ----------------------------------------------

    @FormUrlEncoded
    @POST("/video_api/begin_task")
    fun beginTask(@FieldMap params: Map<String, Any>): Observable<ApiResponse<BeginTaskResult>>

    /**
     * The interface keeps no state between calls, so whatever ties this request to an earlier
     * beginTask reply has to be put in params by the caller.
     */
    @FormUrlEncoded
    @POST("/video_api/get_task_result")
    fun getTaskResult(@FieldMap params: Map<String, Any>): Observable<ApiResponse<TaskResult>>

    @FormUrlEncoded
    @POST("/video_api/get_package_config")
    fun getPackageConfig(@FieldMap params: Map<String, Any>): Observable<ApiResponse<MaterialsResponse>>

    /**
     * A reply whose envelope reports failure is not turned into an error here; callers check
     * success() themselves, as parseCategories and parsePopUp do before reading data.
     */
    @FormUrlEncoded
    @POST("/video_api/get_product_by_id")
    fun getProductById(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ProductResponse>>

    /**
     * A non-2xx HTTP status reaches the subscriber as an HttpException from the RxJava2 adapter,
     * while a 2xx reply is emitted even when its envelope reports failure.
     */
    @FormUrlEncoded
    @POST("/video_api/product_list")
    fun getProductList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ProductListResponse>>

    /**
     * Same response model as product_list, the recommend endpoints and template_list, so one
     * parser can handle any of these lists.
     */
    @FormUrlEncoded
    @POST("/video_api/image_list")
    fun getImageList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ProductListResponse>>

    @POST("/video_api/image_cate_list")
    fun getImageCategoryList(): Observable<ApiResponse<PhotoCategoryResponse>>

    @FormUrlEncoded
    @POST("/video_api/image_featured_list")
    fun getImageFeaturedList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<EditorChoiceColumnListResponse>>

    /**
     * reportImageUsage sends "img_id" here on the io scheduler and subscribes without handlers, so
     * the Any? payload is never read there.
     */
    @FormUrlEncoded
    @POST("/video_api/image_product_count")
    fun getImageProductCount(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * recordProductView sends "pid" here the same way: fire-and-forget, with the result discarded.
     */
    @FormUrlEncoded
    @POST("/video_api/product_count")
    fun getProductCount(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    @FormUrlEncoded
    @POST("/video_api/recommend_product")
    fun recommendProducts(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ProductListResponse>>

    /**
     * This is the image counterpart of recommendProducts and is parsed into the same list model.
     */
    @FormUrlEncoded
    @POST("/video_api/recommend_img_product")
    fun recommendImageProducts(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ProductListResponse>>

    /**
     * This is the only method that takes a single named field instead of a map. The keyword is
     * sent as "key", and Retrofit URL-encodes it because encoded is not set.
     */
    @FormUrlEncoded
    @POST("/video_api/search_all_product")
    fun searchAllProducts(@Field("key") keyword: String): Observable<ApiResponse<ProductListResponse>>

    /**
     * Tag search returns TagListResponse, not the ProductListResponse that searchAllProducts uses.
     */
    @FormUrlEncoded
    @POST("/video_api/search_product_by_tag")
    fun searchProductsByTag(@FieldMap params: Map<String, Any>): Observable<ApiResponse<TagListResponse>>

    @FormUrlEncoded
    @POST("/video_api/get_hot_list")
    fun getHotList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<HotListResponse>>

    /** Starts a face fusion job. */
    @FormUrlEncoded
    @POST("/video_api/face_fusion")
    fun faceFusion(@FieldMap params: Map<String, Any>): Observable<ApiResponse<FusionResult>>

    /** Fetches the menu activity data. */
    @FormUrlEncoded
    @POST("/video_api/get_menu_activity")
    fun getMenuActivity(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ActivityModelResponse>>

    /** Pulls an Aliyun OSS upload token. */
    @FormUrlEncoded
    @POST("/video_api/get_token")
    fun getAliyunToken(@FieldMap params: Map<String, Any>): Observable<ApiResponse<AliyunTokenResponse>>

    /** Server-side timestamp. */
    @GET("/video_api/timestamp")
    fun getTimestamp(): Observable<ApiResponse<NtpTime>>

    /** Image content check. */
    @FormUrlEncoded
    @POST("/video_api/check_img")
    fun checkImage(@FieldMap(encoded = true) params: Map<String, Any>): Observable<ApiResponse<CheckImgContentResponse>>

    /**
     * As with checkImage, encoded = true makes Retrofit send map keys and values as given. A raw
     * "a&b=c" in the text would therefore split into extra form fields unless the caller encodes
     * it first.
     */
    @FormUrlEncoded
    @POST("/video_api/check_text")
    fun checkText(@FieldMap(encoded = true) params: Map<String, Any>): Observable<ApiResponse<CheckTextContentResponse>>

    // ---- AI portrait ----------------------------------------------------

    @FormUrlEncoded
    @POST("/ai_paint/portray_list")
    fun getPortrayList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<PortrayListResponse>>

    /**
     * This reply is parsed into a list-response model of portrait configs, separate from the
     * portray_list model above.
     */
    @FormUrlEncoded
    @POST("/ai_paint/portray_conf")
    fun getPortrayConfig(@FieldMap params: Map<String, Any>): Observable<ApiResponse<PortrayConfigListResponse>>

    /**
     * The job is queued through this call, and its returned PortrayResult is the only job data the
     * client gets from it; progress is read through the check and list endpoints below.
     */
    @FormUrlEncoded
    @POST("/ai_paint/portray_add_job")
    fun addPortrayJob(@FieldMap params: Map<String, Any>): Observable<ApiResponse<PortrayResult>>

    /**
     * Typed Any?, so only the envelope status tells the caller how the check went.
     */
    @FormUrlEncoded
    @POST("/ai_paint/portray_job_check")
    fun checkPortrayJob(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * The job list is parsed into PortrayResultTaskListResponse.
     */
    @FormUrlEncoded
    @POST("/ai_paint/portray_job_list")
    fun getPortrayJobList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<PortrayResultTaskListResponse>>

    /**
     * Deletion returns no payload the client reads; success comes only from the envelope.
     */
    @FormUrlEncoded
    @POST("/ai_paint/portray_del")
    fun deletePortray(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * The submit reply is parsed into ProfileModel, which is the same model the profile list deals
     * in.
     */
    @FormUrlEncoded
    @POST("/ai_paint/portray_submit")
    fun submitPortray(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ProfileModel>>

    /**
     * Takes the chosen profile's "id". Typed Any?: ProfileViewModel waits only for success and
     * then reloads the profile list.
     */
    @FormUrlEncoded
    @POST("/ai_paint/portray_login")
    fun loginWithProfile(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    // ---- AI anime ------------------------------------------------------

    @FormUrlEncoded
    @POST("/ai_paint/home_list")
    fun getAnimeHomeList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<AnimeCategoryResponse>>

    /**
     * Anime job status is parsed into AnimeTaskResult, and the submit reply below uses
     * AnimeJobResult.
     */
    @FormUrlEncoded
    @POST("/ai_paint/check_job")
    fun checkAnimeJob(@FieldMap params: Map<String, Any>): Observable<ApiResponse<AnimeTaskResult>>

    /**
     * Although this sits under ai_paint, it is parsed into the shared ProductListResponse.
     */
    @FormUrlEncoded
    @POST("/ai_paint/template_list")
    fun getTemplateList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ProductListResponse>>

    /**
     * Avatar submission reports through the envelope only, since its data is typed Any?.
     */
    @FormUrlEncoded
    @POST("/ai_paint/avatar_submit")
    fun submitAvatar(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * Here the envelope's data is the order list itself, not a wrapper response, so Gson reads the
     * element type from this declared return type.
     */
    @FormUrlEncoded
    @POST("/ai_paint/avatar_order_list")
    fun getAvatarOrders(@FieldMap params: Map<String, Any>): Observable<ApiResponse<List<AvatarPackOrder>>>

    /**
     * The anime job is submitted here, and the returned AnimeJobResult is what the caller holds on
     * to afterwards.
     */
    @FormUrlEncoded
    @POST("/ai_paint/submit")
    fun submitAnimeJob(@FieldMap params: Map<String, Any>): Observable<ApiResponse<AnimeJobResult>>

    // ---- User / account -------------------------------------------------

    @FormUrlEncoded
    @POST("/user_api/visitor_login")
    fun visitorLogin(@FieldMap params: Map<String, Any>): Observable<ApiResponse<WXLoginModel>>

    /**
     * Requesting a code returns no data; a failure shows only in the envelope.
     */
    @FormUrlEncoded
    @POST("/user_api/get_phone_code")
    fun getPhoneCode(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * The verification result is read from the envelope status alone, because the payload is Any?.
     */
    @FormUrlEncoded
    @POST("/user_api/verify_phone_code")
    fun verifyPhoneCode(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * Account cancellation returns Any?; callers act on the envelope status.
     */
    @FormUrlEncoded
    @POST("/user_api/cancellation")
    fun cancelAccount(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * The generated code is parsed into InviteCode.
     */
    @FormUrlEncoded
    @POST("/invite_api/gen_invite_code")
    fun generateInviteCode(@FieldMap params: Map<String, Any>): Observable<ApiResponse<InviteCode>>

    // ---- Challenges / events -------------------------------------------

    @FormUrlEncoded
    @POST("/act_api/challenge_job_detail")
    fun getChallengeJobDetail(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ChallengeJobDetailResponse>>

    /**
     * The challenge ranking is parsed into its own top-list model, separate from the detail reply
     * above.
     */
    @FormUrlEncoded
    @POST("/act_api/challenge_top_list")
    fun getChallengeTopList(@FieldMap params: Map<String, Any>): Observable<ApiResponse<ChallengeJobTopListResponse>>

    /**
     * Joining returns a UserJobModel, the same type that getChallengeSelfJob returns for the
     * user's own entry.
     */
    @FormUrlEncoded
    @POST("/act_api/challenge_join")
    fun joinChallenge(@FieldMap params: Map<String, Any>): Observable<ApiResponse<UserJobModel>>

    /**
     * Voting returns no readable payload; success comes only from the envelope.
     */
    @FormUrlEncoded
    @POST("/act_api/challenge_digg")
    fun diggChallenge(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * This reads back the caller's own challenge entry in the same model that joinChallenge
     * returns.
     */
    @FormUrlEncoded
    @POST("/act_api/challenge_self_job")
    fun getChallengeSelfJob(@FieldMap params: Map<String, Any>): Observable<ApiResponse<UserJobModel>>

    // ---- Social ---------------------------------------------------------

    @FormUrlEncoded
    @POST("/tool_api/add_review")
    fun addReview(@FieldMap(encoded = true) params: Map<String, Any>): Observable<ApiResponse<Any?>>

    /**
     * Although this sits under popup_api, its reply has its own GuessLikeResponse model.
     */
    @FormUrlEncoded
    @POST("/popup_api/guess_like")
    fun getGuessLike(@FieldMap params: Map<String, Any>): Observable<ApiResponse<GuessLikeResponse>>

    // ---- Order ----------------------------------------------------------

    @FormUrlEncoded
    @POST("/order_api/create_order")
    fun createOrder(@FieldMap params: Map<String, Any>): Observable<ApiResponse<WXRequestOrderModel>>

    /**
     * Purchase verification is parsed into OrderVerifyResponse, while createOrder above returns a
     * WXRequestOrderModel.
     */
    @FormUrlEncoded
    @POST("/order_api/google_verify")
    fun verifyGoogleOrder(@FieldMap params: Map<String, Any>): Observable<ApiResponse<OrderVerifyResponse>>
}
