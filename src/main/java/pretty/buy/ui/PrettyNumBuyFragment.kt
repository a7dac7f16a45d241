/*
 * A centered dialog for buying or renewing a number with diamonds. It reads the number, unit
 * price, order type, list position and expiry from its arguments. The user then steps a month
 * count up or down. Paying compares price times months with the stored balance: when that is short
 * it opens a recharge dialog, otherwise it asks the presenter to post the order. The presenter's
 * success callback shows a message, logs a BuyItem or RenewItem event and dismisses; the failure
 * callback shows the message and dismisses. A balance observer is registered after the views are
 * set up and removed in onDestroyView.
 */
package pretty.buy.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.base.fragment.BaseMvpPageFragment
import app.ui.span.SpanTextBuilder
import app.util.format.TimeUtils
import app.prefs.UserManager
import app.ui.binding.BuyPrettyNumDialogBinding
import app.voiceroom.dialog.RechargeDialog
import pretty.buy.item.BuyItem
import pretty.buy.item.RenewItem
import app.pretty.shop.presenter.PrettyShopOrderPresenter
import app.pretty.shop.view.PrettyShopOrderView
import app.common.ui.EventLog
import app.common.ui.getAppColor
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import java.util.Observer

/**
 * Implements PrettyShopOrderView, whose success and failure callbacks are the two overrides below.
 */
