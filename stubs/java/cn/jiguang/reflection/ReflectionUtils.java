// Stand-in for the JPush/JCore SDK's cn.jiguang.reflection.ReflectionUtils (not on Maven Central).
// Written from AesCipher's call only: builds an object through its constructor with the given parameter types.
package cn.jiguang.reflection;

import java.lang.reflect.InvocationTargetException;

public class ReflectionUtils {

    public static <T> T newInstance(Class<T> type, Object arg, Class<?>[] parameterTypes)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return type.getConstructor(parameterTypes).newInstance(arg);
    }
}
