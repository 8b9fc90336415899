package com.aldalix.wmhy;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

/**
 * Runs each test in a sandbox of its own: the app keeps its state in singletons (SDK, callback,
 * reporter, script bridge), so every test starts the app as a fresh process would.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Excludes a class name built from this test's class and method, so every method gets a
     * different configuration and no two tests share a sandbox.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("fresh." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }

    /**
     * Ends the app a test started, so its threads stop before the next sandbox runs.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // Loads App through the sandbox's class loader. The runner's own App class is a different
        // copy, and its current field is always null.
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass(App.class.getName()).getMethod("stop").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Stops the app first, while its sandbox is still in place.
        super.afterTest(method, bootstrappedMethod);
    }
}
