/*
 * The activity lists the user's saved profiles in a horizontal row and their portrait tasks in a
 * vertical list, and lets the user create, load or retry them. onCreate gets the MainViewModel,
 * builds both adapters, and connects LiveData from PortrayTaskPoller and the view model to those
 * adapters before it attaches the click handlers. A profile click opens the media picker or a
 * profile dialog. The dialog's confirm button starts a loading dialog that the loginSuccess
 * observer later dismisses. A task retry calls the API and refreshes the shared poller on success,
 * while getResources rescales density on the main thread using the fixed width from getSizeInDp.
 */
package com.tallerex.quabevo.activity.portraycenter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActivityPortrayCenterBinding
import app.ui.binding.DialogProfileBinding
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.showShortToast
import app.dialog.showSingleActionDialog
import app.media.sendFeedbackEmail
import app.portray.viewmodel.MainViewModel
import app.mediaselect.MediaSelectMode
import app.profile.ProfileViewModel
import app.ui.portray.PhotoAdapter
import app.ui.portray.PortrayResultAdapter
import app.ui.portray.ProfileAdapter
import app.net.sign.ApiClient
import app.portray.PortrayTaskPoller
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity
import com.tallerex.quabevo.activity.portrayresult.PortrayTaskResultActivity
import com.tallerex.quabevo.models.PortrayResultTaskModel
import com.tallerex.quabevo.models.ProfileModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat

class PortrayCenterActivity : BaseActivity<ActivityPortrayCenterBinding>() {

