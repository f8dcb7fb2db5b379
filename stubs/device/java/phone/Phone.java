package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * STAND-IN for the phone: starts the app in Robolectric as Android's launcher does and performs
 * the steps given as arguments (see PhoneSession), printing the front screen after each.
 */
public class Phone {

    public static void main(String[] args) {
        System.setProperty("phone.steps", String.join(" ", args).trim());
        Result result = new JUnitCore().run(PhoneSession.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
