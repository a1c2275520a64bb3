package com.torvidex.dndbattle;

import java.lang.reflect.Field;

/**
 * Reads the private components of a form, as a user sees them.
 */
public final class Fields {

    private Fields() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object target, String name) {
        try {
            // getDeclaredField searches only the target's own class, so the field must be declared
            // there and not in a superclass.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            // Wraps the checked exceptions so tests need not declare them. A wrong field name
            // fails the test.
            throw new IllegalStateException(e);
        }
    }
}
