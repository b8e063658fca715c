package hrbackend;

import org.junit.rules.ExternalResource;

/** Runs the backend stand-in around each test: {@code @Rule public BackendRule backend = new BackendRule();} */
public class BackendRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        HRBackend.start();
    }

    @Override
    protected void after() {
        HRBackend.stop();
    }
}
