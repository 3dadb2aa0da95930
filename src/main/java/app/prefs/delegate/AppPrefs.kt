/*
 * Declares top-level extension properties on BaseSharedPreference, each delegated with Kotlin's by
 * to a preference delegate built from a key string and a default value. Every get or set goes
 * through that delegate's getValue or setValue. The key string, not the property name, is what the
 * delegate receives, and several differ: uId uses "Uid", androidId uses "andoridId", suggestTime
 * uses "suggestDay", needCheckSlidesImage uses "needCheckSlidesImageContent". Each top-level
 * delegate is created once and shared by every receiver, which arrives as thisRef. facesPath is
 * the only val, so it has no setter here.
 */
package app.prefs.delegate

/**
 * LongPreference with default 0L and key "launchTime". Any code that compares this value against a
 * clock has to allow for the 0L default.
 */
var BaseSharedPreference.launchTime by LongPreference("launchTime", 0L)

/**
 * 是否已经记录过首次启动
 */
var BaseSharedPreference.alreadyLogFirstLaunch by ObservedBooleanPreference("alreadyLogFirstLaunch", false)

/**
 * A boolean under "isVip" with default false. Nothing in this file ties it to vipExpiredTime
 * below, so code that changes one and relies on both must write each property itself.
 */
var BaseSharedPreference.isVip by ObservedBooleanPreference("isVip", false)

/**
 * A long under "vipExpiredTime" with default 0L, using the same delegate type as launchTime and
 * popVIPTime. Any relation to isVip is kept only by callers.
 */
var BaseSharedPreference.vipExpiredTime by LongPreference("vipExpiredTime", 0L)

/**
 * An int through IntPreference2 under "purchaseUserLevel" with default 0. startPurchaseUserLevel
 * uses the same delegate type and default but its own key, so the two values are separate and
 * writing one leaves the other unchanged.
 */
var BaseSharedPreference.purchaseUserLevel by IntPreference2("purchaseUserLevel", 0)

/**
 * A separate int entry under "startPurchaseUserLevel", default 0. The flag
 * alreadyInitialPurchaseLevel is a third, independent entry. No code here sets these three
 * together, so callers that need them to agree must write each one.
 */
var BaseSharedPreference.startPurchaseUserLevel by IntPreference2("startPurchaseUserLevel", 0)

/**
 * 是否已经初始化过内购的用户分级
 */
var BaseSharedPreference.alreadyInitialPurchaseLevel by ObservedBooleanPreference("alreadyInitialPurchaseLevel", false)

/**
 * 已经关闭内购界面的次数
 */
var BaseSharedPreference.alreadyClosePurchaseInterfaceCount by IntPreference2("alreadyClosePurchaseInterfaceCount", 0)

/**
 * 是否显示了上滑引导
 */
var BaseSharedPreference.showSwipeUpGuide by ObservedBooleanPreference("showSwipeUpGuide", false)

/**
 * 是否显示了removal的替换引导
 */
var BaseSharedPreference.showReplaceGuide by ObservedBooleanPreference("showReplaceGuide", false)

/**
 * 是否显示了打开弹窗的点击引导
 */
var BaseSharedPreference.showTapGuide by ObservedBooleanPreference("showTapGuide", false)

/**
 * 自动清除缓存
 */
var BaseSharedPreference.autoClearCache by ObservedBooleanPreference("autoClearCache", false)

/**
 * 文件路径集合，存储在"faces"键下
 */
val BaseSharedPreference.facesPath by StringSetPreference("faces", LinkedHashSet())

/**
 * 搜索历史的标题，json数组
 */
var BaseSharedPreference.searchHistoryNames by StringPreference("searchHistoryNames", "[]")

/**
 * 老的订阅类的产品的Token
 */
var BaseSharedPreference.oldPurchaseToken by StringPreference("oldPurchaseToken", "")

/**
 * 头像地址
 */
var BaseSharedPreference.avatar by StringPreference("avatar", "")

/**
 * 用户名
 */
var BaseSharedPreference.name by StringPreference("name", "")

/**
 * 用户的openId
 */
var BaseSharedPreference.openId by StringPreference("openId", "")

/**
 * 用户的Id
 */
var BaseSharedPreference.uId by StringPreference("Uid", "")

/**
 * 用户真实购买的时候的订单号
 */
var BaseSharedPreference.orderId by StringPreference("orderId", "")

/**
 * 支付时候的产品Id
 */
var BaseSharedPreference.productId by StringPreference("productId", "")

/**
 * 支付时候的产品价格
 */
var BaseSharedPreference.productPrice by StringPreference("productPrice", "")

