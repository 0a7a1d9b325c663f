package com.youdao.course.annotation;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the fields marked with {@link ViewId} with the views of those ids found under a root
 * view. Fields of the superclasses are filled too; a field whose id is not found stays null.
 */
public class Injector {

    public static void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        Class<?> clazz = target.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null || viewId.value() == -1) {
                    continue;
                }
                View view = root.findViewById(viewId.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field.getName(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
