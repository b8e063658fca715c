package hrbackend;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

/** Runs the backend stand-in around each test: {@code @Rule public BackendRule backend = new BackendRule();} */
public class BackendRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        // The roots are cleared before the server starts, so each test's Uris resolve against its
        // own data folders.
        forgetFileProviderRoots();
        HRBackend.start();
    }

    @Override
    protected void after() {
        HRBackend.stop();
    }

    /** FileProvider keeps the roots of the first test's data folders for the whole run: forget them. */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field of FileProvider. If it is renamed, getDeclaredField
        // throws NoSuchFieldException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