/**
 * 登录的账号Id
 */
var BaseSharedPreference.accountId by StringPreference("accountId", "")

/**
 * 是否登录了
 */
var BaseSharedPreference.isLogin by ObservedBooleanPreference("isLogin", false)

/**
 * 用户登录的全部信息，JSON字符串
 */
var BaseSharedPreference.loginInfo by StringPreference("loginInfo", "{}")

/**
 * 当前的换脸的素材的路径
 */
var BaseSharedPreference.currentChangeFaceAvatarPath by StringPreference("currentChangeFaceAvatarPath", "")

/**
 * 设置：已同意使用条款和隐私政策
 */
var BaseSharedPreference.alreadyAgreeTerms by ObservedBooleanPreference("alreadyAgreeTerms", false)

/**
 * 是否显示snap-selfie的dialog
 */
var BaseSharedPreference.brinenexDialogShow by ObservedBooleanPreference("brinenexDialogShow", false)

/**
 * 头像素材是否来自于相机
 */
var BaseSharedPreference.avatarFromCamera by ObservedBooleanPreference("avatarFromCamera", true)

/**
 * snap最近一次的任务倒计时
 */
var BaseSharedPreference.countDown by LongPreference("countDown", 1L)

/**
 * snapSelfie任务的存储记录
 */
var BaseSharedPreference.changeFaceTaskRecord by StringPreference("changeFaceTaskRecord", "")

/**
 * aiPainting任务的存储记录
 */
var BaseSharedPreference.animeAITaskRecord by StringPreference("animeAITaskRecord", "")

/**
 * face tab上次选中的分类
 */
var BaseSharedPreference.lastFaceCategories by StringPreference("lastFaceCategories", "[]")

/**
 * fx tab上次选中的分类
 */
var BaseSharedPreference.lastFxCategories by StringPreference("lastFxCategories", "[]")

/**
 * picface tab上次选中的分类
 */
var BaseSharedPreference.lastPicFaceCategories by StringPreference("lastPicFaceCategories", "[]")

/**
 * slide tab上次选中的分类
 */
var BaseSharedPreference.lastSlideCategories by StringPreference("lastSlideCategories", "[]")

/**
 * 显示第一次的时候的VIP页面
 */
var BaseSharedPreference.showFirstVIPPage by ObservedBooleanPreference("showFirstVIPPage", false)

/**
 * VIP界面的来源页面
 */
var BaseSharedPreference.fromWhere by StringPreference("fromWhere", "")

/**
 * 进入编辑界面的时候的视频名称
 */
var BaseSharedPreference.videoName by StringPreference("videoName", "")

/**
 * 用户从哪个类型的素材进入编辑的
 */
var BaseSharedPreference.videoType by StringPreference("videoType", "")

/**
 * 关键帧引导显示
 */
var BaseSharedPreference.showKeyFrameGuide by ObservedBooleanPreference("showKeyFrameGuide", false)

/**
 * 名称提取点击次数
 */
var BaseSharedPreference.extractNameCount by IntPreference2("extractNameCount", 0)

/**
 * 映剪的使用引导
 */
var BaseSharedPreference.showReplaceTextTip by ObservedBooleanPreference("showReplaceTextTip", false)

/**
 * 保存得引导
 */
var BaseSharedPreference.showSaveGuide by ObservedBooleanPreference("showSaveGuide", false)

/**
 * 是否显示editorsChoice引导
 */
var BaseSharedPreference.showEditorChoiceGuide by ObservedBooleanPreference("showEditorChoiceGuide", false)

/**
 * 是否在映剪的时候检查文字内容
 */
var BaseSharedPreference.needCheckTextContent by ObservedBooleanPreference("needCheckTextContent", true)

/**
 * 是否在映剪的时候检查图片内容
 */
var BaseSharedPreference.needCheckSlidesImage by ObservedBooleanPreference("needCheckSlidesImageContent", true)

/**
 * 是否首次启动
 */
var BaseSharedPreference.firstLaunch by ObservedBooleanPreference("firstLaunch", false)

/**
 * 映剪提示弹窗的展示状态，用位表示
 */
var BaseSharedPreference.yuisin by IntPreference2("yuisin", 0)

/**
 * Same delegate type and default 0 as yuisin, but under its own key "yuisin1". The bit-use comment
 * above yuisin is attached only to that property.
 */
var BaseSharedPreference.yuisin1 by IntPreference2("yuisin1", 0)

/**
 * A third int under "yuisin2", default 0. All three yuisin entries are independent, so updating
 * one never changes the other two.
 */
