package com.pelranor.commonlibrary.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型参数的位置创建实例（如 Fragment<Presenter, Model> 中的 presenter 与 model）
 */
public final class GenericTypeUtil {
    private GenericTypeUtil() {
    }

    /**
     * @return 第 index 个泛型参数类型的新实例；取不到或无法实例化时为 null
     */
    public static Object newInstance(Object o, int index) {
        Class<?> clazz = o.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return ((Class<?>) args[index]).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
