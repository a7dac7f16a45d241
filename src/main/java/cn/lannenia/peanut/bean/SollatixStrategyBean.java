/*
 * Holds one strategy: id, name, status fields, descriptive strings and its list of message beans,
 * with plain getters and setters. Unlike the message beans, its strings and list have no defaults
 * and stay null until set.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class SollatixStrategyBean {

    public int id;
    public String message_type_desc;
    /**
     * Each SollatixMessageBean carries its own sort value. This list keeps whatever order it was set
     * in.
     */
    public List<SollatixMessageBean> messages;
    public String name;
    public String progress_desc;
    public int use_status;
    public String verify_status;

    public int getId() {
        return id;
    }

    public String getMessage_type_desc() {
        return message_type_desc;
    }

    /**
     * Returns the stored list itself, not a copy, so adding, removing or reordering through it
     * changes this bean's messages.
     */
    public List<SollatixMessageBean> getMessages() {
        return messages;
    }

    public String getName() {
        return name;
    }

    public String getProgress_desc() {
        return progress_desc;
    }

    public int getUse_status() {
        return use_status;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage_type_desc(String message_type_desc) {
        this.message_type_desc = message_type_desc;
    }

    /**
     * Stores the given list reference as it is; a null argument leaves messages null.
     */
    public void setMessages(List<SollatixMessageBean> messages) {
        this.messages = messages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress_desc(String progress_desc) {
        this.progress_desc = progress_desc;
    }

    public void setUse_status(int use_status) {
        this.use_status = use_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }
}
