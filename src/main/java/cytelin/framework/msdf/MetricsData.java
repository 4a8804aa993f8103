package cytelin.framework.msdf;

/** The "metrics" object of a font description; no field of it is read. */
public final class MetricsData {
}
