/*
 * Keeps one process-wide list of game boxes in a LiveData, picks the box whose countdown runs, and
 * shows a floating entrance view with the number of claimable boxes. loadBoxes fetches the list
 * and BoxesLoadCallback publishes it. GameBoxObserver, registered forever in init, passes each
 * value to updateBoxes, which starts CountdownRunnable, while each EntranceBoxesObserver passes it
 * to refreshEntrance, which adds, updates or removes the entrance. The countdown ticks about once
 * a second on the handler, reports each tick to the BoxObservers and reloads the list at zero.
 * openBox requests a reward and on success marks the box opened and refreshes the entrance;
 * currentBox, boxCount and entranceBinding are shared by all these paths.
 */
package app.gift.box

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.App
import app.api.ApiUrls
import app.api.RequestParams
import app.common.ui.showErrorToast
import app.net.HttpCallback
import app.net.callback.CallbackSubscriber
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.common.net.exception.ApiException
import app.core.common.stat.EventTracker
import app.ui.binding.BoxEntranceBinding
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.BoxBean
import cn.lannenia.peanut.bean.BoxRewardBean
import cn.lannenia.peanut.bean.GameBoxBean
import com.devbrackets.android.exomedia.util.millisToFormattedDuration

object BoxEntranceManager {

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that first
     * initialises this object, and every countdown tick runs there.
     */
    private val handler = Handler()

    /**
     * Holds the last loaded list: null before the first success and after any load made with
     * updateData false.
     */
    private val boxLiveData = MutableLiveData<GameBoxBean?>()

    /**
     * Notified in insertion order; adding the same observer twice makes it called twice per event.
     */
    private val observers = arrayListOf<BoxObserver>()

    private var currentBox: BoxBean? = null
    /**
     * Count of STATUS_YES boxes from the last refreshEntrance; while it is above zero the
     * countdown text shows the fixed ready label instead of a time.
     */
    private var boxCount: Int = 0

    /**
     * Only the most recently added entrance is tracked; cleared when the entrance is removed or
     * its view detaches.
     */
    private var entranceBinding: BoxEntranceBinding? = null

    private val countdownTask = CountdownRunnable()

    init {
        // Registered without a lifecycle, so updateBoxes runs for every value even when no screen
        // is bound.
        boxLiveData.observeForever(GameBoxObserver())
    }

    fun getBoxes() = boxLiveData.value?.boxes

    fun bindEntrance(context: Context, owner: LifecycleOwner, layoutParent: ViewGroup,linstener: View.OnClickListener?) {
        // Each call adds another observer tied to owner; it stops when owner is destroyed or
        // unobserve is called.
        boxLiveData.observe(owner, EntranceBoxesObserver(context, layoutParent, linstener))
    }

    fun unobserve(owner: LifecycleOwner) {
        // Removes every observer for owner, including those added through observeBoxes.
        boxLiveData.removeObservers(owner)
    }

    fun observeBoxes(owner: LifecycleOwner, observer: Observer<GameBoxBean?>) {
        boxLiveData.observe(owner, observer)
    }

    fun addObserver(observer: BoxObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: BoxObserver) {
        observers.remove(observer)
    }

    /**
     * 加载宝箱数据
     *
     * @param syn boolean 是否带上当前宝箱数据的 record_id
     * @param updateData boolean 是否用返回的数据更新，否则置空
     */
    fun loadBoxes(syn: Boolean = false,updateData: Boolean = false) {
        val builder = RequestParams.RequestParamsBuilder()
        if (syn) {
            val boxBean = boxLiveData.value
            if (boxBean != null) {
                // Sent only when syn is true and a list is already loaded.
                builder.add("record_id", boxBean.record_id)
            }
        }
        val params = builder.build(App.getInstance())
        HttpClient.getInstance().request(
            ApiUrls.GAME_BOX,
            "",
            params,
            ClassParser<GameBoxBean>(GameBoxBean::class.java),
            BoxesLoadCallback(updateData)
        )
    }

