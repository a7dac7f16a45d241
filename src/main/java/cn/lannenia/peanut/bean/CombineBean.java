/*
 * Holds one entry's type, icon, title, content, unread count, creation time and url. The string
 * fields start as empty strings, so an entry built without setting them reads "" rather than null.
 */
package cn.lannenia.peanut.bean;

public class CombineBean {
    public String type = "";
    public String icon = "";
    public String title = "";
    public String content = "";
    public int unread;
    public long create_time;

    public String url = "";

    /**
     * Builds a local entry with only a fixed title and content text; type, icon and url stay "",
     * and unread and create_time stay 0.
     */
    public static CombineBean createRecentPeople() {
        CombineBean bean = new CombineBean();
        bean.setContent("在这里查看最近匹配到人");
        bean.setTitle("最近遇到的人");
        return bean;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUnread() {
        return unread;
    }

    public String getUrl() {
        return url;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }
}