var BaseSharedPreference.yuisin2 by IntPreference2("yuisin2", 0)

/**
 * A boolean under "showWarningCategoryToast" with default false, using the same observed boolean
 * delegate as the guide flags above.
 */
var BaseSharedPreference.showWarningCategoryToast by ObservedBooleanPreference("showWarningCategoryToast", false)

/**
 * rateUs的首页分数
 */
var BaseSharedPreference.rateUsHomePageScore by LongPreference("rateUsHomePageScore", -1L)

/**
 * rateUs的详情页分数
 */
var BaseSharedPreference.rateUsDetailPageScore by LongPreference("rateUsDetailPageScore", -1L)

/**
 * rateUs的保存后分数
 */
var BaseSharedPreference.rateUsSaveWorkScore by LongPreference("rateUsSaveWorkScore", -1L)

/**
 * 封面识别并发数量
 */
var BaseSharedPreference.imageFaceMaxConcurrence by IntPreference2("imageFaceMaxConcurrence", 1)

/**
 * 设备的Id
 */
var BaseSharedPreference.tdid by StringPreference("tdid", "")

/**
 * A long under "lastShowSuggestPurchaseTime" with default 0L. It sits beside
 * needShowSuggestVipEntrance, but the two are separate delegates and separate keys.
 */
var BaseSharedPreference.lastShowSuggestPurchaseTime by LongPreference("lastShowSuggestPurchaseTime", 0L)

/**
 * A boolean under "needShowSuggestVipEntrance", default false. It is not derived from
 * lastShowSuggestPurchaseTime; callers set it directly.
 */
var BaseSharedPreference.needShowSuggestVipEntrance by ObservedBooleanPreference("needShowSuggestVipEntrance", false)

/**
 * 分享功能是否可用
 */
var BaseSharedPreference.shareFunctionWork by ObservedBooleanPreference("shareFunctionWork", true)

/**
 * 是否是第一次换脸
 */
var BaseSharedPreference.isFirstChangeFace by ObservedBooleanPreference("isFirstChangeFace", true)

/**
 * 自己的分享机会次数
 */
var BaseSharedPreference.ownShareTimes by IntPreference2("ownShareTimes", 2)

/**
 * An int under "rewardShareCount" with default 2, the same default as ownShareTimes but a
 * different key. For example, after ownShareTimes is set to 0, this property is still whatever was
 * last written to "rewardShareCount", or 2 if nothing was.
 */
var BaseSharedPreference.rewardShareCount by IntPreference2("rewardShareCount", 2)

/**
 * 每日通知的已执行状态
 */
var BaseSharedPreference.dayInform by StringPreference("dayInform", "111")

/**
 * 拿到的服务器时间
 */
var BaseSharedPreference.ntpTime by LongPreference("ntpTime", 0L)

/**
 * 真实购买过的产品类型
 */
var BaseSharedPreference.userPurchaseType by StringPreference("userPurchaseType", "")

/**
 * 存储这个用户的新的购买类型
 */
var BaseSharedPreference.newUserPurchaseType by StringPreference("newUserPurchaseType", "")

/**
 * 目前正在使用的素材搜索
 */
var BaseSharedPreference.materialName by StringPreference("materialName", "")

/**
 * 是否显示过首次引导弹窗
 */
var BaseSharedPreference.alreadyShowInduceDialog by ObservedBooleanPreference("alreadyShowInduceDialog", false)

/**
 * A string under "vipClickUrl", using the same StringPreference delegate type as countryVipUrl but
 * kept under a separate key.
 */
var BaseSharedPreference.vipClickUrl by StringPreference("vipClickUrl", "")

/**
 * 初始化闹钟的标志
 */
var BaseSharedPreference.isInitAlarm by ObservedBooleanPreference("isInitAlarm", false)

/**
 * 设备的Id
 */
var BaseSharedPreference.androidId by StringPreference("andoridId", "AAAAABBBBB")

/**
 * 国家Id
 */
var BaseSharedPreference.countryCode by IntPreference2("countryCode", 0)

/**
 * 国家名称
 */
var BaseSharedPreference.countryCodeName by StringPreference("countryCodeName", "")

/**
 * 国家域名
 */
var BaseSharedPreference.countryVipUrl by StringPreference("countryVipUrl", "")

/**
 * 当前语言
 */
var BaseSharedPreference.languageCountryCode by StringPreference("languageCountryCode", "")

/**
 * 是否打开引导页
 */
var BaseSharedPreference.openGuidePage by ObservedBooleanPreference("openGuidePage", false)

/**
 * 内购按钮类型
 */
