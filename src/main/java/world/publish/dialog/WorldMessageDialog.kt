/*
 * Runs a centered two-tab dialog for posting a short text to the world channel, either as a plain
 * world message or as a paid head line whose diamond price moves in steps of 50. Swiping the pager
 * switches the mode, the arrows and the price panel together, and the publish button checks the
 * content before handing a request bean to the presenter. The presenter answers through the
 * WorldView callbacks. On success they close the dialog, store the new balance and log the result;
 * on failure they show a message, open recharge or refetch the price. The balance label follows
 * UserManager through an observer registered in onViewCreated and removed in onDestroyView.
 */
package world.publish.dialog

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import app.base.fragment.BaseMvpPageFragment
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.ui.span.SpanTextBuilder
import app.core.common.stat.EventTracker
import app.ui.indicator.IndicatorHelper
import app.prefs.UserManager
import app.ui.binding.DialogWorldMessageBinding
import chat.room.result.ResultStub
import g.d.e.n.watcher.EditableTextWatcher
import g.d.e.n.watcher.ViewPagerListener
import app.voiceroom.ui.VoiceRoomManager
import g.d.e.w.l.messagespace.MessageSpaceFragment
import app.world.presenter.WorldPresenter
import app.world.view.WorldView
import app.voiceroom.dialog.RechargeDialog
import app.common.ui.EventLog
import app.common.ui.NoSpaceInputFilter
import app.autoclear.AutoClearValues
import app.common.ui.toShortCount as formatLargeNumber
import app.common.ui.getAppColor
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.world.PublishWorldHeadLinesBean
import cn.lannenia.peanut.bean.world.PublishWorldMessageBean
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import java.util.Observer

