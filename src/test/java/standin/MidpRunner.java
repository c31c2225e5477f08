package standin;

import android.os.Debug;

import java.util.Arrays;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDebug;

/**
 * Robolectric's runner, but its sandbox also loads the MIDP runtime (javax.microedition.*), which
 * Robolectric leaves to the system class loader like every javax package, so that it sees the
 * sandbox's Android classes. Stopping method tracing that was never started does nothing, as on a phone
 * (Robolectric's Debug throws), so that BACK reaches the current screen.
 */
public class MidpRunner extends RobolectricTestRunner {
	public MidpRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Implements(Debug.class)
	public static class QuietDebug extends ShadowDebug {
		@Implementation
		protected static void stopMethodTracing() {
		}
	}

	@Override
	protected Class<?>[] getExtraShadows(FrameworkMethod m) {
		Class<?>[] s = super.getExtraShadows(m);
		Class<?>[] all = Arrays.copyOf(s, s.length + 1);
		all[s.length] = QuietDebug.class;
		return all;
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
			}
		};
	}
}
