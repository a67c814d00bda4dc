/*
 * Samples JVM heap usage into MemoryGaugeMetric records on a single background thread.
 * startCollecting schedules a CollectTask on the one-thread scheduled executor. buildMetrics turns
 * the current process trace into a metric stamped with the trace's end time and holding the used
 * heap in kilobytes. A shared static instance is exposed, and the interval and scheduled future
 * are written only inside the synchronized start method.
 */
package app.metrics;

import perfutil.MetricUnit;
import perfutil.PerfTrace;
import perfutil.UnitConverter;

import android.annotation.SuppressLint;

import perfmodel.MemoryGaugeMetric;

import com.google.protobuf.GeneratedMessageLite;

import collect.CollectTask;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import perflog.AndroidLogger;

public class MemoryMetricsCollector {

    public static final AndroidLogger logger = AndroidLogger.getInstance();

    @SuppressLint("StaticFieldLeak")
    public static final MemoryMetricsCollector instance = new MemoryMetricsCollector();
    public final ScheduledExecutorService executor;

    /**
     * A concurrent queue typed for MemoryGaugeMetric entries.
     */
    public final ConcurrentLinkedQueue<MemoryGaugeMetric> metricsQueue;
    public ScheduledFuture collectFuture = null;
    /**
     * Holds -1 until startCollecting stores the requested period.
     */
    public long collectIntervalMs = -1;

    public final Runtime runtime;

    public MemoryMetricsCollector() {
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.metricsQueue = new ConcurrentLinkedQueue<>();
        this.runtime = Runtime.getRuntime();
    }

    /**
     * Sampling starts at once, with zero initial delay, and repeats every collectIntervalMs; a
     * zero or negative interval makes scheduleAtFixedRate throw IllegalArgumentException, which is
     * not caught here.
     */
    public final synchronized void startCollecting(long collectIntervalMs, final PerfTrace currentApplicationProcessTrace) {
        this.collectIntervalMs = collectIntervalMs;

        try {
            this.collectFuture =
                    executor.scheduleAtFixedRate(
                            new CollectTask(
                                    this, currentApplicationProcessTrace, 3),
                            0,
                            collectIntervalMs,
                            TimeUnit.MILLISECONDS
                    );
        } catch (RejectedExecutionException e) {
            // A rejected schedule is only logged: collectFuture keeps its earlier value, but
            // collectIntervalMs has already been updated.
            logger.warn("Unable to start collecting Memory Metrics: " + e.getMessage());
        }
    }

    public final MemoryGaugeMetric buildMetrics(PerfTrace currentAppProcessPerfTrace) {
        if (currentAppProcessPerfTrace == null) {
            // nothing to measure without a trace
            return null;
        } else {

            long lastCheckpointTs = currentAppProcessPerfTrace.startTime;
            long duration = currentAppProcessPerfTrace.getDuration();
            // The timestamp is the trace's start plus its duration; for example, a start of 1000
            // and a duration of 250 give 1250.
            long checkpointTs = lastCheckpointTs + duration;

            GeneratedMessageLite.Builder metricBuilder = MemoryGaugeMetric.newBuilder();
            // copyOnWrite gives the builder its own mutable message before each direct setter
            // call, so a message that is already built is not altered.
            metricBuilder.copyOnWrite();
            MemoryGaugeMetric.setTimestamp((MemoryGaugeMetric) metricBuilder.instance,
                    checkpointTs);

            // collect the used Java heap memory
            MetricUnit javaHeapMemoryMetricUnit = MetricUnit.BYTES;

            // Used heap is allocated memory minus free memory; for example, 10,000,000 total and
            // 4,000,000 free give 6,000,000 bytes, which are then converted to kilobytes and an
            // int.
            int usedHeapKb = UnitConverter.toInt(javaHeapMemoryMetricUnit.toKilobytes(runtime.totalMemory() - runtime.freeMemory()));
            metricBuilder.copyOnWrite();
            MemoryGaugeMetric.setUsedMemoryKb((MemoryGaugeMetric) metricBuilder.instance, usedHeapKb);

            return (MemoryGaugeMetric) metricBuilder.build();
        }
    }

}
