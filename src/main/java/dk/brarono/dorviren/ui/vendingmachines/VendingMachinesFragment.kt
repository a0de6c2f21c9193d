/*
 * Lists vending machines and unlocks the one the user picks with a swipe-to-confirm slider. Two
 * LiveData streams from an activity-scoped VendingMachineViewModel drive the screen:
 * vendingMachines feeds the list, empty text and loading indicators, and unlockResult feeds the
 * slider and the confirmation dialog. Picking a row stores selectedMachine and raises the slider,
 * and a completed slide sends that machine's id to unlockMachine. The slider is lowered while the
 * unlock runs, raised again on error, and a success dialog's done button resets the thumb and
 * clears the selection. The slider moves only by relative translations, so isSliderShown must
 * match its real position.
 */
package dk.brarono.dorviren.ui.vendingmachines

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.VendingMachine
import dk.brarono.dorviren.dialog.MessageDialog
import dk.brarono.dorviren.ui.NavFragment
import dk.brarono.dorviren.ui2.DividerDecoration
import dk.brarono.dorviren.ui2.AppPreferences as SessionManager
import dk.brarono.dorviren.ui2.SnackbarHelper
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.viewmodel.VendingMachineViewModel
import dk.brarono.dorviren.widgets.SliderView

class VendingMachinesFragment : NavFragment(), SliderView.SliderListener, VendingMachineAdapter.OnVendingMachineSelectedListener {
    companion object {
        /**
         * The title is stored under "ARG_TITLE" and read back lazily by title.
         */
        fun newInstance(title: String): VendingMachinesFragment {
            return VendingMachinesFragment().apply {
                arguments = bundleOf("ARG_TITLE" to title)
            }
        }
    }

