/*
 * Adjusts Robolectric's class loading so that one server serves every test while app state stays
 * per test. It also turns on content-provider installation before each test.
 */
package dk.brarono.dorviren;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with the stand-in server loaded once for the whole JVM, outside the test sandboxes,
 * and a sandbox of its own for every test method. Like Android, it creates the content providers
 * of the manifest before the application (Picasso, the process lifecycle and the app context
 * start through theirs).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in stub.server come from the JVM's own loader, so every sandbox shares one
        // server and its static state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                // a class name that exists nowhere makes the configuration, and so the sandbox,
                // the test method's own: the app's static state starts fresh in every test
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Reflection reaches the setter through the environment's runtime class.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // The flag is set before super.beforeTest, which sets up the application, so the providers
        // are installed first.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
