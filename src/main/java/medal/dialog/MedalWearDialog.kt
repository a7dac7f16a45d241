/*
 * Shows one medal's details in a bottom-animated dialog and, on confirm, sends a wear request to
 * the server. show packs the list position and the MedalWallBean into the arguments. onViewCreated
 * reads them into fields, fills the views, then attaches click handlers, and this order matters
 * because the binding and the request both read medalWall. The request posts the medal's
 * backpack_id and shows the server's tip or a fallback message. On success it also logs an
 * IndexHolder carrying the position. The dialog is dismissed whether the request succeeds or
 * fails.
 */
package medal.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.core.base.mvp.model.BaseModel
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.common.net.exception.ApiException
import app.ui.binding.DialogMedalWearBinding
import chat.room.index.IndexHolder
import app.api.ApiUrls
import app.api.RequestParams
import app.autoclear.AutoClearValues
import app.common.ui.EventLog
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.PackageBeanWrapper
import cn.lannenia.peanut.bean.medal.MedalWallBean

class MedalWearDialog : BaseDialogFragment() {

    companion object {

        fun show(manager: FragmentManager, position: Int, medalWallBean: MedalWallBean) {
            val medalWearDialog = MedalWearDialog()
            // These keys must match the ones readArguments reads back, and the bean is retrieved
            // there with getParcelable.
            medalWearDialog.arguments = bundleOf("position" to position, "medal" to medalWallBean)
            medalWearDialog.show(manager, MedalWearDialog::class.java.simpleName)
        }
    }

    private val mBinding by AutoClearValues.create { DialogMedalWearBinding.inflate(layoutInflater) }

    /**
     * Stays 0 when the dialog has no arguments.
     */
    private var position: Int = 0

    /**
     * Null until readArguments runs, or when the arguments hold no medal. Every use reads it
     * through safe calls.
     */
    private var medalWall: MedalWallBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindMedalInfo()
        bindClickListeners()
    }

    private fun bindClickListeners() = with(mBinding) {
        iThinkTxt.setOnClickListener { dismiss() }
        operatorTxt.setOnClickListener {
            //佩戴勋章
            loadBackpack()
        }
    }

    /**
     * Desc: 佩戴勋章
     */
    private fun loadBackpack() {
        BaseModel.subscribe(this,
            HttpClient.getInstance().request(
                ApiUrls.WEAR_MEDAL,
                RequestParams.RequestParamsBuilder().apply {
                    add("back_pack_data_id", medalWall?.backpack_id)
                }.build(requireContext()),
                ClassParser(PackageBeanWrapper::class.java)
            ),
            object : ApiCallback<PackageBeanWrapper>() {
                override fun onSuccess(t: PackageBeanWrapper?) {
                    super.onSuccess(t)
                    // Prefers the server's tip_msg. A null response or a null tip falls back to
                    // the generic success string.
                    showFragmentMessage(t?.tip_msg ?: getAppString(R.string.toast_operator_success))
                    // Records the position passed to show, wrapped in IndexHolder. This happens
                    // only on success.
                    EventLog.log(IndexHolder(position))
                    dismiss()
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // A null exception or message falls back to the generic server error string
                    // before the dialog closes.
                    showFragmentMessage(e?.message ?: getAppString(R.string.server_error))
                    dismiss()
                }
            })
    }

    /**
     * Desc: 绑定勋章信息
     */
    private fun bindMedalInfo() = with(mBinding) {
        ImageLoaderHolder.getInstance().loadSimple(requireContext(), iconImg, medalWall?.icon_url)
        nameTxt.text = medalWall?.name
        // isEmpty treats null and empty alike, so a missing description hides the row instead of
        // leaving a blank line.
        if (TextUtils.isEmpty(medalWall?.desc)) {
            descTxt.visibility = View.GONE
        } else {
            descTxt.text = medalWall?.desc
            descTxt.visibility = View.VISIBLE
        }
        timeTxt.text = medalWall?.expire_tip
        // The color is applied only when one is supplied; otherwise the text keeps its layout
        // color. parseColor expects a form such as #RRGGBB.
        if (!TextUtils.isEmpty(medalWall?.expire_tip_rgb)) {
            timeTxt.setTextColor(Color.parseColor(medalWall?.expire_tip_rgb))
        }
        iThinkTxt.text = medalWall?.operate_btn_tip_left
        operatorTxt.text = medalWall?.operate_btn_tip
    }

    /**
     * Desc: 读取参数
     */
    private fun readArguments() {
        // When arguments are null, position and medalWall keep their defaults.
        with(getArguments()) {
            this?.let {
                position = it.getInt("position")
                medalWall = it.getParcelable<MedalWallBean>("medal")
            }
        }
    }

    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }
}
