/*
 * Adapts a CombineBean to the message list's row interface, keyed by a notice type. The contact id
 * is the bean's url. The name, avatar and preview text come from the bean, falling back to fixed
 * values chosen by noticeType when the bean is null or the field is empty. The unread count is
 * read from and cleared on the bean itself.
 */
package app.message.wrapper;

import android.text.TextUtils;

import cn.mgg.planet.R;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.peanut.bean.CombineBean;

public class CombineBeanWrapper extends MessageWrapperAdapter {

    public CombineBean bean;
    public String noticeType = "";

    public CombineBeanWrapper(CombineBean bean, String noticeType) {
        this.bean = bean;
        this.noticeType = noticeType;
    }

    @Override
    public String getContactId() {
        return bean != null ? bean.getUrl() : "";
    }

    @Override
    public String getNickName() {
        String title = bean != null ? bean.getTitle() : "";
        // Example: a null bean with noticeType "VIP_NOTICE" yields "VIP小助手", while an unknown type
        // leaves the title empty or null.
        if (TextUtils.isEmpty(title)) {
            if ("SYSTEM_NOTICE".equals(noticeType)) {
                title = "系统消息";
            } else if ("VIP_NOTICE".equals(noticeType)) {
                title = "VIP小助手";
            } else if ("RECOMMEND_TREND".equals(noticeType)) {
                title = "推荐动态";
            } else if ("INTERACTIVE".equals(noticeType)) {
                title = "互动通知";
            } else if ("OFFICIAL_NOTICE".equals(noticeType)) {
                title = "官方公告";
            }
        }
        return title;
    }

    @Override
    public Object getAvatar() {
        // The result is either the icon string or an Integer drawable id. It stays null when there
        // is no icon and the type matches no branch.
        Object res = null;
        String icon = null;
        if (bean != null) {
            icon = bean.getIcon();
            res = icon;
        }
        // res is null when the bean or its icon is null, and an empty icon also takes the
        // fallback.
        if (res == null || TextUtils.isEmpty(icon)) {
            if ("SYSTEM_NOTICE".equals(noticeType)) {
                res = R.drawable.msg_icon_system_notice;
            } else if ("VIP_NOTICE".equals(noticeType)) {
                res = R.drawable.msg_icon_system_notice;
            } else if ("RECOMMEND_TREND".equals(noticeType)) {
                res = R.drawable.msg_icon_recomment_trend;
            } else if ("INTERACTIVE".equals(noticeType)) {
                res = R.drawable.msg_icon_danmu;
            } else if ("OFFICIAL_NOTICE".equals(noticeType)) {
                res = R.drawable.msg_icon_official;
            }
        }
        return res;
    }

    @Override
    public CharSequence getMessage() {
        String msg = bean != null ? bean.getContent() : "";
        // OFFICIAL_NOTICE has no fallback here, so its empty content is returned as is.
        if (TextUtils.isEmpty(msg)) {
            if ("SYSTEM_NOTICE".equals(noticeType)) {
                msg = "官方消息不容错过";
            } else if ("VIP_NOTICE".equals(noticeType)) {
                msg = "VIP消息不容错过";
            } else if ("RECOMMEND_TREND".equals(noticeType)) {
                msg = "暂无推荐动态";
            } else if ("INTERACTIVE".equals(noticeType)) {
                msg = "";
            }
        }
        return msg;
    }

    @Override
    public int getUnreadNum() {
        return bean != null ? bean.getUnread() : 0;
    }

    @Override
    public String getUnreadType() {
        // noticeType comes straight from the constructor and may be null, so both null and empty
        // map to "".
        return TextUtils.isEmpty(noticeType) ? "" : noticeType;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean showUnreadNum() {
        return true;
    }

    /**
     * Writes zero into the shared bean, so getUnreadNum then returns 0.
     */
    public void clearUnread() {
        if (bean != null) {
            bean.setUnread(0);
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CombineBeanWrapper) {
            // Two wrappers are equal when their urls match, whatever their noticeType. Wrappers
            // with null beans both give "" and so are equal.
            return TextUtils.equals(((CombineBeanWrapper) obj).getContactId(), getContactId());
        }
        return super.equals(obj);
    }
}
