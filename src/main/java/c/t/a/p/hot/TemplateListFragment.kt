/*
 * Shows one list of templates in a RecyclerView and opens a preview when an item is tapped. The
 * title and the model list come through the primary constructor. onCreateView inflates the
 * binding, and onViewCreated builds the adapter, sets the click handler and fills the adapter from
 * models. Templates that have face_fusion_info open PreviewImageHotActivity with the whole list.
 * All others open TemplatePreviewActivity at the tapped item's index.
 */
package c.t.a.p.hot

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.adapter.TemplateListAdapter
import app.ui.binding.CategoryFragmentBinding
import com.tallerex.quabevo.activity.previewimagehot.PreviewImageHotActivity
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.QuabevoTemplateModelListWrapper

class TemplateListFragment(
    val title: String,
    val models: List<QuabeVoTemplateModel>,
) : Fragment() {
    private lateinit var binding: CategoryFragmentBinding
    private var adapter: TemplateListAdapter? = null

    /**
     * The framework recreates fragments through a no-argument constructor, and an instance built
     * this way shows an empty list with an empty title.
     */
    constructor() : this("", ArrayList())

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }
    private fun setupRecyclerView() {
        adapter = TemplateListAdapter(false, null, true)
        binding.swipeTarget.adapter = adapter
        (binding.swipeTarget.adapter as TemplateListAdapter).run {
            itemClickListener = { view, template ->
                if (template.face_fusion_info != null) {
                    // A null product_id is passed on as an empty string.
                    val productId = template.product_id
                    PreviewImageHotActivity.start(
                        requireActivity(),
                        QuabevoTemplateModelListWrapper(models),
                        productId ?: "",
                        true
                    )
                } else {
                    val pName = template.pname_chs
                    // indexOf compares with equals and returns the first match. If the list holds
                    // two equal templates, tapping either one opens the preview at the first one's
                    // position.
                    val startIdx = models.indexOf(template)
                    val isVip = template.vip
                    val type = template.getType()
                    // Any exception from starting the preview is caught and logged, and the click
                    // then has no effect.
                    try {
                        TemplatePreviewActivity.launch(
                            requireActivity(),
                            startIdx,
                            type,
                            models,
                            title
                        )
                    } catch (e: Exception) {
                        Log.e("TemplateListFragment", "Failed to launch template preview", e)
                    }
                }
            }
            // toList passes a new list holding the same templates, so the adapter is not given the
            // models list itself.
            replaceTemplates(models.toList())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CategoryFragmentBinding.inflate(layoutInflater)
        return binding.root
    }
}
