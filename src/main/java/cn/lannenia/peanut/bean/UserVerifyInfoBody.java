/*
 * Holds a name and an identity number as plain fields with getters and setters, and checks neither
 * value.
 */
package cn.lannenia.peanut.bean;

/**
 * 真人验证获取的名字和身份证号
 */
public class UserVerifyInfoBody {

    public String name;
    public String id_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }
}