class WorldMessageDialog : BaseMvpPageFragment<WorldPresenter,WorldView>(), WorldView,
    View.OnClickListener {

    private var MODE_MESSAGE = 0
    private val MODE_HEAD_LINES = 1

    /**
     * Used as the price when no grabbed head line amount is passed in.
     */
    private val defaultPrice = 100
    private var mode = MODE_MESSAGE

    private val binding by AutoClearValues.create { DialogWorldMessageBinding.inflate(layoutInflater) }

    /**
     * Floor for decreasePrice; priceTxt holds the chosen amount, which the plus and minus buttons
     * move above this floor.
     */
    private var price = defaultPrice

    private val balanceObserver = Observer { _, _ ->
        binding.balanceTxt.text = UserManager.diamonds.formatLargeNumber()
    }

    /**
     * Keeps the character counter in step with the content field after each edit; a null Editable
     * counts as 0.
     */
    private val contentWatcher = object : EditableTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateInputLength(s?.length ?: 0)
        }
    }

    override fun getPresenterClass(): Class<WorldPresenter> = WorldPresenter::class.java

    override fun getViewClass(): Class<WorldView> = WorldView::class.java

    /**
     * Steps the shown price down by 50 but never below price. With price 100, a shown 150 becomes
     * 100 and the minus button is deselected, while a shown 100 would give 50 and is left
     * unchanged.
     */
    private fun decreasePrice() {
        val nPrice = binding.priceTxt.text.toString().toInt() - 50
        if (nPrice >= price) {
            binding.priceTxt.text = nPrice.toString()
        }
        if (nPrice == price) {
            binding.minusIv.isSelected = false
        }
    }

    /**
     * Adds 50 with no upper bound and reselects the minus button, since there is room to step down
     * again.
     */
    @SuppressLint("SetTextI18n")
    private fun increasePrice() {
        if (!binding.minusIv.isSelected) {
            binding.minusIv.isSelected = true
        }
        binding.priceTxt.text = (binding.priceTxt.text.toString().toInt() + 50).toString()
    }

    /**
     * Empty content stops here with a prompt; otherwise the mode set by the pager picks the
     * request.
     */
    private fun submit(){
        if (TextUtils.isEmpty(binding.contentEdt.text)) {
            showFragmentMessage(this, this@WorldMessageDialog.getString(R.string.please_input_content))
            return
        }
        if (mode == MODE_MESSAGE) {
            publishMessage()
        } else if (mode == MODE_HEAD_LINES) {
            publishHeadLines()
        }
    }

    private fun bindListeners() {
        binding.apply {
            diamondIv.setOnClickListener(this@WorldMessageDialog)
            balanceTxt.setOnClickListener(this@WorldMessageDialog)
            rechargeTxt.setOnClickListener(this@WorldMessageDialog)
            // Does nothing when the fragment has no activity.
            ruleIv.setOnClickListener {
                activity?.supportFragmentManager?.also {
                    WorldRuleDialog().show(it,WorldRuleDialog::class.java.simpleName)
                }
            }
            contentEdt.addTextChangedListener(contentWatcher)
            minusLayout.setOnClickListener { decreasePrice() }
            plusLayout.setOnClickListener { increasePrice() }
            cancelTxt.setOnClickListener { dismiss() }
            publishTxt.setOnClickListener {
                submit()
            }
        }
    }
    /**
     * Both tabs host MessageSpaceFragment without arguments; the page listener keeps mode, arrows
     * and price panel tied to the selected page.
     */
    private fun setupIndicator(){
        val titles  = arrayListOf(
            getString(R.string.txt_world_message),
            getString(R.string.txt_world_head_lines)
        )

        val tabAdapter = TabPagerBuilder.Builder(binding.indicator.context).apply {
            titles.forEach {
                addTab(it, MessageSpaceFragment::class.java, null)
            }
        }
        binding.apply {
            IndicatorHelper.bindTitlesCustomSize(
                indicator.context, indicator, binding.viewPager, titles,
                true,
                R.color.white_90,
                -1,
                R.color.color_333333,
                R.color.white_90,
                0,
                Typeface.DEFAULT_BOLD,
                resources.getDimensionPixelSize(R.dimen.dimen_15_dp),
                false,
                15f,
                15f
            )
            viewPager.adapter = FragmentTabAdapter(childFragmentManager, tabAdapter.build())
            viewPager.addOnPageChangeListener(object : ViewPagerListener{
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setMode(position)
                    updateLeftArrow(position)
                    updateHeadLinesPriceVisibility(position)
                }
            })
        }
    }

    private fun initView() {
        setupIndicator()
        binding.apply {
            // setupIndicator has already attached the page listener, so the start page taken from
            // grab_world_head also drives the mode updates.
            viewPager.setCurrentItem(arguments?.getInt("grab_world_head") ?: 0,false)
            // a grabbed head line has to be outbid by at least one step
            price = (arguments?.getLong("bundle_grab_diamonds", 0L) ?: 0L)
                .takeIf { it > 0 }
                ?.let { it.toInt() + 50 }
                ?: defaultPrice
            // The price computed above (bundle_grab_diamonds 300 gives 350, a missing value gives
            // 100) is replaced when the presenter answers through showDiamonds.
            if (VoiceRoomManager.getInstance().worldHeadLines != null) {
                presenter.getWorldHeadLinesDiamonds()
            }

            // Limits content to 30 characters. The counter is filled here because the watcher is
            // only attached later in bindListeners.
            contentEdt.filters = arrayOf(
                InputFilter.LengthFilter(30),
                NoSpaceInputFilter()
            )

            updateInputLength(contentEdt.text.length)
            balanceTxt.text = UserManager.diamonds.formatLargeNumber()
            priceTxt.text = price.toString()
            // The plus button starts selected, while minus stays unselected until increasePrice
            // runs.
            plusIv.isSelected = true
        }
    }

    /**
     * A shown price above the stored balance leads to recharge instead; otherwise the shown price,
     * the content and the room identifiers go to the presenter.
     */
    private fun publishHeadLines() {
        if (binding.priceTxt.text.toString().toInt() > UserManager.diamonds) {
            showRechargeTip()
            return
        }
        val voiceRoomManager = VoiceRoomManager.getInstance()
        val price = binding.priceTxt.text.toString().toInt()
        val content = binding.contentEdt.text.toString()
        presenter.publishWorldHeadLines(PublishWorldHeadLinesBean(price, content, voiceRoomManager.liveRecordId,voiceRoomManager.voiceRoomId))
    }

    /**
     * Only the room identifiers are sent here; showMessageSent passes the typed text to
     * VoiceRoomManager after success.
     */
    private fun publishMessage() {
        val voiceRoomManager = VoiceRoomManager.getInstance()
        presenter.publishWorldMessage(PublishWorldMessageBean(voiceRoomManager.liveRecordId,voiceRoomManager.voiceRoomId))
    }

    /**
     * Reached both from the local balance check and from server code 1023.
     */
    private fun showRechargeTip() {
        showFragmentToast(this,R.string.diamond_not_enough_tip)
        DialogManager.show(activity, RechargeDialog::class.java, null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_world_diamond_iv,
            R.id.dialog_world_balance_txt,
            R.id.dialog_world_recharge_txt -> DialogManager.show(activity, RechargeDialog::class.java, null)

        }
    }

    /**
     * Returns the root of the binding inflated from layoutInflater, so the supplied inflater and
     * container are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    /**
     * initView runs before bindListeners, so the start page, price and counter are set before the
     * buttons and watcher are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindListeners()
        UserManager.addObserver(balanceObserver)
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
    }

    /**
     * Removing the observer first stops UserManager updates from writing into the binding as the
     * view goes away.
     */
    override fun onDestroyView() {
        UserManager.removeObserver(balanceObserver)
        super.onDestroyView()

    }

    private fun updateLeftArrow(position: Int) {
        binding.leftIv.isVisible = position != 0
        binding.rightIv.isSelected = position == 1
    }

    /**
     * Page 0 shows the price hint and page 1 the adjustable price; any other position hides both.
     */
    private fun updateHeadLinesPriceVisibility(position: Int) {
        binding.priceHintTxt.isVisible = position == 0
        binding.headlinesPriceLayout.isVisible = position == 1
    }
    /**
     * Builds the counter as the length followed by the hint string, each coloured in its own
     * shade.
     */
    private fun updateInputLength(length: Int) {
        binding.inputLengthTxt.text = SpanTextBuilder().apply {
            append(length.toString())
            color(getAppColor(R.color.color_333333))
            append(getString(R.string.txt_world_input_length_hint_def))
            color(getAppColor(R.color.color_666666))
        }.build()
    }

    /**
     * Any position other than 1 falls back to message mode.
     */
    private fun setMode(position: Int) {
        mode = when (position) {
            0 -> MODE_MESSAGE
            1 -> MODE_HEAD_LINES
            else -> MODE_MESSAGE
        }
    }

    /**
     * A code that parses to 1023 counts as a balance shortfall; any other or missing code just
     * shows the message.
     */
    override fun showMessageError(message: String?, code: String?) {
        if(!TextUtils.isEmpty(code) && 1023 == code?.toIntOrNull()){
            showRechargeTip()
        }else{
            showFragmentMessage(this, message)
        }
    }

    /**
     * Sets both the floor and the shown price to the head line price plus 50, so 200 gives 250 and
     * a null amount gives 50.
     */
    @SuppressLint("SetTextI18n")
    override fun showDiamonds(diamonds: Int?) {
        val adDiamonds = (diamonds ?: 0) + 50
        price = adDiamonds
        binding.priceTxt.text = price.toString()
    }

    /**
     * After closing, the returned balance is stored, the typed content goes to VoiceRoomManager,
     * and the result is logged and tracked.
     */
    override fun showMessageSent(diamonds: String?) {
        dismiss()
        updateDiamonds(diamonds)
        VoiceRoomManager.getInstance().sendWorldMessage(binding.contentEdt.text.toString(),true)

        EventLog.log(ResultStub())
        EventTracker.trackEvent(context, -801, 25)
    }

    /**
     * Stores user_diamonds from the response when it is present, then logs and tracks the same way
     * as the message path.
     */
    override fun showHeadLines(worldHeadLinesBean: WorldHeadLinesVoBean?) {
        dismiss()
        updateDiamonds(worldHeadLinesBean?.getUser_diamonds())


        EventLog.log(ResultStub())
        EventTracker.trackEvent(context, -802, 25)
    }

    /**
     * The message is always shown, and for code 5109 the fresh price comes back through
     * showDiamonds.
     */
    override fun showHeadLinesError(message: String?, code: String?) {
        showFragmentMessage(this, message)
        // reload the current head line price
        if (TextUtils.equals(code, "5109")) {
            presenter.getWorldHeadLinesDiamonds()
        }
    }

    /**
     * A null or non-numeric balance leaves UserManager unchanged.
     */
    private fun updateDiamonds(diamonds: String?) {
       if(null != diamonds){
          UserManager.diamonds = diamonds.toLongOrNull() ?: return
      }
    }

}
