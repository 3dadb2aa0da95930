/*
 * Sends app events to two analytics backends, Firebase Analytics and ThinkingData, through one
 * singleton. Each event method builds an event name and a small property map, sometimes adding
 * values read from AppPrefs such as uid, VIP state, avatar group or material name, and passes them
 * to sendEvent. sendEvent turns the map into a Firebase Bundle that keeps only String and Long
 * values, plus version and locale. It also builds a JSON object for ThinkingData that keeps every
 * value, plus channel, tdid and uid, then logs to whichever backend is non-null. Both SDK
 * instances are created by initAnalytics, which the init block runs on first access to the object.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.accountId
import app.prefs.delegate.androidId
import app.prefs.delegate.avatarGroup
import app.prefs.delegate.isVip
import app.prefs.delegate.materialName
import app.prefs.delegate.openAppTime
import app.prefs.delegate.tdid
import app.prefs.delegate.uId
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import org.json.JSONObject
import java.util.Locale

/**
 * As a Kotlin object, the first reference to any member runs init and so sets up the SDKs; later
 * calls reuse the same two stored instances.
 */
object AnalyticsTracker {

    /**
     * Assigned by initAnalytics; sendEvent and refreshUserProperties use null-safe calls, so while
     * this is null nothing is sent to Firebase.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Shared by sendEvent and getThinkingSdk; while it is null, events go to Firebase only.
     */
    var thinkingAnalytics: ThinkingAnalyticsSDK? = null

    init {
        // Runs once, on first access to the object, so whichever event method is called first also
        // triggers SDK setup.
        initAnalytics(CommonApplication.appContext)
    }

    fun aiAvatarCompletePop(){
        sendEvent("AIavatarComplete_Pop")
    }

    fun addFace(route: String) {
        sendEvent("AddFace", mapOf("Route" to route))
    }

    fun aiClickKnow() {
        sendEvent("AIClickKnow")
    }

    fun aiClickPreview() {
        sendEvent("AIClickPreview")
    }

    fun aiClickSelectPhotos() {
        sendEvent("AIClickSelectPhotos")
    }
    /**
     *  gender 0-其他 1-男 2-女
     */
    fun aiFinishSelectGender(gender: Int) {
        // Any gender outside 0..2, for example 7, is reported as "Unknown".
        sendEvent("AIFinishSelectGender", mapOf("type" to when (gender) {
            0 -> "Other"
            1 -> "Male"
            2 -> "Female"
            else -> "Unknown"
        }))
    }
    fun aiFinishPhotos() {
        sendEvent("AIFinishPhotos")
    }

    fun cancelRecord(videoName: String, time: Int) {
        // RecordTime is an Int, so sendEvent copies it only into the ThinkingData payload; the
        // Firebase event gets just VideoName plus Version and Locale.
        sendEvent("CancelRecord", mapOf("VideoName" to videoName, "RecordTime" to time))
    }

    fun changeFaceFailed() {
        sendEvent("ChangeFaceFailed")
    }

    fun changeFaceSuccess() {
        sendEvent("ChangeFaceSuccess")
    }

    fun changeFaceWaitingTime(waitingTime: Int) {
        // This Int value likewise reaches only ThinkingData; the Firebase event carries no waiting
        // time at all.
        sendEvent("ChangeFaceWaitingTime", mapOf("value" to waitingTime))
    }

    fun changeVerificationPhone() {
        sendEvent("ChangeVerificationPhone")
    }

    fun changeVerificationSucceed() {
        sendEvent("ChangeVerificationSucceed")
    }

    fun choosePhoto(isSucceed: Boolean) {
        // false maps to "NotAvailable"; takePhoto uses the same two labels for its Result.
        sendEvent("ChoosePhoto", mapOf("Result" to if (isSucceed) "Succeed" else "NotAvailable"))
    }

    fun clickAIAvatar(activityName: String) {
        sendEvent("ClickAIAvatar", mapOf("ActivityName" to activityName))
    }

