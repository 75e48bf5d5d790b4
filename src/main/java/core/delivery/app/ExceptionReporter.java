package core.delivery.app;

/** The older app's exception reporter, kept in {@link ExceptionReporterHolder} from the start. */
public class ExceptionReporter {
}
