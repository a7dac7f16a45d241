/*
 * Holds one page of a game list together with the label lists that go with it. Paging comes from
 * page_index, page_size, total, total_page and has_next. The page's entries are ContentBean
 * objects, while attributes, classifications and degrees each hold TypeLabelBean entries. Both the
 * outer class and ContentBean expose every field through plain getters and setters with no checks.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class TurtleGamesBean {

    public int id;
    /**
     * This timestamp is an int, unlike the Long timestamps in the trend beans. An epoch count in
     * seconds fits up to 2147483647, but one in milliseconds would not.
     */
    public int timestamp;
    public int page_index;
    public int page_size;
    public int total;
    public int total_page;
    /**
     * has_next is stored as given, not derived from page_index and total_page.
     */
    public boolean has_next;
    /**
     * content and the three label lists are all null until set.
     */
    public List<ContentBean> content;
    public List<TypeLabelBean> attributes;
    public List<TypeLabelBean> classifications;
    public List<TypeLabelBean> degrees;

    public List<TypeLabelBean> getAttributes() {
        return attributes;
    }

    public List<TypeLabelBean> getClassifications() {
        return classifications;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public List<TypeLabelBean> getDegrees() {
        return degrees;
    }

    public int getId() {
        return id;
    }

    public int getPage_index() {
        return page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setAttributes(List<TypeLabelBean> attributes) {
        this.attributes = attributes;
    }

    public void setClassifications(List<TypeLabelBean> classifications) {
        this.classifications = classifications;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setDegrees(List<TypeLabelBean> degrees) {
        this.degrees = degrees;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * One entry on the page, holding an id, a name, a conundrum text, a float score, a list of
     * label strings and a select flag.
     */
    public static class ContentBean {

        public String conundrum;
        public int id;
        public String name;
        /**
         * score is a primitive float, so an entry that was never given a score holds 0.0 rather
         * than null.
         */
        public float score;
        public List<String> labels;
        /**
         * select is the only field given an explicit initial value. Every new entry starts
         * unselected and changes only through setSelect or a direct write.
         */
        public boolean select = false;

        public String getConundrum() {
            return conundrum;
        }

        public int getId() {
            return id;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getName() {
            return name;
        }

        public float getScore() {
            return score;
        }

        public boolean isSelect() {
            return select;
        }

        public void setConundrum(String conundrum) {
            this.conundrum = conundrum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