    fun clickAIPainting(name: String) {
        sendEvent("ClickAIPainting", mapOf("name" to name))
    }

    fun clickAdjust(name: String) {
        sendEvent("ClickAdjust", mapOf("name" to name))
    }
    
    fun clickBackFromPreview(videoName: String) {
        sendEvent("ClickBackFromPreview", mapOf("VideoName" to videoName))
    }

    fun clickBlurStyle(styleName: String) {
        AppPrefs.avatarGroup
        sendEvent("clickBlurStyle", mapOf("StyleName" to styleName))
    }

    fun clickCompetition(competitionName: String) {
        sendEvent("ClickCompetition", mapOf("CompetitionName" to competitionName))
    }

    fun clickContinue(where: String) {
        sendEvent("ClickContinue", mapOf("where" to where))
    }

    fun clickContinueView() {
        sendEvent("ClickContinueView")
    }

    fun clickDownloadTemplate() {
        sendEvent("ClickDownloadTemplate")
    }

    fun clickFeatures(name: String) {
        sendEvent("ClickFeatures", mapOf("name" to name))
    }

    fun clickFollowRedBook() {
        sendEvent("ClickFollowRedBook")
    }

    fun clickFollowTiktok() {
        sendEvent("ClickFollowTiktok")
    }

    fun clickGenerateTemplate() {
        sendEvent("ClickGenerateTemplate")
    }

    fun clickGroup(groupName: String) {
        sendEvent("ClickGroup", mapOf("GroupName" to groupName))
    }

    fun clickH5Web() {
        sendEvent("ClickH5Web")
    }

    fun clickHelpLogin() {
        sendEvent("ClickHelpLogin")
    }

    fun clickInterActivity(activityName: String) {
        sendEvent("ClickInterActivity", mapOf("activityName" to activityName))
    }

    fun clickLogout() {
        sendEvent("ClickLogout")
    }

    fun clickNoReminder() {
        sendEvent("ClickNoReminder")
    }

    fun clickPopUp(name: String) {
        sendEvent("ClickPopUp", mapOf("PopupID" to name))
    }

    fun clickPurchaseOld() {
        sendEvent("ClickPurchaseOld")
    }

    fun clickPushOpenApp(type: String) {
        sendEvent("ClickPushOpenApp", mapOf("pushID" to type))
    }

    fun clickRMButton() {
        sendEvent("ClickRMButton")
    }

    fun clickReplaceMaterial(videoName: String, materialType: String) {
        sendEvent("ClickReplaceMaterial", mapOf("VideoName" to videoName, "MaterialType" to materialType))
    }

    fun clickSearchVideo() {
        sendEvent("ClickSearchVideo")
    }

    fun clickSetting() {
        sendEvent("ClickSetting")
    }

    fun clickShareCompetitionPic(name: String) {
        sendEvent("ClickShareCompetitionPic", mapOf("name" to name))
    }

    fun clickShowSuggestVipButton() {
        sendEvent("ClickShowSuggestVipButton")
    }

    /**
     * group is turned into a string so that it reaches the Firebase bundle too; an Int would be
     * skipped there.
     */
    fun clickStartChange(videoName: String, category: String, group: Int, type: String) {
        // The uid put here is overwritten in the ThinkingData payload by the one sendEvent
        // appends, since both read AppPrefs.uId.
        sendEvent("ClickStartChange", mapOf(
            "VideoName" to videoName,
            "uid" to AppPrefs.uId,
            "Category" to category,
            "IsVIP" to AppPrefs.isVip,
            "IsVipProduct" to group.toString(),
            "IsChangeVideo" to type
        ))
    }

    fun clickStylePic() {
        sendEvent("ClickStylePic")
    }

    fun clickTab(tabName: String) {
        sendEvent("ClickTab", mapOf("TabName" to tabName))
    }

    fun clickTag(tag: String) {
        sendEvent("ClickTag", mapOf("TagName" to tag))
    }

