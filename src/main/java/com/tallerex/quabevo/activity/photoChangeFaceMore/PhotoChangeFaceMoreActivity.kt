package com.tallerex.quabevo.activity.photoChangeFaceMore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.PhotoChangeFaceMoreBinding
import app.changeface.category.CategoryPageFragment
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.R

/** Activity class responsible for showing the more PhotoChangeFace category page. */
class PhotoChangeFaceMoreActivity : BaseActivity<PhotoChangeFaceMoreBinding>() {

    companion object {
        val cateIdKey = "key_cate_id"
        val productIdKey = "key_product_id"
        /**
         * Starts the Photo change face more activity.
         *
         * @param context The context used to launch the activity.
         * @param cateId The category id to show.
         * @param productId Extra product identifier passed from the caller.
         */
        fun start(context: Context, cateId: String, productId: String) {
            val i = Intent(context, PhotoChangeFaceMoreActivity::class.java)
            i.putExtra(cateIdKey, cateId)
            i.putExtra(productIdKey, productId)
            context.startActivity(i)
        }
    }

    private lateinit var tabFragment: CategoryPageFragment

    private fun loadTabFragment() {
        // Missing extras become empty strings, so the fragment always receives non-null ids.
        val categoryId = intent.getStringExtra(cateIdKey) ?: ""
        val productId = intent.getStringExtra(productIdKey) ?: ""
        val fm = supportFragmentManager
        // The "sub" tag must match the one passed to replaceFragment. After recreation the
        // fragment manager has already restored the fragment, so reusing it avoids adding a second
        // copy.
        val si = fm.findFragmentByTag("sub")
        if (si == null) {
            // 第一次进入的时候，初始化主tab
            tabFragment = CategoryPageFragment(cateId = categoryId, productId = productId)
            replaceFragment(fm, tabFragment, "sub")
        } else {
            tabFragment = si as CategoryPageFragment
        }
    }

    /**
     * Replaces fragment.
     *
     * @param fm The active fragment manager.
     * @param fragment The fragment to show in the container.
     * @param tag The fragment tag.
     */
    private fun replaceFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, tag)
        transaction.commit()
    }

    override fun createBinding(): PhotoChangeFaceMoreBinding = PhotoChangeFaceMoreBinding.inflate(layoutInflater)

    override fun finish() {
        super.finish()
        // Applied after finish so that closing always uses the slide-down exit animation with no
        // enter animation, whether it comes from back or the close button.
        overridePendingTransition(0, R.anim.picture_anim_down_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips fragment loading entirely when the splash redirect happens.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        loadTabFragment()

        binding.ivBack.apply {
            setOnClickListener {
                isClickable = false
                finish()
                // The button stays disabled for 500 ms so rapid taps cannot trigger finish
                // repeatedly.
                postDelayed({ isClickable = true }, 500)
            }
        }
    }
}