    // 选出第一个状态为 0 的宝箱作为当前宝箱并开始倒计时
    private fun updateBoxes(data: GameBoxBean?) {
        val boxes = data?.boxes
        // A missing or empty list cancels all pending handler work and removes the entrance.
        if (boxes.isNullOrEmpty()) {
            currentBox = null
            handler.removeCallbacksAndMessages(null)
            unbindEntrance()
            return
        }
        var hasLeftBox = false
        var currentTargetBox: BoxBean? = null
        // Example: statuses YET, NO, NO give hasLeftBox true and pick the second box, and only the
        // third box gets max true.
        boxes.forEachIndexed { index, box ->
            if (box.status != BoxBean.STATUS_YET && !hasLeftBox) {
                hasLeftBox = true
            }
            if (box.status == BoxBean.STATUS_NO && currentTargetBox == null) {
                currentTargetBox = box
            }
            box.max = index == boxes.size - 1
        }
        if (hasLeftBox) {
            // The countdown restarts only when the picked box differs by id from the current one,
            // so a reload with the same box keeps the existing object and its running countdown.
            if (currentTargetBox != null && (currentBox == null || currentTargetBox!!.id != currentBox!!.id)) {
                currentBox = currentTargetBox
                currentBox!!.status = BoxBean.STATUS_COUNT_DOWN
                handler.removeCallbacks(countdownTask)
                handler.post(countdownTask)
            }
        } else {
            // Every box is STATUS_YET, so there is nothing left to count down.
            currentBox = null
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * 按宝箱状态刷新入口的数量和倒计时显示，没有剩余宝箱时移除入口
     */
    private fun refreshEntrance(boxes: GameBoxBean?, context: Context?, layoutParent: ViewGroup?,linstener: View.OnClickListener?) {
        val list = boxes?.boxes
        // Unlike updateBoxes, an empty list leaves any shown entrance as it is.
        if (list.isNullOrEmpty()) {
            return
        }
        var hasLeftBox = false
        var count = 0
        list.forEach {
            if (it.status != BoxBean.STATUS_YET && !hasLeftBox) {
                hasLeftBox = true
            }
            // Example: statuses YES, YES, NO give count 2, so the badge shows 2 and the countdown
            // text shows the ready label.
            if (it.status == BoxBean.STATUS_YES) {
                count++
            }
        }
        boxCount = count
        if (hasLeftBox) {
            // With a null context or parent, as BoxRewardCallback passes, only an entrance already
            // shown is updated.
            if (context != null && layoutParent != null) {
                addEntranceView(context, layoutParent,linstener)
            }
            entranceBinding?.numberText?.apply {
                visibility = if (count > 0) View.VISIBLE else View.GONE
                text = count.toString()
            }
            if (count > 0){
                entranceBinding?.countDownText?.visibility = View.VISIBLE
                entranceBinding?.countDownText?.text = "可领取"
            }else{
                entranceBinding?.countDownText?.visibility =View.GONE
            }
        } else {
            unbindEntrance()
        }
    }

    fun addEntranceView(context: Context, layoutParent: ViewGroup,linstener: View.OnClickListener?) {
        // Keeps a parent from getting a second entrance.
        if (layoutParent.findViewById<View>(R.id.box_entrance_fl) != null) {
            return
        }
        // With a parent given, inflate attaches the layout and returns the parent, so the entrance
        // itself is then looked up by id.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_box_entrance, layoutParent)
        entranceBinding = BoxEntranceBinding.bind(root.findViewById(R.id.box_entrance_fl))
        entranceBinding!!.root.addOnAttachStateChangeListener(EntranceAttachListener())
        entranceBinding?.boxEntranceLayout?.setOnClickListener(EntranceClickListener(linstener,root))
        EventTracker.trackExposure(
            root.context,
            -101,
            25
        )
    }

    private fun unbindEntrance() {
        entranceBinding?.let {
            (it.root.parent as? ViewGroup)?.removeView(it.root)
        }
        entranceBinding = null
    }

    /**
     * Category 1 calls onBoxAdded, 2 onBoxOpened and 3 onChanged; any other value notifies nobody.
     */
    private fun dispatchBoxEvent(bean: BoxBean, category: Int) {
        observers.forEach {
            when (category) {
                1 -> {
                    it.onBoxAdded(bean)
                }
                3 -> {
                    it.onChanged(bean)
                }
                2 -> {
                    it.onBoxOpened(bean)
                }
            }
        }
    }

    fun openBox(box: BoxBean?) {
        if (box != null) {
            val builder = RequestParams.RequestParamsBuilder()
            builder.add("id", box.id)
            val params = builder.build(App.getInstance())
            val observable = HttpClient.getInstance().requestObservable(
                ApiUrls.GAME_BOX,
                "",
                params,
                ClassParser<BoxRewardBean>(BoxRewardBean::class.java)
            )
            val subscriber = CallbackSubscriber(BoxRewardCallback(box))
            observable.subscribe(subscriber.nextConsumer, subscriber.errorConsumer, subscriber.completeAction)
        }
    }

    /**
     * onChanged, inherited from Observer, receives category 3 events.
     */
    interface BoxObserver : Observer<BoxBean> {
        fun onBoxAdded(box: BoxBean)
        fun onBoxOpened(box: BoxBean)
    }

    class GameBoxObserver : Observer<GameBoxBean?> {
        override fun onChanged(data: GameBoxBean?) {
            updateBoxes(data)
        }
    }

    class EntranceBoxesObserver(
        private val context: Context,
        private val parent: ViewGroup,
        private val linstener: View.OnClickListener?
        ) : Observer<GameBoxBean?> {
        override fun onChanged(data: GameBoxBean?) {
            refreshEntrance(data, context, parent,linstener)
        }
    }

    class BoxesLoadCallback(private val updateData: Boolean) : HttpCallback<GameBoxBean>() {
        override fun onSuccess(data: GameBoxBean?) {
            super.onSuccess(data)
            // With updateData false the list becomes null, which clears the current box and
            // removes the entrance.
            boxLiveData.value = if (updateData) data else null
        }
    }
    class EntranceClickListener(private val linstener: View.OnClickListener?, rootView: View): View.OnClickListener{
        override fun onClick(v: View) {
            EventTracker.trackClick(
                v.context,
                -101,
                25
            )
            linstener?.onClick(v)
        }
    }

    class CountdownRunnable : Runnable {
        override fun run() {
            currentBox?.let {
                val countdown = currentBox!!.countdown
                entranceBinding?.countDownText?.text = if(boxCount>0) "可领取" else if (countdown <= 0) "00:00" else countdown.millisToFormattedDuration()
                entranceBinding?.countDownText?.visibility = View.VISIBLE
                // At zero the list is reloaded with record_id and applied, which selects the next
                // box to count down.
                if (countdown <= 0) {
                    //宝箱倒计时完了，重新获取宝箱列表
                    loadBoxes(true,true)
                } else {
                    val step = 1000L
                    // The delay is chosen before the subtraction: 2500 ms shows 2500, waits 1000
                    // and leaves 1500; later 500 waits 500 and leaves -500, so the next run shows
                    // 00:00 and reloads.
                    handler.postDelayed(this, if (countdown > step) 1000 else countdown)
                    it.countdown -= step
                }
                // Sent on every tick, the final one included.
                dispatchBoxEvent(it, 1)
            }
        }
    }

    class BoxRewardCallback(private val box: BoxBean) : HttpCallback<BoxRewardBean>() {
        override fun onSuccess(data: BoxRewardBean?) {
            super.onSuccess(data)
            // The box is changed in place; refreshEntrance then recounts the current list with no
            // context, so it updates only an entrance already shown.
            box.status = BoxBean.STATUS_YET
            box.reward = data
            dispatchBoxEvent(box, 2)
            refreshEntrance(boxLiveData.value,null, null,null)
        }

        override fun onError(exception: ApiException?) {
            super.onError(exception)
            exception.showErrorToast()
        }
    }

    class EntranceAttachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            // Later ticks and refreshes then have no view to update.
            entranceBinding = null
        }
    }
}