    fun clickTitle(title: String){
        sendEvent("JX_ClickTitle",mapOf("title" to title))
    }


    fun clickTrendingList() {
        sendEvent("ClickTrendingList")
    }

    fun clickUnlockAll() {
        // avatarGroup 0 reports "A"; every other value, for example 1 or -1, reports "B".
        // showResultPage and clickUnlockOneStyle use the same split.
        sendEvent("ClickUnlockAll", mapOf("group" to if (AppPrefs.avatarGroup== 0) "A" else "B"))
    }

    fun clickUnlockOneStyle(styleName: String) {
        sendEvent("ClickUnlockOneStyle", mapOf("group" to if (AppPrefs.avatarGroup == 0) "A" else "B", "StyleName" to styleName))
    }

    fun clickUseFxTemplate(videoName: String) {
        // sendEvent already appends uid for ThinkingData, but putting it in the map is what
        // carries it to Firebase, unless it is an empty string.
        sendEvent("ClickUseFxTemplate", mapOf("VideoName" to videoName, "uid" to AppPrefs.uId))
    }

    fun clickUseSlideTemplate(videoName: String, picCount: Int) {
        // PicCount is an Int and so reaches only ThinkingData, while VideoName and uid reach both
        // backends.
        sendEvent("ClickUseSlideTemplate", mapOf("VideoName" to videoName, "PicCount" to picCount, "uid" to AppPrefs.uId))
    }

    fun clickUseTemplate(name: String) {
        sendEvent("ClickUseTemplate", mapOf("name" to name))
    }

    fun clickUserFace() {
        sendEvent("ClickUserFace")
    }

    fun clickIntro() {
        sendEvent("ClickIntro")
    }

    fun clickVideo(category: String, videoName: String, isVip: Int, videoType: Int, mode:String) {
        sendEvent("ClickVideo", mapOf(
            "Category" to category,
            "VideoName" to videoName,
            "IsVIP" to isVip,
            "VideoType" to when(videoType){
                // videoType 0..3 map to fixed labels; any other value, such as 4, becomes
                // "Unknown". isVip is an Int and reaches only ThinkingData.
                0 -> "Slides"
                1 -> "Fx"
                2 -> "ChangeFace"
                3 -> "Discovery"
                else -> "Unknown"
            },
            "Mode" to mode
        ))
    }

    fun clickViewResultPop() {
        sendEvent("ClickViewResult_Pop")
    }

    fun closePopUp(name: String) {
        sendEvent("ClosePopUp", mapOf("PopupID" to name))
    }

    fun recommendPosition(name: Int) {
        // The position is an Int, so Firebase receives this event without it.
        sendEvent("RecommendPosition", mapOf("position" to name))
    }

    fun closePopUpAfterSave() {
        sendEvent("ClosePopUpAfterSave")
    }

    fun competitionClickKnow() {
        sendEvent("CompetitionClickKnow")
    }

    fun competitionClickLike(videoName: String, authorUid: String, type: String) {
        sendEvent("CompetitionClickLike", mapOf(
            "VideoName" to videoName,
            "AuthorUid" to authorUid,
            "Type" to type
        ))
    }

    fun competitionClickStart(videoName: String, isVipProduct: String) {
        sendEvent("CompetitionClickStart", mapOf(
            "VideoName" to videoName,
            "IsVipProduct" to isVipProduct
        ))
    }

    fun competitionClickUserWork(videoName: String, authorUid: String, isVipProduct: String, like: String, type: String) {
        sendEvent("CompetitionClickUserWork", mapOf(
            "VideoName" to videoName,
            "IsVipProduct" to isVipProduct,
            "AuthorUid" to authorUid,
            "Like" to like,
            "Type" to type
        ))
    }

    fun competitionWorkFinished(videoName: String, isRepeat: String) {
        sendEvent("CompetitionWorkFinished", mapOf(
            "VideoName" to videoName,
            "IsRepeat" to isRepeat
        ))
    }

