package cn.lannenia.peanut.bean;

/**
 * A city that the weather service finds for a location: its ids, name and province.
 */
public class CityBean {
    public String cityid;
    public String city_level_id;
    public String name;
    public String prov;
}