class PrettyNumBuyFragment : BaseMvpPageFragment<PrettyShopOrderPresenter,PrettyShopOrderView>(),PrettyShopOrderView{
    /**
     * Inflated on first access in onCreateView, which returns its root, so every text and listener
     * set later acts on that same view tree.
     */
    private val binding:BuyPrettyNumDialogBinding by lazy {BuyPrettyNumDialogBinding.inflate(layoutInflater)}
    private var prettyNumId=0L
    private var prettyNum=0L
    private var prettyNumPrice=0L
    /**
     * Order type sent to the presenter: "BUY" unless the arguments hold another value under
     * "type_pay". On success, any value other than "BUY" is treated as a renewal.
     */
    private var payType="BUY"
    /**
     * List position from the arguments, used only in the BuyItem event after a successful
     * purchase.
     */
    private var position=0
    /**
     * Zero means no expiry was passed, and the maturity text then shows the current time instead.
     */
    private var expireTime=0L
    override fun getPresenterClass()=PrettyShopOrderPresenter::class.java
    override fun getViewClass()=PrettyShopOrderView::class.java
    /**
     * Picks the event and message by payType: "BUY" gives BuyItem(position) and the buy success
     * text, and any other value gives RenewItem and the renew success text.
     */
    override fun showPrettyShopOrderSuccess(){
        val pair=if(TextUtils.equals(payType,"BUY")){
            Pair(BuyItem(position),getAppString(R.string.txt_buy_success))
        }else{
            Pair(RenewItem(),getAppString(R.string.txt_renew_success))
        }
        showFragmentMessage(this,pair.second)
        EventLog.log(pair.first)
        dismiss()
    }
    /**
     * Shows the server message as it is, possibly null, and closes without logging an event.
     */
    override fun postPrettyShopOrderFail(pCode:String?,pMsg:String?){
        showFragmentMessage(this,pMsg)
        dismiss()
    }
    private fun increaseMonth(){
        // Text that is not a number counts as one month, so it becomes 2 here; there is no upper
        // bound.
        val month=binding.buyPrettyNumMonthTxt.text.toString().toIntOrNull()?:1
        val newMonth=month+1
        binding.buyPrettyNumMonthTxt.text=newMonth.toString()
        updatePriceView(newMonth)
    }
    private fun decreaseMonth(){
        val month=binding.buyPrettyNumMonthTxt.text.toString().toIntOrNull()?:1
        // One is the floor: tapping minus at one month leaves the text and views unchanged.
        if(month==1){
            return
        }
        val newMonth=month-1
        binding.buyPrettyNumMonthTxt.text=newMonth.toString()
        updatePriceView(newMonth)
    }
    private fun payPrettyNum(){
        val month=binding.buyPrettyNumMonthTxt.text.toString().toIntOrNull()?:1
        // Not enough diamonds for the chosen months: offer a recharge instead
        if(prettyNumPrice*month>UserManager.getBalance()){
            showFragmentMessage(this,getAppString(R.string.diamond_not_enough_tip))
            DialogManager.showDialog(requireActivity(),RechargeDialog::class.java,null)
            return
        }
        // Reached only when the balance covers price times months, e.g. price 30 and 3 months need
        // a balance of at least 90. The presenter receives the month count, not the total.
        presenter.postPrettyNumPay(payType,prettyNumId,month)
    }
    private fun readArguments(){
        arguments?.let{
            // Missing keys read as zero, and a zero price never exceeds a non-negative balance, so
            // the balance check then always lets the order through.
            prettyNumId=it.getLong("prettyNumId")
            prettyNum=it.getLong("pretty_num")
            prettyNumPrice=it.getLong("pretty_num_price")
            payType=it.getString("type_pay")?:"BUY"
            position=it.getInt("position",0)
            expireTime=it.getLong("expire_time",0)
        }
    }
    private fun bindClickListeners(){
        binding.priceReduceFl.setOnClickListener{decreaseMonth()}
        binding.priceAddLayout.setOnClickListener{increaseMonth()}
        binding.rechargeTxt.setOnClickListener{showRechargeDialog()}
        binding.payDiamondBuyTxt.setOnClickListener{payPrettyNum()}
        // balanceObserver is initialised at construction despite being declared last, so it is
        // ready here. It is removed again in onDestroyView.
        UserManager.addObserver(balanceObserver)
    }
    private fun initViews(){
        binding.prettyNumTxt.text=prettyNum.toString()
        val text=if(expireTime==0L)System.currentTimeMillis()else expireTime
        binding.maturityTimeTxt.text=getString(R.string.txt_maturity_time,TimeUtils.formatDateTime(text))
        refreshBalance()
        // Starts at one month, the same value used when the month text is not a number.
        updatePriceView(1)
    }
    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View{
        return binding.root
    }
    override fun onViewCreated(view:View,savedInstanceState:Bundle?){
        super.onViewCreated(view,savedInstanceState)
        // Arguments must be read first because initViews formats the number and expiry from these
        // fields. Listeners come last, so no tap runs on default values.
        readArguments()
        initViews()
        bindClickListeners()
    }
    private fun refreshBalance(){
        val spanTextBuilder=SpanTextBuilder()
        // Appends the balance label and the recharge label, each followed by a color call, then
        // sets the built text on the recharge view, which opens the recharge dialog when tapped.
        spanTextBuilder.append(getString(R.string.txt_balance,*emptyArray<Any>()))
        spanTextBuilder.color(getAppColor(R.color.color_635471))
        spanTextBuilder.append(" ")
        spanTextBuilder.append(getAppString(R.string.txt_recharge))
        spanTextBuilder.color(getAppColor(R.color.color_ff003e))
        binding.rechargeTxt.text=spanTextBuilder.build()
    }
    private fun showRechargeDialog(){
        // Precondition: the host context must be a FragmentActivity, otherwise the cast throws a
        // ClassCastException.
        DialogManager.showDialog(requireContext() as FragmentActivity,RechargeDialog::class.java,null)
    }
    // Centered dialog that wraps its content
    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity=Gravity.CENTER
        attributes.height=WindowManager.LayoutParams.WRAP_CONTENT
        attributes.width=WindowManager.LayoutParams.WRAP_CONTENT
    }
    override fun onDestroyView(){
        // Removed before the base teardown, so later account changes no longer reach
        // refreshBalance once the view is gone.
        UserManager.removeObserver(balanceObserver)
        super.onDestroyView()
    }
    private fun updatePriceView(pNum:Int){
        // A count of one or less selects the minus control: 1 selects it, 2 does not.
        binding.priceReduceFl.isSelected=pNum<=1
        binding.payDiamondBuyTxt.text=getString(R.string.txt_pay_diamond,*emptyArray<Any>())
        val start=expireTime
        // Same zero-means-now rule as initViews, so the maturity text is rewritten on every month
        // change.
        val text=if (start==0L)System.currentTimeMillis()else start
        binding.maturityTimeTxt.text=getString(R.string.txt_maturity_time,TimeUtils.formatDateTime(text))
    }
    // Refreshes the balance text whenever the account data changes
    private val balanceObserver=Observer{_,_->
        refreshBalance()
    }
}
