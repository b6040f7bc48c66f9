/*
 * Finds every generated view binding class by walking the folder that holds the compiled main
 * classes, then calls each one's static inflate reflectively with a themed inflater and a fresh
 * FrameLayout parent. An error thrown inside inflate becomes an AssertionError carrying the
 * binding's name. A binding with neither inflate signature fails through fail().
 */
package com.dornemex.re.housekeeper.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import session.SessionManager;

/**
 * Inflates every compiled view binding through its own inflate(), so a layout that lacks one of
 * the binding's views, or holds it under another type, fails here with the binding's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {

  /**
   * The test runs with a plain Application, so the session setup the app class would do must be
   * done here before any layout inflates.
   */
  @Before
  public void initSession() {
    // KingdeeApp.onCreate does this; custom views size themselves through it (dp to px).
    SessionManager.init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // Wrapping the application in AppTheme lets the layouts' theme attributes resolve.
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(context);
    List<String> names = bindingClassNames();
    // Stops the test from passing without checking anything if the folder scan found nothing.
    assertTrue("no binding classes found", names.size() > 1);
    for (String name : names) {
      // Passing false loads the class without running its static initialisers.
      Class<?> type = Class.forName(name, false, getClass().getClassLoader());
      // Skips classes whose names end in Binding but that do not implement ViewBinding.
      if (!ViewBinding.class.isAssignableFrom(type)) {
        continue;
      }
      // Each binding gets its own parent, so merge layouts do not pile their children into a
      // shared one.
      ViewGroup parent = new FrameLayout(context);
      Object binding;
      try {
        Method inflate = inflateMethod(type);
        // The three-argument form passes attachToParent as false; the two-argument form is the
        // merge case.
        binding = inflate.getParameterCount() == 3
            ? inflate.invoke(null, inflater, parent, false)
            : inflate.invoke(null, inflater, parent);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper, so the message and the cause show the real inflation
        // error.
        throw new AssertionError(name + " cannot bind its layout: " + e.getCause(), e.getCause());
      }
      View root = ((ViewBinding) binding).getRoot();
      assertNotNull(name + " has no root", root);
    }
  }

  private static Method inflateMethod(Class<?> type) {
    try {
      return type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
    } catch (NoSuchMethodException e) {
      try {
        // A <merge> root: the binding inflates straight into the parent.
        return type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
      } catch (NoSuchMethodException none) {
        fail(type.getName() + " has no inflate(LayoutInflater, ViewGroup[, boolean])");
        // Never reached, since fail throws; it only satisfies the compiler.
        return null;
      }
    }
  }

  /** Every *Binding class in a databinding package of the main class folder. */
  private static List<String> bindingClassNames() throws Exception {
    // R is generated with the main sources, so its folder is the one that holds the bindings.
    String known = R.class.getName().replace('.', '/') + ".class";
    // Starts at the R.class file itself.
    File root = new File(BindingInflateTest.class.getClassLoader().getResource(known).toURI());
    // Climbs one parent per path segment. The path com/dornemex/re/housekeeper/R.class has five
    // segments, and five steps up from R.class reach the folder the package tree starts in.
    for (int i = known.split("/").length; i > 0; i--) {
      root = root.getParentFile();
    }
    List<String> names = new ArrayList<>();
    collect(root, "", names);
    // Sorting fixes the order in which bindings are inflated and reported.
    Collections.sort(names);
    return names;
  }

  /**
   * pkg is the dotted package of dir relative to the root, built up as the recursion goes down; it
   * is empty at the root.
   */
  private static void collect(File dir, String pkg, List<String> names) {
    File[] files = dir.listFiles();
    // listFiles returns null for something that is not a readable directory; such an entry adds
    // nothing.
    if (files == null) {
      return;
    }
    for (File f : files) {
      String n = f.getName();
      if (f.isDirectory()) {
        collect(f, pkg.isEmpty() ? n : pkg + "." + n, names);
      } else if (pkg.endsWith(".databinding") && n.endsWith("Binding.class") && !n.contains("$")) {
        // Strips ".class" to give the fully qualified class name.
        names.add(pkg + "." + n.substring(0, n.length() - ".class".length()));
      }
    }
  }
}