var BaseSharedPreference.purchaseButtonStyle by IntPreference2("purchaseButtonStyle", 0)

/**
 * A boolean under "threeDayTrialLimitedOfferSupport" with default false, independent of
 * purchaseButtonStyle and the other purchase entries.
 */
var BaseSharedPreference.threeDayTrialLimitedOfferSupport by ObservedBooleanPreference("threeDayTrialLimitedOfferSupport", false)

/**
 * A boolean under "userWorkUploadConfirm" with default false, read and written only through the
 * shared observed boolean delegate.
 */
var BaseSharedPreference.userWorkUploadConfirm by ObservedBooleanPreference("userWorkUploadConfirm", false)

/**
 * 双击操作引导
 */
var BaseSharedPreference.showDoubleClickGuide by ObservedBooleanPreference("showDoubleClickGuide", false)

/**
 * 是否买过形象包
 */
var BaseSharedPreference.purchaseAvatarState by IntPreference2("purchaseAvatarState", 0)

/**
 * 消除引导
 */
var BaseSharedPreference.showInpaintGuide by ObservedBooleanPreference("showInpaintGuide", false)

/**
 * 选择画面引导
 */
var BaseSharedPreference.showSelectGuide by ObservedBooleanPreference("showSelectGuide", false)

/**
 * 形象视频Tab引导
 */
var BaseSharedPreference.showAvatarVideoGuide by ObservedBooleanPreference("showAvatarVideoGuide", false)

/**
 * AI形象包itemId
 */
var BaseSharedPreference.avatarPacketId by StringPreference("avatarPacketId", "")

/**
 * Ai形象包弹窗的封面
 */
var BaseSharedPreference.popupCover by StringPreference("popupCover", "")

/**
 * Ai 形象包类型
 */
var BaseSharedPreference.avatarGroup by IntPreference2("avatarGroup", -1)

/**
 * 已经提示过的avatarId
 */
var BaseSharedPreference.alreadySuggestModel by StringPreference("alreadySuggestModel", "[]")

/**
 * 已经完成建模数据
 */
var BaseSharedPreference.alreadyDoneModel by StringPreference("alreadyDoneModel", "[]")

/**
 * 建模建议延期时间
 */
var BaseSharedPreference.suggestTime by LongPreference("suggestDay", 0L)

/**
 * 今日不再建议
 */
var BaseSharedPreference.dontSuggestToady by ObservedBooleanPreference("dontSuggestToady", false)

/**
 * 不再建议
 */
var BaseSharedPreference.dontSuggestForever by ObservedBooleanPreference("dontSuggestForever", false)

/**
 * 打开App的次数
 */
var BaseSharedPreference.openAppTime by IntPreference2("openAppTime", 0)

/**
 * 映剪的，用户暂时全屏展示的png图片
 */
var BaseSharedPreference.userResultPath by StringPreference("userResultPath", "")

/**
 * 最新的推荐位的key
 */
var BaseSharedPreference.recommendPosition by IntPreference2("recommendPosition", 0)

/**
 * 已经展示过的Privacy的ID
 */
var BaseSharedPreference.alreadyShowPrivacyId by IntPreference2("alreadyShowPrivacyId", -1)

/**
 * 已经完成的任务Id
 */
var BaseSharedPreference.readedJobIds by StringPreference("readedJobIds", "[]")

/**
 * 建模引导是否已经展示过了
 */
var BaseSharedPreference.showAIProfileGuide by ObservedBooleanPreference("showAIProfileGuide", false)

/**
 * An int under "purchaseSingleProductState" with default 0. It follows the same pattern as
 * purchaseAvatarState, but the key is separate, so the two states change independently.
 */
var BaseSharedPreference.purchaseSingleProductState by IntPreference2("purchaseSingleProductState", 0)

/**
 * A boolean under "alreadyInstallDefaultTemplate" with default false, stored as a single flag with
 * no count or time attached.
 */
var BaseSharedPreference.alreadyInstallDefaultTemplate by ObservedBooleanPreference("alreadyInstallDefaultTemplate", false)

/**
 * A boolean under "alreadyTakeMedia" with default false, written and read through its own delegate
 * instance like every other property here.
 */
var BaseSharedPreference.alreadyTakeMedia by ObservedBooleanPreference("alreadyTakeMedia", false)

/**
 * 上次弹出VIP页面的时间
 */
var BaseSharedPreference.popVIPTime by LongPreference("popVIPTime", 0L)

/**
 * 是否清理过一次之前的TaskId
 */
var BaseSharedPreference.clearTaskOnce by ObservedBooleanPreference("clearTaskOnce", false)
