package app.ad.core.report;

public class AdEventReporter {
}