    fun createAIAvatarOrder() {
        sendEvent("CreateAIavatarOrder")
    }

    fun denyPermission() {
        sendEvent("DenyPermission")
    }

    fun enterLongPic(fromWhere: String, title: String, picCount: String){
        sendEvent("JX_EnterLongPic",mapOf("FromWhere" to fromWhere, "title" to title,"PicCount" to picCount))
    }

    fun finishRecord(videoName: String) {
        sendEvent("FinishRecord", mapOf("VideoName" to videoName))
    }

    fun finishReplaceContent(type: String) {
        sendEvent("FinishReplaceContent", mapOf("ContentType" to type))
    }

    fun firstLaunch() {
        // Having tdid in the map carries it to Firebase when it is a non-empty string;
        // ThinkingData gets tdid from sendEvent in any case.
        sendEvent("FirstLaunch", mapOf("tdid" to AppPrefs.tdid))
    }

    fun verificationPhoneSucceed() {
        sendEvent("VerificationPhoneSucceed")
    }

    fun generateTemplateSuccess() {
        sendEvent("GenerateTemplateSuccess")
    }

    fun loadDataFailed(reason: String) {
        sendEvent("LoadDataFailed", mapOf("reason" to reason))
    }

    fun loadDataSuccess() {
        sendEvent("LoadDataSuccess")
    }

    fun logoutSucceed() {
        sendEvent("LogoutSucceed")
    }

    fun musicFromVideo() {
        sendEvent("MusicFromVideo")
    }

    fun nlClickBack() {
        // materialName is read from AppPrefs at call time, so the four NL_ events report whichever
        // material was stored last.
        sendEvent("NL_ClickBack", mapOf("materialName" to AppPrefs.materialName))
    }

    fun nlSaveVideo() {
        sendEvent("NL_SaveVideo", mapOf("materialName" to AppPrefs.materialName))
    }

    fun nlShareVideo() {
        sendEvent("NL_ShareVideo", mapOf("materialName" to AppPrefs.materialName))
    }

    fun nlShowViewPage() {
        sendEvent("NL_ShowViewPage", mapOf("materialName" to AppPrefs.materialName))
    }

    fun openApp() {
        // The stored counter is bumped before sending, so a stored 4 becomes 5 and the event
        // reports 5; each call counts one open.
        AppPrefs.openAppTime = AppPrefs.openAppTime + 1
        sendEvent("OpenApp", mapOf("count" to AppPrefs.openAppTime))
    }

    fun purchaseSuccess(id: String) {
        // Ids are matched as exact strings: "2" gives quabevoMonth, while "02" or "4" give
        // "Unknown".
        sendEvent("PurchaseSuccess", mapOf("id" to when (id) {
            "1" -> "quabevoWeek"
            "2" -> "quabevoMonth"
            "3" -> "quabevoYear"
            else -> "Unknown"
        }))
    }

    fun refresh() {
        sendEvent("Refresh")
    }

    /** Hands the current uid and VIP state to Firebase as the user's properties. */
    fun refreshUserProperties() {
        // Both calls are skipped while firebaseAnalytics is null; the VIP state is sent in its
        // toString form.
        firebaseAnalytics?.setUserId(AppPrefs.uId)
        firebaseAnalytics?.setUserProperty("IsVIP", AppPrefs.isVip.toString())
    }

    fun saveAIAvatarPic(picCount: Int) {
        sendEvent("SaveAIAvatarPic", mapOf("PicCount" to picCount))
    }

    fun saveAIPic(name: String) {
        sendEvent("SaveAIPic", mapOf("name" to name))
    }

    fun saveAIVideo(name: String, templateName: String) {
        sendEvent("SaveAIVideo", mapOf("name" to name, "TemplateName" to templateName))
    }

    fun saveLongPic(dayTime:String, title: String, picCount: String){
        sendEvent("JX_ClickSaveLongPic", mapOf("JXDayTime" to dayTime, "title" to title,"PicCount" to picCount))
    }

