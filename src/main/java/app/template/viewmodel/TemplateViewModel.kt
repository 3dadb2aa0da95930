/*
 * Loads one template's materials from the database and publishes them as LiveData, together with
 * the sample image and preview video paths built from the template directory. getRecordDuration
 * reads the published materials, so it returns 0f until loadMaterials has delivered a result.
 */
package app.template.viewmodel

import app.database.DatabaseProvider
import app.template.store.TemplateEffectManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.QuabeVoTemplateModel

/**
 * 模板视图模型
 *
 * 负责管理模板相关的数据和操作，包括：
 * - 模板素材列表
 * - 录制时长计算
 * - 示例图和预览视频路径
 */
class TemplateViewModel : ViewModel() {

    /**
     * 模板视频素材
     *
     * 包含模板的所有素材信息
     */
    val materials = MutableLiveData<TemplateMaterials>()

    /**
     * 示例图文件路径
     *
     * 模板示例图的完整路径
     */
    val samplePath = MutableLiveData<String>()

    /**
     * 预览视频文件路径
     *
     * 模板预览视频的完整路径
     */
    val previewVideoPath = MutableLiveData<String>()

    /**
     * 获取录制时长
     *
     * 从素材列表中查找输入类型为 1000 的素材，返回其时长
     *
     * @return Float 录制时长，未找到时返回 0f
     */
    fun getRecordDuration(): Float {
        // With no materials loaded yet, this falls through to 0f.
        materials.value?.materials?.let {
            it.forEach {
                if (it.userInputType == 1000) {
                    // The first match wins, and this return leaves the whole function: for types
                    // [5, 1000 at 3.5, 1000 at 8] the result is 3.5.
                    return it.duration
                }
            }
        }

        return 0f
    }

    /**
     * 加载模板素材
     *
     * 从数据库加载指定模板的素材信息，并更新示例图和预览视频路径。
     *
     * @param template 模板模型，为 null 时直接返回
     */
    fun loadMaterials(template: QuabeVoTemplateModel?) {
        if (template == null) return
        // take(1) keeps only the first emission, so later database changes are not pushed to the
        // LiveData.
        DatabaseProvider.database.settingsDao().findById(template.id.toString()).take(1)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                it?.let {
                    materials.setValue(it)
                    samplePath.setValue(TemplateEffectManager.getTemplateDirPath(template) + it.moreInfo?.SamplePNGName)
                    previewVideoPath.setValue(TemplateEffectManager.getTemplateDirPath(template) + it.moreInfo?.previewVideoName)
                }
            }
    }

}
