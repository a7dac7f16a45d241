/*
 * Models a three-level tree of provinces, cities and areas and builds it from the bundled
 * city_list.json asset. createFromLocal parses the whole file in one call, and Province exposes
 * its cities through SubListProvider so generic SubListProvider code can walk down a level.
 */
package cn.lannenia.peanut.bean;

import android.content.Context;

import app.core.common.json.JsonUtils;
import app.voiceroom.dialog.SubListProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CityListBean {

    public List<Province> provinceList;

    public static class Province implements SubListProvider {
        public String name;

        public List<City> cityList;

        public long code;

        @Override
        public List getSubList() {
            return cityList;
        }
    }

    public static class City {
        public String name;
        public long code;

        public List<Area> areaList;
    }

    public static class Area {
        public String name;
        public long code;
    }

    /**
     * Returns null if the asset cannot be opened or read; the IOException is printed, not thrown,
     * so callers must check for null.
     */
    public static CityListBean createFromLocal(Context ctx) {
        CityListBean result = null;
        InputStreamReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = ctx.getAssets().open("city_list.json");
            reader = new InputStreamReader(inputStream);

            result = JsonUtils.getInstance().fromJson(reader, CityListBean.class);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
