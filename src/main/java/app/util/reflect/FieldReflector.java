/*
 * Reads a named field's value by reflection, looking in the object's class first and then in each
 * superclass below Object.
 */
package app.util.reflect;

import java.lang.reflect.Field;

public class FieldReflector {
    /**
     * The first match going up wins, so a subclass field hides a superclass field of the same
     * name. Fields on Object are never searched, each miss prints a stack trace, and a null bean
     * throws.
     */
    public static Field findField(Object bean, String name) {
        Class<?> type = bean.getClass();
        while (type != Object.class) {
            try {
                return type.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                //如果当前类没找到，则去父类查找
                type = type.getSuperclass();
            }
        }
        //前辈类遍历结束都没有找到这个字段，则返回 null
        //out of search
        return null;
    }

    /**
     * 获取指定对象中指定名称的字段数值
     *
     * @param o         instance
     * @param fieldName field name
     * @return result of getting
     */
    public static Object getFieldValue(Object o, String fieldName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // Null results both when no field is found and when the field holds null.
        Object fieldValue = null;
        Field fd = findField(o, fieldName);
        if (fd != null) {
            if (fd.isAccessible())
                fieldValue = fd.get(o);

            else {
                // Access is turned on just for the read, then turned off again.
                fd.setAccessible(true);
                fieldValue = fd.get(o);
                fd.setAccessible(false);
            }
        }
        return fieldValue;
    }
}