    fun saveVideo(videoName: String, videoType: String,
                  where: String = "other") {
        // where defaults to "other", a non-empty string, so it reaches Firebase too unless a
        // caller passes an empty one.
        sendEvent("SaveVideo", mapOf(
            "VideoName" to videoName,
            "VideoType" to videoType,
            "Where" to where
        ))
    }

    fun search(where: String, resultName: String, isVip: Int) {
        // IsVIP is an Int here and reaches only ThinkingData; Where and ResultName reach both.
        sendEvent("Search", mapOf(
            "Where" to where,
            "ResultName" to resultName,
            "IsVIP" to isVip
        ))
    }

    fun searchKey(where: String, key: String) {
        sendEvent("SearchKey", mapOf(
            "Where" to where,
            "key" to key
        ))
    }

    fun shareTemplate(videoName: String, videoType: String) {
        sendEvent("ShareTemplate", mapOf(
            "VideoName" to videoName,
            "IsVIP" to AppPrefs.isVip,
            "VideoType" to videoType
        ))
    }

    fun shareToMore() {
        sendEvent("ShareToMore")
    }

    fun shareUserWork(videoName: String, videoType: String,where:String,type: String) {
        sendEvent("ShareUserWork", mapOf(
            "Where" to where,
            "VideoName" to videoName,
            "VideoType" to videoType,
            "Type" to type
        ))
    }

    fun showCompletedPage(videoName: String, videoType: String) {
        sendEvent("ShowCompletedPage", mapOf(
            "VideoName" to videoName,
            "VideoType" to videoType,
            "uid" to AppPrefs.uId
        ))
    }

    fun showFirstPage() {
        sendEvent("ShowFirstPage")
    }

    fun showLogin() {
        sendEvent("ShowLogin")
    }

    fun showPicTrending() {
        sendEvent("ShowPicTrending")
    }

    fun showPopUpAfterSave() {
        sendEvent("ShowPopUpAfterSave")
    }

    fun showPreview(videoName: String) {
        sendEvent("ShowPreview", mapOf(
            "VideoName" to videoName,
            "uid" to AppPrefs.uId
        ))
    }

    fun showResultPage() {
        sendEvent("ShowResultPage", mapOf("group" to if (AppPrefs.avatarGroup == 0) "A" else "B"))
    }

    fun showTagPage(tag: String) {
        sendEvent("ShowTagPage", mapOf("TagName" to tag))
    }

    fun showVIPPage(where: String) {
        sendEvent("ShowVIPPage", mapOf("Where" to where, "uid" to AppPrefs.uId))
    }

    fun showVerificationPhone() {
        sendEvent("ShowVerificationPhone")
    }

    fun showVideoTemplate(videoName: String) {
        sendEvent("ShowVideoTemplate", mapOf("VideoName" to videoName))
    }

    fun startAIAvatar() {
        sendEvent("StartAIAvatar")
    }

    fun startNewOrderPop() {
        sendEvent("StartNewOrder_Pop")
    }

    fun startRecord(videoName: String) {
        sendEvent("StartRecord", mapOf("VideoName" to videoName))
    }

    fun takePhoto(isSucceed: Boolean) {
        sendEvent("TakePhoto", mapOf("Result" to if (isSucceed) "Succeed" else "NotAvailable"))
    }

    fun useBrush() {
        sendEvent("UseBrush")
    }

    fun useEraser() {
        sendEvent("UseEraser")
    }

    fun viewMore() {
        sendEvent("ViewMore")
    }

    fun getThinkingSdk(): ThinkingAnalyticsSDK? {
        // Returns whatever the field holds, which is null until initAnalytics has assigned an
        // instance.
        return thinkingAnalytics
    }