    companion object {
        /**
         * Starts the Portray center activity.
         *
         * @param context The context used to launch the activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, PortrayCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Both adapters are created in onCreate, and every later use goes through safe calls.
     */
    private var taskAdapter: PortrayResultAdapter? = null
    private var profileAdapter: ProfileAdapter? = null

    /**
     * Publicly readable but only assigned here, once in onCreate.
     */
    var portrayViewModel: MainViewModel? = null
        private set

    private val profileViewModel: ProfileViewModel by viewModels()

    override fun createBinding(): ActivityPortrayCenterBinding = ActivityPortrayCenterBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading .value resolves the view model at once from the activity-backed store and
        // factory providers, and it must run before the adapter below is built, because the !!
        // there depends on this assignment.
        portrayViewModel = ViewModelLazy(
            viewModelClass = MainViewModel::class,
            storeProducer = ActivityViewModelStoreProvider(this),
            factoryProducer = DefaultViewModelFactoryProvider(this)
        ).value
        taskAdapter = PortrayResultAdapter(portrayViewModel!!)
        profileAdapter = ProfileAdapter()
        // LiveData delivers its latest value to an observer once the activity is started, so tasks
        // loaded before the observer below is attached are still shown.
        PortrayTaskPoller.loadTasks(true)
        // The empty-state group is shown for both a null and an empty list, and the list is passed
        // to the adapter unchanged.
        PortrayTaskPoller.resultListLiveData.observe(this) { datas ->
            binding.groupEmpty.visibility = if (datas.isNullOrEmpty()) View.VISIBLE else View.GONE
            taskAdapter?.setDatas(datas)
        }
        // The list is copied so that appending the create entry leaves the LiveData's own list
        // untouched, so two saved profiles give the adapter three items, the last with id -100.
        portrayViewModel?.profileList?.observe(this) { profiles ->
            val buff = ArrayList(profiles)
            // id -100 marks the trailing entry for creating a new profile
            buff.add(ProfileModel(-100, 0, arrayListOf()))
            profileAdapter?.setDatas(buff)
        }
        binding.rvProfile.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Checks run in order: first the poller's finished-task flag, then whether the item is the
        // create entry, then the page limit.
        profileAdapter?.onItemClick = {
            if (!PortrayTaskPoller.hasFinishedTasks) {
                if (it.id == -100) {
                    // The comparison is strict, so an index equal to PAGE_SIZE still opens the
                    // picker, and only a greater one shows the limit toast.
                    if (PortrayTaskPoller.portrayPageIndex > PortrayTaskPoller.PAGE_SIZE) {
                        showShortToast(getString(R.string.exceed_max_portrait))
                    } else {
                        // This value is written to the shared view model before the media picker
                        // is launched.
                        portrayViewModel?.commitAI?.gotoWhereAfterCreateAIProfile = 3
                        PortrayMediaSelectActivity.start(
                            this,
                            MediaSelectMode.MULTI_PIC,
                            20,
                            100,
                            false,
                            0L,
                            true
                        )
                    }
                } else {
                    showProfileDialog(it)
                }
            } else {
                showShortToast(getString(R.string.profile_inaccessible))
            }
        }
        binding.rvProfile.adapter = profileAdapter
        binding.rvOrder.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        taskAdapter?.actionCallback = { task, name ->
            PortrayTaskResultActivity.start(this, task, name)
        }
        // With no current result, isError is false and the retry proceeds; with a current result,
        // only status 4 allows it, so status 2 shows the toast and status 4 retries.
        taskAdapter?.clickCallback = { task ->
            // A retry is only allowed when there is no current result or it has status 4
            val isError = PortrayTaskPoller.resultLiveData.value != null
                && PortrayTaskPoller.resultLiveData.value?.status != 4L
            if (isError) {
                showShortToast("")
            } else {
                retryPortrayTask(task)
            }
        }
        binding.rvOrder.adapter = taskAdapter
        // This pairs with showLoadingDialog in the profile dialog's next button, reloading the
        // profile list and closing the loading dialog once login succeeds.
        profileViewModel.loginSuccess.observe(this) {
            portrayViewModel?.loadPortrayList()
            dismissLoadingDialog()
        }
        initClickListeners()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the row after returning from the media picker or
        // result screens.
        portrayViewModel?.loadPortrayList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared poller is asked to load again when this screen is destroyed.
        PortrayTaskPoller.loadTasks(true)
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Calls from other threads get the resources without any density change.
        if (Looper.myLooper() == Looper.getMainLooper()) { //只在主线程中执行
            //宽度适配
            val targetWidth = getSizeInDp()
            // Both conversions call super.getResources() rather than getResources(), which would
            // re-enter this override.
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), targetWidth, isBaseOnWidth())
        }
        return res
    }

    private fun initClickListeners() {
        binding.ivBack.apply {
            // Disabling the button for 500 ms drops repeated taps while the back action runs.
            setOnClickListener {
                isClickable = false
                onBackPressed()
                postDelayed({ isClickable = true }, 500)
            }
        }

        binding.ivGuide.apply {
            setOnClickListener {
                isClickable = false
                showSingleActionDialog(
                    this@PortrayCenterActivity,
                    getString(R.string.contact_support),
                    getString(R.string.order_failed_contact_us),
                    getString(R.string.contact_us)
                ) { this@PortrayCenterActivity.sendFeedbackEmail() }
                postDelayed({ isClickable = true }, 500)
            }
        }

        binding.btnExplore.apply {
            setOnClickListener {
                isClickable = false
                // The tab value is set on the shared view model before this screen finishes.
                portrayViewModel?.currentTab?.value = 2
                finish()
                postDelayed({ isClickable = true }, 500)
            }
        }

    }

    /**
     * Shows the profile dialog.
     *
     * @param profileModel The profile whose photos are shown.
     */
    fun showProfileDialog(profileModel: ProfileModel) {
        val currentDialog = Dialog(this, R.style.BaseDialog)
        val binding = DialogProfileBinding.inflate(currentDialog.layoutInflater)
        currentDialog.setContentView(binding.root)
        val size = Point()
        currentDialog.window?.windowManager?.defaultDisplay?.getSize(size)
        currentDialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
        currentDialog.setCancelable(true)
        // Back dismisses the dialog, but touching outside it does not.
        currentDialog.setCanceledOnTouchOutside(false)
        currentDialog.create()
        currentDialog.show()
        val adapterPhoto = PhotoAdapter()
        adapterPhoto.setProfile(profileModel)
        binding.profileList.layoutManager = GridLayoutManager(this, 3)
        binding.profileList.adapter = adapterPhoto
        // The loading dialog started here stays open until the loginSuccess observer in onCreate
        // dismisses it.
        binding.nextContainer.setOnClickListener {
            showLoadingDialog()
            profileViewModel.loadProfile(profileModel)
            currentDialog.dismiss()
        }
        binding.closeIcon.setOnClickListener {
            currentDialog.dismiss()
        }
    }

    /**
     * Asks the server to retry the given Portray task.
     *
     * @param model The task to retry.
     */
    private fun retryPortrayTask(model: PortrayResultTaskModel) {
        showLoadingDialog()
        // The server receives the task's job_id, converted to a string, as retry_id.
        val params = mapOf("retry_id" to model.job_id.toString())
        val method = ApiClient.getApi().addPortrayJob(params)
        // Work runs on the io scheduler and results are delivered on the main thread, so dialog
        // and poller calls happen on the UI thread; an error only closes the loading dialog, and
        // completion does nothing.
        method.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissLoadingDialog()
                PortrayTaskPoller.loadTasks(true)
            }, {
                dismissLoadingDialog()
            }, {

            })
    }

    /**
     * This fixed width in dp is the target passed to AutoSizeCompat in getResources.
     */
    override fun getSizeInDp(): Float {
        return 778f
    }
}
