/*
 * Picks one accessor at class load by Java major version: versions below 9 get the direct
 * setAccessible one, later versions get UnsafeReflectionAccessor; callers use INSTANCE or
 * getInstance.
 */
package app.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Reflectively access {@link AccessibleObject}.
 */
public abstract class ReflectionAccessor {
  public static final ReflectionAccessor INSTANCE = JavaVersion.getMajorJavaVersion() < 9
      ? new PreJava9ReflectionAccessor() : new UnsafeReflectionAccessor();

  public static ReflectionAccessor getInstance() {
    return INSTANCE;
  }

  public abstract void makeAccessible(AccessibleObject ao);
}