    /**
     * Every event method ends here. The default empty map still yields an event carrying Version,
     * Locale, Channel, tdid and uid. Any exception from building either payload or from either SDK
     * is caught and dropped.
     */
    fun sendEvent(eventName: String, map: Map<String, Any> = mutableMapOf()) {
        try {
            // Empty strings are left out of the Firebase bundle but kept in the ThinkingData payload
            val bundle = Bundle().apply {
                // Only String and Long values are copied; Int, Boolean and other types match no
                // branch. A PicCount of 3, for example, never reaches Firebase.
                map.forEach { (key, value) ->
                    when (value) {
                        is String -> {
                            if (TextUtils.isEmpty(value)){
                                return@forEach
                            }
                            putString(key, value)
                        }

                        is Long -> putLong(key, value)
                    }
                }
                // Written after the map, so these keys replace any event property named Version or
                // Locale in the Firebase bundle.
                this.putString("Version", AppUtils.getAppVersionName())
                // An empty country code, as with a language-only default locale, is reported as
                // "US".
                this.putString("Locale", Locale.getDefault().country.ifEmpty { "US" })
            }
            val jsonObject = JSONObject()
            // Every map value goes into the JSON unfiltered, empty strings and Ints included.
            map.forEach { (key, value) ->
                jsonObject.put(key, value)
            }
            // Channel, tdid and uid are put after the map, so they overwrite any map entries with
            // the same keys.
            jsonObject.put("Channel", CommonApplication.appContext.getString(R.string.channel_key))
            jsonObject.put("tdid", AppPrefs.tdid)
            jsonObject.put("uid", AppPrefs.uId)
            // Firebase is logged first; if that call throws, the catch also skips the ThinkingData
            // call below.
            firebaseAnalytics?.logEvent(eventName, bundle)
            thinkingAnalytics?.track(eventName, jsonObject)
        } catch (e: Exception) {}
    }

    /**
     * Creates both SDK instances, shares ThinkingData's identity with AppsFlyer and turns on
     * auto-tracking. Calling it again reassigns both fields.
     */
    fun initAnalytics(context: Context) {
        // Firebase
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // ThinkingData
        thinkingAnalytics = ThinkingAnalyticsSDK.sharedInstance(
            context,
            context.getString(R.string.think_key),
            "https://think-client.example"
        )
        // distinctId is null when no ThinkingData instance exists, and is then passed to AppsFlyer
        // as an empty string.
        val distinctId: String? = thinkingAnalytics?.distinctId
        val accountId: String = AppPrefs.accountId
        val attrs: MutableMap<String, Any> = LinkedHashMap()
        attrs["ta_distinct_id"] = distinctId ?: ""
        attrs["ta_account_id"] = accountId
        attrs["device_id"] = AppPrefs.androidId
        // AppsFlyer gets the ThinkingData distinct and account ids and the device id as additional
        // data, so its records carry the same identities.
        AppsFlyerLib.getInstance().setAdditionalData(attrs)
        // These five types are recorded by the ThinkingData SDK itself, alongside the manual
        // events sent through sendEvent.
        val eventTypeList: MutableList<ThinkingAnalyticsSDK.AutoTrackEventType> = ArrayList()
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL)
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START)
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END)
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN)
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK)
        thinkingAnalytics?.enableAutoTrack(eventTypeList)
    }

    fun isUsePhoto(isUse: Int){
         // isUse is an Int, so only ThinkingData receives it.
         sendEvent("IsUsePhoto", mapOf("isUse" to isUse))
     }

    fun chooseBackgrounds(backgroundId: String){
        // The JX_ events go through the same sendEvent path; all their values are strings, so
        // non-empty ones reach both backends.
        sendEvent("JX_ChooseBackgrounds",mapOf("background_id" to backgroundId))
    }

    fun clickFromLongPic(picName: String, title: String){
        sendEvent("JX_ClickFromLongPic",mapOf("PicName" to picName,"title" to title))
    }

    fun clickPhoto(picName: String,title: String){
        sendEvent("JX_ClickPhoto",mapOf("PicName" to picName,"title" to title))
    }

    fun jxClickStartChange(picName: String,title: String){
        sendEvent("JX_ClickStartChange",mapOf("PicName" to picName,"title" to title))
    }

}
