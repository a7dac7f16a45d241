/*
 * Wraps one row's data for a multi-type adapter and derives the view type from the wrapped
 * object's class and, for a tab item, its type string.
 */
package app.mine.tab;

import android.text.TextUtils;

import cn.lannenia.peanut.bean.MineTabBean;
import cn.lannenia.peanut.bean.UserTabItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MineItem implements MultiItemEntity {

    public Object data;

    public MineItem(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getUrl() {
        if (data instanceof UserTabItem) {
            return ((UserTabItem) data).url;
        }
        return "";
    }

    public UserTabItem getTabItem() {
        if (data instanceof UserTabItem) {
            return ((UserTabItem) data);
        }
        return null;
    }

    /**
     * The cast is unchecked: any List is returned without checking its elements.
     */
    public List<UserTabItem> getTabList() {
        if (data instanceof List) {
            return (List<UserTabItem>) data;
        }
        return null;
    }

    @Override
    public int getItemType() {
        if (data instanceof MineTabBean) {
            return 0;
        } else if (data instanceof UserTabItem) {
            if (TextUtils.equals(((UserTabItem) data).type, "VIP")) {
                return 2;
            }else if (TextUtils.equals(((UserTabItem) data).type, "MOMENT")) {
                return 3;
            }
            return 1;
        } else if (data instanceof List) {
            if (!((List) data).isEmpty() && ((List) data).get(0) instanceof UserTabItem) {
                return 4;
            }
        }
        return 0;
    }
}