    override fun analyticsType() = AnalyticsScreen.VENDING_MACHINES
    override fun toolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(VendingMachineViewModel::class.java)
    }
    /**
     * Created only once in setupRecyclerView, so a recreated view reattaches the same adapter
     * instance.
     */
    private var adapter: VendingMachineAdapter? = null
    private var selectedMachine: VendingMachine? = null
    private val title by lazy { requireArguments()["ARG_TITLE"] as String }

    /**
     * Because hideSlider, collapseSlider and showSlider use translationYBy, this flag keeps
     * showSlider from moving the slider up a second time.
     */
    private var isSliderShown: Boolean = false

    /**
     * Setting selectedPosition to -1 and calling notifyDataSetChanged makes every row rebind with
     * that value.
     */
    private fun refreshAdapter() {
        adapter?.run {
            selectedPosition = -1
            notifyDataSetChanged()
        }
    }

    private fun showMachines(resource: Resource<List<VendingMachine>>) {
        // With null data nothing changes, and the loading indicators stay as they were; an empty
        // list shows emptyText and hides the list.
        val machines = resource.data ?: return

        requireView().findViewById<TextView>(R.id.emptyText).visibility = if (machines.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(R.id.vendingMachinesList).visibility = if (machines.isEmpty()) View.GONE else View.VISIBLE
        hideLoading()
        adapter?.submitList(machines)
    }

    private fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    private fun hideSlider() {
        with(requireView().findViewById<SliderView>(R.id.slider)) {
            // Moves the slider down by its height from wherever it is now and leaves its
            // visibility as it was.
            animate().translationYBy(initialMeasuredHeight.toFloat())
        }
        isSliderShown = false
    }

    private fun setupRecyclerView() {
        if (adapter == null) {
            adapter = VendingMachineAdapter(this)
        }

        with(requireView().findViewById<RecyclerView>(R.id.vendingMachinesList)) {
            // Inside with, adapter means the RecyclerView's own property, so the fragment's field
            // needs the this@ qualifier.
            adapter = this@VendingMachinesFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Change animations are turned off so rows rebinding after notifyDataSetChanged aren't
            // cross-faded.
            addItemDecoration(DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.item_divider)))
        }
    }

    private fun setupSlider() {
        with(requireView().findViewById<SliderView>(R.id.slider)) {
            setListener(this@VendingMachinesFragment)
            setBackgroundColor(SessionManager.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_POSITIVE, this@VendingMachinesFragment.context))
            // Deferred with post so the collapse runs after the pending layout pass instead of
            // during onViewCreated.
            post { collapseSlider() }
        }
    }

    /**
     * Sets the starting state: hidden and shifted down by its height. showSlider's equal upward
     * move then undoes this, for example +120 here and -120 there, leaving translationY at 0.
     */
    private fun collapseSlider() {
        with(requireView().findViewById<SliderView>(R.id.slider)) {
            visibility = View.GONE
            animate().translationYBy(initialMeasuredHeight.toFloat())
        }
        isSliderShown = false
        // A new view starts with no machine picked, as its slider starts hidden.
        refreshAdapter()
    }

    private fun resetThumb() {
        val slider = view?.findViewById<SliderView>(R.id.slider)
        (slider?.thumbDrawable as? AnimationDrawable)?.stop()
        slider?.let { it.thumbDrawable = ContextCompat.getDrawable(it.context, R.drawable.button_swipe_to_purchase_check_no_white2) }
    }

    private fun observeState(view: View) {
        // Both observers are bound to viewLifecycleOwner, so they end with the view.
        viewModel.vendingMachines.observe(viewLifecycleOwner) {
            handleMachinesState(view, it)
        }
        viewModel.unlockResult.observe(viewLifecycleOwner) {
            handlePurchaseState(view, it)
        }
    }

    private fun handleMachinesState(view: View, resource: Resource<List<VendingMachine>>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> showMachines(resource)
            ResourceStatus.ERROR -> {
                SnackbarHelper.instance.showServerError(requireContext(), view, resource.error, "")
                hideLoading()
            }
            // The spinner appears only when a swipe refresh isn't already showing its own
            // indicator.
            ResourceStatus.LOADING -> requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).takeIf { !it.isRefreshing }?.let {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }
        }
    }

    private fun handlePurchaseState(view: View, resource: Resource<Any>) {
        when (resource.status) {
            // The slider is lowered while the unlock request is running, and an error raises it
            // again so the user can retry the slide.
            ResourceStatus.LOADING -> hideSlider()
            ResourceStatus.ERROR -> {
                showSlider()
                SnackbarHelper.instance.showServerError(requireContext(), view, resource.error, "")
            }
            ResourceStatus.SUCCESS -> {
                // After success the slider stays lowered from the LOADING step, and the dialog's
                // done callback resets the thumb and clears the list selection.
                MessageDialog.BUILDER.show(
                    requireActivity(),
                    R.string.labelText_vending_confirmationTitle,
                    R.string.labelText_vending_confirmationInstructions,
                    R.string.button_title_done,
                    R.drawable.icon_confirmation_vending_machine
                ) {
                    onConfirmDone(it)
                }
            }
        }
    }

    private fun onConfirmDone(view: View) {
        resetThumb()
        refreshAdapter()
    }

    private fun onRefresh() {
        viewModel.loadVendingMachines(true)
    }

    private fun showSpinnerThumb() {
        val slider = view?.findViewById<SliderView>(R.id.slider)
        (slider?.thumbDrawable as? AnimationDrawable)?.stop()
        // Replaces the thumb with the intro drawable and resets the slider, so every call to
        // showSlider starts with a fresh thumb.
        slider?.thumbDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.anim_arrow_to_spinner_intro)
        slider?.reset(true)
    }

    private fun showSlider() {
        showSpinnerThumb()
        // The thumb is reset even when the slider is already up; for example, picking a second
        // machine in a row only swaps the thumb and doesn't move the slider again.
        if (isSliderShown) return
        with(requireView().findViewById<SliderView>(R.id.slider)) {
            visibility = View.VISIBLE
            isSliderShown = true
            // Clears any listener left on the view's shared animator by earlier animations.
            animate().translationYBy(-initialMeasuredHeight.toFloat()).setListener(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        timber.log.Timber.d("navFrag. onCreateView()")

        return inflater.inflate(
            R.layout.fragment_vending_machines,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView()) {
            showMenuIcon()
            setToolbarTitle(title)
            setupRecyclerView()
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
                setOnRefreshListener { onRefresh() }
            }
        }
        observeState(view)
        // The first load passes the same true flag that a swipe refresh uses.
        viewModel.loadVendingMachines(true)
        // Called after the observers are registered; its collapse runs later through post.
        setupSlider()
    }

    override fun onVendingMachineSelected(vendingMachine: VendingMachine) {
        selectedMachine = vendingMachine
        showSlider()
    }

    override fun onSlideComplete(view: SliderView) {
        // Does nothing when no machine has been picked, and otherwise sends only the machine's id.
        selectedMachine?.let { viewModel.unlockMachine(it.id) }
    }

    override fun onSlideReset(view: SliderView) { }

    override fun onDestroyView() = super.onDestroyView()
}
