/*
 * Lists the user's avatar pack orders and routes each tap by order status: orders with status 0 or
 * 4 are resubmitted, and status 2 orders open the result or purchase screen. The order list comes
 * from AvatarOrderViewModel and is refreshed by calling clear() at start, after a successful retry
 * and on a one-minute timer. Each time the list arrives, status 2 orders that have no saved result
 * and are not all unlocked start a result search in AvatarResultRepository, whose events redraw
 * the rows. The Next button starts photo selection, and a returned tip id continues to
 * GenderActivity with the entry type from the launch intent.
 */
package com.tallerex.quabevo.activity.avatarpackorder

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarPackOrderBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.disposeQuietly
import app.dialog.showCancelConfirmDialog
import app.net.sign.ApiClient
import app.avatar.viewmodel.AvatarOrderViewModel
import app.avatar.adapter.AvatarOrderAdapter
import app.mediaselect.MediaSelectMode
import app.portray.viewmodel.MainViewModel
import app.avatar.result.AvatarResultRepository
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.activity.avatarpurchase.PurchaseAvatarActivity
import com.tallerex.quabevo.activity.avatartip.AvatarTipActivity
import com.tallerex.quabevo.activity.gender.GenderActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.models.AvatarPackOrder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat
import java.util.concurrent.TimeUnit

class AvatarPackOrderActivity : BaseActivity<AvatarPackOrderBinding>() {

    companion object {
        val SHOW_DIALOG_KEY = "key_show_dialog"
        /**
         * Despite its name, this key carries the entry type integer, which onCreate reads back
         * with the same default of 3.
         */
        val SINGLE_PACK_ID_KEY = "KEY_SINGLE_AVATAR_PACK_ID"

        fun start(context: Context, showDialog: Boolean, entryType: Int = 3) {
            val intent = Intent(context, AvatarPackOrderActivity::class.java)
            intent.putExtra(SHOW_DIALOG_KEY, showDialog)
            intent.putExtra(SINGLE_PACK_ID_KEY, entryType)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<AvatarOrderViewModel>()

    private var adapter: AvatarOrderAdapter? = null
    private var timerDisposable: Disposable? = null

    override fun getSizeInDp(): Float {
        return 778f
    }

    /**
     * On the main thread, each resource lookup reapplies AutoSize density for a 778 dp design,
     * matching getSizeInDp. Other threads get the resources unchanged.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth())
        }
        return resources
    }

    override fun createBinding(): AvatarPackOrderBinding {
        return AvatarPackOrderBinding.inflate(layoutInflater)
    }

    /**
     * Resubmits a failed order by sending its avatar_order as retry_id. The loading dialog is
     * closed on both success and error, and errors are otherwise ignored.
     */
    private fun retryOrder(order: AvatarPackOrder) {
        showLoadingDialog()
        ApiClient.getApi().submitAvatar(
            mapOf(
                "retry_id" to order.avatar_order.toString(),
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success redraws the rows and reloads the order list.
                dismissLoadingDialog()
                adapter?.notifyDataSetChanged()
                viewModel.clear()
            }, {
                dismissLoadingDialog()
            }, {

            })
    }

    private var mainViewModel: MainViewModel? = null

    /**
     * Reset to null whenever Next starts a new selection.
     */
    var selectedOrder: AvatarPackOrder? = null

    private fun showPurchaseDialog() {
        showCancelConfirmDialog(
            this,
            getString(R.string.warning_title),
            getString(R.string.dialog_purchase_avatar),
            getString(R.string.dialog_continue_wait),
            getString(R.string.dialog_check_later),
            {
                // Confirming leaves the screen, while the other button only closes the dialog.
                onBackPressed()
            },
            {

            }
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value
        adapter = AvatarOrderAdapter(mainViewModel!!)
        // Calls clear() before observing, the same call the retry path and the timer use.
        viewModel.clear()
        viewModel.orders.observe(this) {
            it.forEach { order ->
                if (AvatarResultRepository.loadSavedResult(order) == null){
                    when (order.status) {
                        2 ->{
                            if (!order.allUnlocked()){
                                AvatarResultRepository.startFindGoodResult(order)
                            }
                        }
                    }
                }
            }
            // Rows are replaced after any searches have been started.
            adapter?.setDatas(it)
        }
        // Any repository event redraws all rows, so newly saved results show up.
        AvatarResultRepository.getOrderEvents().observe(this){
            adapter?.notifyDataSetChanged()
        }

        // Stored for onActivityResult, which forwards it to GenderActivity. A missing extra gives
        // 3, the same as the field default.
        entryType = intent.getIntExtra(SINGLE_PACK_ID_KEY, 3)
        binding.order.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.order.adapter = adapter?.apply {
            onItemClick = setOnItemClick@{ order, title ->
                when (order.status) {
                    0,
                    4 -> {
                        retryOrder(order)
                    }

                    1 -> {

                    }

                    2 -> {
                        if (order.allUnlocked()){
                            // Fully unlocked orders go straight to the results screen, passing -1
                            // along with the row title.
                            AvatarPackResultActivity.start(this@AvatarPackOrderActivity, order, -1, title)
                            return@setOnItemClick
                        }
                        // A partly locked order opens the purchase screen only once its result has
                        // been saved; before that, the tap does nothing.
                        val result = AvatarResultRepository.loadSavedResult(order)
                        if (result != null) {
                            PurchaseAvatarActivity.start(this@AvatarPackOrderActivity, order, title)
                        }
                    }
                }
            }
        }

        // Buttons are disabled briefly to ignore repeated taps
        val back = binding.back
        back.setOnClickListener {
            back.isClickable = false
            onBackPressed()
            back.postDelayed({ back.isClickable = true }, 500L)
        }
        val next = binding.next
        next.setOnClickListener {
            next.isClickable = false
            // Cleared so that the new selection is not tied to an earlier order.
            selectedOrder = null
            MediaSelectActivity.launch(
                this,
                MediaSelectMode.MULTI_PIC_FOR_AVATAR,
                8,
                100,
                false
            )
            next.postDelayed({ next.isClickable = true }, 500L)
        }

        // The first refresh fires one minute after start, then once every minute until onDestroy
        // disposes the timer.
        startTimer()
        if (intent.getBooleanExtra(SHOW_DIALOG_KEY, false)) {
            showPurchaseDialog()
        }
    }

    var entryType = 3
        private set

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Returns silently when the result carries no tip id under the key from
            // AvatarTipActivity.getTipId(). Results other than RESULT_OK are ignored.
            val tipId = data?.getStringExtra(AvatarTipActivity.getTipId()) ?: return
            GenderActivity.launch(
                this,
                tipId,
                entryType
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.disposeQuietly()
    }

    override fun onNewIntent(intent: Intent?) {
        // Only calls super, so a re-delivered intent neither updates entryType nor shows the
        // purchase dialog.
        super.onNewIntent(intent)
    }

    private fun startTimer() {
        timerDisposable = Observable.interval(1, TimeUnit.MINUTES)
            //强制将默认执行该Observable的线程指定为Schedulers.io是后面工作在io线程,不会影响前面的操作
            .subscribeOn(Schedulers.io())
            //强制将默认的执行线程指定android主线程,即观察者执行在主线程
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each tick calls the same clear() used at start and after a retry. Timer errors
                // are ignored.
                viewModel.clear()
            }, {

            }, {

            })
    }
}
