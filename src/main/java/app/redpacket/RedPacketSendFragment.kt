/*
 * A dialog where the user enters a diamond amount for a red packet to one uid, sees the fee and
 * the actual payment, and sends it through the presenter. show() puts the uid in the arguments and
 * hands over a result callback. onViewCreated asks the presenter for the config, and
 * onConfigLoaded sets costRate and maxDiamonds, which the text watcher then uses to gate the send
 * button and price the input. A send click parses the input and calls the presenter.
 * onRedPacketSent passes the result to the callback and dismisses, while onError re-enables the
 * button.
 */
package app.redpacket

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.ValueCallback
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.getAppString
import app.common.ui.showFragmentToast
import g.d.e.n.watcher.EditableTextWatcher
import app.core.common.net.exception.ApiException
import app.ui.binding.DialogSendRedPackageBinding
import cn.mgg.planet.R
import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig
import java.math.BigDecimal
import java.math.RoundingMode

class RedPacketSendFragment : BaseMvpPageFragment<RedPacketPresenter, RedPacketView>(), RedPacketView {

    /**
     * Inflated on first use, which is onCreateView returning its root, so every later binding
     * access reuses that one view tree.
     */
    private val binding: DialogSendRedPackageBinding by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        DialogSendRedPackageBinding.inflate(layoutInflater)
    }

    /**
     * Used until the config arrives. The value "0" means no fee, and then the payment text is left
     * untouched.
     */
    private var costRate = "0.03"
    /**
     * Stays 0 until onConfigLoaded runs, so before that any nonzero input disables sending and
     * shows the warning.
     */
    private var maxDiamonds = 0L
    private var callback : ValueCallback<RedPackageBean>?=null

    override fun getPresenterClass(): Class<RedPacketPresenter> {
        return RedPacketPresenter::class.java
    }

    override fun getViewClass(): Class<RedPacketView> {
        return RedPacketView::class.java
    }

    companion object {
        fun show(fragmentManager: FragmentManager, uid: Long, callback: ValueCallback<RedPackageBean>?) {
            try {
                val bundle = bundleOf(
                    Pair("uid", uid)
                )
                val fragment = RedPacketSendFragment().apply {
                    arguments = bundle
                }
                fragment.show(fragmentManager, RedPacketSendFragment::class.java.name)
                // Unlike uid, the callback is only a field of this instance and is not stored in
                // the arguments bundle.
                fragment.callback=callback
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun sendRedPacket() {
        // A missing uid argument reads as 0, and then nothing is sent.
        val uid = arguments?.getLong("uid") ?: 0L
        if (uid != 0L) {
            try {
                // Empty or non-numeric text makes toLong throw NumberFormatException, which shows
                // the toast instead of sending.
                val diamondMoney = binding.diamondEt.getText()?.toString()?.toLong() ?: 0L
                // Blocks repeat taps while the request runs. onError turns it back on, and a
                // successful result dismisses the dialog.
                binding.sendTv.isEnabled=false
                presenter.sendRedPacket(uid, diamondMoney)
            } catch (e: NumberFormatException) {
                showFragmentToast(this, R.string.input_legal_number)
            }
        }
    }

    private fun setSendEnabled(enable: Boolean) {
        binding.sendTv.alpha = if (enable) 1f else 0.5f
        binding.sendTv.isEnabled = enable
    }

    private fun setRedMoneyVisible(visible: Boolean) {
        val visible1 = if (visible) View.VISIBLE else View.GONE
        binding.sendRedMoneyLl.visibility = visible1
        binding.sendRedMoneyHintLl.visibility = visible1
    }

    private fun setDiamondWarningVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the warning's space, so the layout does not shift as it
        // toggles.
        binding.diamondWarm.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onRedPacketSent(bean: RedPackageBean?) {
        // A null result is ignored. With no callback set, the dialog also stays open.
        if (bean == null)return
        callback?.let {
            it.accept(bean)
            dismiss()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getRedPacketConfig()
        // 关闭弹窗
        binding.closeIv.setOnClickListener {
            dismiss()
        }

        // 发红包按钮
        binding.sendTv.setOnClickListener {
            sendRedPacket()
        }

        binding.diamondTv.text = getString(R.string.red_packet_diamond_money, "0", "0")
        setSendEnabled(false)
        // 输入框的变化监听
        binding.diamondEt.addTextChangedListener(object : EditableTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s?.length == 0) {
                        setSendEnabled(false)
                        setDiamondWarningVisible(false)
                        if (!TextUtils.equals(costRate, "0")) {
                            binding.redPackActualPaymentTxt.text = getString(R.string.txt_default_money)
                        }
                    } else {
                        // Text that is not a number or overflows Long throws here. The catch below
                        // then disables sending and shows the warning.
                        val diamond = s?.toString()?.toLong() ?: 0L
                        // With maxDiamonds 500: input 500 enables sending, 501 disables it and
                        // shows the warning, and 0 disables it with no warning.
                        setSendEnabled(diamond != 0L && diamond <= maxDiamonds)
                        setDiamondWarningVisible(diamond > maxDiamonds)
                        updateActualPayment(s)
                    }
                } catch (e: Exception) {
                    setSendEnabled(false)
                    setDiamondWarningVisible(true)
                }
            }
        })
    }

    private fun updateActualPayment(s: Editable?) {
        if (!TextUtils.equals(costRate, "0")) {
            if (!TextUtils.equals(s.toString(), "0")) {
                // Values beyond Int range throw here, and the watcher's catch handles it. An input
                // of "0" skips this block and leaves the old payment text.
                val value = s.toString().toInt()
                val finalAmount = BigDecimal(value)
                val cost = BigDecimal(value).multiply(BigDecimal(costRate))
                val add = finalAmount.add(cost)
                // Trace for input 1 at rate 0.03: 1 + 0.03 = 1.03, times 0.1 gives about 0.103.
                // This yields baseActual 0.10 and actualScale 0.103.
                val actualPayment = add.multiply(BigDecimal(0.1))
                val baseActual = actualPayment.setScale(2, RoundingMode.DOWN)
                val actualScale = actualPayment.setScale(3, RoundingMode.DOWN)
                //获取第三位小数，判断是否大于0.001
                val subtract = actualScale.subtract(baseActual)
                // BigDecimal(0.001) is slightly above 0.001, so only a third decimal of 2 or more
                // rounds up one cent. For input 1, 0.003 is above it, giving 0.11. For input 100,
                // 10.300 minus 10.30 is 0, so the result stays 10.30.
                val actual = if (subtract.compareTo(BigDecimal(0.001)) > 0) {
                    baseActual.add(BigDecimal(0.01)).setScale(2, RoundingMode.DOWN)
                } else {
                    baseActual
                }
                binding.redPackActualPaymentTxt.text = actual.toPlainString()
            }
        }
    }

    override fun onConfigLoaded(config: RedPacketConfig) {
        // An empty rate means no fee, as the hidden fee row shows
        costRate = if (TextUtils.isEmpty(config.cost)) "0" else config.cost
        if (TextUtils.isEmpty(config.cost) || TextUtils.equals(costRate, "0")) {
            setRedMoneyVisible(false)
        } else {
            binding.redPackageCostTxt.text = getString(
                R.string.txt_red_package_cost,
                (config.cost.toDouble() * 100).toInt().toString() + "%)"
            )
            binding.redPackActualPaymentTxt.text = getAppString(R.string.txt_default_money)
            setRedMoneyVisible(true)
        }

        if (config.money_to_diamonds > 0) {
            // The int mode 1 is BigDecimal.ROUND_DOWN. For example, money 1000 with
            // money_to_diamonds 10 shows "10.00" and "100".
            binding.diamondTv.text = getString(
                R.string.red_packet_diamond_money,
                config.money.divide(BigDecimal(100), 2, 1).toString(),
                config.money.divide(BigDecimal(config.money_to_diamonds), 0, 1).toString(),
            )
        } else {
            val diamond = config.money.divide(
                BigDecimal(10),
                RoundingMode.HALF_EVEN
            )
            binding.diamondTv.text = getString(R.string.red_packet_diamond, diamond)
        }
        // 未配置兑换比例时按 10 计算
        val money_to_diamonds = if (config.money_to_diamonds > 0) config.money_to_diamonds else 10
        val diamond = config.money.divide(
            BigDecimal(money_to_diamonds),
            RoundingMode.HALF_EVEN
        )
        // toLong drops any fraction, so money 1005 at ratio 10 allows at most 100 diamonds.
        maxDiamonds = diamond.toLong()
        binding.descTv.text = config.desc
    }

    override fun onError(error: ApiException?) {
        // Also runs for a failed config request. Only isEnabled is restored, and the alpha is left
        // as it was.
        binding.sendTv.isEnabled=true
    }

    override fun getGravity(): Int {
        return 0
    }

    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }
}
