/*
 * Shows the current planet's image and hosts a single QChatStarHomeFragment in q_chat_content_fl.
 * The image first comes from the icon in QChatStarStore's backup star info, with the launcher icon
 * used when that is empty. It is replaced whenever a ServerInfo event arrives, and that event's
 * description is used as the image source.
 */
package app.qchat.starhome

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseFragment
import app.common.ui.EventLog
import chat.qchat.model.ServerInfo
import app.image.ImageLoaderHolder
import app.prefs.QChatStarStore
import cn.mgg.planet.R
import app.ui.binding.NotAddQChatStarBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread

class PlanetMainFragment : BaseFragment() {
    /**
     * Because the binding is created lazily once, it lasts the fragment's whole lifetime, and
     * onCreateView returns the same root view each time.
     */
    private val binding: NotAddQChatStarBinding by lazy {
        NotAddQChatStarBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventLog.unregister(this)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStarApplyModeEvent(serverInfo: ServerInfo?) {
        if (serverInfo == null) return
        if (TextUtils.isEmpty(serverInfo.description)) {
            binding.mainImage.setImageResource(R.mipmap.ic_launcher_round)
        } else {
            ImageLoaderHolder.getInstance().load(context, binding.mainImage, serverInfo.description)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (TextUtils.isEmpty(QChatStarStore.getBackupStarInfo().icon)) {
            binding.mainImage.setImageResource(R.mipmap.ic_launcher_round)
        } else {
            ImageLoaderHolder.getInstance().load(context, binding.mainImage, QChatStarStore.getBackupStarInfo().icon)
        }
        loadChildFragment()
        EventLog.register(this)
    }

    private fun loadChildFragment() {
        val transaction = childFragmentManager.beginTransaction()
        binding.qChatMainBgView.visibility = View.VISIBLE
        // The tag lookup stops a recreated view from adding a second home fragment; the background
        // view is still made visible when this returns early.
        if (childFragmentManager.findFragmentByTag(QChatStarHomeFragment::class.java.name) != null) return
        val fragment = QChatStarHomeFragment().apply {
            arguments = Bundle().apply {
                putLong("star_id", QChatStarStore.getBackupStarInfo().server_id)
                putBoolean("IS_CREATE", false)
                // putAll runs last, so any star_id or IS_CREATE key in this fragment's own
                // arguments overrides the backup values set just above.
                this@PlanetMainFragment.arguments?.let {
                    putAll(it)
                }
            }
        }
        transaction.add(
            R.id.q_chat_content_fl, fragment,
            QChatStarHomeFragment::class.java.name
        )
        transaction.commit()
    }
}
